/*
 * Icon kinds; StampCardProgress stores one of them as its iconType.
 */
package com.it.swip.model;

public enum IconType {
    SMILEY, CUP
}
