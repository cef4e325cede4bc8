/*
 * Unit tests, without Robolectric, of the promise library, the transport response handler and the
 * card-number lookup that the pay sheet uses. Promises are turned into a Result by a blocking
 * await, so each chain can be asserted synchronously. The handler is fed fake HTTP responses built
 * from a status code and an optional body text. The card checks call the lookup singleton and the
 * per-network length rule directly.
 */
package com.it.swip.pay

import app.async.HttpResponse
import app.async.MoshiJsonSerializer
import app.async.Promise
import app.async.Promises
import app.async.ResponseBody2
import app.card.CardLookup
import app.card.CardNetwork
import app.card.CardsResponse
import app.card.ErrorType
import app.card.FieldLengthsRule
import app.card.Field
import app.card.TransportResponseHandler
import com.yandex.xplat.common.YSError
import com.yandex.xplat.yandex.pay.APIError
import com.yandex.xplat.yandex.pay.TransportError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The rules the pay sheet rests on: how its promises chain, how the pay service's answers are
 * read, and how a card number is recognised.
 */
class PayCoreRulesTest {
    /**
     * Bridges the callback-style then into a CompletableFuture: the first callback completes it
     * with a success, the second with a failure. get waits at most five seconds and throws
     * TimeoutException if neither callback ran.
     */
    private fun <T> Promise<T>.await(): Result<T> {
        val future = CompletableFuture<Result<T>>()
        then({ future.complete(Result.success(it)) }, { future.complete(Result.failure(it)) })
        return future.get(5, TimeUnit.SECONDS)
    }

    @Test
    fun promisesPassValuesAndErrorsAlongTheirChains() {
        // 1 is mapped to 2, then flatMapped to a promise of 3, so both kinds of step pass the
        // value on.
        assertEquals(3, Promises.resolve(1).map { it + 1 }.flatMap { Promises.resolve(it + 1) }.await().getOrThrow())
        // a recovering step lets a value through untouched and turns an error into a value
        assertEquals(1, Promises.resolve(1).flatRecover { Promises.resolve(0) }.await().getOrThrow())
        // flatRecover replaces the rejection with the promise its block returns, while recover
        // uses the block's plain value; both give 0 here.
        assertEquals(0, Promises.reject<Int>(YSError("no")).flatRecover { Promises.resolve(0) }.await().getOrThrow())
        assertEquals(0, Promises.reject<Int>(YSError("no")).recover { 0 }.await().getOrThrow())
        // The throw inside the first map rejects the chain, and the second map passes the
        // rejection on unchanged, so the message is still "broken".
        val error = Promises.resolve(1).map<Int> { throw YSError("broken") }.map { it + 1 }.await().exceptionOrNull()
        assertEquals("broken", error?.message)
    }

    /**
     * Builds a minimal HttpResponse: success means a code from 200 to 299, and a null text gives a
     * null body rather than an empty one.
     */
    private fun response(code: Int, text: String?) = object : HttpResponse {
        override val isSuccessful = code in 200..299
        override val statusCode = code
        override fun body(): ResponseBody2? = text?.let { object : ResponseBody2 { override fun text() = it } }
    }

    @Test
    fun thePayServicesAnswersAreCheckedBeforeTheyAreRead() {
        val handler = TransportResponseHandler(MoshiJsonSerializer())
        // Every call parses through CardsResponse.parse under the name "UserCards" and waits for
        // the promise, so each case below comes back as a Result.
        fun read(code: Int, text: String?) = handler.handleResponse("UserCards", response(code, text), CardsResponse::parse).await()

        // A well-formed success envelope with one card, whose network string is read into the
        // CardNetwork enum.
        val cards = read(200, """{"status":"success","code":200,"data":{"cards":[{"id":"c1","uid":7,"last4":"1111","card_network":"VISA",
            "issuer_bank":"B","bin":"411111","allowed_auth_methods":["PAN_ONLY"],"card_art":{}}]}}""").getOrThrow().cards
        assertEquals(listOf("c1" to CardNetwork.visa), cards.map { it.id to it.cardNetwork })
        // The failure cases map to distinct codes. No body gives noPayload, text that is not JSON
        // gives dataFormatError, and JSON lacking the expected card fields gives
        // jsonSerializationError.
        assertEquals(ErrorType.noPayload, (read(200, null).exceptionOrNull() as TransportError).code)
        assertEquals(ErrorType.dataFormatError, (read(200, "not json").exceptionOrNull() as TransportError).code)
        assertEquals(ErrorType.jsonSerializationError, (read(200, """{"data":{}}""").exceptionOrNull() as TransportError).code)
        // A body whose status is "fail" comes back as an APIError. It carries the code from the
        // body (402 here) rather than the HTTP 200, and its message is mapped to cardNotFound.
        val refused = read(200, """{"status":"fail","code":402,"data":{"message":"CARD_NOT_FOUND"}}""").exceptionOrNull() as APIError
        assertEquals(402, refused.code)
        assertEquals(app.card.ErrorCode.cardNotFound, refused.desc)
        // A 500 is refused as badStatusCode even though its body is a valid success, so the HTTP
        // status decides before the body does.
        assertEquals(ErrorType.badStatusCode, (read(500, """{"status":"success","code":200,"data":{"cards":[]}}""").exceptionOrNull() as TransportError).code)
    }

    @Test
    fun aCardNumberIsKnownByItsNetworkAndLength() {
        // The lookup takes the number with or without spaces between digit groups.
        assertEquals(CardNetwork.visa, CardLookup.instance.lookup("4242 4242 4242 4242"))
        assertEquals(CardNetwork.mir, CardLookup.instance.lookup("2200000000000004"))
        assertEquals(CardNetwork.masterCard, CardLookup.instance.lookup("5555555555554444"))
        // Input containing letters yields no network.
        assertNull(CardLookup.instance.lookup("12ab"))
        // checkField returns null when the field passes and a non-null error when it does not.
        // Sixteen digits pass for Visa, while eight are refused.
        assertNull(FieldLengthsRule.forNetwork(CardNetwork.visa).checkField(Field.numberField("4242424242424242")))
        assertTrue(FieldLengthsRule.forNetwork(CardNetwork.visa).checkField(Field.numberField("42424242")) != null)
    }
}
