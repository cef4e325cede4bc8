/*
 * Wraps one prepared SQL statement: bind parameters, step through result rows, read columns, then
 * reset or close it.
 */
package sqlite

interface SqlStatement: AutoCloseable {
    fun step(): Boolean
    fun bindLong(index: Int, value: Long)
    fun bindText(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
    fun bindNull(index: Int)
    fun getLong(index: Int): Long
    /**
     * Any nonzero integer reads as true, so 2 and -1 both give true.
     */
    fun getBoolean(index: Int): Boolean {
        return getLong(index) != 0L
    }
    fun getText(index: Int): String
    fun getBlob(index: Int): ByteArray
    fun isNull(index: Int): Boolean
    fun getColumnName(index: Int): String
    fun getColumnCount(): Int
    fun reset()
    override fun close()
}
