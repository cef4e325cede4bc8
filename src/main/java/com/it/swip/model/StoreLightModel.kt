/*
 * Minimal store record with an optional id plus latitude and longitude.
 */
package com.it.swip.model

data class StoreLightModel(
    val id: String?,
    val latitude: Double,
    val longitude: Double
)
