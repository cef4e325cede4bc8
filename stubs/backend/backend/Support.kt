/*
 * Backend stand-in, support: documents from the catalogue, feedback and the uploads it keeps (served
 * back under uploads/), order ratings, and statistics computed from the orders it holds.
 */
package backend

class Support(private val server: BackendServer) {
    init {
        server.route("GET", "/documents/{code}") { r ->
            val doc = server.catalogue.document(r.param("code")) ?: notFound("Document")
            Reply(json = doc)
        }
    }
}
