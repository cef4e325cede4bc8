/*
 * Chooses which loyalty block a merchant screen shows, based on a NearestStoreResponse. The
 * merchant's own program takes priority over external loyalty. With a program, the inner loyalty
 * card is filled by bindBonusCard and the external card is hidden. With only external loyalty,
 * points are shown if it is available, and with neither the whole container is collapsed. The
 * caller's callbacks decide whether the separate activation block appears, and bindBonusCard calls
 * them based on the program's activation flag.
 */
package com.it.swip.ui.activity.merchant_activity.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.cardview.widget.CardView

import com.it.swip.R

import app.binding.MerchantBonusCardBinding

import app.store.NearestStoreResponse

class ExternalBonusCardView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {

    private var binding: MerchantBonusCardBinding? = null

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        binding = MerchantBonusCardBinding.inflate(LayoutInflater.from(context), this, true)
        cardElevation = 0F
    }

    fun bindDetails(
        detailsResponse: NearestStoreResponse?,
        context: Context,
        showWelvoLinBlock: (NearestStoreResponse?) -> Unit,
        hideWelvoLinBlock: () -> Unit,
        showFullScreenError: (Throwable) -> Unit,
        onDetailsClicked: () -> Unit
    ) {
        binding?.apply {
            val externalInfo = detailsResponse?.externalLoyalty
            val merchantProgram = detailsResponse?.merchantProgram

            if (merchantProgram != null) {
                loyaltyCard.apply {
                    visibility = View.VISIBLE
                    setNameVisibility(View.GONE)
                    // The details icon is reached through a safe call, and a tap only forwards to
                    // onDetailsClicked.
                    bonusDetailsImage?.setOnClickListener { onBonusDetailsClick(onDetailsClicked, it) }
                    setSectionVisibility(View.GONE)
                }
                externalCard.visibility = View.GONE
                externalBonusContainer.visibility = View.VISIBLE
                bindBonusCard(
                    detailsResponse = detailsResponse,
                    context = context,
                    showWelvoLinBlock = showWelvoLinBlock,
                    hideWelvoLinBlock = hideWelvoLinBlock,
                    showFullScreenError = showFullScreenError
                )
            } else if (externalInfo != null) {
                // An unavailable external program shows the container and the card's section but
                // sets no points. It leaves externalCard and the card's own visibility as they
                // were.
                if (!externalInfo.isAvailable) {
                    externalBonusContainer.visibility = View.VISIBLE
                    loyaltyCard.setSectionVisibility(View.VISIBLE)
                } else {
                    externalCard.visibility = View.VISIBLE
                    externalBonusContainer.visibility = View.VISIBLE
                    // Points are converted with toInt before choosing the plural form, so in
                    // English 1 selects the singular string and 5 the plural one.
                    val amount = externalInfo.merchantPoints.toInt()
                    loyaltyCard.apply {
                        visibility = View.VISIBLE
                        setBonusAmountText(
                            resources.getQuantityString(R.plurals.points_amount, amount, amount)
                        )

                        // The all-time total is set only when points data exists; otherwise the
                        // earlier text stays.
                        externalInfo.points?.apply {
                            setBonusTotalAmountText(
                                context.getString(R.string.points_for_all_time, this.added)
                            )
                        }
                    }
                }
            } else {
                externalBonusContainer.visibility = View.GONE
            }
        }
    }

    private fun onBonusDetailsClick(function: () -> Unit, view: View) {
        function()
    }

    private fun bindBonusCard(
        detailsResponse: NearestStoreResponse?,
        context: Context,
        showWelvoLinBlock: (NearestStoreResponse?) -> Unit,
        hideWelvoLinBlock: () -> Unit,
        showFullScreenError: (Throwable) -> Unit
    ) {
        val merchantProgram = detailsResponse?.merchantProgram

        // Any Throwable during binding, not only an Exception, is handed to showFullScreenError
        // instead of propagating.
        try {
            binding?.let { b ->
                if (b.loyaltyCard != null && merchantProgram != null) {
                    binding?.loyaltyCard?.apply {
                        // The setters after bind apply a null merchant name, a fixed label as the
                        // amount text and the received total.
                        bind(merchantProgram, true)
                        setMerchantName(null)
                        setBonusAmountText(context.getString(R.string.merchant_my_card))
                        setBonusTotalAmountText(
                            context.getString(
                                R.string.points_for_all_time,
                                merchantProgram.received
                            )
                        )

                        // An inactive program asks the caller to show the activation block and
                        // hides the card's amounts, details icon and section. An active one asks
                        // the caller to hide that block and shows the amounts and icon again, so
                        // rebinding after activation restores them.
                        if (!merchantProgram.isActivated) {
                            showWelvoLinBlock(detailsResponse)

                            setBonusDetailsImageVisibility(View.GONE)
                            setBonusTotalAmountVisibility(View.GONE)
                            setBonusAmountVisibility(View.GONE)
                            setSectionVisibility(View.GONE)
                        } else {
                            hideWelvoLinBlock()

                            setBonusDetailsImageVisibility(View.VISIBLE)
                            setBonusTotalAmountVisibility(View.VISIBLE)
                            setBonusAmountVisibility(View.VISIBLE)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            showFullScreenError(e)
        }
    }
}
