/*
 * Connects Crashlytics to Firebase Analytics once the deferred AnalyticsConnector becomes
 * available. Until then, breadcrumb handlers go to the source given at construction and, while
 * that source is a DisabledBreadcrumbSource, are also kept in a pending list; events go to the
 * starting logger. When the connector arrives, the callback registers an AnalyticsListener and
 * builds a breadcrumb receiver and a blocking event logger. It then replays the pending handlers
 * into the receiver and swaps both fields under the bridge's monitor. The lambdas returned by the
 * two getters read the current fields on each call, so they follow that swap.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;
import com.google.firebase.inject.Deferred;

public class AnalyticsBridge {
    /**
     * The deferred connector is used only by registerListener, which attaches the availability
     * callback once, from the constructor.
     */
    private final Deferred<AnalyticsConnector> connector;
    private volatile BreadcrumbSource subscriber;
    /**
     * Handlers that arrived while subscriber was still a DisabledBreadcrumbSource. The list is
     * read and written only under the bridge's monitor and replayed into the real receiver;
     * nothing here clears it.
     */
    private final List<BreadcrumbHandler> pendingListeners;
    /**
     * Volatile because getAnalyticsListenerProxy reads it outside the monitor, and it must see the
     * logger the availability callback stores.
     */
    private volatile AnalyticsEventLogger eventProxy;

    public AnalyticsBridge(Deferred<AnalyticsConnector> connector) {
        // Starts with a disabled breadcrumb source and an unavailable event logger. These stay in
        // place until the connector is available, and for good if listener registration fails.
        this(connector, new DisabledBreadcrumbSource(), new UnavailableAnalyticsEventLogger());
    }

    private void registerListener() {
        connector.whenAvailable(provider -> {
            Logger.getLogger().d("AnalyticsConnector now available.");
            AnalyticsConnector analyticsConnector = provider.get();
            CrashlyticsOriginAnalyticsEventLogger analyticsProxy = new CrashlyticsOriginAnalyticsEventLogger(analyticsConnector);
            AnalyticsListener listener = new AnalyticsListener();
            // registerOrFallback tries two origins. When it returns null, the method returns
            // early, so subscriber and eventProxy keep their starting values and pending handlers
            // are never replayed.
            if (registerOrFallback(analyticsConnector, listener) == null) {
                Logger.getLogger().w("Could not register Firebase Analytics listener; a listener is already registered.");
                return;
            }
            Logger.getLogger().d("Registered Firebase Analytics listener.");
            BreadcrumbAnalyticsEventReceiver subscriber = new BreadcrumbAnalyticsEventReceiver();
            // Wraps the origin-tagged logger with a 500 millisecond limit passed to
            // BlockingAnalyticsEventLogger.
            BlockingAnalyticsEventLogger eventProxy = new BlockingAnalyticsEventLogger(analyticsProxy, 500, TimeUnit.MILLISECONDS);
            // This uses the same monitor as the lambda from getEventSubscriber. A handler added at
            // the same moment is either already in pendingListeners before the replay or sees the
            // new subscriber after the swap, so none is missed.
            synchronized (AnalyticsBridge.this) {
                for (BreadcrumbHandler listener2 : pendingListeners) {
                    subscriber.registerBreadcrumbHandler(listener2);
                }
                // The listener is already registered with the connector before these setters run.
                // An event arriving in between meets a null receiver, and
                // AnalyticsListener.dispatch drops it.
                listener.setFallbackListener(subscriber);
                listener.setCrashlyticsListener(eventProxy);
                AnalyticsBridge.this.subscriber = subscriber;
                AnalyticsBridge.this.eventProxy = eventProxy;
            }
        });
    }

    /**
     * Tries origin "clx" first, then "crash". The warning is logged only when the fallback
     * succeeds. Returns null when both registrations return null.
     */
    private static AnalyticsConnector.AnalyticsConnectorHandle registerOrFallback(
            AnalyticsConnector connector, AnalyticsListener listener) {
        AnalyticsConnector.AnalyticsConnectorHandle registration =
                connector.registerAnalyticsConnectorListener("clx", listener);
        if (registration == null) {
            Logger.getLogger().d("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            registration = connector.registerAnalyticsConnectorListener("crash", listener);
            if (registration != null) {
                Logger.getLogger()
                        .w(
                                "A new version of the Google Analytics for Firebase SDK is now available."
                                        + " For improved performance and compatibility with Crashlytics, please update to the latest"
                                        + " version.");
            }
        }
        return registration;
    }

    public AnalyticsEventLogger getAnalyticsListenerProxy() {
        // The lambda reads the volatile field on each call instead of capturing it. A proxy
        // obtained before the connector arrives therefore starts forwarding to the blocking logger
        // after the swap.
        return (name, params) -> eventProxy.logEvent(name, params);
    }

    public BreadcrumbSource getEventSubscriber() {
        // Example: a handler registered before the connector is ready is added to pendingListeners
        // and also registered on the disabled source. After the swap the instanceof check fails,
        // so a later handler goes only to the new receiver.
        return listener -> {
            synchronized (AnalyticsBridge.this) {
                if (subscriber instanceof DisabledBreadcrumbSource) {
                    pendingListeners.add(listener);
                }
                subscriber.registerBreadcrumbHandler(listener);
            }
        };
    }

    public AnalyticsBridge(Deferred<AnalyticsConnector> connector, BreadcrumbSource subscriber, AnalyticsEventLogger eventProxy) {
        this.connector = connector;
        this.subscriber = subscriber;
        this.pendingListeners = new ArrayList<>();
        this.eventProxy = eventProxy;
        // registerListener runs last, after every field is assigned, because its callback reads
        // pendingListeners and writes the fields as soon as it runs.
        registerListener();
    }
}
