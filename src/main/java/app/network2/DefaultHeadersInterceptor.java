/*
 * Adds fixed client headers to every OkHttp request: API version, user agent, device id, client
 * type, app version, the device language and an optional white-label number. addHeader appends, so
 * a header the request already has gets a second value.
 */
package app.network2;

import com.it.swip.App;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.inject2.AppInfo;
import app.inject2.DefaultFlags;

public class DefaultHeadersInterceptor
    implements Interceptor
{

    @Override

    public Response intercept(
            Chain chain
        )
    throws
        IOException
    {

        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Api-Version", "2");
        final AppInfo appInfo = AppInfo.instance;
        builder.addHeader("User-Agent", appInfo.getUserAgent());
        Locale locale = Locale.getDefault();
        // Only the language code is sent, e.g. "en" for an en_US default locale.
        builder.addHeader("Accept-Language", locale.getLanguage());
        builder.addHeader(
                "X-Device-Id",
                appInfo.getDeviceId(App.Companion.getInstance())
            );
        builder.addHeader("X-Client-Type", "ANDROID");
        builder.addHeader("X-Version", "8.7.0");
        Integer whiteLabel = DefaultFlags.NO_VALUE;
        // The header is skipped when the flag is null; otherwise it is sent as decimal text, e.g.
        // 3 becomes "3".
        if (whiteLabel != null) {
            builder.addHeader("X-White-Label", String.valueOf(whiteLabel));
        }

        return chain.proceed(
                builder.build()
            );

    }

}
