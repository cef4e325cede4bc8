/*
 * Maps each banner type to the string resource used as its header.
 */
package com.it.swip.model

import com.it.swip.R

enum class SmartBannerType(val headerId: Int) {
    CASHBACK(R.string.cashback_title),
    DISCOUNT(R.string.discount),
    POINTS(R.string.points),
    COMBO(R.string.combo_for_empty)
}
