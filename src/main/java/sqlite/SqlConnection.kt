/*
 * Prepares a statement for each SQL string and is closed through AutoCloseable.
 */
package sqlite

interface SqlConnection : AutoCloseable {
    fun prepare(sql: String): SqlStatement

    override fun close()
}
