/*
 * Answers OkHttp's authentication challenge on a rejected response by retrying with a refreshed
 * token. A retry happens only when a user id and an email are stored and the URL does not end in
 * "auth". The stored phone-number setting, read as a millisecond timestamp, must also be at least
 * a second old. Returning null tells OkHttp to stop and deliver the failed response.
 */
package app.network2;

import app.auth2.AuthTokenManage;
import app.db.AppSettings;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator
    implements Authenticator
{

    private final AuthTokenManage sessionStore;

    public TokenAuthenticator(
            AuthTokenManage sessionStore
        ) {

        this.sessionStore = sessionStore;

    }

    @Override

    public Request authenticate(
            Route route,
            Response response
        )
    throws
        IOException
    {
        Request.Builder builder = response.request().newBuilder();
        // 0 while the stored timestamp is less than a second old, so no refresh is attempted
        int v;
        boolean number_isNotEmpty = !AppSettings.instance.getPhoneNumber().isEmpty();
        if (number_isNotEmpty) {
            try {
                // E.g. a stored value 400 ms before now gives 400 < 1000, so v is 0 and no refresh
                // runs. A value that does not parse falls into the catch and allows one.
                v = System.currentTimeMillis() - Long.parseLong(AppSettings.instance.getPhoneNumber()) < 1000L ? 0 : 1;
            } catch (Exception e) {
                v = 1;
            }
        } else {
            v = 1;
        }
        if (!AppSettings.instance.getUserId().isEmpty()) {
            if (!AppSettings.instance.getEmail().isEmpty()) {
                if (v != 0 || (!number_isNotEmpty)) {
                    String url = response.request().url().toString();
                    if (url.endsWith("auth")) {
                        return null;
                    } else {
                        String newToken = sessionStore.refreshAccessToken();
                        if (newToken != null) {
                            // Removing first leaves exactly one token header on the retried copy.
                            builder.removeHeader("X-Auth-Token");
                            builder.addHeader("X-Auth-Token", newToken);
                            return builder.build();
                        }
                    }
                }
            }
        }

        // Also reached when refreshAccessToken returns null, so a failed refresh ends the retry.
        return null;

    }

}
