/*
 * Groups MapStore items under a category id and name; the values are set only in the constructor,
 * and the list reference is stored as passed.
 */
package com.it.swip.model;

import java.util.List;

public class StoreCategory {
    private String id;
    private String categoryName;
    private List<MapStore> stores;

    public StoreCategory(String id, String categoryName, List<MapStore> stores) {
        this.id = id;
        this.categoryName = categoryName;
        this.stores = stores;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getId() {
        return id;
    }

    public List<MapStore> getStores() {
        return stores;
    }
}
