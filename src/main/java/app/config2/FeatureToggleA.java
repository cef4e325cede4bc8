package app.config2;

/**
 * FeatureToggleA's isEnabled returns true unconditionally, with no configuration lookup.
 */
public final class FeatureToggleA {
    public static boolean isEnabled() {
        return true;
    }
}
