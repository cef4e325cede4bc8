/*
 * Shows a merchant loyalty card sized from the screen width, with its balance, a background color
 * and an optional help button. The help button opens the first offer's full description in an HTML
 * sheet. bindLoyaltyCard hides the whole frame when there are no offers, while bindWelvoLin always
 * fills the card and wires the activate button. Both set the height first and share
 * setupDescription.
 */
package com.it.swip.ui.activity.merchant_activity.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.cardview.widget.CardView

import com.it.swip.log.LogManager
import com.it.swip.model.IntegrationConfig
import com.it.swip.ui.custom.view.cards.MerchantLoyaltyCardView

import app.binding.MerchantDetailsWelvoLinBinding

import app.display.AppHelper

import app.sheet.HtmlSheet

import app.store.NearestStoreResponse

class WelvoLinView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {

    private var binding: MerchantDetailsWelvoLinBinding? = null

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        binding = MerchantDetailsWelvoLinBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
        cardElevation = 0F
    }

    /**
     * bindWelvoLin also sets this listener, and whichever call runs last wins.
     */
    fun setActivateOnClickListener(onWelvoLinClicked: () -> Unit) {
        binding?.buttonActivate?.setOnClickListener { onWelvoLinClicked() }
    }

    fun bindLoyaltyCard(
        context: Context,
        detailsResponse: NearestStoreResponse?
    ) {
        setupCardHeight(context)

        binding?.apply {
            // A null response also counts as having no offers, because the safe-call chain yields
            // a null list.
            if (detailsResponse?.offers.isNullOrEmpty() == true) {
                frame.visibility = View.GONE
                return
            }

            frame.visibility = View.VISIBLE

            backgroundImage.setBackgroundColor(
                MerchantLoyaltyCardView.parseHexColor(detailsResponse?.backgroundColor)
            )

            // A null balance becomes the string "null" through toString. The title therefore stays
            // visible, and the balance below shows 0.
            val score = try {
                detailsResponse?.merchantProgram?.balance.toString()
            } catch (ignore: Exception) {
                "0"
            }
            titleBalance.visibility =
                if (score.isNotBlank()) View.VISIBLE else View.GONE

            balance.text = if (score == "null") "0" else score
            setupDescription(detailsResponse, context)
        }
    }

    fun bindWelvoLin(
        detailsResponse: NearestStoreResponse?,
        context: Context,
        onActivateClick: () -> Unit
    ) {
        setupCardHeight(context)

        // Here a failure gives an empty string, which is shown as it is, while "null" is again
        // shown as 0.
        val score = try {
            detailsResponse?.merchantProgram?.balance.toString()
        } catch (ignore: Exception) {
            ""
        }

        // Color errors are only logged, and the description and balance are still set afterwards.
        try {
            binding?.backgroundImage?.setBackgroundColor(
                MerchantLoyaltyCardView.parseHexColor(detailsResponse?.backgroundColor)
            )
        } catch (e: Exception) {
            LogManager.logError("setupWelvoLinBlock backgroundImage error $e")
        }

        setupDescription(detailsResponse, context)

        binding?.apply {
            balance.text = if (score == "null") "0" else score
            buttonActivate.setOnClickListener { onActivateClick() }
        }
    }

    private fun onDetailsClick(context: Context, p: IntegrationConfig?, view: View?) {
        try {
            HtmlSheet(context, p?.fullDescription).show()
        } catch (e: Exception) {
            LogManager.logError("LoyaltyCardDetailsBottomSheet error $e")
        }

    }

    private fun setupDescription(detailsResponse: NearestStoreResponse?, context: Context) {
        try {
            // An empty offers list makes get(0) throw, and the catch below then hides the help
            // button, just as a null offer or a blank description does.
            val p = detailsResponse?.offers?.get(0)
            if (p != null && !p.fullDescription.isNullOrBlank()) {
                binding?.helpButton?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener { onDetailsClick(context, p, it) }
                }
            } else {
                binding?.helpButton?.visibility = View.GONE
            }
        } catch (e: Exception) {
            binding?.helpButton?.visibility = View.GONE
        }
    }

    private fun setupCardHeight(context: Context) {
        val appHelper = AppHelper
        // Height is 55% of the screen width, truncated to whole dp before conversion, e.g. a
        // screen 360 dp wide gives 198 dp.
        val desiredHeightDp = (appHelper.getScreenWidthDp(context) * 0.55).toInt()
        val desiredHeightPx = appHelper.dpToPx(context, desiredHeightDp)

        val params = binding?.frame?.layoutParams
        if (params != null) {
            params.height = desiredHeightPx
        }

        // Assigning the params back makes the frame lay out again with the new height.
        binding?.frame?.layoutParams = params
    }
}
