/*
 * Realm-persisted record of which program ids apply at each store of one merchant, built from
 * ProgramStore entries that arrive as plain lists.
 */
package com.it.swip.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.List;

public class MerchantPrograms extends RealmObject implements Serializable {

    private String merchantId;

    private RealmList<StoreWithPrograms> storeWithPrograms;

    public MerchantPrograms() {
    }

    /**
     * Turns each ProgramStore into a StoreWithPrograms, copying its ids into a new RealmList and
     * keeping input order. The outer list is created before the loop, so getStoreWithPrograms is
     * non-null even for an empty input. A null programStores throws NullPointerException at the
     * loop.
     */
    public MerchantPrograms(String merchantId, List<ProgramStore> programStores) {
        this.merchantId = merchantId;
        this.storeWithPrograms = new RealmList<>();
        for (ProgramStore ps : programStores) {
            RealmList<Long> programIds = new RealmList<>();
            programIds.addAll(ps.getProgramIds());
            getStoreWithPrograms().add(new StoreWithPrograms(ps.getStoreId(), programIds));
        }
    }

    public static MerchantPrograms create(String merchantId, List<ProgramStore> programStores) {
        return new MerchantPrograms(merchantId, programStores);
    }

    public String getMerchantId() {
        return merchantId;
    }

    public RealmList<StoreWithPrograms> getStoreWithPrograms() {
        return storeWithPrograms;
    }
}
