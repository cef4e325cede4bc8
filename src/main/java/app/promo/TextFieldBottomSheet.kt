/*
 * Hosts a text field with a submit button, an inline error line and keyboard handling. The caller
 * sets a confirm listener, receives the typed text on submit, and then calls showError or dismiss;
 * the sheet does not close itself on submit. A TextWatcher ties the submit and clear buttons to
 * whether the field is empty. The keyboard is shown from onResume and hidden on cancel, on
 * dismiss, and when the sheet is dragged or collapsed. The bottom-sheet callback is attached to
 * the behavior in onStart and detached in onDestroyView.
 */
package app.promo

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.it.swip.R
import com.it.swip.log.LogManager
import app.binding.TextDialogSheetBinding
import app.inject2.AppInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowCompat

/**
 * BottomSheet для ввода текста с кнопкой подтверждения.
 * Показывает ошибку по коду и скрывает клавиатуру при сворачивании.
 */
class TextFieldBottomSheet : BottomSheetDialogFragment() {

    private var binding: TextDialogSheetBinding? = null

    /**
     * Holds the field's last known emptiness; it starts as true to match the empty state that
     * setupViews applies.
     */
    private var inputEmpty = true

    private var confirmListener: ((String) -> Unit)? = null
    
    private var behavior: BottomSheetBehavior<View>? = null
    
    /**
     * Hides the keyboard as soon as the sheet starts to move away. This happens on drag, collapse
     * or hide, and on any negative slideOffset, which BottomSheetBehavior reports between the
     * collapsed and hidden positions.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN,
                BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.STATE_DRAGGING -> {
                    hideKeyboard()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (slideOffset < 0) {
                hideKeyboard()
            }
        }
    }

    companion object Factory {
        fun create() = TextFieldBottomSheet()
    }

    fun setConfirmListener(onClick: ((String) -> Unit)) {
        confirmListener = onClick
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        root.window?.apply {
            // Sets a white navigation bar with dark icons, and uses SOFT_INPUT_ADJUST_RESIZE so
            // the window is resized for the keyboard.
            navigationBarColor = androidx.core.content.ContextCompat.getColor(context, android.R.color.white)
            val insetController = WindowCompat.getInsetsController(
                this,
                decorView
            )

            insetController.isAppearanceLightNavigationBars = true

            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        return root
    }

    override fun onDestroyView() {
        LogManager.log("TextFieldBottomSheet onDestroyView")
        // Detaches the callback so the behavior no longer calls back into this fragment once its
        // view is gone.
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
        binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TextDialogSheetBinding.inflate(inflater, container, false)

        // Unless AppInfo.shouldSkipInsets returns true, the submit button's bottom margin follows
        // only the keyboard inset. For example, with the keyboard open at 900 px the margin is
        // 900, and with it closed the margin is 0.
        if (!AppInfo.shouldSkipInsets(requireContext())) {
            binding?.let { binding ->
                ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                    val bottomInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

                    // Поднимаем кнопку над системными панелями
                    val params = binding.activateButton.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = bottomInset
                    binding.activateButton.layoutParams = params

                    insets
                }
            }
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    override fun onStart() {
        super.onStart()

        // onStart can run more than once, so the callback is removed from the previous behavior
        // before it is added again. Without this, each return to the sheet would register it one
        // more time.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            behavior?.removeBottomSheetCallback(bottomSheetCallback)
            behavior = BottomSheetBehavior.from(bottomSheet)
            behavior?.addBottomSheetCallback(bottomSheetCallback)
        }
    }

    private fun setupViews(): TextDialogSheetBinding? {
        return binding?.apply {
            // Starts from the empty state with no error, which matches inputEmpty = true.
            onEmptyStateChanged(true)
            hideError()

            activateButton.setOnClickListener {
                this@TextFieldBottomSheet.onSubmitClick(this)
            }

            promoEditText.apply {
                importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO

                setBackgroundResource(R.drawable.edit_text_back)

                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) = Unit

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

                    override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        val isEmpty = text.isNullOrEmpty()

                        // Only transitions are passed on. For example, typing a then b calls
                        // onEmptyStateChanged(false) once, and clearing the field calls it with
                        // true.
                        if (this@TextFieldBottomSheet.inputEmpty != isEmpty) {
                            this@TextFieldBottomSheet.inputEmpty = isEmpty

                            this@TextFieldBottomSheet.onEmptyStateChanged(isEmpty)
                        }
                    }
                })
            }

            closeButton.setOnClickListener {
                this@TextFieldBottomSheet.onClearClick(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Запрашиваем фокус на следующий тик
        binding?.let { binding ->
            binding.promoEditText.post {
                this@TextFieldBottomSheet.showKeyboard(binding)
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        LogManager.log("TextFieldBottomSheet onCancel")

        // A cancel, such as back or an outside tap, arrives here rather than through the dismiss
        // override, so the keyboard is hidden in both places.
        hideKeyboard()

        super.onCancel(dialog)
    }

    override fun dismiss() {
        LogManager.log("TextFieldBottomSheet dismiss")

        hideKeyboard()

        super.dismiss()
    }

    /**
     * Показывает ошибку по коду.
     */
    fun showError(errorCode: Int?) {
        LogManager.log("TextFieldBottomSheet onShowError: $errorCode")

        // Only shows the error line. Within this class, only setupViews calls hideError to hide it
        // again.
        binding?.errorText?.apply {
            visibility = View.VISIBLE
            text = getString(
                when (errorCode) {
                    214 -> R.string.promo_code_expire_error
                    212 -> R.string.promo_code_activated_error
                    213 -> R.string.has_promo_code_brend_error
                    215 -> R.string.promo_code_only_new_error
                    else -> R.string.promo_code_not_found
                },
            )
        }
    }

    fun hideError() {
        binding?.errorText?.apply {
            visibility = View.GONE
        }
    }

    private fun onSubmitClick(binding: TextDialogSheetBinding) {
        // Sends the text exactly as typed and leaves the sheet open. The button is disabled while
        // the field is empty.
        confirmListener?.invoke(binding.promoEditText.text.toString())
    }

    private fun onEmptyStateChanged(isEmpty: Boolean) {
        binding?.apply {
            if (isEmpty) {
                closeButton.visibility = View.GONE
                activateButton.isEnabled = false
            } else {
                closeButton.visibility = View.VISIBLE
                activateButton.isEnabled = true
            }
        }
    }

    private fun onClearClick(binding: TextDialogSheetBinding) {
        // Setting empty text triggers the TextWatcher, which disables submit and hides this clear
        // button.
        binding.promoEditText.setText("")
    }

    private fun hideKeyboard() {
        LogManager.log("TextFieldBottomSheet hideKeyboard")

        // Does nothing when there is no activity. The field's token belongs to the dialog window,
        // so the activity's focused view is handled separately afterwards.
        activity?.let { currentActivity ->
            (currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                binding?.apply {
                    promoEditText.let { editText ->
                        hideSoftInputFromWindow(editText.windowToken, 0)
                        editText.clearFocus()
                    }
                }

                currentActivity.currentFocus?.let { focus ->
                    hideSoftInputFromWindow(focus.windowToken, 0)
                }
            }
        }
    }

    private fun showKeyboard(binding: TextDialogSheetBinding) {
        // Focus is requested first because showSoftInput acts on the view that has focus.
        binding.promoEditText.requestFocus()

        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            showSoftInput(binding.promoEditText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
