/*
 * Classifies the device's active network as AVAILABLE, BAD_INTERNET or NO_CONNECTION, and offers a
 * yes/no online check. getConnectionState first requires a Wi-Fi, cellular or VPN transport on the
 * active network. It then checks that network for the internet capability. isOnline maps both
 * connected states to true and any thrown error to false.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.it.swip.model.ConnectionStatus

object NetworkChecker {

    /**
     * A network on another transport, such as Ethernet, or no network at all gives NO_CONNECTION
     * even if it has internet. A Wi-Fi network without NET_CAPABILITY_INTERNET gives BAD_INTERNET.
     */
    private fun getConnectionState(context: Context): ConnectionStatus {
        if (hasActiveTransport(context)) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                if (hasInternetCapability(connectivityManager, activeNetwork)) {
                    return ConnectionStatus.AVAILABLE
                }
                return ConnectionStatus.BAD_INTERNET
            }
        }
        return ConnectionStatus.NO_CONNECTION
    }

    private fun hasActiveTransport(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // Null capabilities, as when there is no active network, fall through to the elvis default
        // of false.
        return capabilities?.let {
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ->
                    true
                else -> false
            }
        } ?: false
    }

    private fun hasInternetCapability(connectivityManager: ConnectivityManager, activeNetwork: Network): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Checks network connection state
     *
     * @return **true** or **false** - boolean value
     */
    fun isOnline(context: Context): Boolean {
        // Any exception from the service lookup or the capability queries turns into false.
        return try {
            // BAD_INTERNET counts as online too, so true needs only a Wi-Fi, cellular or VPN
            // transport. When the first comparison is false, the state is computed again for the
            // second.
            getConnectionState(context) == ConnectionStatus.AVAILABLE
                    || getConnectionState(context) == ConnectionStatus.BAD_INTERNET
        } catch (_: Throwable) {
            false
        }
    }
}
