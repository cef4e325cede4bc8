/*
 * Contract for result objects that expose a Play services Status through getStatus.
 */
package app.api;

import com.google.android.gms.common.api.Status;

public interface ApiResult {

    Status getStatus();

}
