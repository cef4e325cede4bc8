package app.viewmodels;

public final class DebugViewModelFeatureFlags {
    /**
     * Always true: the graph creates DebugViewModel.
     */
    public static boolean isEnabled() {
        return true;
    }
}
