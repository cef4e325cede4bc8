/*
 * Shows a list of time slots in an expanded bottom sheet and reports the slot the user picks.
 * newInstance stores the slots and an error flag before any view exists, and the adapter is built
 * lazily from those slots on first use. A choice flows from the adapter to notifyTimeChosen, which
 * passes the time, a combined date-time string and the position to the caller's listener.
 */
package app.ui.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.TimeSlotAdapter
import app.analytics.Analytics
import app.binding.BottomSheetOrderTimePickerBinding
import app.bottomsheet.BaseBottomSheetFragment
import app.pickup.model.TimeSlotModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class TimePickerSheetFragment() : BaseBottomSheetFragment() {
    private var _binding: BottomSheetOrderTimePickerBinding? = null
    private val binding get() = _binding

    private var onTimeChosenListener: ((timeOrAsap: String, rawDate : String, pos: Int) -> Unit)? = null
    private var isError: Boolean = false
    private var timeSlots: List<TimeSlotModel> = ArrayList()

    /**
     * Built once per fragment on first access from timeSlots, so the slots must be set before
     * onCreateView or selectSlot; later changes to timeSlots do not reach it.
     */
    private val adapter: TimeSlotAdapter by lazy { createAdapter() }

    private fun createAdapter(): TimeSlotAdapter {
        return TimeSlotAdapter(timeSlots.toMutableList())
    }

    private fun setupCloseButton() {
        _binding?.back?.setOnClickListener{ dismissFromClick(it) }
    }

    private fun dismissFromClick(@Suppress("UNUSED_PARAMETER") view : View) = dismiss()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Analytics.tracker("screens_swip_app").sendScreen("OrderTimePickerBottomSheetDialogFragment")

        _binding = BottomSheetOrderTimePickerBinding.inflate(inflater, container, false)
        binding?.let { binding ->
            binding.errorText.visibility = if (isError) View.VISIBLE else View.GONE
            binding.timeList.adapter = adapter
        }

        setupCloseButton()
        adapter.setOnTimeChosenListener { slot, savedPos ->
            notifyTimeChosen(slot, savedPos)
        }

        return binding?.root
    }

    private fun notifyTimeChosen(slot: TimeSlotModel?, savedPos: Int) {
        // Joins date and time with a T between them, so date d and time t give "dTt".
        val rawDate = "${slot?.date}T${slot?.time}"
        // An empty string when the slot or its time is null.
        val timeOrAsap = slot?.time ?: ""
        onTimeChosenListener?.invoke(timeOrAsap, rawDate, savedPos)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the binding at destroy, after which binding, setupCloseButton and onCreateView's
        // lookups yield null.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val behavior = bottomSheetDialog?.behavior
        behavior?.let {
            // Opens fully expanded and skips the collapsed state when hidden, before the base
            // class handles the view.
            it.state = BottomSheetBehavior.STATE_EXPANDED
            it.skipCollapsed = true
        }
        super.onViewCreated(view, savedInstanceState)
    }

    fun setOnTimeChosenListener(onTimeChosenListener: (timeOrAsap: String, rawDate: String, pos: Int) -> Unit) {
        this.onTimeChosenListener = onTimeChosenListener
    }

    /**
     * Creates the adapter from the stored slots if it does not exist yet.
     */
    fun selectSlot(pos : Int) {
        adapter.setSelectedPosition(pos)
    }

    companion object Factory {

        fun newInstance(timeSlots: List<TimeSlotModel>, isError: Boolean) : TimePickerSheetFragment {
            val sheet = TimePickerSheetFragment()

            sheet.timeSlots = timeSlots
            sheet.isError = isError

            return sheet
        }
    }
}
