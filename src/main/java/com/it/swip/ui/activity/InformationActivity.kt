/*
 * Shows a menu of legal and informational documents, and each entry opens DocumentActivity. The
 * "type" extra names the document: "about", "user", "privacy", "offer" or "cashback_rules".
 * onCreate sets up the toolbar and then the click listeners on the inflated binding. onDestroy
 * releases the binding.
 */
package com.it.swip.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import app.base.BaseActivity
import app.binding.InformationActivityBinding
import com.it.swip.R

class InformationActivity : BaseActivity() {

    /**
     * Set in onCreate and cleared in onDestroy; the setup methods return early or skip their work
     * when it is null.
     */
    private var binding: InformationActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.fadein,
            R.anim.fadeout
        )

        binding = InformationActivityBinding.inflate(
            layoutInflater
        )

        setContentView(
            this.binding?.root
        )

        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }

    /**
     * The early return is what makes the later !! accesses on binding hold.
     */
    private fun setupClickListeners() {
        val currentBinding = this.binding

        if (currentBinding == null)
            return

        val aboutTextView =
            this.binding!!.aboutText

        aboutTextView.setOnClickListener {
            startActivity(
                createDocumentIntent(
                    "about"
                )
            )
        }
        // The about entry is the only one whose visibility is set here; it is forced visible after
        // its listener is attached.
        aboutTextView.visibility = View.VISIBLE

        this.binding!!.termsText.setOnClickListener {
            startActivity(
                createDocumentIntent(
                    "user"
                )
            )
        }

        this.binding!!.policyText.setOnClickListener {
            startActivity(
                createDocumentIntent(
                    "privacy"
                )
            )
        }

        this.binding!!.offerText.setOnClickListener {
            startActivity(
                createDocumentIntent(
                    "offer"
                )
            )
        }

        this.binding!!.cashbackRules.setOnClickListener {
            startActivity(
                createDocumentIntent(
                    "cashback_rules"
                )
            )
        }
    }

    /**
     * Example: "privacy" yields an explicit intent for DocumentActivity carrying extra "type" =
     * "privacy".
     */
    private fun createDocumentIntent(
        type: String
    ): Intent {
        val intent =
            Intent(
                this,
                DocumentActivity::class.java
            )

        intent.putExtra(
            "type",
            type
        )

        return intent
    }

    private fun setupToolbar() {
        val currentBinding = this.binding

        if (currentBinding != null)
            // The toolbar becomes the support action bar only when the binding exists.
            with(binding!!.toolbar) {
                setSupportActionBar(this)

                setNavigationOnClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }
            }

        supportActionBar?.run {
            title =
                getString(R.string.title_information)

            // Overridden below; the net result is that the up arrow is shown.
            setDisplayHomeAsUpEnabled(
                false
            )

            // The mask holds only DISPLAY_SHOW_CUSTOM, so only that flag changes (it is turned on)
            // and DISPLAY_SHOW_TITLE is left as it was.
            setDisplayOptions(
                ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM
            )

            setDisplayHomeAsUpEnabled(
                true
            )
        }
    }

    /**
     * The toolbar is set up before the listeners; both depend on the binding from onCreate.
     */
    private fun setupViews() {
        setupToolbar()

        setupClickListeners()
    }
}
