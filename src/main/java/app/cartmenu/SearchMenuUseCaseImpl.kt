/*
 * Searches the local cart menu for a basket and publishes the results through one LiveData. An
 * empty query cancels any pending search and posts the whole basket menu, loaded on the caller's
 * thread. A non-empty query cancels the previous search job and starts a new IO job, so normally
 * only the latest query's result is posted.
 */
package app.cartmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cart3.SearchMenuSource
import app.cart4.CartStore
import app.loyalty.MenuFragmentProductsDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SearchMenuUseCaseImpl(private val localCartMenuRepo: CartStore) : SearchMenuSource {

    private val searchResults = MutableLiveData<List<MenuFragmentProductsDTO>>()
    private var searchJob: Job? = null

    override fun getSearchResults(): LiveData<List<MenuFragmentProductsDTO>> = searchResults

    private fun loadBasketItems(basketId: Long): List<MenuFragmentProductsDTO> {
        return localCartMenuRepo.getMenuContent(basketId)
    }

    override fun search(searchString: String, basketId: Long) {
        if (searchString.isEmpty()) {
            // Cancels the running search so its ensureActive check drops its result instead of
            // letting it replace the full list.
            searchJob?.cancel()
            searchResults.postValue(loadBasketItems(basketId))
        } else {
            // Cancelling an earlier job stops its ensureActive check from passing, so results from
            // an older query are not posted.
            if (searchJob != null) {
                if (searchJob?.isActive == true) {
                    searchJob?.cancel()
                }
            }
            searchJob = CoroutineScope(Dispatchers.IO).launch {
                val result = localCartMenuRepo.searchMenuContent(basketId, searchString)
                // Throws a cancellation if the job was cancelled during the search, so the results
                // of a superseded query are discarded before postValue.
                ensureActive()
                searchResults.postValue(result)
            }
        }
    }

}
