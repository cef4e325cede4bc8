/*
 * Callbacks for a store chosen by id or a selection cleared.
 */
package app.map.overlay

interface StoreSelectionListener {

    fun onStoreSelected(storeId: String)

    fun onStoreCleared()
}
