/*
 * Three possible sources: internal SDK, mobile backend, or diehard.
 */
package app.card

enum class SdkSource {
    internal_sdk,
    mobile_backend,
    diehard
}
