package app.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.breadcrumbs.BreadcrumbHandler;
import app.breadcrumbs.BreadcrumbSource;
import app.breadcrumbs.DisabledBreadcrumbSource;
import app.connector.AnalyticsConnector;
import app.deferred.DeferredValue;
import app.events.BlockingEventLogger;
import app.events.BreadcrumbEventReceiver;
import app.events.ConnectorEventLogger;
import app.events.EventLogger;
import app.events.UnavailableEventLogger;
import app.logging.Logger;

/**
 * Hands out breadcrumb and event-logging endpoints before the analytics connector exists, then
 * swaps in connected implementations once it arrives.
 */
public class AnalyticsBridge {
    private final DeferredValue<AnalyticsConnector> connector;
    private volatile BreadcrumbSource subscriber;
    private final List<BreadcrumbHandler> pendingListeners;
    private volatile EventLogger eventProxy;

    /**
     * Starts with a disabled breadcrumb source and an unavailable logger, which stay in place
     * until the connector resolves and registration succeeds.
     */
    public AnalyticsBridge(DeferredValue<AnalyticsConnector> connector) {
        this(connector, new DisabledBreadcrumbSource(), new UnavailableEventLogger());
    }

    private void registerListener() {
        connector.whenAvailable(provider -> {
            Logger.getLogger().debug("AnalyticsConnector now available.");
            AnalyticsConnector analyticsConnector = provider.get();
            ConnectorEventLogger analyticsProxy = new ConnectorEventLogger(analyticsConnector);
            AnalyticsListener listener = new AnalyticsListener();
            // When neither origin can be registered, the callback returns early and the initial
            // subscriber and eventProxy are kept for good.
            if (registerOrFallback(analyticsConnector, listener) == null) {
                Logger.getLogger().warn("Could not register Firebase Analytics listener; a listener is already registered.");
                return;
            }
            Logger.getLogger().debug("Registered Firebase Analytics listener.");
            BreadcrumbEventReceiver subscriber = new BreadcrumbEventReceiver();
            // The connector-backed logger is wrapped with a 500 ms limit.
            BlockingEventLogger eventProxy = new BlockingEventLogger(analyticsProxy, 500, TimeUnit.MILLISECONDS);
            // This takes the same lock as getEventSubscriber. A handler registered concurrently is
            // therefore either already in pendingListeners for this replay, or is registered after
            // the swap on the new subscriber.
            synchronized (AnalyticsBridge.this) {
                for (BreadcrumbHandler listener2 : pendingListeners) {
                    subscriber.register(listener2);
                }
                listener.setCrashlyticsListener(subscriber);
                listener.setFallbackListener(eventProxy);
                AnalyticsBridge.this.subscriber = subscriber;
                AnalyticsBridge.this.eventProxy = eventProxy;
            }
        });
    }

    private static AnalyticsConnector.Registration registerOrFallback(
            AnalyticsConnector connector, AnalyticsListener listener) {
        // The "clx" origin is tried first and "crash" only when that returns null. A null result
        // from both means the slot is taken.
        AnalyticsConnector.Registration registration =
                connector.register("clx", listener);
        if (registration == null) {
            Logger.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            registration = connector.register("crash", listener);
            if (registration != null) {
                Logger.getLogger()
                        .warn(
                                "A new version of the Google Analytics for Firebase SDK is now available."
                                        + " For improved performance and compatibility with Crashlytics, please update to the latest"
                                        + " version.");
            }
        }
        return registration;
    }

    public EventLogger getAnalyticsListenerProxy() {
        // The lambda reads eventProxy on every call, so a logger obtained before the connector
        // arrived switches over after the swap.
        return (name, params) -> eventProxy.logEvent(name, params);
    }

    public BreadcrumbSource getEventSubscriber() {
        return listener -> {
            synchronized (AnalyticsBridge.this) {
                // While the source is still the disabled one, handlers are queued for replay. They
                // are also passed to the disabled source.
                if (subscriber instanceof DisabledBreadcrumbSource) {
                    pendingListeners.add(listener);
                }
                subscriber.register(listener);
            }
        };
    }

    public AnalyticsBridge(DeferredValue<AnalyticsConnector> connector, BreadcrumbSource subscriber, EventLogger eventProxy) {
        this.connector = connector;
        this.subscriber = subscriber;
        this.pendingListeners = new ArrayList<>();
        this.eventProxy = eventProxy;
        // This runs after every field is set, because a callback that fires during whenAvailable
        // reads pendingListeners.
        registerListener();
    }
}
