/*
 * Sets the X-Auth-Token header on outgoing OkHttp requests from stored settings. The version-check
 * URL passes through untouched. A PUT to a URL ending in "auth" carries the stored email, provided
 * a user id is also stored. Other requests carry the user id, except any request to an "auth" URL
 * and POSTs to "v2/signups".
 */
package app.network2;

import app.db.AppSettings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor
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

        // endsWith tests the whole URL including its query, so only this exact query string skips
        // the header logic.
        if (chain.request().url().toString().endsWith("version?clientType=ANDROID")) {
            return chain.proceed(
                    builder.build()
                );
        } else {
            boolean isAuthRequest = false;

            // A non-PUT call to an "auth" URL, such as GET …/auth, gets no token, because the
            // second branch also excludes auth URLs.
            boolean isAuthUrl = chain.request().url().toString().endsWith("auth");
            if (isAuthUrl){
                isAuthRequest = chain.request().method().equals("PUT");
            }
            boolean isSignUpRequest = false;
            if (chain.request().url().toString().endsWith("v2/signups")){
                isSignUpRequest = chain.request().method().equals("POST");
            }
            String userId = AppSettings.instance.getUserId();
            String email = AppSettings.instance.getEmail();
            if (isAuthRequest) {
                // With an empty user id, the PUT goes out without any token, even if an email is
                // stored.
                if (!email.isEmpty()) {
                    if (!userId.isEmpty()) {
                        builder.addHeader("X-Auth-Token", email);
                    }
                }
            } else if (!isAuthRequest) {
                if (!userId.isEmpty()) {
                    if (!isAuthUrl) {
                        if (!isSignUpRequest) {
                            builder.addHeader(
                                    "X-Auth-Token",
                                    userId
                                );
                        }
                    }
                }
            }

            return chain.proceed(
                    builder.build()
                );
        }

    }

}
