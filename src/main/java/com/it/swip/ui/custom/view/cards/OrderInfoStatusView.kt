/*
 * Shows an order's fulfillment card: a status pill with tint and label, the type icon and label,
 * the order number, the address, the delivery price and a time window. bindFulfillmentInfo is the
 * entry point and passes the FulfillmentInfo fields to private setters. Null fields leave earlier
 * values in place, so a reused view can keep an old status or address. The binding inflates
 * lazily, but the init block already forces inflation by resetting the status to CREATED. Times
 * are parsed as yyyy-MM-dd'T'HH:mm in the default locale and time zone.
 */
package com.it.swip.ui.custom.view.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.binding.OrderInfoStatusCardBinding
import app.display.loadDrawable
import order.OrderType
import app.order2.OrderStatus
import com.it.swip.R
import com.it.swip.model.money_activity_models.FulfillmentInfo
import com.saltedfishcaptain.library.ShadowLayout
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class OrderInfoStatusView(context: Context, attr: AttributeSet) : ShadowLayout(context, attr) {

    /**
     * Declared before init so it already exists when init triggers inflation. Properties and init
     * blocks run in declaration order, so moving init above this would read it before it is
     * initialized.
     */
    private val bindingLazy: Lazy<OrderInfoStatusCardBinding> =
        lazy { OrderInfoStatusCardBinding.inflate(LayoutInflater.from(context), this, true) }

    private val mViewBinding: OrderInfoStatusCardBinding by bindingLazy

    private var orderType: OrderType? = null
    /**
     * Assigned during construction through resetToDefaultStatus, so later reads never throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOrderStatus: OrderStatus

    init {
        resetToDefaultStatus()
    }

    private fun resetToDefaultStatus() {
        setOrderStatus(OrderStatus.CREATED)
    }

    private fun applyStatus(@ColorRes statusColor: Int, @StringRes statusId: Int) {
        setOrderStatusColor(statusColor)
        mViewBinding.orderStatus.text = context.resources.getString(statusId)
    }

    private fun setPriceText(orderPrice: Double?, currency: String, orderType: OrderType?) {
        val c1 = mViewBinding.deliveryPrice
        // The price shows only for delivery with a known price. The text uses Double's toString,
        // so 150.0 with USD reads as 150.0 USD.
        if (orderType == OrderType.DELIVERY && orderPrice != null) {
            val s = "$orderPrice $currency"
            c1.visibility = View.VISIBLE
            c1.text = s
        } else {
            c1.visibility = View.GONE
        }
    }

    private fun setTimeInterval(timeStartString: String, duration: Int) {
        val sequence = formatTimeInterval(timeStartString, duration)
        val h = mViewBinding.orderTime
        // An empty result, which comes from an unparseable start, hides the time row.
        h.visibility = if (sequence.length == 0) View.GONE else View.VISIBLE
        h.text = sequence
    }

    fun computeEndTime(startTime: String, durationMinutes: Int): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
        // The ParsePosition overload returns null instead of throwing, and it ignores trailing
        // text such as seconds; an unparseable start comes back unchanged. Example: 23:30 plus 60
        // minutes rolls over to 00:30 on the next day.
        val startDate = inputFormat.parse(startTime, ParsePosition(0)) ?: return startTime
        val calendar = Calendar.getInstance().apply {
            time = startDate
            add(Calendar.MINUTE, durationMinutes)
        }
        return inputFormat.format(calendar.time)
    }

    fun formatTimeInterval(startTime: String, durationMinutes: Int): String {
        val dayMonthFormat = SimpleDateFormat("dd.MM", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())

        val startDate = inputFormat.parse(startTime, ParsePosition(0)) ?: return ""
        // Reparses the end with the throwing overload. This succeeds because the start already
        // parsed, so computeEndTime returned a freshly formatted string.
        val endDate = inputFormat.parse(computeEndTime(startTime, durationMinutes)) ?: return ""

        val startCal = Calendar.getInstance().apply { time = startDate }
        val endCal = Calendar.getInstance().apply { time = endDate }

        // Compared in the default time zone: 10:00 plus 90 minutes stays on the same day, while
        // 23:30 plus 60 does not.
        val isSameDay =
            startCal[Calendar.YEAR] == endCal[Calendar.YEAR] && startCal[Calendar.DAY_OF_YEAR] == endCal[Calendar.DAY_OF_YEAR]

        // On the same day, the time-interval string gets the day.month once and then two times;
        // otherwise the date-interval string gets two day.month time pairs.
        return if (isSameDay) {
            context.resources.getString(
                R.string.pick_up_time_interval,
                dayMonthFormat.format(startDate),
                timeFormat.format(startDate),
                timeFormat.format(endDate)
            )
        } else {
            context.resources.getString(
                R.string.pick_up_date_interval,
                dayMonthFormat.format(startDate) + " " + timeFormat.format(startDate),
                dayMonthFormat.format(endDate) + " " + timeFormat.format(endDate)
            )
        }
    }

    private fun setAddress(address: String) {
        mViewBinding.address.text = context.resources.getString(R.string.address_with_colon, address)
    }

    fun setOrderTypeLabel(orderType: OrderType?, context: Context) {
        // Any type other than DELIVERY, including null, shows the pickup label.
        val i = when (orderType) {
            OrderType.DELIVERY -> R.string.delivery
            else -> R.string.pickup
        }
        mViewBinding.orderType.text = context.getString(i)
    }


    private fun setOrderNumber(orderNumberText: String) {
        mViewBinding.apply {
            // bindFulfillmentInfo passes an empty string for a null number, which hides the
            // container.
            if (orderNumberText.isEmpty()) {
                orderNumberContainer.visibility = View.GONE
            } else {
                orderNumberContainer.visibility = View.VISIBLE
                orderNumber.text = orderNumberText
            }
        }
    }

    private fun setOrderStatus(orderStatus: OrderStatus) {
        mOrderStatus = orderStatus
        // CREATED and PAID share a label. READY, CLOSED, ON_WAY and DELIVERED share the ready
        // color, each with its own label.
        when (mOrderStatus) {
            OrderStatus.CREATED, OrderStatus.PAID -> applyStatus(
                R.color.order_created,
                R.string.order_created
            )

            OrderStatus.ACCEPTED -> applyStatus(
                R.color.order_intermediate,
                R.string.order_is_accepted
            )

            OrderStatus.PREPARING -> applyStatus(
                R.color.order_intermediate,
                R.string.order_is_being_prepared
            )

            OrderStatus.READY -> applyStatus(R.color.order_is_ready, R.string.order_is_ready)
            OrderStatus.CLOSED -> applyStatus(R.color.order_is_ready, R.string.order_received)
            OrderStatus.ON_WAY -> applyStatus(
                R.color.order_is_ready,
                R.string.order_is_ready_delivery
            )

            OrderStatus.DELIVERED -> applyStatus(R.color.order_is_ready, R.string.order_delivered)
            OrderStatus.CANCELLED -> applyStatus(R.color.order_cancelled, R.string.order_cancelled)
        }
    }


    private fun setOrderStatusColor(color: Int) {
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // users of the same background. The orderStatus view must have a background drawable.
        val background =
            mViewBinding.orderStatus.background.mutate()
        DrawableCompat.setTint(background, ContextCompat.getColor(context, color))
    }

    private fun setOrderType(orderType: OrderType?) {
        // The icon becomes visible for any type, but only DELIVERY and PICKUP set an image; other
        // values keep the image already there.
        mViewBinding.orderIcon.visibility = View.VISIBLE
        this.orderType = orderType
        when (orderType) {
            OrderType.DELIVERY -> {

                mViewBinding.orderIcon.setImageDrawable(
                    loadDrawable(R.drawable.ic_delivery_24)
                )
            }

            OrderType.PICKUP -> {
                mViewBinding.orderIcon.setImageDrawable(loadDrawable(R.drawable.ic_pickup_24))
            }

            else -> {}
        }
    }

    /**
     * Null type, status and address keep what was set before. The price row and the type label are
     * recomputed from type on every call, and the time row shows only when both the start and the
     * duration exist.
     */
    fun bindFulfillmentInfo(userOrder: FulfillmentInfo, currency: String) {
        setPriceText(userOrder.deliveryPrice, currency, userOrder.type)
        userOrder.type?.let { setOrderType(it) }
        userOrder.status?.let { setOrderStatus(it) }
        setOrderNumber(userOrder.number?.toString() ?: "")

        userOrder.address?.let { setAddress(it) }

        //тип доставки
        setOrderTypeLabel(userOrder.type, this.context!!)

        val start = userOrder.fulfillmentTime
        val duration = userOrder.storageTimeMinutes
        if (start != null && duration != null) {
            setTimeInterval(start, duration)
        } else {
            mViewBinding.orderTime.visibility = View.GONE
        }
    }
}
