/*
 * Maps each merchant category to its drawable icon resource; coffee, bakery and beer shop each
 * come in food, drink and both variants.
 */
package com.it.swip.model;

import com.it.swip.R;

public enum MerchantCategory {
    COFFEE_FOOD(R.drawable.ic_coffee_food),
    COFFEE_DRINK(R.drawable.ic_coffee_drink),
    COFFEE_BOTH(R.drawable.ic_coffee_both),

    BAKERY_FOOD(R.drawable.ic_bakery_food),
    BAKERY_DRINK(R.drawable.ic_bakery_drink),
    BAKERY_BOTH(R.drawable.ic_bakery_both),

    BEER_SHOP_FOOD(R.drawable.ic_beer_shop_food),
    BEER_SHOP_DRINK(R.drawable.ic_beer_shop_drink),
    BEER_SHOP_BOTH(R.drawable.ic_beer_shop_both),

    TOBACCO(R.drawable.ic_tobacco),

    OTHER(R.drawable.ic_other_loyalty);

    private final int icon;

    MerchantCategory(int icon) {
        this.icon = icon;
    }

    /**
     * Returns the drawable resource id passed to the constant's constructor, ready for use as an
     * image resource.
     */
    public int getDrawable() {
        return icon;
    }
}
