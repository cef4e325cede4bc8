/*
 * Shows the outcome of a finished order as a frameless dialog built from an arguments bundle.
 * newInstanceFromOrder writes the merchant name, order id, total, accrued points and address under
 * the ARG keys, and onCreateView reads them back by the same keys.
 */
package app.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.SuccessFragmentBinding
import com.it.swip.R

/**
 * The result of a scanned order that the merchant's loyalty closed: the merchant, the order and
 * the points it brought. Done closes the screen that showed it.
 */
class SuccessFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate, before the dialog is created, so the frameless style and
        // the status bar theme apply to it.
        setStyle(STYLE_NO_FRAME, R.style.WhiteStatusBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SuccessFragmentBinding.inflate(inflater, container, false)
        // requireArguments throws when the fragment was created without a bundle, so it must be
        // built through newInstanceFromOrder.
        val args = requireArguments()
        binding.preOrderMerchantName.text = args.getString(ARG_MERCHANT_NAME)
        binding.orderNumber.text = args.getString(ARG_ORDER_ID)
        // The total is shown as Double.toString, so a total of 150 reads "150.0".
        binding.plainAmount.text = args.getDouble(ARG_TOTAL).toString()
        // Points are truncated to a whole number before formatting: 12.9 accrued points show as
        // 12.
        binding.awardPointsAmount.text =
            getString(R.string.loyalty_calculation_points, args.getDouble(ARG_POINTS).toInt())
        binding.preOrderAddress.text = args.getString(ARG_ADDRESS)
        // Both buttons finish the hosting activity, not only this dialog.
        binding.buttonDone.setOnClickListener { requireActivity().finish() }
        binding.closeBtn.setOnClickListener { requireActivity().finish() }
        return binding.root
    }

    companion object {
        private const val ARG_MERCHANT_NAME = "merchant_name"
        private const val ARG_ORDER_ID = "order_id"
        private const val ARG_TOTAL = "total"
        private const val ARG_POINTS = "accrued_points"
        private const val ARG_ADDRESS = "address"

        @Suppress("UNUSED_PARAMETER")
        fun newInstanceFromOrder(
            merchantId: String?, merchantCategory: String?, merchantStore: String?,
            merchantName: String?, orderId: String?, total: Double, cashback: Double,
            discount: Double, totalOriginal: Double, withdrawPoints: Number, accruedPoints: Double,
            isLcActivationRequired: Boolean, address: String?, pickupStartTime: String?,
            pickupEndTime: String?, comment: String?, hasDeliveryInfo: Boolean,
            isPickupOrder: Boolean, isDeliveryOrder: Boolean, isFastPickup: Boolean
        ): SuccessFragment = SuccessFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_MERCHANT_NAME, merchantName)
                putString(ARG_ORDER_ID, orderId)
                putDouble(ARG_TOTAL, total)
                putDouble(ARG_POINTS, accruedPoints)
                putString(ARG_ADDRESS, address)
            }
        }
    }
}
