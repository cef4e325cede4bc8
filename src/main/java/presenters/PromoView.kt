/*
 * Declares promo and loyalty operations: a promo list with a selected index, loaders and
 * navigation actions that report through lambdas and an OrderTypesCallback, and a promo-code
 * check. Only the promo-code check suspends and returns its outcome directly instead of through
 * callbacks.
 */
package presenters

import app.loyalty.MerchantProgram
import app.navigation2.WelvoLinNavigate
import app.order2.OrderTypesCallback
import app.store.LoyaltyConditionDetails
import com.it.swip.model.ApiResult
import com.it.swip.model.PromoBanner
import promo.model.PromoCodeProgram
import points.SegmentConditionsResponse as SegmentConditionDetails
interface PromoView {
    val selectedPromoIndex: Int
    /**
     * Nullable, unlike selectedPromoIndex, so a null list is a separate case from zero.
     */
    val promoList: List<MerchantProgram>?
    fun selectPromo(position: Int)
    fun reset()
    fun getLoyaltyCards(numberRestarts: Int, callback: OrderTypesCallback)
    fun navigateToActivateCard(merchantId: String, numberRestarts: Int, navigateToWelvoLin: (WelvoLinNavigate) -> Unit, callback: OrderTypesCallback)
    /**
     * Unlike navigateToActivateCard, both merchantId and referrerId may be null here.
     */
    fun navigateToActivateReferralCard(merchantId: String?, referrerId: String?, numberRestarts: Int, navigateToWelvoLin: (WelvoLinNavigate) -> Unit, callback: OrderTypesCallback)
    /**
     * Results reach the caller only through filteredCommandUrl or callback.
     */
    fun onPromoCardHelpClicked(
        loyaltyCard: PromoBanner,
        commandId: Int,
        filteredCommandUrl: (LoyaltyConditionDetails, Boolean) -> Unit,
        callback: OrderTypesCallback
    )

    /**
     * SegmentConditionDetails is an import alias of points.SegmentConditionsResponse, and the
     * value may arrive as null. merchantId is an Int here, while the navigation methods take a
     * String.
     */
    fun getSegmentConditions(
        segmentConditionDetailData: (SegmentConditionDetails?) -> Unit,
        hideBS: () -> Unit,
        merchantId: Int,
        callback: OrderTypesCallback
    )

    /**
     * Success or failure is carried in the returned ApiResult rather than in an
     * OrderTypesCallback.
     */
    suspend fun validatePromoCode(promoCode: String):  ApiResult<PromoCodeProgram>
}
