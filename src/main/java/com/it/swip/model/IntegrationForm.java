/*
 * Holds the list of FormFields for an integration, plus disclaimer and briefing texts.
 */
package com.it.swip.model;

import java.io.Serializable;
import java.util.List;

public class IntegrationForm implements Serializable {
    private List<FormField> fields;
    private String disclaimer;
    private String briefing;


    public List<FormField> getFields() {
        return fields;
    }
}
