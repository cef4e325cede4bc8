package app.config2;

/**
 * FeatureToggleB's isEnabled likewise returns true unconditionally every time.
 */
public final class FeatureToggleB {
    public static boolean isEnabled() {
        return true;
    }
}
