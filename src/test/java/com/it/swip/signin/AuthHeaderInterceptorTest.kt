/*
 * Sends each call through an OkHttp client whose only interceptor is AuthHeaderInterceptor,
 * against a MockWebServer, and reads the X-Auth-Token header the server received. The tokens are
 * told apart by storing "access" through setUserId and "refresh" through setEmail. The expected
 * token depends on the method and the path together: PUT /auth carries the refresh token, POST to
 * /auth or /v2/signups carries none, and PUT /v2/signups carries the access token.
 */
package com.it.swip.signin

import app.db.AppSettings
import app.network2.AuthHeaderInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which token each request carries (the access token, the refresh token, or none). */
@RunWith(RobolectricTestRunner::class)
class AuthHeaderInterceptorTest {

    private val web = MockWebServer()
    private val client = OkHttpClient.Builder().addInterceptor(AuthHeaderInterceptor()).build()

    @Before
    fun setUp() {
        // Clearing first keeps values stored by earlier tests out of the headers.
        AppSettings.clear()
        AppSettings.setUserId("access")
        AppSettings.setEmail("refresh")
        web.start()
    }

    @After
    fun tearDown() = web.shutdown()

    /**
     * One empty response is queued per call, so takeRequest returns this call's request. GET gets
     * a null body because OkHttp rejects a body on GET. The response is closed so its connection
     * is released.
     */
    private fun tokenOf(method: String, path: String): String? {
        web.enqueue(MockResponse())
        val body = if (method == "GET") null else "{}".toRequestBody()
        client.newCall(Request.Builder().url(web.url(path)).method(method, body).build()).execute().close()
        return web.takeRequest().getHeader("X-Auth-Token")
    }

    @Test
    fun refreshSendsTheRefreshTokenSignUpAndLoginSendNone() {
        assertEquals("refresh", tokenOf("PUT", "/auth"))
        assertNull(tokenOf("POST", "/auth"))
        assertNull(tokenOf("POST", "/v2/signups"))
        assertEquals("access", tokenOf("PUT", "/v2/signups"))
        assertEquals("access", tokenOf("GET", "/profile"))
        assertNull(tokenOf("GET", "/version?clientType=ANDROID"))
    }
}
