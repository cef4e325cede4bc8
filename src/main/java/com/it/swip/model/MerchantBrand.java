/*
 * Realm-persisted brand record with image references and the owning merchant id; toString returns
 * only its name.
 */
package com.it.swip.model;

import io.realm.RealmObject;

public class MerchantBrand extends RealmObject {

    private String id;

    private String name;
    private String imageFront;
    private String imageBack;
    private String defaultImageFront;

    private String merchantId;

    @Override
    public String toString() {
        return name;
    }
}
