/*
 * Snapshot of a request's path, URL, method, headers, query and route name.
 */
package app.threadguard

data class RouteInfo(
    val path: String,
    val fullUrl: String,
    val method: String,
    val headers: Map<String, List<String>>,
    val queryParameters: Map<String, List<String>>,
    val routeName: String
)
