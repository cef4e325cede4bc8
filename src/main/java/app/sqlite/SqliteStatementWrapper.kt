/*
 * Extends SqliteProgramWrapper for a platform SQLiteStatement. Binding goes through the parent,
 * while execute, update/delete, insert and single-value queries go to the same delegate. Arguments
 * must be bound before executing.
 */
package app.sqlite

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

class SqliteStatementWrapper(private val delegate: SQLiteStatement) : SqliteProgramWrapper(delegate),
    SupportSQLiteStatement {

    override fun execute() {
        delegate.execute()
    }

    override fun executeUpdateDelete(): Int {
        // Returns the number of rows the statement changed.
        return delegate.executeUpdateDelete()
    }

    override fun executeInsert(): Long {
        // Returns the new row ID, or -1 if the insert failed.
        return delegate.executeInsert()
    }

    override fun simpleQueryForLong(): Long {
        return delegate.simpleQueryForLong()
    }

    override fun simpleQueryForString(): String? {
        return delegate.simpleQueryForString()
    }
}
