/*
 * Gson-mapped entry linking one store id to a list of program ids; the JSON keys match the field
 * names, and MerchantPrograms copies these entries into Realm objects.
 */
package com.it.swip.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProgramStore implements Serializable {

    @Expose
    @SerializedName("programIds")
    private List<Long> programIds;

    @Expose
    @SerializedName("storeId")
    private String storeId;

    public List<Long> getProgramIds() {
        return programIds;
    }

    public String getStoreId() {
        return storeId;
    }
}
