/*
 * Holds one event as an immutable value whose fields all default to null; createdAt and
 * headerTitle are private, yet equals, hashCode and toString still use them.
 */
package com.it.swip.model

import java.util.Date

data class Event (
    val id: String? = null,
    private val createdAt: Date? = null,
    val type: EventType? = null,
    private val headerTitle: String? = null,
    val mainText: String? = null,
    val text: String? = null,
    val icon: String? = null,
    val mappedTypeExtensions: Map<String, Any>? = null
) {
    /**
     * The kind of event; type stays null when it is not set.
     */
    enum class EventType {
        AWARD,
        CUSTOMER_SEGMENT_UPGRADE,
        SEGMENT_CONDITIONS_CHANGED,
        CERTIFICATE_GRANTED
    }
}
