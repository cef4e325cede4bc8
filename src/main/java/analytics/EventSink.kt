package analytics

/**
 * Receives analytics events. ReporterEventSink forwards them to a Metrica reporter.
 */
internal interface EventSink {
    fun onEvent(event: AnalyticsEvent)
}
