package sessions.data

/**
 * The default processDataMap getter calls updateProcessDataMap with an empty map, so
 * implementations must accept one.
 */
interface SessionDataStore {
    // By default, the result of updating from an empty map.
    val processDataMap: Map<String, ProcessData>
        get() = updateProcessDataMap(emptyMap())

    val sessionId: String

    fun updateProcessDataMap(processDataMap: Map<String, ProcessData>): Map<String, ProcessData>

    fun clear()

    fun hasProcessDataChanged(processDataMap: Map<String, ProcessData>): Boolean

    fun isProcessDataStale(processDataMap: Map<String, ProcessData>): Boolean
}
