package app.inject2;

/**
 * Build-time switches.
 */
public final class BuildConfig {
    /**
     * Referral links create a referral relation after sign-in.
     */
    public static final boolean USER_REFERRAL = true;

    private BuildConfig() {
    }
}
