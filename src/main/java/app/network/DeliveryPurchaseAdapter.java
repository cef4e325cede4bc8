/*
 * Deserializes DeliveryPurchase with a new default Gson rather than the calling context.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.it.swip.model.pre_order_delivery.order.DeliveryPurchase;

import java.lang.reflect.Type;

public class DeliveryPurchaseAdapter implements JsonDeserializer<DeliveryPurchase> {
    @Override
    public DeliveryPurchase deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Passing the same type to context.deserialize would route back to this adapter. A fresh
        // Gson also drops any adapters registered on the outer instance.
        return new Gson().fromJson(json, DeliveryPurchase.class);
    }
}
