/*
 * Holds stamp card progress as current and required counts plus an icon kind. It has getters only,
 * and because it is Serializable, the IconType enum is serialized by constant name.
 */
package com.it.swip.model;

import java.io.Serializable;

public class StampCardProgress implements Serializable {
    private int current;
    private int required;
    private IconType iconType;

    public int getCurrent() {
        return current;
    }

    public IconType getIconType() {
        return iconType;
    }

    public int getRequired() {
        return required;
    }
}
