/*
 * Opens a database connection from a file name.
 */
package sqlite

interface SqlDriver {
    fun open(fileName: String): SqlConnection
}
