/*
 * Holds a fully qualified class name in a mutable public static string field.
 */
package com.it.swip.ui.activity.merchant_menu_activity;

public final class MerchantMenuTargetNameHolder {
    public static String className = "com.it.swip.ui.activity.merchant_menu_activity.MerchantMenuViewModel";
}
