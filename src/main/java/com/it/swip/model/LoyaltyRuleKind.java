/*
 * Kinds of loyalty rule; LoyaltyRuleType has the same set but spells COMBO as CBO.
 */
package com.it.swip.model;

public enum LoyaltyRuleKind {
    COMMON,
    ONE_TIME_LOYALTY,
    ONE_TIME_LOYALTY_COMPLETED,
    COMBO,
    N_PURCHASES,
    ANALYTICS_BASED,
    BUDGET
}
