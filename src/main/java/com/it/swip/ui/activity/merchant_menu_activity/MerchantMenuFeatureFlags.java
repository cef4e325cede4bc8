/*
 * isEnabled returns true unconditionally, consulting no state or input.
 */
package com.it.swip.ui.activity.merchant_menu_activity;

public final class MerchantMenuFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
