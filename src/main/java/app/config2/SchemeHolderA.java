package app.config2;

/**
 * Holds a public, mutable static string naming the DebugViewModel class.
 */
public final class SchemeHolderA {
    public static String scheme = "app.config2.DebugViewModel";
}
