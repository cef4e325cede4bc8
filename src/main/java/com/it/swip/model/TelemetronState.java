/*
 * States of a Telemetron session: waiting to start, choosing goods, closed.
 */
package com.it.swip.model;

public enum TelemetronState {
    TELEMETRON_WAITING_START,
    TELEMETRON_CHOOSE_GOODS,
    TELEMETRON_CLOSED
}
