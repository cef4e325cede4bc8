/*
 * Fetches the server's map of unviewed programs, keyed by string, stores it through
 * RealmController, and reports viewed program ids back. Each request is enqueued with a Retrofit
 * callback, and each successful body is saved on an IO coroutine. Failures are only logged.
 * Reporting viewed ids starts a refresh once the server answers. getUnviewedPrograms also passes
 * the raw map to its caller on the main thread.
 */
package app.network

import app.db.RealmController
import app.display.EmptyCallback
import app.display.copyNonNullEntries
import com.it.swip.log.LogManager
import com.it.swip.model.ProgramStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object UnviewedProgramsHelper {

    fun refreshUnviewedPrograms() {
        CoroutineScope(Dispatchers.IO).launch {
            val callback = RefreshCallback()
            ApiClient.endpoint.getUnviewedProgramsGet().enqueue(callback)
        }
    }

    /**
     * merchantId is not sent with the request; it only decides whether onSuccess is called.
     */
    fun getUnviewedPrograms(merchantId: String, onSuccess: (Map<String, List<ProgramStore>>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val callback = FetchCallback(merchantId, onSuccess)
            ApiClient.endpoint.getUnviewedProgramsGet().enqueue(callback)
        }
    }

    /**
     * A null or empty set sends no request, so no refresh follows either.
     */
    fun saveViewedPrograms(viewed: Set<Long>?) {
        if (!viewed.isNullOrEmpty()) {
            val callback = ViewedProgramsCallback()
            ApiClient.endpoint.setViewedProgramsSet(viewed).enqueue(callback)
        }
    }

    private class ViewedProgramsCallback: Callback<Void> {
        override fun onFailure(call: Call<Void>, t: Throwable) {
            LogManager.log("saveViewedPromosHelp getUnviewedPrograms onFailure $t")
        }

        /**
         * Retrofit calls onResponse for any HTTP answer, so a refresh also follows an error status
         * such as 500.
         */
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            refreshUnviewedPrograms()
        }
    }

    private class RefreshCallback: EmptyCallback<Map<String, List<ProgramStore>>>() {
        override fun onFailure(call: Call<Map<String, List<ProgramStore>>>, t: Throwable) {
            LogManager.log("getUnviewedPrograms getUnviewedProgramsGet onFailure $t")
        }

        override fun onResponse(call: Call<Map<String, List<ProgramStore>>>, response: Response<Map<String, List<ProgramStore>>>) {
            LogManager.log("getUnviewedPrograms getUnviewedProgramsGet onResponse ${response.code()}")
            // Responses that are not successful are neither saved nor retried.
            if (response.isSuccessful) {
                CoroutineScope(Dispatchers.IO).launch {
                    // The body is copied into a HashMap with nullable keys and values to fit
                    // copyNonNullEntries; a missing body passes null instead.
                    val body = copyNonNullEntries(response.body()?.let { HashMap<String?, List<ProgramStore>?>(it) })
                    RealmController.getInstance().saveUnviewedPrograms(body)
                }
            }
        }
    }

    private class FetchCallback(val merchantId: String, val onSuccess: (Map<String, List<ProgramStore>>) -> Unit): EmptyCallback<Map<String, List<ProgramStore>>>() {
        override fun onFailure(call: Call<Map<String, List<ProgramStore>>>, t: Throwable) {
            LogManager.log("getUnviewedPrograms getUnviewedProgramsGet onFailure $t")
        }

        override fun onResponse(call: Call<Map<String, List<ProgramStore>>>, response: Response<Map<String, List<ProgramStore>>>) {
            LogManager.log("getUnviewedPrograms getUnviewedProgramsGet onResponse ${response.code()}")
            if (response.isSuccessful) {
                CoroutineScope(Dispatchers.IO).launch {
                    val body = response.body()
                    // The result is only handed to the caller when a merchant is given; it is cached either way.
                    if (merchantId.isNotEmpty() && body != null) {
                        withContext(Dispatchers.Main) {
                            // withContext waits for onSuccess to return before the save below
                            // starts, so the cache may still hold the previous map while onSuccess
                            // runs.
                            onSuccess(body)
                        }
                    }
                    val copy = copyNonNullEntries(body?.let { HashMap<String?, List<ProgramStore>?>(it) })
                    RealmController.getInstance().saveUnviewedPrograms(copy)
                }
            }
        }
    }

}
