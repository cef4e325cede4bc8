package config;

/**
 * The configuration an AnalyticsClient is built with. Nothing reads a member of it yet.
 */
public final class AnalyticsConfig {
}
