package app.sqlite

import android.database.sqlite.SQLiteProgram
import i3.e_2

/**
 * Forwards each bind unchanged to SQLiteProgram, whose parameter indexes start at 1; close also
 * closes the wrapped program.
 */
open class SqliteProgramWrapper(private val delegate: SQLiteProgram) : e_2 {

    override fun o(index: Int) {
        delegate.bindNull(index)
    }

    override fun k(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    override fun A(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    override fun I0(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    override fun l(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    override fun close() {
        delegate.close()
    }
}
