package app.sqlite

import android.database.sqlite.SQLiteStatement
import i3.g_2

class SqliteStatementWrapper(private val delegate: SQLiteStatement) : SqliteProgramWrapper(delegate),
    g_2 {

    override fun execute() {
        delegate.execute()
    }

    /**
     * Returns the affected row count that executeUpdateDelete reports for UPDATE or DELETE.
     */
    override fun z(): Int {
        return delegate.executeUpdateDelete()
    }
}
