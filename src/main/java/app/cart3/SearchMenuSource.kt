package app.cart3

import androidx.lifecycle.f0_2
import app.loyalty.MenuFragmentProductsDTO

interface SearchMenuSource {
    /**
     * Returns nothing; results are read separately through getSearchResults.
     */
    fun search(searchString: String, basketId: Long)
    fun getSearchResults(): f0_2<List<MenuFragmentProductsDTO>>
}
