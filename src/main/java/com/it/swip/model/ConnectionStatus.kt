/*
 * Three connection states: available, no connection, or bad internet.
 */
package com.it.swip.model

enum class ConnectionStatus {
    AVAILABLE,
    NO_CONNECTION,
    BAD_INTERNET
}
