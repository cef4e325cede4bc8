/*
 * Enum with a single constant naming the kind of card program.
 */
package com.it.swip.model;

public enum CardProgramType {
    DISCOUNT_CARD;
}
