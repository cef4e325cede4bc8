/*
 * Loyalty rule types; the same set as LoyaltyRuleKind, but COMBO appears as CBO.
 */
package com.it.swip.model;

public enum LoyaltyRuleType {
    COMMON,
    CBO,
    ANALYTICS_BASED,
    N_PURCHASES,
    ONE_TIME_LOYALTY,
    ONE_TIME_LOYALTY_COMPLETED,
    BUDGET
}
