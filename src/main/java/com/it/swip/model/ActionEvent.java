/*
 * Pairs an identity string with a TelemetronAction; both are set only by the two-argument
 * constructor.
 */
package com.it.swip.model;

public class ActionEvent {
    private String identity;
    private TelemetronAction actionType;

    public ActionEvent() {
    }

    public ActionEvent(String identity, TelemetronAction actionType) {
        this.identity = identity;
        this.actionType = actionType;
    }

}
