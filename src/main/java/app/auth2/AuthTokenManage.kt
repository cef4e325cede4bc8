/*
 * Obtains and refreshes the stored access token. On a first 401, handleUnSuccessResult runs
 * tryUpdateAccessTokenAsync on the IO dispatcher. That calls refreshAccessToken, which falls back
 * to reauthenticate and then to loginWithCredentials when the server rejects each earlier call.
 * Each accepted call stores the token via setUserId in AppSettings, along with the email and a
 * millisecond timestamp, and isTokenExpired reads that token back.
 */
package app.auth2

import android.text.TextUtils
import com.auth0.android.jwt.JWT
import com.it.swip.App
import com.it.swip.log.LogManager
import app.db.AppSettings
import app.inject2.AppInfo
import app.network.ApiClient
import app.request2.LoginRequest
import kotlinx.coroutines.Dispatchers
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AuthTokenManage: AuthTokenProvider {
	private suspend fun startRouteWithTokenUpdate(
		onSuccess: (String) -> Unit,
		onSuccessDelayed: (String) -> Unit,
		onError: () -> Unit
	) {
		val updateAccessTokenAsyncResult = tryUpdateAccessTokenAsync()
		when (updateAccessTokenAsyncResult) {
			is AuthResult.Success -> onSuccess.invoke(updateAccessTokenAsyncResult.access_token)
			is AuthResult.Delayed -> onSuccessDelayed.invoke(updateAccessTokenAsyncResult.access_token)
			is AuthResult.Error -> onError.invoke()
		}
	}
	
	override val isTokenExpired: Boolean get() {
		val token = AppSettings.getUserId()
		
		// With no stored token, this reports not expired instead of parsing an empty JWT.
		if (token.isEmpty()) return false

		val jwtOptions = JWT(token)

		// The 10 is leeway in seconds, so a token whose expiry passed 5 seconds ago still counts
		// as valid.
		return jwtOptions.isExpired(10)
	}

	override suspend fun tryUpdateAccessTokenAsync(): AuthResult {
		val result = refreshAccessToken()
			?: return AuthResult.Error("result == null")

		val success = AuthResult.Success(result)

		// When a token was obtained, this suspends for 1000 ms and returns Delayed, so
		// startRouteWithTokenUpdate calls onSuccessDelayed.
		return coroutineScope {
			delay(1000)
			AuthResult.Delayed(result)
		}
	}

	override fun handleUnSuccessResult(
		responseCode: Int,
		numberRestarts: Int,
		onSuccess: (String) -> Unit,
		onSuccessDelayed: (String) -> Unit,
		defaultHandle: () -> Unit
	) {

		// The refresh chain makes blocking network calls, so it runs on the IO dispatcher and the
		// callbacks are invoked on an IO thread.
		CoroutineScope(Dispatchers.IO).launch {
			try {
				// Only a 401 with numberRestarts 0 attempts a refresh; a 401 with numberRestarts
				// 1, or any other code, goes straight to defaultHandle.
				if (responseCode == 401 && numberRestarts == 0) {
					startRouteWithTokenUpdate(
						onSuccess, onSuccessDelayed, defaultHandle
					)
				} else {
					defaultHandle()
				}
			} catch (ex: Exception) {
				LogManager.instance.log("handleUnSuccessResult error $ex")
				defaultHandle()
			}
		}
	}

	@Throws(IOException::class)
	fun loginWithCredentials(): String? {
		val settings = AppSettings.instance

		val passwd = settings.getPin()
		val nickname = settings.getNickname()

		if (TextUtils.isEmpty(passwd)) return null

		val signInRes =
			ApiClient.endpoint.authPost(LoginRequest(passwd, nickname, AppInfo.deviceId(App.context)))
				.execute()


		if (signInRes.isSuccessful) {
			settings.setPhoneNumber(System.currentTimeMillis().toString())

			val response = signInRes.body()
				?: return null

			return response.accessToken.apply {
				settings.setUserId(this)
				settings.setEmail(response.email)
			}

		} else {
			return null
		}
	}

	@Throws(IOException::class)
	fun reauthenticate(): String? {
		
		val settings = AppSettings.instance

		val nickname = settings.getNickname()

		// Without a nickname no password can be derived, so this returns null without trying
		// loginWithCredentials.
		if (TextUtils.isEmpty(nickname)) return null
		
		val h = AppInfo.derivePassword(nickname)

		val signInRes =
			ApiClient.endpoint.authPost(LoginRequest(h, nickname, AppInfo.deviceId(App.context)))
				.execute()

		if (signInRes.isSuccessful) {
			settings.setPhoneNumber(System.currentTimeMillis().toString())

			val response = signInRes.body()
				?: return null

			return response.accessToken.apply {
				settings.setUserId(this)
				settings.setEmail(response.email)
			}

		} else {
			// A rejected login falls back to the stored pin, but a successful response with no
			// body returns null with no fallback.
			return loginWithCredentials()
		}
	}

	fun refreshAccessToken(): String? {
		val refreshCallRes = ApiClient.endpoint.authRefresh().execute()

		if (refreshCallRes.isSuccessful) {
			val settings = AppSettings.instance
			settings.setPhoneNumber(System.currentTimeMillis().toString())

			val res = refreshCallRes.body()
				?: return null

			return res.accessToken.apply {
				settings.setUserId(this)
				settings.setEmail(res.email)
			}

		} else {
			return reauthenticate()
		}
	}
}
