/*
 * Hosts the checkout flow in a bottom sheet whose content is swapped by a fragment navigator bound
 * to R.id.container. Lifecycle events go to MainViewModel, which handles navigation, back presses,
 * cancellation and state saving. The base context gets the configured locale before anything else
 * runs. onCreate then either restores the view model from a saved bundle or starts a new payment
 * from the launch intent.
 */
package com.yandex.pay.core.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import binding.MainActivityBinding
import com.it.swip.R
import checkout.LocaleOption
import checkout.PayServices
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.yandex.pay.core.di.CoreComponentProvider
import di.AppComponent
import app.inject.ComponentProvider
import app.inject.componentLazy
import locale.LanguageCode
import app.navigation.FragmentNavigator
import app.viewmodels.MainViewModel
import java.util.Locale

class MainActivity : AppCompatActivity(), ComponentProvider {
    private val coreComponent by lazy(CoreComponentProvider::get)

    override val component by componentLazy {
        AppComponent.create(coreComponent, application)
    }
    private lateinit var binding: MainActivityBinding
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private val sheetHandler = FragmentNavigator(this, R.id.container)
    /**
     * The factory runs on the first access of viewModel, which happens in onCreate through
     * restoreState; the lambda lets the view model schedule a block on the main thread after a
     * delay.
     */
    private val viewModel by viewModels<MainViewModel> {
        MainViewModel.Factory(
            application,
            component.store,
            component.router,
            { delayMillis: Long, block: Runnable ->
                Handler(mainLooper).postDelayed(block, delayMillis)
            },
            coreComponent.eventSink,
        )
    }

    /**
     * attachBaseContext runs before onCreate, so every resource the activity loads already uses
     * the chosen locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val localizedContext = newBase.localizedContext()
        super.attachBaseContext(localizedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bottomSheetBehavior = binding.yandexpayWindowWithHandle.createBottomSheetBehavior()
        binding.closeButton.setOnClickListener(::onCloseClick)
        restoreState(savedInstanceState)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // Called on every resume once fragments have been resumed, so the navigator is rebound
        // each time the activity returns to the foreground.
        viewModel.bindNavigator(sheetHandler)
    }

    override fun onPause() {
        super.onPause()
        viewModel.requestRetry()
    }

    override fun onBackPressed() {
        // super is not called, so the system never finishes the activity on back by itself; the
        // view model decides what back does.
        viewModel.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    private fun <T : ViewGroup> T.createBottomSheetBehavior(
    ): BottomSheetBehavior<T> = BottomSheetBehavior.from(this).apply {
        // The sheet opens fully expanded; dragging it to STATE_HIDDEN cancels through onCancelled,
        // the same as the close button.
        state = BottomSheetBehavior.STATE_EXPANDED
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    viewModel.onCancelled()
                }
            }
        })
    }

    // Applies the locale chosen in the SDK config; the system locale keeps the context as is.
    private fun Context.localizedContext(): Context {
        return when (PayServices.get().componentsHolder.config.locale) {
            LocaleOption.SYSTEM -> this
            LocaleOption.RU -> withLocale(LanguageCode.RU)
            LocaleOption.EN -> withLocale(LanguageCode.EN)
        }
    }

    private fun Context.withLocale(languageCode: LanguageCode): Context {
        val newLocale = Locale(languageCode.code)
        // Locale.setDefault changes the process-wide default locale, so formatting outside this
        // activity also follows the configured option, not only these resources.
        Locale.setDefault(newLocale)
        val configuration = resources.configuration
        configuration.setLocale(newLocale)
        return createConfigurationContext(configuration)
    }

    private fun onCloseClick(view: View) {
        viewModel.onCancelled()
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being recreated, so saved state is restored and
        // onPaymentStarted is not called again; only a fresh launch reads the intent and starts
        // the payment.
        if (savedInstanceState != null) {
            viewModel.restoreState(savedInstanceState)
        } else {
            viewModel.readIntent(intent)
            viewModel.onPaymentStarted()
        }
    }

    companion object {
        /**
         * The returned intent names only this activity and carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
