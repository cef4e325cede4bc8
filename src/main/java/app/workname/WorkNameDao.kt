/*
 * Stores name links and returns every name recorded for a work spec id.
 */
package app.workname

interface WorkNameDao {

    fun insert(workName: WorkName)

    fun findNamesForWorkSpec(workSpecId: String): List<String>
}
