package app.config2;

/**
 * A second public, mutable static string naming OrderManageViewModel.
 */
public final class SchemeHolderF {
    public static String scheme = "app.config2.OrderManageViewModel";
}
