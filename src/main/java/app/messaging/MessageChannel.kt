/*
 * Lists message delivery channels, each with a fixed integer position.
 */
package app.messaging

enum class MessageChannel(
    val position: Int,
) {
    TELEGRAM(0),
    SMS(1),
    ;
}
