/*
 * Holds a name and a virtual flag. Only the name has a getter, and the first two constructors
 * leave virtual false.
 */
package com.it.swip.model;

public class NamedOption {

    public String getName() {
        return name;
    }

    private String name;
    private boolean virtual;

    public NamedOption() {
    }

    public NamedOption(String name) {
        this.name = name;
    }

    public NamedOption(String name, boolean virtual) {
        this.name = name;
        this.virtual = virtual;
    }
}
