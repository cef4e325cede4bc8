/*
 * Builds a MerchantViewModel from the user and merchant repositories, the merchant and store ids
 * and the optional user location given at construction. Every call to create returns a new
 * MerchantViewModel through an unchecked cast, whatever modelClass is asked for.
 */
package app.merchant

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import com.it.swip.api.pre_order_repo.merchant.IMerchantRepo
import user.UserRepo

internal class MerchantViewModelFactory(
    private val userRepo: UserRepo,
    private val merchantRepo: IMerchantRepo,
    private val mMerchantId: String,
    mStoreId: String,
    private val userLocationLiveData: LiveData<Location>?,
) : ViewModelProvider.Factory {
    private var storeId = mStoreId

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MerchantViewModel(userRepo, merchantRepo, mMerchantId, storeId, userLocationLiveData) as T
    }
}
