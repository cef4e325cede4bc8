package app.analytics2;

import logging.Logger;
import logging.LoggerFactory;

import config.AnalyticsConfig;

public final class AnalyticsClient {

    private final AnalyticsConfig analyticsConfig;
    private final Logger logger;

    public AnalyticsClient(
            AnalyticsConfig analyticsConfig
        ) {
        // Uses the shared "common" logger name rather than one per class.
        this.logger = LoggerFactory.getLogger("common");
        this.analyticsConfig = analyticsConfig;
    }
}
