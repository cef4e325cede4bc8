/*
 * Receives AnalyticsEvent values; ReporterEventSink forwards them to a reporter.
 */
package analytics

interface EventSink {
    fun onEvent(event: AnalyticsEvent)
}
