/*
 * Realm-persisted link between one store id and its program ids; the no-argument constructor is
 * for Realm, and MerchantPrograms uses the two-argument one.
 */
package com.it.swip.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class StoreWithPrograms extends RealmObject {
    private String storeId;
    private RealmList<Long> programIds;

    public StoreWithPrograms() {
    }

    public StoreWithPrograms(String storeId, RealmList<Long> programIds) {
        this.storeId = storeId;
        this.programIds = programIds;
    }

    public String getStoreId() {
        return storeId;
    }

    public RealmList<Long> getPrograms() {
        return programIds;
    }
}
