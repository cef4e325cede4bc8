/*
 * Abstract base typed by an ApiResult subtype, nesting a listener that receives a Play services
 * Status.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public abstract class ApiResultCallbacks<R extends ApiResult> {

    public interface StatusListener {

        void onStatus(
                Status status
        );

    }

}
