/*
 * Defines the closed set of payment analytics events. Each event carries a wire name, a map of
 * string-only parameters and a human-readable description. Sinks such as ReporterEventSink read
 * these three fields and forward them. Events with no varying data are singletons, while events
 * whose parameters depend on runtime values are classes that build their map in the constructor
 * call.
 */
package analytics

import button.ButtonSize
import button.ButtonTheme

/**
 * Parameter values are strings only, so callers must turn booleans and errors into text before an
 * event reaches a sink. The name is the key a reporter groups events under.
 */
public sealed class AnalyticsEvent(
    val name: String,
    val additionalParams: Map<String, String>,
    val description: String,
) {
    /**
     * Object events have fixed empty params, so each report of one differs only in the params a
     * sink adds.
     */
    public object SessionStarted : AnalyticsEvent(
        name = "start_session",
        additionalParams = emptyMap(),
        description = "Платежная сессия запущена"
    )

    public object SessionClosed : AnalyticsEvent(
        name = "close_session",
        additionalParams = emptyMap(),
        description = "Платежная сессия завершена"
    )

    public object PaySuccess : AnalyticsEvent(
        name = "pay_success",
        additionalParams = emptyMap(),
        description = "Платеж прошел успешно"
    )

    public object PayCancel : AnalyticsEvent(
        name = "pay_cancel",
        additionalParams = emptyMap(),
        description = "Платеж отменен"
    )

    /**
     * The raw message is passed through unchanged as error_message, so an empty message still
     * yields the key with an empty value.
     */
    public class PayFailure(message: String) : AnalyticsEvent(
        name = "pay_failure",
        additionalParams = mapOf("error_message" to message),
        description = "Платеж завершен с ошибкой")

    /**
     * Records theme and size through their value properties, so the reported strings come from
     * those properties rather than from type or constant names.
     */
    public class PayButtonShown(
        theme: ButtonTheme,
        size: ButtonSize
    ) : AnalyticsEvent(
        name = "pay_button_shown",
        additionalParams = mapOf(
            "theme" to theme.value,
            "size" to size.value
        ),
        description = "Кнопка показана пользователю"
    )

    public object PayClassicButtonClick : AnalyticsEvent(
        name = "pay_classic_button_click",
        additionalParams = emptyMap(),
        description = "Клик по кнопке 'Yandex Pay Classic'"
    )

    /**
     * A null error means the refresh succeeded. A non-null one is reported as "error: " plus its
     * message: an exception with message "timeout" gives result "error: timeout", and one without
     * a message gives "error: null" through string templating.
     */
    public class PayButtonUserCardsUpdated(
        error: Throwable?
    ) : AnalyticsEvent(
        name = "pay_button_user_cards_updated",
        additionalParams = mapOf("result" to if (error != null) "error: ${error.message}" else "success"),
        description = "Платежные карты пользователя обновлены",
    )

    /**
     * has_avatar becomes "true" or "false" via string templating.
     */
    public class PayButtonUserAvatarUpdated(
        hasAvatar: Boolean,
    ) : AnalyticsEvent(
        name = "pay_button_user_avatar_updated",
        additionalParams = mapOf("has_avatar" to "$hasAvatar"),
        description = "Аватар пользователя обновлен",
    )

    public object PayButtonTapped : AnalyticsEvent(
        name = "pay_button_tapped",
        additionalParams = emptyMap(),
        description = "Клик по кнопке 'Pay' на экране оплаты",
    )

    public object CardSelectionTapped : AnalyticsEvent(
        name = "card_selection_tapped",
        additionalParams = emptyMap(),
        description = "Клик по кнопке выбора карты",
    )

    /**
     * new_card is "true" or "false", and the description is the same either way, so only this
     * parameter tells whether a fresh card was picked.
     */
    public class CardSelected(
        newCard: Boolean
    ) : AnalyticsEvent(
        name = "card_selected",
        additionalParams = mapOf("new_card" to "$newCard"),
        description = "Выбрана новая платежная карта"
    )

    public object CardSelectionCancelled : AnalyticsEvent(
        name = "card_selection_cancelled",
        additionalParams = emptyMap(),
        description = "Отмена выбора новой карты",
    )

    public object LicenseAgreementTapped : AnalyticsEvent(
        name = "license_agreement_tapped",
        additionalParams = emptyMap(),
        description = "Клик на 'License Agreement'",
    )

    public object AuthorizationRequested : AnalyticsEvent(
        name = "authorization_requested",
        additionalParams = emptyMap(),
        description = "Запрос авторизации",
    )

    public object UserChangeAttempt : AnalyticsEvent(
        name = "user_change_attempt",
        additionalParams = emptyMap(),
        description = "Переход на экран авторизации после тапа на аватар",
    )

    public object AuthorizationHappenedGranted : AnalyticsEvent(
        name = "authorization_happened_granted",
        additionalParams = emptyMap(),
        description = "Авторизация прошла успешно"
    )

    public object AuthorizationHappenedCancelled : AnalyticsEvent(
        name = "authorization_happened_cancelled",
        additionalParams = emptyMap(),
        description = "Авториазция отменена",
    )

    /**
     * from_cards_list is stringified the same way and tells whether binding began from the card
     * list.
     */
    public class CardBindingStarted(fromCardsList: Boolean) : AnalyticsEvent(
        name = "card_binding_started",
        additionalParams = mapOf("from_cards_list" to "$fromCardsList"),
        description = "Пользователь нажал 'Добавить карту'",
    )

    /**
     * Marks the start of a card sync; FetchCardFinished marks its end.
     */
    public object FetchCard : AnalyticsEvent(
        name = "fetch_card",
        additionalParams = emptyMap(),
        description = "Синхронизация платежной карты. Запрос 'syncUserCard'",
    )

    public object FetchCardFinished : AnalyticsEvent(
        name = "fetch_card_finished",
        additionalParams = emptyMap(),
        description = "Завершение синхронизации платежной карты"
    )

    public object CardBindingCancelled : AnalyticsEvent(
        name = "card_binding_cancelled",
        additionalParams = emptyMap(),
        description = "Отмена привязки новой карты",
    )

    public object CardBindingSuccess : AnalyticsEvent(
        name = "card_binding_success",
        additionalParams = emptyMap(),
        description = "Успешная привязка новой карты"
    )

    public object CardBindingFailed : AnalyticsEvent(
        name = "card_binding_failed",
        additionalParams = emptyMap(),
        description = "Ошибка привязки новой карты"
    )

    public object CardBinding3dsRequired : AnalyticsEvent(
        name = "card_binding_3ds_required",
        additionalParams = emptyMap(),
        description = "Запрос на 3DS авторизацию при привязке новой карты"
    )
}
