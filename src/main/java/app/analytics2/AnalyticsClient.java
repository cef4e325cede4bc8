/*
 * Holds an analytics configuration together with a logger obtained for the "common" tag; both are
 * set once in the constructor and, being final, never change.
 */
package app.analytics2;

import app.analytics.Analytics;

import config.AnalyticsConfig;

public final class AnalyticsClient {

    private final AnalyticsConfig analyticsConfig;
    private final Analytics.TagLogger logger;

    public AnalyticsClient(
            AnalyticsConfig analyticsConfig
        ) {
        this.logger = Analytics.getLogger("common");
        this.analyticsConfig = analyticsConfig;
    }
}
