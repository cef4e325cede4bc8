/*
 * Actions an ActionEvent can carry; only a stop action is defined.
 */
package com.it.swip.model;

public enum TelemetronAction {
    TELEMETRON_STOP
}
