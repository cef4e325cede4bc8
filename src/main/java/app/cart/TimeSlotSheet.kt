/*
 * Shows the pickup time picker with the current slot preselected and reacts when the user picks a
 * different slot. The chosen index goes back through changeOrderTimePos. Only for a non-fast
 * pickup with a visible details sheet is the payment timeout reset, the new times copied into that
 * sheet, and the sheet marked active.
 */
package app.cart

import app.pickup.model.TimeSlotModel
import app.ui.sheets.TimePickerSheetFragment
import com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuActivity

object TimeSlotSheet {

    fun show(
        activity: MerchantMenuActivity,
        timeSlots: List<TimeSlotModel>,
        currentOrderTimePos: Int,
        isNotFastPickup: Boolean,
        isOrderDetailsVisible: Boolean,
        changeOrderTimePos: (Int) -> Unit,
        resetPaymentTimeoutService: () -> Unit,
        setInBaseSheetPickUpTime: (String, String) -> Unit,
        setInBaseSheetActive: () -> Unit
    ) {
        // The flags and currentOrderTimePos are fixed when the sheet opens and are not re-read
        // when a time is chosen.
        val sheet = TimePickerSheetFragment.newInstance(timeSlots, false)
        sheet.selectSlot(currentOrderTimePos)
        sheet.setOnTimeChosenListener { viewTime: String, pickupTime: String, i ->
            onTimePosChanged(
                currentOrderTimePos = currentOrderTimePos,
                changeOrderTimePos = changeOrderTimePos,
                isNotFastPickup = isNotFastPickup,
                isOrderDetailsVisible = isOrderDetailsVisible,
                resetPaymentTimeoutService = resetPaymentTimeoutService,
                setInBaseSheetPickUpTime = setInBaseSheetPickUpTime,
                setInBaseSheetActive = setInBaseSheetActive,
                sheet = sheet,
                viewTime = viewTime,
                pickupTime = pickupTime,
                i = i
            )
        }
        sheet.show(activity.supportFragmentManager, "bottomSheetOrderDetailsFragmentDialog")
    }

    private fun onTimePosChanged(
        sheet: TimePickerSheetFragment,
        viewTime: String,
        pickupTime: String,
        i: Int,
        currentOrderTimePos: Int,
        changeOrderTimePos: (Int) -> Unit,
        isNotFastPickup: Boolean,
        isOrderDetailsVisible: Boolean,
        resetPaymentTimeoutService: () -> Unit,
        setInBaseSheetPickUpTime: (String, String) -> Unit,
        setInBaseSheetActive: () -> Unit
    ) {
        // Choosing the slot that is already selected does nothing and leaves the picker open; with
        // current 2, choosing 2 is ignored, while choosing 4 updates the position and closes the
        // picker.
        if (i != currentOrderTimePos) {
            changeOrderTimePos(i)
            if (isNotFastPickup && isOrderDetailsVisible) {
                resetPaymentTimeoutService()
                setInBaseSheetPickUpTime(viewTime, pickupTime)
                setInBaseSheetActive()
            }
            sheet.dismiss()
        }
    }

}
