package user

import app.hints.AddressHint
import app.hints.DeliveryAvailability
import app.hints.HintContainer
import app.hints.UserAddress
import com.it.swip.api.IPreOrderEndpoint
import retrofit2.Response

/**
 * The user's delivery addresses over the pre-order API: list, add, edit and delete them, search
 * address suggestions and check delivery from a store. The merchant screen and the delivery
 * merchants screen call the same requests under their own names.
 */
class UserRepo(private val endpoint: IPreOrderEndpoint) {

    suspend fun fetchUserAddresses(merchantId: String?): Response<List<UserAddress>> =
        endpoint.getUserAddressesListPreorder(merchantId.orEmpty())

    suspend fun getUserAddresses(merchantId: String?): Response<List<UserAddress>> =
        fetchUserAddresses(merchantId)

    suspend fun addAddress(address: UserAddress): Response<AddressHint> =
        endpoint.addUserAddressPost(address)

    suspend fun addUserAddress(address: UserAddress): Response<AddressHint> = addAddress(address)

    /**
     * The address is sent as belonging to [merchantId].
     */
    suspend fun editAddress(merchantId: String?, addressId: Long, address: UserAddress): Response<AddressHint> {
        address.merchantId = merchantId
        return endpoint.editUserAddressPut(addressId, address)
    }

    suspend fun editUserAddress(merchantId: String?, addressId: Long, address: UserAddress): Response<AddressHint> =
        editAddress(merchantId, addressId, address)

    suspend fun deleteAddress(addressId: Long): Response<Unit> = endpoint.deleteUserAddressDelete(addressId)

    suspend fun deleteUserAddress(addressId: Long): Response<Unit> = deleteAddress(addressId)

    suspend fun searchAddresses(merchantId: String?, query: String): Response<HintContainer> =
        endpoint.getExistingAddressesBySearchGet(merchantId.orEmpty(), query)

    suspend fun checkAddressAvailable(addressId: Long, merchantId: String?, storeId: String?): Response<DeliveryAvailability> =
        endpoint.getAddressAvailableStatusPreorder(addressId, merchantId.orEmpty(), storeId.orEmpty())

    suspend fun checkDeliveryAvailability(addressId: Long, merchantId: String?, storeId: String?): Response<DeliveryAvailability> =
        checkAddressAvailable(addressId, merchantId, storeId)
}
