package checkout

import analytics.AnalyticsEvent
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.async.NetworkConfig
import app.checkout.LastUsedCard
import app.middleware.AuthorizationMiddleware
import app.middleware.CardSelectionMiddleware
import app.middleware.CardsMiddleware
import app.middleware.LoggingMiddleware
import app.middleware.MetricaMiddleware
import app.middleware.PaymentMiddleware
import app.navigation.Router
import app.payment.data.PaymentRepository
import app.payment.data.UserCardsRepository
import app.payment.store.PaymentStore
import app.paybutton.PayButtonSize
import button.ButtonSize
import button.ButtonTheme
import cardstore.CardDataStorage
import cardstore.CardSelector
import cardstore.NotifyingCardStorage
import cardstore.isAuthorized
import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.di.CoreComponent
import com.yandex.pay.core.ui.YandexPayButton
import core.ResultsRunner
import java.net.URL

/**
 * How a caller sets the pay sheet up: its merchant, the pay service's environment, the language
 * of the sheet and the button, and whether the sheet logs.
 */
class PayConfig(
    val merchant: Merchant,
    val environment: Environment,
    val locale: LocaleOption = LocaleOption.SYSTEM,
    val logging: Boolean = false,
) {
    class UiConfig(private val locale: LocaleOption) {
        fun getLocaleOption(): LocaleOption = locale
    }

    fun getUiConfig(): UiConfig = UiConfig(locale)
}

/**
 * The pay sheet's services for the process: set up once by the caller with initialize, then
 * reached by the sheet's screens and the pay button.
 */
class PayServices private constructor(private val application: Application, @get:JvmName("config") val config: PayConfig) {
    val coreComponent = CoreComponent(application, config.logging)
    private val resultsRunner = ResultsRunner()
    private val lastUsedCardData = MutableLiveData<LastUsedCard?>()
    private val avatarData = MutableLiveData<Drawable?>()
    private val cashbackData = MutableLiveData<Int>()
    private val cardStorage = NotifyingCardStorage(
        lastUsedCardData,
        CardDataStorage(application.getSharedPreferences(CoreComponent.PREFERENCES, Context.MODE_PRIVATE)),
    )
    private var currentRepository: PaymentRepository? = null

    val lastUsedCard: LiveData<LastUsedCard?> get() = lastUsedCardData
    val avatar: LiveData<Drawable?> get() = avatarData
    val cashback: LiveData<Int> get() = cashbackData

    val componentsHolder = ComponentsHolder()

    fun getConfig(): PayConfig = config

    fun component(): PayComponent = PayComponent()

    fun repository(): PaymentRepository = requireNotNull(currentRepository) { "No pay sheet is open" }

    /**
     * A client of the pay service for the merchant, signed in with the stored token.
     */
    private fun client(merchant: Merchant): PaymentApiClient = PaymentApiClient(
        coreComponent.getOAuthTokenStorage().load()?.value.orEmpty(),
        NetworkConfig(),
        config.environment,
        merchant,
        resultsRunner,
    )

    inner class ComponentsHolder {
        val config: PayConfig get() = this@PayServices.config
        val facade = ButtonFacade()
    }

    inner class PayComponent {
        fun resources(): Resources = application.resources

        /**
         * The store of one open sheet, its middlewares in the order they see each action.
         */
        fun createStore(authNavigator: Router): PaymentStore {
            lateinit var store: PaymentStore
            val orderDetails: () -> OrderDetails? = { store.state().getOrderDetails().value?.orderDetails }
            val repository = PaymentRepository({ client(it.merchant) }, orderDetails)
            val eventSink = coreComponent.eventSink
            store = PaymentStore(
                listOf(
                    LoggingMiddleware(config.logging) { android.util.Log.d("YandexPay", it) },
                    MetricaMiddleware(eventSink, coreComponent.sessionHolder),
                    AuthorizationMiddleware(authNavigator, coreComponent.getOAuthTokenStorage()),
                    PaymentMiddleware(repository),
                    CardsMiddleware(eventSink, authNavigator, UserCardsRepository(repository)),
                    CardSelectionMiddleware(CardSelector(cardStorage)),
                )
            )
            currentRepository = repository
            return store
        }
    }

    /**
     * What the pay button asks of the services: the user's last used card and avatar while signed
     * in, and the analytics of its showing and clicks.
     */
    inner class ButtonFacade {
        fun initialize() {
            lastUsedCardData.value = cardStorage.load()
        }

        fun loadOptions() = Unit

        fun loadConfig() = Unit

        /**
         * Reloads the signed-in user's avatar and, from the user's cards, the card the button
         * shows; signed out, the button shows neither.
         */
        fun refresh() {
            if (!coreComponent.getOAuthTokenStorage().isAuthorized) {
                avatarData.value = null
                lastUsedCardData.value = null
                return
            }
            val client = client(config.merchant)
            client.getCards { result ->
                result.onSuccess { CardSelector(cardStorage).selectCard(it) }
                coreComponent.eventSink.onEvent(AnalyticsEvent.PayButtonUserCardsUpdated(result.exceptionOrNull()))
            }
            client.getPayerInfo { result ->
                val url = result.getOrNull()?.loDpiUrl ?: result.getOrNull()?.hiDpiUrl
                if (url == null) {
                    avatarData.value = null
                    coreComponent.eventSink.onEvent(AnalyticsEvent.PayButtonUserAvatarUpdated(false))
                } else {
                    Thread {
                        val image = runCatching { URL(url.toString()).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                        resultsRunner.post {
                            avatarData.value = image?.let { BitmapDrawable(application.resources, it) }
                            coreComponent.eventSink.onEvent(AnalyticsEvent.PayButtonUserAvatarUpdated(image != null))
                        }
                    }.start()
                }
            }
        }

        internal fun onAttached(colorScheme: YandexPayButton.ColorScheme, size: PayButtonSize) {
            coreComponent.eventSink.onEvent(AnalyticsEvent.PayButtonShown(ButtonTheme.valueOf(colorScheme.name), ButtonSize.valueOf(size.name)))
        }

        fun onClick() {
            coreComponent.eventSink.onEvent(AnalyticsEvent.PayClassicButtonClick)
        }
    }

    companion object {
        @Volatile
        private var services: PayServices? = null

        /**
         * Sets the services up for the process; a later call replaces the configuration.
         */
        @JvmStatic
        fun initialize(application: Application, config: PayConfig): PayServices =
            PayServices(application, config).also { services = it }

        @JvmStatic
        fun get(): PayServices = checkNotNull(services) { "PayServices.initialize was not called" }

        fun getInstance(): PayServices = get()

        fun instance(): PayServices = get()

        @get:JvmName("instanceValue")
        val instance: PayServices get() = get()
    }
}
