/*
 * Realm-persisted summary of all merchants' program coverage: one MerchantPrograms per merchant,
 * plus the count of distinct program ids across all of them.
 */
package com.it.swip.model;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MerchantsSummary extends RealmObject implements Serializable {
    private RealmList<MerchantPrograms> merchantsMap;

    public RealmList<MerchantPrograms> getMerchantsMap() {
        return merchantsMap;
    }

    public int getUniqueProgramCount() {
        return uniqueProgramCount;
    }

    private int uniqueProgramCount;

    public MerchantsSummary() {
    }

    /**
     * Each map entry becomes a MerchantPrograms in the map's key iteration order; ids go into a
     * HashSet, so duplicates count once. Example: merchant A with stores listing [1,2] and [2],
     * and merchant B with [3], give uniqueProgramCount 3.
     */
    public MerchantsSummary(Map<String, List<ProgramStore>> merchantStores) {
        this.merchantsMap = new RealmList<>();
        Set<Long> uniqueSet = new HashSet<>();

        for (String merchantId : merchantStores.keySet()) {
            List<ProgramStore> programStores = merchantStores.get(merchantId);

            getMerchantsMap().add(MerchantPrograms.create(merchantId, programStores));

            for (ProgramStore pr : programStores) {
                uniqueSet.addAll(pr.getProgramIds());
            }
        }

        this.uniqueProgramCount = uniqueSet.size();
    }
}
