/*
 * Pairs a name with a work spec id, so one spec can hold several names.
 */
package app.workname

class WorkName(
    val name: String,
    val workSpecId: String,
)
