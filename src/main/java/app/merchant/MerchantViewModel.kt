/*
 * Backs a merchant screen by loading details for one merchant and store, caching the last
 * successful response and driving loyalty-card, condition, phone, card-option and delivery-address
 * actions from it. Retrofit calls are enqueued with private Callback classes that get the view
 * model and caller-supplied lambdas, so their results reach the UI only through those lambdas.
 * Address and delivery-restriction work runs instead as coroutines in viewModelScope and publishes
 * UIState through LiveData. Offer validation, the user-details intent and the option sheets read
 * the cached storeDetails, so fetchStoreDetails must have succeeded before they are used, and
 * cancelRequests cancels the latest Retrofit call of each kind.
 */
package app.merchant

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.SystemClock
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import delivery.DeliveryRestrictions
import app.display.AppHelper
import app.display.ViewHelper
import app.helper.MerchantHelper
import app.hints.AddressAvailableModel
import app.hints.AddressHint
import app.hints.HintContainer
import app.hints.UserAddress
import app.analytics.Analytics
import app.network.ApiClient
import app.promo.CardOptionsSheet
import app.promo.CallBottomSheet
import app.sheet.HtmlSheet
import app.sheet.LoyaltyConditionSheet
import app.store.NearestStoreResponse
import app.ui.sheet.CardRemovalSheet
import user.UserRepo
import com.it.swip.R
import com.it.swip.api.pre_order_repo.merchant.IMerchantRepo
import com.it.swip.log.LogManager
import com.it.swip.model.DiscountCard
import com.it.swip.model.IntegrationConfig
import com.it.swip.model.LoyaltyCondition
import com.it.swip.model.ProductGroup
import com.it.swip.model.dto.ui_states.DeferredResult
import com.it.swip.model.dto.ui_states.UIState
import com.it.swip.ui.activity.emit_card_user_details.WelvoLinUserDetails
import kotlinx.coroutines.launch
import location.BaseViewModelWithLocation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The merchant and store ids given at construction select which store details, offer and addresses
 * are requested, while the location LiveData goes straight to the base class.
 */
