/*
 * Shows a full-screen dialog that plays a Lottie animation from a raw resource and then fades in a
 * price, title, message and confirm button. The merchant name and budget travel through the
 * fragment arguments into fields in onCreate, and onViewCreated writes them into the title and
 * price views. onCreateView loads the animation on the IO dispatcher and switches to the main
 * thread to play it and start the staggered fade-in. Back presses and outside taps are disabled,
 * so the confirm button is the way to close it.
 */
package app.braveto

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import app.binding.FragmentGradeLottieUpgradeBinding
import app.currency.Currency
import app.inject2.AppInfo
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.RenderMode
import com.it.swip.R
import com.it.swip.log.LogManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class BraveToLottieFragment : DialogFragment(){

    private var binding: FragmentGradeLottieUpgradeBinding? = null
    private var merchantName = ""
    private var budget = 0
    private var dismissAction: () -> Unit = {}

    companion object {
        fun newInstance(
            merchantName: String, budget: Int
        ): BraveToLottieFragment {
            val fragment = BraveToLottieFragment()
            // Kept in the arguments, so a dialog recreated by the framework shows them again;
            // onCreate reads them back.
            fragment.arguments = Bundle().apply {
                putString("merchant_name", merchantName)
                putInt("budget", budget)
            }
            return fragment
        }
    }

    private fun setBudgetText() {
        // For a budget of 500 this gives "500 " followed by the Currency.RUR symbol; the number is
        // neither formatted nor grouped.
        val textPoints = "${budget} ${Currency.RUR.symbol}"
        binding?.price?.text = textPoints
    }

    private fun bindClickListener() {
        binding?.let { binding ->
            binding.btn.setOnClickListener { onConfirmClicked( binding, this,it ) }
        }
    }


    /**
     * The dismiss is posted to the animation view's message queue, so it runs after this click
     * callback returns rather than inside it, and after dismissAction.
     */
    private fun onConfirmClicked( binding: FragmentGradeLottieUpgradeBinding,grade: BraveToLottieFragment,view: View) {
        binding.video.setBackgroundColor(Color.BLACK)
        grade.dismissAction()
        binding.video.post { dismissSelf(grade) }
    }

    private fun dismissSelf(grade: BraveToLottieFragment) {
        grade.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel disabled, only the confirm button's handler dismisses the dialog.
        isCancelable = false
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BlackStatusBar)
        // Missing keys fall back to an empty name and a budget of 0.
        arguments?.let { storeDetails(it.getString("merchant_name", ""), it.getInt("budget")) }
    }

    private fun storeDetails(
        merchantName: String,
        budget: Int
    ) {
        this.merchantName = merchantName
        this.budget = budget
    }

    private fun setTitleText() {
        try {
            binding?.let {
                // The merchant name fills the format argument of certificate_from; an exception is
                // logged and the title keeps its layout text.
                it.title.text = getString(R.string.certificate_from, merchantName)
            }
        } catch (e: Exception) {
            LogManager.instance.saveLog("BraveToFragment setTitleText error $e")
        }
    }
    
    /**
     * Turns Lottie's listener-based loading into a suspend call that returns the composition on
     * success or throws the loading error on failure.
     */
    private suspend fun loadComposition(context: Context, rawRes: Int): LottieComposition {
        return suspendCancellableCoroutine { cont ->
            LottieCompositionFactory.fromRawRes(context, rawRes).apply {
                addListener(SuccessCallback(cont))
                addFailureListener(ErrorCallback(cont))
            }
        }
    }

    private class SuccessCallback(
        private val continuation: CancellableContinuation<LottieComposition>
    ) : LottieListener<LottieComposition> {
        override fun onResult(composition: LottieComposition) {
            // isActive stops a resume after the waiting coroutine was cancelled or already
            // resumed.
            if (continuation.isActive) continuation.resume(composition)
        }
    }

    private class ErrorCallback(
        private val continuation: CancellableContinuation<LottieComposition>
    ) : LottieListener<Throwable> {
        override fun onResult(error: Throwable) {
            if (continuation.isActive) continuation.resumeWithException(error)
        }
    }


    /**
     * Views are hidden at once and revealed in list order. From launch: price starts at 2200 ms,
     * title at 2400, message at 2600 and button at 2800, each fully opaque 500 ms later, so the
     * button is fully shown by 3300 ms. Because it runs in lifecycleScope, the sequence stops if
     * the fragment is destroyed.
     */
    private fun showViewsWithFadeIn() {
        binding?.let {
            val views = listOf(it.price, it.title, it.message, it.btn)
            for (view in views) {
                view.alpha = 0f
                view.visibility = View.INVISIBLE
            }

            lifecycleScope.launch {
                delay(2000) // initial delay
                for (view in views) {
                    delay(200) // delay between each item
                    view.visibility = View.VISIBLE
                    view.animate()
                        .alpha(1f)
                        .setDuration(500)
                        .setInterpolator(android.view.animation.DecelerateInterpolator())
                        .start()
                }
            }
        }
    }


    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        Analytics.instance.setScreen("screens_swip_app").trackEvent("BraveToLottieFragment")
        binding = FragmentGradeLottieUpgradeBinding.inflate(layoutInflater, container, false)
        binding?.let {
            AppInfo.instance.applyInsets(it.root)
        }

        (lifecycleScope).launch(Dispatchers.IO) {
            // Only the loading runs on IO; the views are changed after switching back to Main.
            val composition = loadComposition(requireContext(), R.raw.certificate_anim)

            withContext(Dispatchers.Main) {
                binding?.video?.apply {
                    renderMode = RenderMode.HARDWARE
                    setComposition(composition)
                    playAnimation()
                }
                // Starting here, after the composition is set, makes the 2000 ms delay count from
                // the start of playback.
                showViewsWithFadeIn()
            }

        }

        return binding?.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // An exception in any of these steps is logged and skips the steps after it.
            setBudgetText()
            setTitleText()
            bindClickListener()

        }catch (e: Exception){
            LogManager.instance.saveLog("onViewCreated error $e")

        }
    }

}
