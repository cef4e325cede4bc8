/*
 * Stops OkHttp requests while the device appears offline. The connectivity check runs before each
 * call, and the request proceeds unchanged only when the check reports online. Otherwise a
 * NoNetworkException is logged to analytics and thrown, so the call fails before any network
 * traffic.
 */
package app.network2;

import com.it.swip.App;
import com.it.swip.exceptions.NoNetworkException;
import com.it.swip.log.LogManager;

import app.device.NetworkChecker;

import app.analytics.Analytics;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetworkConnectivityInterceptor
    implements Interceptor
{

    @Override

    public Response intercept(
            Chain chain
        )
    throws
        IOException
    {

        boolean value;
        try {
            value = NetworkChecker.INSTANCE.isOnline(App.Companion.getInstance());
        } catch (Exception e) {
            LogManager.INSTANCE.saveLog(
                    "handleUnSuccessResult error " + e,
                    App.Companion.getInstance(),
                    "bug_swip_app"
                );
            value = false;
        }
        if (value) {
            return chain.proceed(
                    chain.request()
                );
        } else {
            NoNetworkException e = new NoNetworkException();
            Analytics.logError(e, "Not connected to the internet");
            throw e;
        }

    }

}
