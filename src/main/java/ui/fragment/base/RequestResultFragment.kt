/*
 * Routes fragment results for each key in requestKeys to onFragmentResult, and back presses to
 * onBackPressed. Both are registered in onViewCreated against the view lifecycle and removed in
 * onDestroy, so subclasses supply the keys and handlers.
 */
package ui.fragment.base

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import app.base.BaseActivity

abstract class RequestResultFragment : Fragment() {
    protected val hostActivity get() = requireActivity() as BaseActivity
    private var backCallback: OnBackPressedCallback? = null

    /**
     * This clears from the parent fragment manager, the same one registration uses.
     */
    private fun clearResultListeners() = requestKeys.forEach { clearFragmentResultListener(it) }

    /**
     * Listeners bound to viewLifecycleOwner get results only while the view is started.
     */
    private fun registerResultListeners() = requestKeys.forEach { key ->
        parentFragmentManager.setFragmentResultListener(
            key,
            viewLifecycleOwner
        ) { requestKey, bundle -> onFragmentResult(requestKey, bundle) }
    }

    /**
     * Read both when registering and when clearing, so it must yield the same keys both times.
     */
    abstract val requestKeys: List<String>

    abstract fun onBackPressed()

    abstract fun onFragmentResult(requestKey: String, bundle: Bundle)

    fun closeScreen() = hostActivity.removeProgress()

    fun reloadScreen() = hostActivity.showProgress()

    override fun onDestroy() {
        backCallback?.isEnabled = false
        backCallback?.remove()
        backCallback = null
        clearResultListeners()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerResultListeners()
        // Enabled from the start, so it takes every back press while the view is active.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackPressed()
        }.also { callback ->
            requireActivity().onBackPressedDispatcher
                .addCallback(viewLifecycleOwner, callback)
        }
    }
}
