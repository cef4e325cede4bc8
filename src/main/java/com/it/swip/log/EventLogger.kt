package com.it.swip.log

import app.analytics.Analytics
import app.messaging.MessageChannel

/**
 * Sign-in events (the code channel, what happened, the error code), logged under one tag.
 */
object EventLogger {

    private const val TAG = "auth_events"

    val instance: EventLogger get() = this

    fun logEvent(channel: MessageChannel, message: String, code: Int?) =
        Analytics.tag(TAG).log("${channel.name} $message code $code")

    fun logError(channel: MessageChannel, message: String, code: Int?) = logEvent(channel, message, code)

    fun logSuccess(channel: MessageChannel) = Analytics.tag(TAG).log("${channel.name} success")

    fun logTabSelection(channel: MessageChannel) = Analytics.tag(TAG).log("${channel.name} selected")
}
