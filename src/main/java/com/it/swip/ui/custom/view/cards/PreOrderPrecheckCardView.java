/*
 * Fills a card summarising a pre-order: order number, address, a pickup or delivery row, a
 * coloured status badge, a pickup time and a payment timeout row. bind is the main entry point. It
 * applies address, order type and number, then either hides status and time for a closed order or
 * shows the current status, and finally sets the pickup time range. The other public setters
 * update single rows and can be called on their own, for example to refresh the payment timeout.
 */
package com.it.swip.ui.custom.view.cards;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.it.swip.R;
import com.it.swip.model.pre_order_delivery.order.DeliveryInfo;

import app.binding.ViewPreOrderPrecheckCardBinding;

import app.display.DateUtils;

import androidx.core.content.ContextCompat;

import app.order2.OrderStatus;

import androidx.core.graphics.drawable.DrawableCompat;

public class PreOrderPrecheckCardView extends FrameLayout {

    private ViewPreOrderPrecheckCardBinding binding;

    public PreOrderPrecheckCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = ViewPreOrderPrecheckCardBinding.inflate(LayoutInflater.from(context),
                this, true);
    }

    /**
     * Tints the status label's background drawable in place with the colour resolved from the
     * resource id.
     */
    private void setStatusColor(int colorId, Context context) {
        Drawable unwrappedDrawable = binding.orderStatus.getBackground();
        DrawableCompat.setTint(unwrappedDrawable, ContextCompat.getColor(context, colorId));
    }

    /**
     * Closed orders hide the status row and the time, and pickup orders also show a pickup
     * message; open orders get a status. The pickup time is set afterwards, so a pickup order's
     * time row becomes visible again whenever the formatted range is not empty, closed or not.
     */
    public void bind(DeliveryInfo deliveryInfo, boolean isClosedOrder) {
        setAddress(deliveryInfo.getAddress());
        setOrderTypeRow(deliveryInfo);
        binding.orderNumber.setText(binding.getRoot().getContext().getString(R.string.order_number_symbol_str, deliveryInfo.getOrderNumber()));
        if (isClosedOrder) {
            binding.orderStatusRow.setVisibility(GONE);
            binding.time.setVisibility(GONE);
            if (deliveryInfo.isPickupOrder()) {
                binding.pickupMessage.setVisibility(VISIBLE);
            }
        } else {
            setStatus(deliveryInfo.getStatus(), getContext());
            binding.orderStatusRow.setVisibility(VISIBLE);
        }
        if (deliveryInfo.isPickupOrder()) {
            // Fast pickup uses the pick_up_at_range string, otherwise the variant with time; both
            // receive start and end time as format arguments.
            setTime(getResources().getString(deliveryInfo.isFastPickup() ?
                            R.string.pick_up_at_range :
                            R.string.pick_up_at_range_with_time, deliveryInfo.getPickupStartTime(),
                    deliveryInfo.getPickupEndTime()));
        }
    }

    /**
     * A null status hides the row and leaves the text unchanged. ACCEPTED and PREPARING share the
     * intermediate colour; READY, ON_WAY, DELIVERED and CLOSED share the ready colour; PAID reuses
     * the colour and text of CREATED. Any other constant throws IncompatibleClassChangeError.
     */
    public void setStatus(OrderStatus status, Context context) {
        String text;
        if (status == null) {
            binding.orderStatusRow.setVisibility(GONE);
            return;
        }
        switch (status) {
            case CREATED:
                setStatusColor(R.color.order_created, context);
                text = context.getResources().getString(R.string.order_created);
                break;
            case ACCEPTED:
                setStatusColor(R.color.order_intermediate, context);
                text = context.getResources().getString(R.string.order_is_accepted);
                break;
            case PREPARING:
                setStatusColor(R.color.order_intermediate, context);
                text = context.getResources().getString(R.string.order_is_being_prepared);
                break;
            case READY:
                setStatusColor(R.color.order_is_ready, context);
                text = context.getResources().getString(R.string.order_is_ready);
                break;
            case ON_WAY:
                setStatusColor(R.color.order_is_ready, context);
                text = context.getResources().getString(R.string.order_is_ready_delivery);
                break;
            case DELIVERED:
                setStatusColor(R.color.order_is_ready, context);
                text = context.getResources().getString(R.string.order_delivered);
                break;
            case CANCELLED:
                setStatusColor(R.color.order_cancelled, context);
                text = context.getResources().getString(R.string.order_cancelled);
                break;
            case PAID:
                setStatusColor(R.color.order_created, context);
                text = context.getResources().getString(R.string.order_created);
                break;
            case CLOSED:
                setStatusColor(R.color.order_is_ready, context);
                text = context.getResources().getString(R.string.order_received);
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        binding.orderStatus.setText(text);
    }

    /**
     * Null or empty hides the address; otherwise it is shown through the check_address template.
     */
    public void setAddress(String address) {
        if (address != null && !address.isEmpty()) {
            binding.address.setVisibility(VISIBLE);
            binding.address.setText(getResources().getString(R.string.check_address, address));
        } else {
            binding.address.setVisibility(GONE);
        }
    }

    /**
     * Only pickup and delivery orders change the row; for any other order the icon and text keep
     * their previous values. The delivery price text is intValue() of the delivery price, a space
     * and the currency symbol, and this method only ever shows the price view.
     */
    public void setOrderTypeRow(DeliveryInfo deliveryInfo) {
        if (deliveryInfo.isPickupOrder()) {
            binding.orderTypeIcon.setImageResource(R.drawable.ic_pickup_16dp);
            binding.orderType.setText(R.string.pickup);
        } else if (deliveryInfo.isDeliveryOrder()) {
            binding.orderTypeIcon.setImageResource(R.drawable.ic_delivery_16dp);
            binding.orderType.setText(R.string.delivery);
            final String deliveryPrice = deliveryInfo.getDeliveryPrice().intValue() + " " + deliveryInfo.getCurrency().getSymbol();
            if (!deliveryPrice.isBlank()) {
                binding.deliveryPrice.setText(deliveryPrice);
                binding.deliveryPrice.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Makes the timeout row visible on the first call and rewrites its value on each call, with
     * DateUtils.formatMinutesSeconds inserted into the pickup_payment_timeout_info string.
     */
    public void setPaymentTimeInMillis(long paymentTimeInMillis) {
        if (binding.pickupTimeoutInfo.getVisibility() == GONE)
            binding.pickupTimeoutInfo.setVisibility(VISIBLE);

        binding.pickupTimeoutInfoValue.setText(getResources().getString(R.string.pickup_payment_timeout_info, DateUtils.formatMinutesSeconds(paymentTimeInMillis)));
    }

    /**
     * The icon and the text both switch to warning red when timed out and back to the primary
     * colour otherwise.
     */
    public void setPickupTimeOutInfoRowTimeout(boolean isTimeout) {
        if (isTimeout) {
            binding.pickupTimeoutInfoIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.warning_red));
            binding.pickupTimeoutInfoValue.setTextColor(ContextCompat.getColor(getContext(), R.color.warning_red));
        } else {
            binding.pickupTimeoutInfoIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimaryV2));
            binding.pickupTimeoutInfoValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryV2));
        }
    }

    /**
     * Null or empty hides the time row instead of showing a blank line.
     */
    public void setTime(String time) {
        if (time != null && !time.isEmpty()) {
            binding.time.setVisibility(VISIBLE);
            binding.time.setText(time);
        } else {
            binding.time.setVisibility(GONE);
        }
    }
}
