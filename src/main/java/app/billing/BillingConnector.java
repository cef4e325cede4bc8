/*
 * Wraps a BillingClient together with a Handler and an ordered set of listeners, all fixed at
 * construction. The masked constructor chooses the Handler and then delegates to the two-argument
 * one.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.util.LinkedHashSet;
import java.util.Set;

public final class BillingConnector {
    /**
     * LinkedHashSet keeps listeners in insertion order and ignores duplicate adds.
     */
    private final Set<Object> listeners;
    private final BillingClient billingClient;
    private final Handler mainHandler;

    public BillingConnector(BillingClient billingClient, Handler mainHandler) {
        this.listeners = new LinkedHashSet<>();
        this.billingClient = billingClient;
        this.mainHandler = mainHandler;
    }

    // Bit 2 of the mask selects a default handler on the main looper.
    public BillingConnector(BillingClient client, Handler handler, int mask) {
        // Example: mask 3 gives 3 & 2 = 2, so the passed handler is replaced; mask 1 gives 0, so
        // the passed handler is kept.
        this(client, (mask & 2) != 0 ? new Handler(Looper.getMainLooper()) : handler);
    }
}
