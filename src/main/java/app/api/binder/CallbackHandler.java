/*
 * Handler bound to the given Looper, so its messages run on that looper's thread.
 */
package app.api.binder;

import android.os.Handler;
import android.os.Looper;

public final class CallbackHandler
    extends Handler
{

    public CallbackHandler(Looper looper) {

        super(looper);

        Looper.getMainLooper();

    }

}
