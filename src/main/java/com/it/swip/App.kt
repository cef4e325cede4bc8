package com.it.swip

import android.content.Context
import app.inject2.BaseInjectActivity
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import app.device.PreferenceStore
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.it.swip.log.LogInitializer
import com.it.swip.log.LogManager
import com.it.swip.push.PushContext
import io.realm.Realm
import io.realm.RealmConfiguration
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import app.network.ApiClient
import app.payorder.PayableOrderRepoImpl
import app.preorder.PreOrderApi
import app.preorder.PreOrderApiImpl
import com.it.swip.api.main_repo.order.IPayableOrderRepo
import app.db.RealmController
import payment.PaymentCardRepository
import payment.UserLocalPaymentCardsRepoImpl
import payments.CloudPaymentsRepo
import payments.CloudPaymentsRepoImpl
import payments.repo.PaymentCardRepo
import payments.repo.UserProfileRepoImpl

/**
 * The application object. Its instance is kept for the static accessors that the rest of the code
 * uses in place of a passed-in context.
 */
class App : BaseInjectActivity() {

    override fun onCreate() {
        app = this
        super.onCreate()
        // What the libraries' init providers do before onCreate on a device; each call returns
        // at once when that has already happened (a host that runs no providers needs them).
        FirebaseApp.initializeApp(this)
        MlKitContext.initializeIfNeeded(this)
        AppInitializer.getInstance(this).initializeComponent(WorkManagerInitializer::class.java)
        LogInitializer.plant()
        LogManager.rotateDaily(this)
        // Every RealmController call opens the default Realm.
        Realm.init(this)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().build())
        // The order screen's view model takes its repositories from Koin. A host that creates the
        // application again in the same process (tests) gets a Koin for the new one.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(module {
                single<IPayableOrderRepo> { PayableOrderRepoImpl(ApiClient.endpoint) }
                single<PreOrderApi> { PreOrderApiImpl(ApiClient.preOrderEndpoint) }
                single<PaymentCardRepo> { UserProfileRepoImpl(ApiClient.endpoint) }
                single<PaymentCardRepository> { UserLocalPaymentCardsRepoImpl(RealmController.getInstance()) }
                single<CloudPaymentsRepo> { CloudPaymentsRepoImpl(ApiClient.endpoint) }
            })
        }
        // Sends the push token to the backend (it does so in debug builds only).
        PushContext.registerFirebaseAsync(this)
    }

    /**
     * Kept in the main preferences under "phoneNum", where analytics reads the user id from.
     */
    fun savePhone(phone: String) {
        PreferenceStore.putValue("phoneNum", phone, this)
    }

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    companion object {
        private lateinit var app: App

        val instance: App
            @JvmName("instance") get() = app

        fun getInstance(): App = app

        val appContext: Context
            @JvmName("appContextValue") get() = app.applicationContext

        fun appContext(): Context = app.applicationContext

        fun getAppContext(): Context = app.applicationContext

        val context: Context
            @JvmName("contextValue") get() = app.applicationContext

        fun context(): Context = app.applicationContext

        fun getContext(): Context = app.applicationContext

        fun applicationContext(): Context = app.applicationContext

        /**
         * The context that log lines are written with (the log file lives in its files dir).
         */
        fun getLogSource(): Context = app.applicationContext
    }
}
