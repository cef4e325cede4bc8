/*
 * Runs a single SQL statement and turns an error code and message into an SQLException.
 */
package sqlite

import android.database.SQLException

fun SqlConnection.execute(sql: String) {
    // Steps once, which is enough for statements that return no rows; use closes the statement
    // even if step throws.
    prepare(sql).use {
        it.step()
    }
}

fun throwSQLException(errorCode: Int, errorMsg: String?): Nothing {
    val msg = StringBuilder().apply {
        append("Error code: $errorCode")
        if (errorMsg != null) append(", message: $errorMsg")
    }.toString()

    throw SQLException(msg)
}