class MerchantViewModel(
    private val userRepo: UserRepo,
    private val merchantRepo: IMerchantRepo,
    private val mMerchantId: String,
    private var mStoreId: String,
    userLocationLiveData: LiveData<Location>?,
) : BaseViewModelWithLocation(userLocationLiveData) {

    /**
     * Only checkAddressAvailable writes this, and each check replaces the previous value, so
     * observers of addressAvailability see just the latest result, success or error.
     */
    private val addressAvailabilityData = MutableLiveData<AddressAvailableModel>()
    val addressAvailability: LiveData<AddressAvailableModel>
        get() = addressAvailabilityData
    /**
     * Must be assigned by the owner before any read, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var merchantName: String

    /**
     * Each call makes a new LiveData, so callers must observe the returned instance; it stays
     * empty until the coroutine ends and then holds one UIState mapped from the repository
     * response, and the work stops if viewModelScope is cleared.
     */
    fun getDeliveryRestrictions(merchantId : String, storeId : String) : LiveData<UIState<DeliveryRestrictions>>{
        val deliveryRestrictionLiveData = MutableLiveData<UIState<DeliveryRestrictions>>()
        viewModelScope.launch {
            deliveryRestrictionLiveData.value = UIState.mapResponseToUIState {
                merchantRepo.getDeliveryRestrictions(merchantId,storeId)
            }
        }
        return deliveryRestrictionLiveData
    }
    /**
     * Set from the delivery zone of the last successful availability check, or empty when the
     * server sends none; error paths leave the previous text in place.
     */
    var deliveryMessage = ""
        private set
    /**
     * These handles exist so cancelRequests can cancel them; each new request overwrites its
     * handle, so only the most recent call of each kind can be cancelled.
     */
    private var storeDetailsCall: Call<NearestStoreResponse>? = null
    private var discountCardCall: Call<DiscountCard>? = null
    private var prodCatDetailsCall: Call<List<ProductGroup>>? = null
    private var offerCall: Call<IntegrationConfig>? = null
    private var deleteCardCall: Call<Void>? = null

    /**
     * Filled by StoreDetailsCallback on a successful response, which may be a null body, and read
     * by isOffersEmpty, offer validation, the user-details intent and both option sheets.
     */
    private var storeDetails: NearestStoreResponse? = null
    /**
     * Measured with SystemClock.elapsedRealtime in milliseconds; starting at zero lets the first
     * click through.
     */
    private var lastClickTime: Long = 0L
    /**
     * True while a condition sheet request is pending or was just shown, so
     * showLoyaltyConditionDetails ignores further taps until a delayed reset clears it.
     */
    private var isConditionDetailsState = false

    /**
     * True when no store details are cached or their offer list is null or empty.
     */
    private val isOffersEmpty
        get() = storeDetails?.offers.isNullOrEmpty()

    // Sets the details flag to the given state once the delay has passed
    private fun delayConditionDetailsState(
        state: Boolean,
        delaySeconds: Int
    ) {
        // The field is written later by the scheduled lambda, so any value set in between is
        // overwritten when it runs.
        AppHelper.scheduleDelayed({ isConditionDetailsState = state }, delaySeconds.toLong())
    }

    /**
     * Validates the first offer of the cached store with an empty body map; onWelvoLinClicked
     * calls it only after isOffersEmpty is false.
     */
    private fun createValidateOfferCall(): Call<DiscountCard> =
        ApiClient.endpoint.validateOffer(
            storeDetails?.merchantId,
            storeDetails?.offers?.get(0)?.id.toString(),
            HashMap()
        )

    /**
     * A success with a body launches the user-details screen with the offer form, the whole
     * config, this merchant id and the activation flag; a success with no body and an error status
     * both go to onResponseUnsuccessful, and a network failure goes to onFailureResponse.
     */
    private class OfferCallback(
        private val activity: Activity,
        private val viewModel: MerchantViewModel,
        private val launcher: ActivityResultLauncher<Intent>,
        private val onResponseUnsuccessful: (Response<IntegrationConfig>) -> Unit,
        private val onFailureResponse: (Call<IntegrationConfig>, Throwable) -> Unit
    ) : Callback<IntegrationConfig> {
        override fun onResponse(
            call: Call<IntegrationConfig>,
            response: Response<IntegrationConfig>
        ) {
            if (response.isSuccessful) {
                // A 2xx response with an empty body falls to the elvis branch and is handled like
                // an error status.
                response.body()?.let {
                    val intent = Intent(activity, WelvoLinUserDetails::class.java)
                    intent.putExtra("offer_form", it.form)
                    intent.putExtra("merchant_offer", it)
                    intent.putExtra("merchantId", viewModel.mMerchantId)
                    intent.putExtra("activate_loyalty_card", true)
                    launcher.launch(intent)
                } ?: onResponseUnsuccessful.invoke(response)
            } else {
                onResponseUnsuccessful.invoke(response)
            }
        }

        override fun onFailure(call: Call<IntegrationConfig>, t: Throwable) {
            onFailureResponse.invoke(call, t)
        }
    }

    /**
     * Shows the condition sheet in every outcome, with product groups on success and without them
     * on an error status or network failure, and every path, including an exception thrown while
     * showing, schedules the guard flag back to false one unit later.
     */
    private class LoyaltyConditionCallback(
        private val activity: Activity,
        private val loyaltyCondition: LoyaltyCondition,
        private val viewModel: MerchantViewModel,
    ) : Callback<List<ProductGroup>> {
        override fun onFailure(call: Call<List<ProductGroup>>, t: Throwable) {
            LogManager.log("showLoyaltyConditionDetails onFailure error $t")
            try {
                // The catch still clears the guard flag, so a failed show does not block later
                // taps for good.
                LoyaltyConditionSheet(activity, loyaltyCondition).show()
                viewModel.delayConditionDetailsState(false, 1)
            } catch (e: Exception) {
                viewModel.delayConditionDetailsState(false, 1)
                LogManager.log("showLoyaltyConditionDetails onFailure error $e")
            }
        }

        override fun onResponse(
            call: Call<List<ProductGroup>>,
            response: Response<List<ProductGroup>>
        ) {
            try {
                if (response.isSuccessful) {
                    // The body may be null and is passed on unchanged.
                    val productGroups = response.body()
                    LoyaltyConditionSheet(
                        activity,
                        loyaltyCondition,
                        productGroups
                    ).show()
                } else {
                    LoyaltyConditionSheet(activity, loyaltyCondition).show()
                }
                viewModel.delayConditionDetailsState(false, 1)
            } catch (e: Exception) {
                viewModel.delayConditionDetailsState(false, 1)
                LogManager.log("showLoyaltyConditionDetails onResponse error $e")
            }
        }
    }

    /**
     * Requests the integration config for this view model's merchant; OfferCallback handles the
     * result and the handle is kept for cancelRequests.
     */
    fun fetchOffer(
        launcher: ActivityResultLauncher<Intent>,
        activity: Activity,
        onResponseUnsuccessful: (Response<IntegrationConfig>) -> Unit,
        onFailureResponse: (Call<IntegrationConfig>, Throwable) -> Unit
    ) {
        offerCall = ApiClient.endpoint.getOffer(mMerchantId).apply {
            enqueue(OfferCallback(activity, this@MerchantViewModel, launcher, onResponseUnsuccessful, onFailureResponse))
        }
    }

    /**
     * Progress is removed first in both outcomes; a success refreshes the store details and then
     * shows either a dialog or a toast, while a network failure shows the full-screen error.
     */
    private class WelvoLinCallback(
        private val removeProgress: () -> Unit,
        private val getStoreDetails: () -> Unit,
        private val viewModel: MerchantViewModel,
        private val activity: AppCompatActivity,
        private val launcher: ActivityResultLauncher<Intent>,
        private val onResponseUnsuccessful: (Response<DiscountCard>) -> Unit,
        private val showFullScreenError: () -> Unit
    ) : Callback<DiscountCard> {
        override fun onFailure(call: Call<DiscountCard>, t: Throwable) {
            LogManager.log("onWelvoLinClicked onFailure error $t")
            removeProgress()
            showFullScreenError()
        }

        override fun onResponse(call: Call<DiscountCard>, response: Response<DiscountCard>) {
            removeProgress()
            if (response.isSuccessful) {
                getStoreDetails()
                // Only the exact merchant id "FRSH" gets the dialog; every other id gets the
                // success toast.
                if ("FRSH" == viewModel.mMerchantId) {
                    MerchantHelper.showFreshCardDialog(activity)
                } else {
                    ViewHelper.showCardSuccessToast(true, activity)
                }
            } else {
                LogManager.log("onWelvoLinClicked is not success code ${response.code()} message ${response.message()}")
                // A 404 opens the user-details form built from the cached store details instead of
                // reporting an error; for example, a 500 reaches onResponseUnsuccessful, but a 404
                // never does.
                if (response.code() == 404) {
                    val intent = viewModel.buildWelvoLinIntent(activity)
                    launcher.launch(intent)
                } else {
                    onResponseUnsuccessful(response)
                }
            }
        }
    }

    fun onWelvoLinClicked(
        launcher: ActivityResultLauncher<Intent>,
        activity: AppCompatActivity,
        showProgress: () -> Unit,
        removeProgress: () -> Unit,
        getStoreDetails: () -> Unit,
        onResponseUnsuccessful: (Response<DiscountCard>) -> Unit,
        showFullScreenError: () -> Unit
    ) {
        // Ignores repeated clicks within one second
        if (!isOffersEmpty && SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
            // The time is recorded before the request, so the window counts from the click: a
            // click at 5000 ms passes, one at 5600 ms gives 600 and is dropped, and one at 6000 ms
            // passes again; with no offers nothing happens, not even progress.
            lastClickTime = SystemClock.elapsedRealtime()
            // Progress is shown here and removed by WelvoLinCallback on both success and failure.
            showProgress()
            discountCardCall = createValidateOfferCall().apply {
                enqueue(
                    WelvoLinCallback(
                        removeProgress,
                        getStoreDetails,
                        this@MerchantViewModel,
                        activity,
                        launcher,
                        onResponseUnsuccessful,
                        showFullScreenError
                    )
                )
            }
        }
    }

    /**
     * A null condition or a pending request is ignored; the flag is set before enqueueing, so a
     * second quick tap returns without a second request.
     */
    fun showLoyaltyConditionDetails(
        activity: Activity,
        loyaltyCondition: LoyaltyCondition?
    ) {
        if (loyaltyCondition != null && !isConditionDetailsState) {
            isConditionDetailsState = true
            prodCatDetailsCall = ApiClient.endpoint.getProdCatDetails(loyaltyCondition.id).apply {
                enqueue(
                    LoyaltyConditionCallback(
                        activity, loyaltyCondition, this@MerchantViewModel
                    )
                )
            }
        }
    }

    /**
     * Removes progress before routing either outcome; a success refreshes the store details,
     * because the cached card state no longer matches the server.
     */
    private class DeleteLoyaltyCardCallback(
        private val removeProgress: () -> Unit,
        private val getStoreDetails: () -> Unit,
        private val onResponseUnsuccessful: (Response<Void>) -> Unit,
        private val onFailureResponse: (Call<Void>, Throwable) -> Unit,
    ) : Callback<Void> {
        override fun onFailure(call: Call<Void>, t: Throwable) {
            removeProgress()
            onFailureResponse.invoke(call, t)
        }

        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            removeProgress()
            if (response.isSuccessful) {
                getStoreDetails()
            } else {
                onResponseUnsuccessful.invoke(response)
            }
        }
    }

    /**
     * Deletes the card of the merchant id passed in rather than the constructor id; there is no
     * showProgress lambda, so the caller shows progress before calling.
     */
    fun deleteLoyaltyCard2(
        merchantId: String,
        removeProgress: () -> Unit,
        getStoreDetails: () -> Unit,
        onResponseUnsuccessful: (Response<Void>) -> Unit,
        onFailureResponse: (Call<Void>, Throwable) -> Unit,
    ) {
        deleteCardCall = ApiClient.endpoint.deleteLoyaltyCard(merchantId)
                .apply {
                    enqueue(
                        DeleteLoyaltyCardCallback(
                            removeProgress,
                            getStoreDetails,
                            onResponseUnsuccessful,
                            onFailureResponse
                        )
                    )
                }
    }

    /**
     * On success the cache is written even when the body is null, and onSuccess gets that same
     * value; an exception thrown during success handling, including one from onSuccess, is
     * reported through onFailureResponse, so the UI can receive onSuccess and then a failure.
     */
    private class StoreDetailsCallback(
        private val viewModel: MerchantViewModel,
        private val onResponseUnsuccessful: (Response<NearestStoreResponse>) -> Unit,
        private val onSuccess: (NearestStoreResponse?) -> Unit,
        private val removeProgress: () -> Unit,
        private val onFailureResponse: (Call<NearestStoreResponse>, Throwable) -> Unit
    ) : Callback<NearestStoreResponse> {
        /**
         * Here the failure is reported before progress is removed, the reverse of the delete
         * callback's order.
         */
        override fun onFailure(call: Call<NearestStoreResponse>, t: Throwable) {
            LogManager.log("getStoreDetails onFailure error $t")
            onFailureResponse.invoke(call, t)
            removeProgress()
        }

        override fun onResponse(call: Call<NearestStoreResponse>, response: Response<NearestStoreResponse>) {
            try {
                if (response.isSuccessful) {
                    // The cache is written before onSuccess runs, so code called from onSuccess
                    // already reads the new details.
                    viewModel.storeDetails = response.body()

                    Analytics.logger("jdoe2000").log("getStoreDetails isSuccessful ${viewModel.storeDetails?.loyaltyConditions?.map { it.loyaltyConditionType }}")

                    onSuccess(viewModel.storeDetails)
                } else {
                    LogManager.log(
                        "mMerchantId ${viewModel.mMerchantId} mStoreId ${viewModel.mStoreId} " +
                        "getStoreDetails is not success code ${response.code()} message ${response.message()}"
                    )
                    onResponseUnsuccessful.invoke(response)
                }
                // Progress is removed at the end of the normal path and again in the catch, so
                // every path ends without a spinner.
                removeProgress()
            } catch (e: Exception) {
                LogManager.log("getStoreDetails error $e")
                onFailureResponse.invoke(call, e)
                removeProgress()
            }
        }
    }

    /**
     * Uses the constructor's merchant and store ids and keeps the call handle so cancelRequests
     * can stop it.
     */
    fun fetchStoreDetails(
        onResponseUnsuccessful: (Response<NearestStoreResponse>) -> Unit,
        onSuccess: (NearestStoreResponse?) -> Unit,
        removeProgress: () -> Unit,
        onFailureResponse: (Call<NearestStoreResponse>, Throwable) -> Unit
    ) {
        Analytics.logger("jdoe2000").log("getStoreDetails mMerchantId $mMerchantId mStoreId $mStoreId")
        storeDetailsCall = ApiClient.endpoint.storeDetails(mMerchantId, mStoreId).apply {
            enqueue(
                StoreDetailsCallback(
                    this@MerchantViewModel,
                    onResponseUnsuccessful,
                    onSuccess,
                    removeProgress,
                    onFailureResponse
                )
            )
        }
    }

    // --- My Addresses Section ---

    fun getUserAddressesForMerchant(): DeferredResult<LiveData<UIState<List<UserAddress>>>> {
        // The block stores the mapped UIState of this merchant's saved addresses in the value it
        // is handed, run through DeferredResult.create on viewModelScope.
        return DeferredResult.create(viewModelScope) {
            it.value = UIState.mapResponseToUIState { userRepo.fetchUserAddresses(mMerchantId) }
        }
    }

    /**
     * The merchant id is written into the caller's address object inside the mapping block, so the
     * passed object is changed before it is sent.
     */
    fun addUserAddress(merchantId: String, address: UserAddress): LiveData<UIState<AddressHint>> {
        val addressLiveData = MutableLiveData<UIState<AddressHint>>()
        viewModelScope.launch {
            addressLiveData.value = UIState.mapResponseToUIState {
                address.merchantId = merchantId
                userRepo.addAddress(address)
            }
        }
        return addressLiveData
    }

    fun editUserAddress(merchantId: String, address: UserAddress): LiveData<UIState<AddressHint>> {
        val addressLiveData = MutableLiveData<UIState<AddressHint>>()
        viewModelScope.launch {
            addressLiveData.value = UIState.mapResponseToUIState {
                // An address with a null id is sent with id 0.
                userRepo.editAddress(merchantId, address.id ?: 0, address)
            }
        }
        return addressLiveData
    }

    /**
     * Publishes one UIState for the delete, with Unit as the success payload.
     */
    fun deleteUserAddress(addressId: Long): LiveData<UIState<Unit>> {
        val addressLiveData = MutableLiveData<UIState<Unit>>()
        viewModelScope.launch {
            addressLiveData.value = UIState.mapResponseToUIState { userRepo.deleteAddress(addressId) }
        }
        return addressLiveData
    }

    /**
     * The merchant id may be null and is passed on as is, together with the search text, to the
     * repository search.
     */
    fun fetchAddressesBySearchString(merchantId: String?, searchStr: String): DeferredResult<LiveData<UIState<HintContainer>>> {
        return DeferredResult.create(viewModelScope) {
            it.value = UIState.mapResponseToUIState { userRepo.searchAddresses(merchantId, searchStr) }
        }
    }

    /**
     * Fills extras from the cached first offer; unlike OfferCallback it adds no activation flag
     * and takes the merchant id from the store details, so with no cached details every extra is
     * null.
     */
    fun buildWelvoLinIntent(context: Context) = Intent(
        context,
        WelvoLinUserDetails::class.java
    ).apply {
        putExtra("offer_form", storeDetails?.offers?.get(0)?.form)
        putExtra("merchant_offer", storeDetails?.offers?.get(0))
        putExtra("merchantId", storeDetails?.merchantId)
    }

    /**
     * Returns the sheet without showing it; the remove action builds a confirmation sheet named
     * after the card and passes it to showThisDialog, and confirming deletes the card and hides
     * the segment container only when the program's merchant id is non-null.
     */
    fun createCardOptionsDialog(
        context: Context,
        hideCustomerSegmentContainer: () -> Unit,
        deleteLoyaltyCard: (merchantId: String) -> Unit,
        showThisDialog: (CardRemovalSheet) -> Unit
    ) = CardOptionsSheet().apply {
        listener = object : CardOptionsSheet.Listener {
            override fun onRemoveClick() {
                val cardRemovalSheet = CardRemovalSheet(storeDetails?.cardName)
                cardRemovalSheet.setCallback {
                    storeDetails?.merchantProgram?.merchantId?.let {
                        deleteLoyaltyCard(it)
                        hideCustomerSegmentContainer()
                    }
                }
                showThisDialog.invoke(cardRemovalSheet)
            }

            override fun onInfoClick() {
                val detailsTxt =
                    storeDetails?.merchantProgram?.offerFullDescription ?: return
                if (detailsTxt.isNullOrEmpty()) return

                HtmlSheet(
                    context,
                    detailsTxt
                ).show()
            }
        }
    }

    /**
     * The sheet shows the cached phone, and both actions read storeDetails again when tapped, so
     * they use the details cached at that moment.
     */
    fun createPhoneOptions(
        activity: Activity,
        showToast: (message: String) -> Unit,
    ) = CallBottomSheet(phone = storeDetails?.phone).apply {
        setListener(object : CallBottomSheet.Listener {
            override fun onCall() {
                val dialIntent = Intent(Intent.ACTION_DIAL)
                // Every non-digit is stripped, so a phone of "(12) 345-67" becomes "1234567" and
                // the dial URI is "tel:+1234567"; a null phone gives just "tel:".
                val phoneFormatted = storeDetails?.phone?.replace("\\D".toRegex(), "")
                dialIntent.data = Uri.parse("tel:" + phoneFormatted?.let { "+$it" }.orEmpty())
                activity.startActivity(dialIntent)
            }

            override fun onCopy() {
                // After copying, the clip is read back and its first item's text is appended to
                // the toast message; if no primary clip can be read, no toast appears.
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", storeDetails?.phone)
                clipboard.setPrimaryClip(clip)
                val primaryClip = clipboard.getPrimaryClip()
                if (primaryClip != null) {
                    val text = primaryClip.getItemAt(0).text
                    showToast(activity.getString(R.string.notification_phone_number_copied) + text)
                }
            }
        })
    }

    /**
     * Runs in viewModelScope and always ends by posting one AddressAvailableModel, either the
     * server's answer or an error model that marks the address unavailable.
     */
    fun checkAddressAvailable(customerAddress: Long, merchantId: String?, storeId: String, position : Int, userAddress: UserAddress?) {
        viewModelScope.launch {
            try {
                val checkAddressAvailableResponse = userRepo.checkAddressAvailable(customerAddress, merchantId, storeId)
                if (checkAddressAvailableResponse.isSuccessful) {
                    // A null availability flag throws, which the catch turns into the same error
                    // model as a failed status.
                    checkAddressAvailableResponse.body()?.isDeliveryAvailable?.let { serverSays ->
                        val storeId = checkAddressAvailableResponse.body()!!.storeId ?: storeId
                        val merchantId = checkAddressAvailableResponse.body()!!.merchantId ?: merchantId
                        deliveryMessage = checkAddressAvailableResponse.body()!!.deliveryZone ?: ""
                        addressAvailabilityData.value =
                            AddressAvailableModel(serverSays, customerAddress, merchantId, storeId, position, userAddress)
                    } ?: throw Exception("error isDeliveryAvailable == null")
                } else {
                    LogManager.log("etAddressAvailableStatusUserRepo response is not Successful code: ${checkAddressAvailableResponse.code()}")
                    // The final true marks an error result, so observers can tell it apart from a
                    // real "not available" answer.
                    addressAvailabilityData.value =
                        AddressAvailableModel(false, customerAddress, merchantId, storeId, position, userAddress, true)
                }
            } catch (e: Exception) {
                LogManager.log("getAddressAvailableStatusUserRepo response error $e")
                addressAvailabilityData.value =
                    AddressAvailableModel(false, customerAddress, merchantId, storeId, position, userAddress, true)
                LogManager.log("isAddressAvailable error $e")
            }
        }
    }

    /**
     * Cancels only the stored Retrofit calls; coroutine work for addresses and restrictions is
     * left to viewModelScope.
     */
    fun cancelRequests() {
        offerCall?.cancel()
        storeDetailsCall?.cancel()
        discountCardCall?.cancel()
        prodCatDetailsCall?.cancel()
        deleteCardCall?.cancel()
    }

    companion object

}
