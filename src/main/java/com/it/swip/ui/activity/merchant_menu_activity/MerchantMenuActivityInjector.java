/*
 * Implemented by the activity component; InjectableMerchantMenuActivity casts component() to it to
 * inject MerchantMenuActivity's fields.
 */
package com.it.swip.ui.activity.merchant_menu_activity;

public interface MerchantMenuActivityInjector {
    void inject(MerchantMenuActivity merchantMenuActivity);
}
