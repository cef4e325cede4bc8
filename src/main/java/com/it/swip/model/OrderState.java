/*
 * Order states. The constants are declared in this order, so ordinal() and compareTo follow it.
 */
package com.it.swip.model;

public enum OrderState {
    OPEN, CLOSED, LOYALTY_CALCULATION
}
