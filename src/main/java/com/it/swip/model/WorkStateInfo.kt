/*
 * Pairs a raw state string with its schedule, and either may be absent.
 */
package com.it.swip.model

import app.pickup.model.ScheduleModel

data class WorkStateInfo(
    val state: String?,
    val schedule: ScheduleModel?
)
