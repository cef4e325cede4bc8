/*
 * Holds the same fully qualified class name string as MerchantMenuTargetNameHolder, in a mutable
 * public static field.
 */
package com.it.swip.ui.activity.merchant_menu_activity;

public final class MerchantMenuTargetNameHolderAlt {
    public static String className = "com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuViewModel";
}
