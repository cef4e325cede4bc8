/*
 * Drives ApiClient's endpoints against the test backend. signUp and register walk the phone, code
 * and registration steps and store the user id in AppSettings. Each test then checks the answers
 * or the errors ErrorUtils parses. BackendStandIn.start runs for every test, since JUnit 4 makes a
 * new instance for each test method.
 */
package app.network

import app.cart.model.NewCartBodyModel
import app.cart.model.ProductCardModel
import app.cart.model.ProductsModel
import app.crypto.pem.RsaEncryptor
import app.db.AppSettings
import app.display.AppHelper
import app.hints.UserAddress
import app.inject2.AppInfo
import app.request2.CodeRequest
import app.request2.LoginRequest
import app.request2.NewPhoneRequest
import app.request2.RegistrationRequest
import app.types.ActiveState
import backend.BackendServer
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import order.OrderType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's own client (ApiClient's endpoints with its interceptors, token authenticator and error
 * parsing) against the backend stand-in: sign-up by code, posted items coming back, the error
 * answers the app reads, and the refresh of an expired token.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientStandInTest {
    private val server: BackendServer = BackendStandIn.start()
    private val deviceId get() = AppInfo.getDeviceId(RuntimeEnvironment.getApplication())

    /** Sends the phone as the phone screen does; the sign-up token is kept as the app keeps it. */
    private fun signUp(phone: String): retrofit2.Response<app.store.AuthResponse> {
        AppSettings.setUserId("")
        // All whitespace, line breaks included, is stripped from the key's body before the token
        // is encrypted with it.
        val key = ApiClient.endpoint.publicKeyGet.execute().body()!!.string().replace(Regex("\\s+"), "")
        val token = RsaEncryptor.buildEncryptedToken(
            phone, deviceId, AppHelper.getEncryptedValue(ActiveState.JOIN), key, ActiveState.JOIN
        )
        val response = ApiClient.endpoint.phone(NewPhoneRequest(token, "SMS")).execute()
        // The id from this answer replaces the emptied one. A null body stores null.
        AppSettings.setUserId(response.body()?.userId)
        return response
    }

    /** A new account for the phone: sign-up, the code the server sent, registration. */
    private fun register(phone: String) {
        signUp(phone)
        // server.lastCode gives the code the server issued for this phone, so the test can verify
        // without any message being read.
        val verified = ApiClient.endpoint.code(CodeRequest(server.lastCode(phone))).execute()
        // A phone used for the first time must be reported as a new user before registration
        // follows.
        assertTrue(verified.body()!!.isNewUser)
        val auth = ApiClient.endpoint.reg(RegistrationRequest(phone, deviceId, null, null)).execute().body()!!
        AppSettings.setUserId(auth.userId)
        AppSettings.setEmail(auth.email)
    }

    @Test
    fun signUpCodeLogsInAndThePinSignsInAgain() {
        register("79001110001")
        assertTrue(ApiClient.endpoint.profile().execute().isSuccessful)

        val login = ApiClient.endpoint.authPost(LoginRequest("79001110001", "+7 900 111-00-01", deviceId)).execute()
        assertTrue(login.isSuccessful)
        val wrongPin = ApiClient.endpoint.authPost(LoginRequest("0000", "79001110001", deviceId)).execute()
        // ErrorUtils reads the code from the error body. The refused sign-in must carry code 4.
        assertEquals(4, ErrorUtils.parseError(wrongPin)?.code)
    }

    @Test
    fun wrongCodeAndEmptyFieldsGetTheErrorsTheAppReads() {
        signUp("79001110002")
        // The guess is "0000" unless that is the issued code, in which case it is "1111", so the
        // code sent is always wrong.
        val wrong = ApiClient.endpoint.code(CodeRequest("0000".takeIf { it != server.lastCode("79001110002") } ?: "1111")).execute()
        val error = ErrorUtils.parseError(wrong)!!
        assertEquals(9, error.code)
        // After one wrong code, the description reports 4 attempts left.
        assertTrue(error.description!!.contains("Attempts left: 4"))

        val emptyCode = ErrorUtils.parseError(ApiClient.endpoint.code(CodeRequest("")).execute())
        assertEquals(2, emptyCode?.code)
        // The id is emptied again, as signUp does, before the phone request.
        AppSettings.setUserId("")
        val emptyPhone = ErrorUtils.parseError(ApiClient.endpoint.phone(NewPhoneRequest("", "SMS")).execute())
        assertEquals("phone must not be empty", emptyPhone?.description)
    }

    @Test
    fun postedAddressAndCartLinesComeBack() = runBlocking {
        register("79001110003")
        val api = ApiClient.preOrderEndpoint
        val added = api.addUserAddressPost(UserAddress(city = "Moscow", street = "Arbat St", houseNumber = "12")).body()!!
        assertEquals(true, added.isAvailableForDelivery)
        // The address was posted without a merchant, yet it comes back in the list asked for with
        // m-coffee.
        val addresses = api.getUserAddressesListPreorder("m-coffee").body()!!
        assertEquals(listOf("Arbat St"), addresses.map { it.street })

        val cart = api.createCartPost(NewCartBodyModel("m-coffee", "s-coffee-arbat", OrderType.PICKUP, null, null)).body()!!
        // The update's answer is ignored. The cart is read again, so the stored state is what gets
        // checked.
        api.updateInCart(cart.id!!, ProductsModel(listOf(ProductCardModel(11, 2, listOf(911), 112))))
        val again = api.getCartGet(cart.id!!).body()!!
        assertEquals(2, again.items!!.single().quantity)
        // a large cappuccino (240) with oat milk (40), twice
        assertEquals(560.0, again.conditions!!.totalPrice!!, 0.001)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetried() {
        register("79001110004")
        val before = AppSettings.getUserId()
        // The server now refuses every access token it issued, so the next call can only succeed
        // through the token refresh.
        server.accounts.expireAccessTokens()

        val profile = ApiClient.endpoint.profile().execute()

        assertTrue(profile.isSuccessful)
        // The refresh left a different user id in AppSettings than the one saved before.
        assertNotEquals(before, AppSettings.getUserId())
        // The server's request log must hold a successful PUT /auth, the refresh call.
        assertNotNull(server.requests().lastOrNull { it == "PUT /auth -> 200" })
    }
}
