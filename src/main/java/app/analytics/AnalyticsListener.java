/*
 * Receives Analytics connector messages, takes the event name and params bundle out of the extras,
 * and routes each event to one of two receivers that AnalyticsBridge sets. The Crashlytics
 * receiver gets events whose params carry "_o" equal to "clx"; the fallback receiver gets every
 * other event.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Locale;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

class AnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    private AnalyticsEventReceiver crashlyticsListener;
    private AnalyticsEventReceiver fallbackListener;

    /**
     * A receiver that is still null drops the event without error. This covers events that arrive
     * before the setters have run.
     */
    private static void dispatch(
            AnalyticsEventReceiver listener, String eventName, Bundle params) {
        if (listener == null) {
            return;
        }
        listener.onEvent(eventName, params);
    }

    private void onClxEvent(String eventName, Bundle params) {
        // Example: params with "_o" = "clx" go to crashlyticsListener, while params with no "_o"
        // or with "crash" go to fallbackListener.
        dispatch("clx".equals(params.getString("_o"))
                        ? crashlyticsListener
                        : fallbackListener,
                eventName,
                params);
    }

    @Override
    public void onMessageTriggered(int caller, Bundle extras) {
        Logger.getLogger()
                .v(
                        String.format(
                                Locale.US,
                                "Analytics listener received message. ID: %d, Extras: %s",
                                caller,
                                extras));
        // A message with no extras, or with no "name" string, is only logged above and otherwise
        // ignored.
        if (extras != null) {
            String name = extras.getString("name");
            if (name != null) {
                Bundle params = extras.getBundle("params");
                // A missing params bundle becomes an empty Bundle so onClxEvent can read "_o"
                // without a null check. Such an event has no "_o" and goes to the fallback.
                if (params == null) {
                    params = new Bundle();
                }
                onClxEvent(name, params);
            }
        }
    }

    public void setFallbackListener(
            AnalyticsEventReceiver fallbackListener) {
        this.fallbackListener = fallbackListener;
    }

    public void setCrashlyticsListener(AnalyticsEventReceiver crashlyticsListener) {
        this.crashlyticsListener = crashlyticsListener;
    }
}
