/*
 * search returns nothing, and its results are published through the LiveData from
 * getSearchResults.
 */
package app.cart3

import androidx.lifecycle.LiveData
import app.loyalty.MenuFragmentProductsDTO

interface SearchMenuSource {
    fun search(searchString: String, basketId: Long)
    fun getSearchResults(): LiveData<List<MenuFragmentProductsDTO>>
}
