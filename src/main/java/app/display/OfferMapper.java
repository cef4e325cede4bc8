/*
 * Flattens store responses into display categories. Each store of each merchant becomes one
 * MapStore tagged with the response's localized name. A response that yields no stores produces no
 * category, and output order follows input order.
 */
package app.display;

import com.it.swip.model.MapStore;
import com.it.swip.model.Merchant2;
import com.it.swip.model.Store;
import com.it.swip.model.StoreCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.store.StoreResponse;
import order.OrderType;

public class OfferMapper {
    public static List<StoreCategory> mapOffers(List<StoreResponse> storeResponses) {
        List<StoreCategory> storeCategories = new ArrayList<>();


        for (StoreResponse response : storeResponses) {
            List<MapStore> mapStores = new ArrayList<>();

            // A null merchant list throws NullPointerException here; merchants with null or empty
            // store lists are skipped.
            for (Merchant2 merchant : Objects.requireNonNull(response.getMerchants())) {
                if (merchant.getStores() == null || merchant.getStores().isEmpty())
                    continue;

                for (Store store : merchant.getStores()) {
                    // The merchant object is shared by all its MapStores and gets its category
                    // name set once per store, always to the same value.
                    merchant.setCategoryName(response.getLocalizedName());
                    List<OrderType> availableOrderTypes;
                    String address = store.getAddress() != null ? store.getAddress() : "";
                    try{
                        // A null list, or a getter that throws, becomes an empty list, so each
                        // MapStore gets non-null order types.
                        availableOrderTypes = store.getAvailableOrderTypes() != null ? store.getAvailableOrderTypes() : new ArrayList<>();
                    } catch (Exception e) {
                        availableOrderTypes = new ArrayList<>();
                    }

                    mapStores.add(new MapStore(merchant, store, address, availableOrderTypes));
                }
            }

            if (!mapStores.isEmpty())
                storeCategories.add(new StoreCategory(
                        response.getName(),
                        response.getLocalizedName(),
                        mapStores
                ));
        }

        return storeCategories;
    }

}
