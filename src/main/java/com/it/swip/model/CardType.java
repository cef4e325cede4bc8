/*
 * Three constants naming card kinds; IntegrationConfig stores one as its integration key.
 */
package com.it.swip.model;

public enum CardType {
    PJ_MASS_DISCOUNT_CARD,
    IIKOBIZ_MASS_DISCOUNT_CARD,
    FARSH_IIKOBIZ_MASS_DISCOUNT_CARD
}
