/*
 * Serializable store record with id, name, address, coordinates, order types, logo id and tags;
 * points, cashback and discount are still kept but marked deprecated. MapStore reads its latitude
 * and longitude to place map markers.
 */
package com.it.swip.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import order.OrderType;

public class Store implements Serializable {

    private String id;
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private List<OrderType> availableOrderTypes;
    private String logoId;
    @Deprecated
    private int points;
    @Deprecated
    private double cashback;
    @Deprecated
    private double discount;
    private List<String> tags;

    public String getId() {
        return id;
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as absent, so hasName and hasLogo
     * return false in either case.
     */
    public boolean hasName() {
        return !TextUtils.isEmpty(name);
    }

    public boolean hasLogo() {
        return !TextUtils.isEmpty(logoId);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<OrderType> getAvailableOrderTypes() {
        return availableOrderTypes;
    }

    public List<String> getTags() {
        return tags;
    }

    @Deprecated
    public double getDiscount() {
        return discount;
    }

    @Deprecated
    public double getCashback() {
        return cashback;
    }

    public String getLogoId() {
        return logoId;
    }
}
