/*
 * Serializable, read-only description of one input of an IntegrationForm: its key name, display
 * title, FieldType kind and default value.
 */
package com.it.swip.model;

import java.io.Serializable;

public class FormField implements Serializable {
    private String name;
    private String title;
    private String description;
    private FieldType type;
    private String defaultValue;

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public FieldType getType() {
        return type;
    }
}
