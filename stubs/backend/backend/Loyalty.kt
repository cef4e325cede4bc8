/*
 * Backend stand-in, loyalty: the user's loyalty cards and programs, offers, events, promo codes,
 * referral links and relations, built on the catalogue's merchants and programs.
 */
package backend

import java.util.concurrent.ConcurrentHashMap

class Loyalty(private val server: BackendServer) {
    fun forget(userId: String) {
    }
}
