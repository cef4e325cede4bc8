/*
 * Shows a two-button sheet and reports the user's choice to a listener the caller sets: the remove
 * button sends true and the cancel button sends false. The sheet never closes itself on a tap. The
 * destroy listener runs from onDestroy.
 */
package app.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.UserOrderConfirmRemoveBinding
import app.bottomsheet.TransparentBottomSheetFragment

class ChoiceBottomSheet : TransparentBottomSheetFragment() {

    /**
     * Receives true or false for each tap; while it is null, taps do nothing.
     */
    private var choiceListener: ((Boolean) -> Unit)? = null

    private var destroyListener: (() -> Unit)? = null

    private lateinit var viewBinding: UserOrderConfirmRemoveBinding

    companion object Factory {

    }

    fun setChoiceListener(buttonOnClickListenerDebounced: (Boolean) -> Unit) {
        choiceListener = buttonOnClickListenerDebounced
    }

    fun setDestroyListener(onDestroyListener: () -> Unit) {
        destroyListener = onDestroyListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = UserOrderConfirmRemoveBinding.inflate(LayoutInflater.from(context))

        setupClickListeners()

        return viewBinding.root
    }

    fun setupClickListeners() {
        val binding = viewBinding

        // Both buttons pass 500 to ThrottledClickListener and override only onThrottledClick.
        binding.removeButton.setOnClickListener(object : app.display.ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                choiceListener?.invoke(true)
            }
        })

        binding.cancelButton.setOnClickListener(object : app.display.ThrottledClickListener(500) {
            override fun onThrottledClick(v: View) {
                choiceListener?.invoke(false)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super.onDestroy has finished, whatever closed the sheet.
        destroyListener?.invoke()
    }
}
