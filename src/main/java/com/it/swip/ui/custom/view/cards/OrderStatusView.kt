/*
 * Renders one active order as a card with a status badge, a type icon, the order number, address,
 * merchant name, a time line and a price, and reports the current status when the more-actions
 * button is clicked. bind pushes each field of an ActiveDtOrder through private setters.
 * setOrderStatus maps the status to a color pair and a label, which applyStatus and applyColors
 * put on the icon and badge. The time line comes from fulfillmentTime, either as an interval via
 * formatTimeInterval and addMinutes or as a delivery date via formatDelivery. The init block sets
 * CREATED first, so mOrderStatus is assigned before any click can read it.
 */
package com.it.swip.ui.custom.view.cards

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import app.binding.OrderStatusCardBinding
import app.display.ThrottledClickListener
import app.display.loadDrawable
import app.order2.ActiveDtOrder
import app.order2.OrderStatus
import com.it.swip.R
import com.saltedfishcaptain.library.ShadowLayout
import order.OrderType
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class OrderStatusView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet
) : ShadowLayout(context, attr) {

    /**
     * The layout is inflated straight into this view with attachToRoot true; its first access is
     * in initViews during init, so inflation happens at construction.
     */
    private val viewBinding by lazy {
        inflateBinding()
    }

    /**
     * This is assigned only by setOrderStatus, which init calls with CREATED, so the click handler
     * below never reads it before it is set.
     */
    private lateinit var mOrderStatus: OrderStatus
    private var orderType: OrderType? = null

    private var listener: ((OrderStatus) -> Unit)? = null

    init {
        initViews()
    }

    private fun inflateBinding() = OrderStatusCardBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    private fun initViews() {
        setOrderStatus(OrderStatus.CREATED)
        // The handler reads mOrderStatus at click time, so after bind it passes the status from
        // the latest bind.
        viewBinding.moreActionsButton.setOnClickListener(object :
            ThrottledClickListener(500L) {
            override fun onThrottledClick(v: View) {
                listener?.invoke(mOrderStatus)
            }
        })
    }

    /**
     * isCancelled defaults to false, so cancelString is shown only when the CANCELLED branch
     * passes true and is hidden again by every other status.
     */
    private fun applyStatus(
        @ColorRes statusColor: Int,
        @ColorRes statusBgColor: Int,
        @StringRes statusId : Int,
        isCancelled: Boolean = false
    ) = with(viewBinding) {
        applyColors(statusColor, statusBgColor)
        orderStatus.text = context.resources.getString(statusId)
        cancelString.isVisible = isCancelled
    }

    /**
     * A null type, status, address or brand name leaves whatever the view showed before, so a
     * reused card can keep stale values for those fields. A null merchantPhone hides the
     * more-actions button, and a null fulfillmentTime hides the time line.
     */
    fun bind(userOrder: ActiveDtOrder) {
        setMoreActionsVisibility(userOrder.merchantPhone != null)
        userOrder.type?.let {
            setOrderType(it)
        }
        userOrder.status?.let {
            setOrderStatus(it)
        }
        setOrderNumber(userOrder.orderNumber)
        userOrder.address?.let { setAddress(it) }
        userOrder.brandName?.let { setMerchantName(it) }
        val timeStart: String? = userOrder.fulfillmentTime
        val duration: Int? = userOrder.storageTimeMinutes

        if (timeStart != null) {
            setTimeInfo(timeStart, duration, context)
        }else{
            viewBinding.orderTime.isVisible = false
        }
        // A missing currency becomes an empty symbol, so the text ends in a trailing space; for
        // example 12.5 with "₽" gives "12.5 ₽".
        setPrice(userOrder.paid, userOrder.currency?.symbol ?: "")
    }

    private fun applyColors(
        @ColorRes mainColor: Int,
        @ColorRes iconBgColor: Int,
    ) {
        // The main color tints both the icon image and the status badge, while the second color
        // tints only the icon background.
        setOrderIconColor(mainColor)
        setOrderStatusColor(mainColor)
        setOrderIconBgColor(iconBgColor)
    }

    private fun setAddress(address: String) {
        viewBinding.address.text = context.resources.getString(R.string.address_with_colon, address)
    }

    private fun setMoreActionsVisibility(isVisible: Boolean) {
        viewBinding.moreActionsButton.isVisible = isVisible
    }

    private fun setOrderIconBgColor(@ColorRes colorRes: Int) {
        viewBinding.orderIcon.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    private fun setOrderIconColor(@ColorRes colorRes: Int) {
        ImageViewCompat.setImageTintList(
            viewBinding.orderIcon,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    colorRes
                )
            )
        )
    }

    private fun setOrderNumber(orderNumber: String) {
        // An empty number hides the whole container, label included, rather than showing a blank
        // value.
        if (orderNumber.isEmpty()) {
            viewBinding.orderNumberContainer.isVisible = false
        } else {
            viewBinding.orderNumberContainer.isVisible = true
            viewBinding.orderNumber.text = orderNumber
        }
    }

    fun setMerchantName(merchantName : String){
        viewBinding.merchantName.text = merchantName
    }

    /**
     * Several statuses share a look: PAID renders exactly like CREATED, and CLOSED, ON_WAY and
     * DELIVERED all use the ready colors but keep their own labels.
     */
    private fun setOrderStatus(orderStatus: OrderStatus) {
        this.mOrderStatus = orderStatus
        when (orderStatus) {
            OrderStatus.CREATED -> applyStatus(R.color.order_created, R.color.order_created_bg, R.string.order_created)
            OrderStatus.PAID -> applyStatus(R.color.order_created, R.color.order_created_bg, R.string.order_created)

            OrderStatus.ACCEPTED -> applyStatus(R.color.order_intermediate, R.color.order_intermediate_bg, R.string.order_is_accepted)
            OrderStatus.PREPARING -> applyStatus(R.color.order_intermediate, R.color.order_intermediate_bg, R.string.order_is_being_prepared)

            OrderStatus.READY -> applyStatus(R.color.order_is_ready, R.color.order_is_ready_bg, R.string.order_is_ready)

            OrderStatus.CLOSED -> applyStatus(R.color.order_is_ready, R.color.order_is_ready_bg, R.string.order_received)

            OrderStatus.ON_WAY -> applyStatus(R.color.order_is_ready, R.color.order_is_ready_bg, R.string.order_is_ready_delivery)
            OrderStatus.DELIVERED -> applyStatus(R.color.order_is_ready, R.color.order_is_ready_bg, R.string.order_delivered)

            OrderStatus.CANCELLED -> applyStatus(R.color.order_cancelled, R.color.order_cancelled_bg, R.string.order_cancelled ,true)
        }
    }

    private fun setOrderStatusColor(@ColorRes colorRes: Int) {
        // mutate() gives this badge its own drawable state, so the tint does not spread to other
        // views that share the same background resource.
        DrawableCompat.setTint(
            viewBinding.orderStatus.background.mutate(),
            ContextCompat.getColor(
                context,
                colorRes
            )
        )
    }

    private fun setOrderType(orderType: OrderType) {
        // The icon is made visible whenever a type is bound, but nothing here hides it again when
        // a later order has no type.
        viewBinding.orderIcon.isVisible = true
        this.orderType = orderType
        when (orderType) {
            OrderType.DELIVERY -> viewBinding.orderIcon.setImageDrawable(
                loadDrawable(R.drawable.ic_delivery_16dp)
            )

            OrderType.PICKUP -> viewBinding.orderIcon.setImageDrawable(
                loadDrawable(R.drawable.ic_pickup_16dp)
            )
        }
    }

    private fun setPrice(price: Double?, currency: String) {
        viewBinding.orderPrice.text = "$price $currency"
    }

    /**
     * The minutes are added through Calendar, so hours and days roll over; for example 23:30 plus
     * 45 minutes gives 00:15 on the next day, in the same "yyyy-MM-dd'T'HH:mm" pattern. If parse
     * returns null, the input is returned unchanged.
     */
    fun addMinutes(startTime: String, minutes: Int): String {
        // Форматтер для входной строки
        val inputFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())

        // Парсинг времени из строки
        val startDate: Date = inputFormatter.parse(startTime) ?: return startTime

        // Добавляем минуты
        val calendar = Calendar.getInstance()
        calendar.time = startDate
        calendar.add(Calendar.MINUTE, minutes)

        // Форматтер для вывода результата в том же формате, что и ввод
        return inputFormatter.format(calendar.time)
    }


    /**
     * A known duration produces a pickup interval, and a null duration produces a delivery date.
     * Either formatter returns an empty string when parsing fails, and that empty result hides the
     * view.
     */
    private fun setTimeInfo(timeStartString: String, duration: Int?, context: Context) {
        val formattedTimeInfo =
            when {
                duration != null -> {
                    formatTimeInterval(timeStartString, duration)
                }

                else -> {
                    formatDelivery(timeStartString, context)
                }
            }

        viewBinding.orderTime.apply {
            isVisible = formattedTimeInfo.isNotEmpty()
            text = formattedTimeInfo
        }
    }

    /**
     * parse with a ParsePosition returns null instead of throwing when the text does not match,
     * which becomes an empty string here. A successful parse gives the delivery label plus
     * "dd.MM".
     */
    fun formatDelivery(dateString : String, context: Context) : String {
        // Форматтер для входной строки
        val inputFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
        val outputFormatter = SimpleDateFormat("dd.MM", Locale.getDefault())

        // Парсинг времени из строки
        val startDate: Date = inputFormatter.parse(dateString, ParsePosition(0)) ?: return ""

        val startDateStr = outputFormatter.format(startDate)

        return context.getString(R.string.delivery) + " " + startDateStr
    }


    /**
     * The start is parsed leniently with a ParsePosition, and an unparseable start returns an
     * empty string. The end time is built by adding the minutes in addMinutes and then parsing
     * that string back.
     */
    fun formatTimeInterval(startTime: String, minutes: Int): String {
        // Форматтеры
        val dateFormatter = SimpleDateFormat("dd.MM", Locale.getDefault())
        val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        val inputFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())

        // Парсинг времени начала
        val startDate: Date = inputFormatter.parse(startTime, ParsePosition(0)) ?: return ""

        // Парсинг конечного времени (startTime + minutes)
        val endTimeString = addMinutes(startTime, minutes)
        val endDate: Date = inputFormatter.parse(endTimeString) ?: return ""

        // Календарь для проверки, один ли день
        val startCalendar = Calendar.getInstance().apply { time = startDate }
        // Two Calendars let the check compare the year and the day of year, which stays correct
        // across a month or year boundary.
        val endCalendar = Calendar.getInstance().apply { time = endDate }

        // Проверяем, одинаковый ли день
        val isSameDay =
            startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) &&
                    startCalendar.get(Calendar.DAY_OF_YEAR) == endCalendar.get(Calendar.DAY_OF_YEAR)

        // A start of 10:00 with 90 minutes gives 11:30 on the same day, so the short form is used:
        // one date and two times. A start of 23:00 with 120 minutes ends at 01:00 on the next day,
        // so each end gets its own date.
        return if (isSameDay) {
            // Один и тот же день - дата и интервал времени

            context.resources.getString(
                R.string.pick_up_time_interval,
                dateFormatter.format(startDate),
                timeFormatter.format(startDate),
                timeFormatter.format(
                    endDate
                )
            )
        } else {
            // Если дата разная, указываем и дату

            context.resources.getString(
                R.string.pick_up_date_interval,
                dateFormatter.format(startDate) + " " + timeFormatter.format(startDate),
                dateFormatter.format(endDate) + " " + timeFormatter.format(endDate)
            )
        }
    }
    /**
     * A new listener replaces the previous one; only the more-actions click invokes it.
     */
    fun setOnOrderActionListener(listener: (OrderStatus) -> Unit) {
        this.listener = listener
    }

}
