/*
 * Input kinds that a FormField declares through its type field.
 */
package com.it.swip.model;

public enum FieldType {
    DIGIT,
    TEXT,
    PASSWORD,
    BDAY,
    EMAIL,
}
