/*
 * A mutable group of product strings under one id, with a DishCategory as its icon. setProducts
 * stores the given list reference, and getProducts returns that same list without copying it.
 */
package com.it.swip.model;

import java.util.List;

public class ProductGroup {
    private DishCategory icon;
    private long id;
    private List<String> products;

    public DishCategory getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public List<String> getProducts() {
        return products;
    }

    public void setIcon(DishCategory icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }
}
