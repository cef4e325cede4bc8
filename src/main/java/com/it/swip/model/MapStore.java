/*
 * Map marker item for clustering that pairs a merchant with one of its stores, an address and the
 * order types available there. The clustering library reads position, title, snippet and z-index
 * through the ClusterItem methods; the position comes from the store's coordinates and the title
 * from the merchant name.
 */
package com.it.swip.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.List;

import order.OrderType;

public class MapStore implements ClusterItem, Serializable {

    private String address;
    private Merchant2 merchant;
    private Store store;
    /**
     * Transient, so Java serialization skips it; getPosition rebuilds it when it is null, e.g.
     * after deserialization.
     */
    private transient LatLng latLng;
    private List<OrderType> availableOrderTypes;

    public MapStore(Merchant2 merchant, Store store, String address, List<OrderType> availableOrderTypes) {
        this.merchant = merchant;
        this.store = store;
        this.address = address;
        this.availableOrderTypes = availableOrderTypes;
    }

    public String getAddress() {
        return address;
    }

    public List<OrderType> getAvailableOrderTypes() {
        return availableOrderTypes;
    }

    public Merchant2 getMerchant() {
        return merchant;
    }

    public Store getStore() {
        return store;
    }

    @Override
    public LatLng getPosition() {
        // Computed from store on the first call and reused afterwards, so later coordinate changes
        // in store are not reflected.
        if (latLng == null) {
            latLng = new LatLng(store.getLatitude(), store.getLongitude());
        }
        return latLng;
    }

    @Override
    public String getTitle() {
        return merchant.getName();
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }
}
