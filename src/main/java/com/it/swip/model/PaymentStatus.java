/*
 * Possible states of a payment: success, failure and several in-between states.
 */
package com.it.swip.model;

public enum PaymentStatus {
    SUCCESS,
    PROCESSING,
    FAIL,
    FINISH_3DS,
    INTERMEDIATE
}
