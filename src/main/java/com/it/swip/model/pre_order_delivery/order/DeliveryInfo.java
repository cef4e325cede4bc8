/*
 * Holds an order's delivery or pickup details: type, address, status, pickup time window, price,
 * interval, minimum order price and currency. The object is filled either by Gson or by the Parcel
 * constructor, and it is sent on with writeToParcel. Nullable fields are written with sentinel
 * values (an empty string, or -1, or RUR for currency) that the Parcel constructor turns back into
 * null. On the way in, the pickup times are passed through AppHelper's formatDeliveryTime.
 */
package com.it.swip.model.pre_order_delivery.order;

import android.os.Parcel;
import android.os.Parcelable;

import app.currency.Currency;

import app.display.AppHelper;

import order.OrderType;

import app.order2.OrderStatus;

public class DeliveryInfo implements Parcelable {
    private String orderNumber;
    private OrderType orderType;
    private String address;
    private OrderStatus status;
    private String pickupStartTime;
    private String pickupEndTime;
    private Double deliveryPrice;
    private boolean viewed;
    private String comment;
    /**
     * Gson maps the JSON key "interval" onto this field.
     */
    @com.google.gson.annotations.SerializedName("interval")
    private Integer intervalInMinutes;
    private Integer minimumOrderPrice;
    private Currency currency;
    private boolean fastPickup;

    public DeliveryInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getComment() {
        return comment;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Double getDeliveryPrice() {
        return deliveryPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getMinimumOrderPrice() {
        return minimumOrderPrice;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public String getPickupEndTime() {
        return pickupEndTime;
    }

    public String getPickupStartTime() {
        return pickupStartTime;
    }

    public boolean isDeliveryOrder() {
        return orderType.equals(OrderType.DELIVERY);
    }

    public boolean isFastPickup() {
        return fastPickup;
    }

    public boolean isPickupOrder() {
        return orderType.equals(OrderType.PICKUP);
    }

    public void setFastPickup(boolean fastPickup) {
        this.fastPickup = fastPickup;
    }

    public void setPickupEndTime(String pickupEndTime) {
        this.pickupEndTime = pickupEndTime;
    }

    public void setPickupStartTime(String pickupStartTime) {
        this.pickupStartTime = pickupStartTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNumber);
        // A null enum is written as an empty string, which the reader turns back into null.
        dest.writeString(orderType == null ? "" : orderType.name());
        dest.writeString(address);
        dest.writeString(status == null ? "" : status.name());
        dest.writeString(pickupStartTime == null ? "" : pickupStartTime);
        dest.writeString(pickupEndTime == null ? "" : pickupEndTime);
        // -1 marks a null price or number, and the reader maps -1 back to null, so a real value of
        // -1 also comes back as null.
        dest.writeDouble(deliveryPrice == null ? -1 : deliveryPrice);
        dest.writeByte((byte) (viewed ? 1 : 0));
        dest.writeString(comment);
        // A null currency is written as RUR, so after a round trip currency is never null.
        dest.writeString((currency == null ? Currency.RUR : currency).name());
        dest.writeByte((byte) (fastPickup ? 1 : 0));
        dest.writeInt(intervalInMinutes == null ? -1 : intervalInMinutes);
        dest.writeInt(minimumOrderPrice == null ? -1 : minimumOrderPrice);
    }

    public static final Creator<DeliveryInfo> CREATOR = new Creator<DeliveryInfo>() {
        @Override
        public DeliveryInfo createFromParcel(Parcel in) {
            return new DeliveryInfo(in);
        }

        @Override
        public DeliveryInfo[] newArray(int size) {
            return new DeliveryInfo[size];
        }
    };

    /**
     * Must read the values in the same order writeToParcel writes them.
     */
    public DeliveryInfo(Parcel in) {
        this.orderNumber = in.readString();
        String type = in.readString();
        orderType = type != null && !type.isEmpty() ? OrderType.valueOf(type) : null;
        address = in.readString();
        String status = in.readString();
        this.status = status != null && !status.isEmpty() ? OrderStatus.valueOf(status) : null;
        // Both pickup times are reformatted on read, so a round trip can return a different string
        // from the one written; a null time arrives here as an empty string.
        pickupStartTime = AppHelper.INSTANCE.formatDeliveryTime(in.readString());
        pickupEndTime = AppHelper.INSTANCE.formatDeliveryTime(in.readString());
        double price = in.readDouble();
        deliveryPrice = price == -1 ? null : price;
        viewed = in.readByte() != 0;
        comment = in.readString();
        // valueOf throws if the string is not a Currency constant name; writeToParcel always
        // writes one.
        currency = Currency.valueOf(in.readString());
        fastPickup = in.readByte() != 0;
        int interval = in.readInt();
        intervalInMinutes = interval == -1 ? null : interval;
        int minPrice = in.readInt();
        minimumOrderPrice = minPrice == -1 ? null : minPrice;
    }
}
