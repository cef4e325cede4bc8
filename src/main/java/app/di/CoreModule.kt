/*
 * Hands out a new RealmController on each call and keeps no instance itself.
 */
package app.di

import app.db.RealmController

object CoreModule {

    fun createHttpClientBuilder(): RealmController {
        return RealmController()
    }
}
