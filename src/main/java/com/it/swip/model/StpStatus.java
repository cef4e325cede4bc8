/*
 * States of the STP feature, each paired with two string resource ids for display: a status label
 * and a description.
 */
package com.it.swip.model;

import com.it.swip.R;

public enum StpStatus {
    DISABLED(R.string.stp_status_disabled, R.string.stp_status_description_enable), //выключен
    IN_PROGRESS(R.string.stp_status_processing, R.string.stp_status_description_processing), //проверяется
    ENABLED(R.string.stp_status_enabled, R.string.stp_status_description_enabled), //включен
    ERROR(R.string.stp_status_error, R.string.stp_status_description_error), //ошибка
    AGREEMENT_REQUIRED(R.string.stp_status_agreement_required, R.string.stp_status_description_agreement_required),
    ;

    private int status;
    private int name;

    /**
     * The first argument is stored as status and the second as name, so getName returns the
     * description resource, not the label.
     */
    StpStatus(int status, int name) {
        this.status = status;
        this.name = name;
    }

    public int getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
