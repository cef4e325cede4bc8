/*
 * A full-screen DialogFragment that reuses the wait layout, setting its title and an optional
 * points line and hiding the cancel button. Points come from the arguments bundle, which only
 * newInstanceWithPoints sets. The dismiss listener is a plain field, so it is not restored if the
 * system recreates the fragment.
 */
package app.braveto

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.FragmentWaitBinding
import com.it.swip.R

/**
 * Shown while the merchant's loyalty is being calculated for a scanned order, with the points
 * the user holds there when there are any. A dismissal is reported to the listener set on it.
 */
class DiscountFragment : DialogFragment() {
    private var onDismissListener: (() -> Unit)? = null

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismissListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.WhiteStatusBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWaitBinding.inflate(inflater, container, false)
        binding.textView2.setText(R.string.loyalty_calculation_title)
        // Missing arguments (as from newInstance) give 0. The points line shows only for a
        // positive count: 120 makes it visible with the formatted string, while 0 hides it even
        // though its text is still set.
        val points = arguments?.getInt(ARG_POINTS) ?: 0
        binding.textView4.visibility = if (points > 0) View.VISIBLE else View.GONE
        binding.textView4.text = getString(R.string.loyalty_calculation_points, points)
        binding.buttonCancel.visibility = View.GONE
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    companion object {
        private const val ARG_POINTS = "points"

        fun newInstance(): DiscountFragment = DiscountFragment()

        fun newInstanceWithPoints(points: Int): DiscountFragment = DiscountFragment().apply {
            arguments = Bundle().apply { putInt(ARG_POINTS, points) }
        }
    }
}
