/*
 * Serializable merchant record with public fields, so values can be read or written directly as
 * well as through the getters; it also holds the merchant's list of Store objects.
 */
package com.it.swip.model;

import java.io.Serializable;
import java.util.List;

public class Merchant2 implements Serializable {
    public String id;
    public String name;

    public String description;
    public String cashback;
    public String profileImageId;
    public String categoryName;
    public boolean stpEnabled;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores;
    }

    /**
     * Unlike the other fields this one is private, reachable only through getStores and setStores.
     */
    private List<Store> stores;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfileImageId() {
        return profileImageId;
    }
}
