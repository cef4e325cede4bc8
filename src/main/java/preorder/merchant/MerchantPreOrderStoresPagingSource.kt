/*
 * Loads merchant stores page by page for a Paging list, asking the repository for one numbered
 * page near the user's location at a time. Each load passes the query as a search string only when
 * it is non-empty, then turns the HTTP response into a page with neighbouring keys or into an
 * error. getRefreshKey chooses which page to reload around the visible position.
 */
package preorder.merchant

import android.location.Location

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.it.swip.api.pre_order_repo.merchant.IMerchantRepo
import app.order2.MerchantsStoresModel
import order.OrderType
import retrofit2.HttpException

class MerchantPreOrderStoresPagingSource(
  private val merchantRepo: IMerchantRepo,
  private val orderType: OrderType,
  private val userAddressID: Long?,
  private val userLocation: Location,
  private val stringQuery: String?
) : PagingSource<Int, MerchantsStoresModel>() {
  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MerchantsStoresModel> {
    return try {
      // Numbering starts at 1; the initial load has no key.
      val currentPage = params.key ?: 1

      val response = if (!stringQuery.isNullOrEmpty()) {
        merchantRepo.searchMerchants(
          orderType = orderType,
          longitude = userLocation.longitude,
          latitude = userLocation.latitude,
          pageSize = params.loadSize,
          page = currentPage,
          searchString = stringQuery,
          userAddressID = userAddressID
        )
      } else {
        merchantRepo.searchMerchants(
          orderType = orderType,
          longitude = userLocation.longitude,
          latitude = userLocation.latitude,
          pageSize = params.loadSize,
          page = currentPage,
          userAddressID = userAddressID
        )
      }

      // Zero pages counts as an error, not an empty page; a null body makes !! throw, which the
      // catch returns as an error.
      if (response.isSuccessful && response.body()!!.pagination.pageCount > 0) {
        val stores = response.body()!!.stores

        // With pageCount 5, page 5 gets nextKey null; page 3 gets keys 2 and 4.
        val isLastPage = currentPage == (response.body()!!.pagination.pageCount)
        LoadResult.Page(
          data = stores,
          prevKey = if (currentPage == 1) null else currentPage - 1,
          nextKey = if (isLastPage) null else currentPage + 1
        )
      } else {
        if (response.isSuccessful) {
          LoadResult.Error(IllegalStateException("pageCount is " + response.body()!!.pagination.pageCount))
        } else if (response.code() == 404) {
          LoadResult.Error(Exception("404"))
        } else {
          LoadResult.Error(HttpException(response))
        }
      }
    } catch (exception: Exception) {
      LoadResult.Error(exception)
    }
  }

  override fun getRefreshKey(state: PagingState<Int, MerchantsStoresModel>): Int? {
    val anchorPosition = state.anchorPosition ?: return null
    val page = state.closestPageToPosition(anchorPosition) ?: return null

    // nextKey 4 yields 3; a last page with prevKey 2 yields 3.
    return page.nextKey?.minus(1) ?: page.prevKey?.plus(1)
  }
}
