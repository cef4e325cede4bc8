/*
 * Lets the user write an order comment in a bottom sheet. newInstance seeds comment before any
 * view exists, and setupTextField copies it into the text field, after which a text watcher keeps
 * comment equal to the field on every edit. The send button hands the current comment to the
 * listener set by the caller, and the sheet does not close itself on send.
 */
package app.ui.sheets

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.OrderCommentBinding
import app.bottomsheet.BaseBottomSheetFragment
import app.display.ThrottledClickListener

class CommentSheetFragment : BaseBottomSheetFragment() {
    private lateinit var mViewBinding: OrderCommentBinding

    private var onButtonAddListener : ((String) -> Unit)? = null
    private var comment: String = ""

    private fun setupSendButton() {
        mViewBinding.actionButton.setOnClickListener(object : ThrottledClickListener(500L) {
            override fun onThrottledClick(v: View) {
                onButtonAddListener?.invoke(comment)
            }
        })
    }

    private fun setupTextField() {
        // The remove button shows only when there is text, both here for the seeded comment and
        // later in the watcher.
        mViewBinding.removeCommentButton.visibility = if (comment.isNotEmpty()) View.VISIBLE else View.GONE
        if (comment.isNotEmpty()) {
            // Set before the watcher is added, so prefilling does not call onTextChanged; comment
            // already holds the same text.
            mViewBinding.commentEditText.setText(comment)
        }

        mViewBinding.commentEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                comment = s.toString()
                if (s.toString() != "") {
                    mViewBinding.removeCommentButton.visibility = View.VISIBLE
                } else {
                    mViewBinding.removeCommentButton.visibility = View.GONE
                }
            }
        })

        mViewBinding.removeCommentButton.setOnClickListener {
            clearText(mViewBinding, it)
        }
    }
    private fun clearText(binding: OrderCommentBinding, @Suppress("UNUSED_PARAMETER") view: View) {
        // Clearing goes through setText, so the watcher resets comment to empty and hides the
        // remove button; an already empty field is left alone.
        if (binding.commentEditText.text?.isNotEmpty() == true){
            binding.commentEditText.setText("")
        }
    }

    private fun setupCloseButton() {
        mViewBinding.backButton.setOnClickListener{ dismissFromClick(it) }
    }

    private fun dismissFromClick(@Suppress("UNUSED_PARAMETER") view : View) = dismiss()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mViewBinding = OrderCommentBinding.inflate(inflater, container, false)
        setupResizable(mViewBinding)
        setupCloseButton()
        setupTextField()
        setupSendButton()

        return mViewBinding.root
    }

    fun setOnButtonAddListener(onButtonAddListener : (comment : String) -> Unit) {
        this.onButtonAddListener = onButtonAddListener
    }

    companion object Factory {

        fun newInstance(comment: String?) : CommentSheetFragment {
            val sheet = CommentSheetFragment()
            // A null comment becomes empty, which leaves the field blank and the remove button
            // hidden.
            sheet.comment = comment ?: ""
            return sheet
        }
    }
}
