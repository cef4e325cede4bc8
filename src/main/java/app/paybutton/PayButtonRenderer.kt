/*
 * Draws the pay button into a view binding by picking a layout size and then filling the logo,
 * card label, avatar and fallback title views for a ButtonState. render is the entry point: it
 * stores the state, resizes through the size controller and dispatches to a size-specific binder,
 * which for MEDIUM and LARGE dispatches again on the state. Each binder sets all four views shown
 * or hidden, so no view keeps its visibility from an earlier render. The logo drawable is chosen
 * from the configured locale option and the color scheme, and the card network icon from whether
 * the scheme counts as dark.
 */
package app.paybutton

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.checkout.LastUsedCard
import com.it.swip.R
import checkout.LocaleOption
import checkout.PayServices
import com.yandex.pay.core.ui.YandexPayButton
import common.CardLabelFormatter
import locale.LanguageCode
import common.getCurrentLocale
import binding.PayButtonBinding
import extensions.getDrawableCompat
import extensions.getLocalizedString
import extensions.hide
import extensions.isNightMode
import extensions.nightModeFlags
import extensions.show

internal class PayButtonRenderer(private val binding: PayButtonBinding) {
    /**
     * Read from the binding root on each access rather than stored.
     */
    private val context: Context
        get() = binding.root.context

    /**
     * One formatter, fixed to the pay-button label style, is shared by every binder that writes a
     * card label.
     */
    private val labelFormatter = CardLabelFormatter(STYLE)

    /**
     * Last rendered state; it starts as Hidden and is replaced on each render call.
     */
    private var state: ButtonState = ButtonState.Hidden

    /**
     * Leaving out state re-renders the stored one, so a caller can change size, scheme or language
     * without keeping the state itself; a first call without it draws Hidden.
     */
    fun render(
        size: PayButtonSize,
        colorScheme: YandexPayButton.ColorScheme,
        languageCode: LanguageCode,
        state: ButtonState = this.state
    ) {
        this.state = state
        binding.sizeController.applySize(size)
        // SMALL ignores both state and language and only shows a centered logo.
        when (size) {
            PayButtonSize.SMALL -> bindSmall(colorScheme)
            PayButtonSize.MEDIUM -> bindMedium(state, colorScheme, languageCode)
            PayButtonSize.LARGE -> bindLarge(state, colorScheme, languageCode)
        }
    }

    private fun bindLarge(state: ButtonState, colorScheme: YandexPayButton.ColorScheme, language: LanguageCode) {
        // Pins the logo to the start only, undoing the start-and-end centering that bindSmall
        // sets; UNSET is -1, ConstraintLayout's value for no constraint.
        binding.yandexpayLogo.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = binding.root.id
            endToEnd = UNSET
        }
        when (state) {
            is ButtonState.Hidden -> bindHidden(colorScheme, language)
            is ButtonState.OnlyCard -> bindOnlyCard(state.card, colorScheme)
            is ButtonState.OnlyAvatar -> bindOnlyAvatar(state.avatar, colorScheme, language)
            is ButtonState.Personalized -> bindPersonalizedLarge(state, colorScheme)
        }
    }

    /**
     * The large layout centers the card label (horizontal bias 0.5) and shows the avatar beside
     * it.
     */
    private fun bindPersonalizedLarge(state: ButtonState.Personalized, colorScheme: YandexPayButton.ColorScheme) {
        val labelText = labelFormatter.formatCardLabel(context.resources, state.card.last4Digits)
        val labelIcon = labelFormatter.networkIconRes(state.card.network, isDarkScheme(colorScheme))
        with(binding.yandexpayCardNumber) {
            text = labelText
            setCompoundDrawablesRelativeWithIntrinsicBounds(labelIcon, 0, 0, 0)
            updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 0.5f }
        }
        binding.yandexpayAvatar.setImageDrawable(state.avatar)
        binding.yandexpayLogo.setImageDrawable(context.getDrawableCompat(resolveIconRes(colorScheme)))
        binding.yandexpayLogo.show()
        binding.yandexpayPayNonePersonalizedText.hide()
        binding.yandexpayCardNumber.show()
        binding.yandexpayAvatar.show()
    }

    private fun bindMedium(state: ButtonState, colorScheme: YandexPayButton.ColorScheme, language: LanguageCode) {
        binding.yandexpayLogo.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = binding.root.id
            endToEnd = UNSET
        }
        when (state) {
            is ButtonState.Hidden -> bindHidden(colorScheme, language)
            is ButtonState.OnlyCard -> bindOnlyCard(state.card, colorScheme)
            is ButtonState.OnlyAvatar -> bindOnlyAvatar(state.avatar, colorScheme, language)
            is ButtonState.Personalized -> bindPersonalizedMedium(state, colorScheme)
        }
    }

    /**
     * Same as the large personalized layout except that the label sits at the end (bias 1) and the
     * avatar view is hidden, though its drawable is still set.
     */
    private fun bindPersonalizedMedium(state: ButtonState.Personalized, colorScheme: YandexPayButton.ColorScheme) {
        val labelText = labelFormatter.formatCardLabel(context.resources, state.card.last4Digits)
        val labelIcon = labelFormatter.networkIconRes(state.card.network, isDarkScheme(colorScheme))
        with(binding.yandexpayCardNumber) {
            text = labelText
            setCompoundDrawablesRelativeWithIntrinsicBounds(labelIcon, 0, 0, 0)
            updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 1f }
        }
        binding.yandexpayLogo.setImageDrawable(context.getDrawableCompat(resolveIconRes(colorScheme)))
        binding.yandexpayAvatar.setImageDrawable(state.avatar)
        binding.yandexpayLogo.show()
        binding.yandexpayPayNonePersonalizedText.hide()
        binding.yandexpayCardNumber.show()
        binding.yandexpayAvatar.hide()
    }

    /**
     * Shows only the localized non-personalized title, with the logo drawn as its end compound
     * drawable, so the separate logo view is hidden.
     */
    private fun bindHidden(colorScheme: YandexPayButton.ColorScheme, language: LanguageCode) {
        val irnTitle = getLocalizedString(context, language, R.string.nonePersonalizedTitle)
        binding.yandexpayPayNonePersonalizedText.text = irnTitle
        binding.yandexpayPayNonePersonalizedText.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, resolveIconRes(colorScheme), 0
        )
        binding.yandexpayLogo.hide()
        binding.yandexpayPayNonePersonalizedText.show()
        binding.yandexpayCardNumber.hide()
        binding.yandexpayAvatar.hide()
    }

    /**
     * Shows the avatar, the logo view and the localized avatar-only title, with no card label.
     */
    private fun bindOnlyAvatar(avatar: Drawable, colorScheme: YandexPayButton.ColorScheme, language: LanguageCode) {
        val irnTitle = getLocalizedString(context, language, R.string.avatarOnlyTitle)
        binding.yandexpayPayNonePersonalizedText.text = irnTitle
        // Clears the compound logo that a Hidden render may have left on the title view.
        binding.yandexpayPayNonePersonalizedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.yandexpayAvatar.setImageDrawable(avatar)
        binding.yandexpayLogo.setImageDrawable(context.getDrawableCompat(resolveIconRes(colorScheme)))
        binding.yandexpayLogo.show()
        binding.yandexpayPayNonePersonalizedText.show()
        binding.yandexpayCardNumber.hide()
        binding.yandexpayAvatar.show()
    }

    /**
     * Shared by MEDIUM and LARGE, so the card label is end-aligned (bias 1) on both sizes and the
     * avatar stays hidden.
     */
    private fun bindOnlyCard(card: LastUsedCard, colorScheme: YandexPayButton.ColorScheme) {
        val labelText = labelFormatter.formatCardLabel(context.resources, card.last4Digits)
        val labelIcon = labelFormatter.networkIconRes(card.network, isDarkScheme(colorScheme))
        with(binding.yandexpayCardNumber) {
            text = labelText
            setCompoundDrawablesRelativeWithIntrinsicBounds(labelIcon, 0, 0, 0)
            updateLayoutParams<ConstraintLayout.LayoutParams> { horizontalBias = 1f }
        }
        binding.yandexpayLogo.setImageDrawable(context.getDrawableCompat(resolveIconRes(colorScheme)))
        binding.yandexpayLogo.show()
        binding.yandexpayPayNonePersonalizedText.hide()
        binding.yandexpayCardNumber.show()
        binding.yandexpayAvatar.hide()
    }

    private fun bindSmall(colorScheme: YandexPayButton.ColorScheme) {
        // Constraining both sides to the root centers the logo horizontally.
        binding.yandexpayLogo.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = binding.root.id
            endToEnd = binding.root.id
        }
        binding.yandexpayLogo.setImageDrawable(context.getDrawableCompat(resolveIconRes(colorScheme)))
        binding.yandexpayLogo.show()
        binding.yandexpayPayNonePersonalizedText.hide()
        binding.yandexpayCardNumber.hide()
        binding.yandexpayAvatar.hide()
    }

    @DrawableRes
    private fun resolveIconRes(colorScheme: YandexPayButton.ColorScheme): Int {
        val context = binding.root.context
        // The configured locale option decides first; only SYSTEM looks at the device language,
        // and any language other than Russian gets the English logo, so SYSTEM on a German device
        // resolves through resolveEnglishIcon.
        val requiredLocale = PayServices.getInstance().getConfig().getUiConfig().getLocaleOption()
        return when (requiredLocale) {
            LocaleOption.SYSTEM -> {
                val systemLocale = context.getCurrentLocale().language
                if (systemLocale == LanguageCode.RU.code) {
                    resolveRussianIcon(colorScheme)
                } else {
                    resolveEnglishIcon(colorScheme)
                }
            }
            LocaleOption.EN -> resolveEnglishIcon(colorScheme)
            LocaleOption.RU -> resolveRussianIcon(colorScheme)
        }
    }

    @DrawableRes
    private fun resolveEnglishIcon(colorScheme: YandexPayButton.ColorScheme): Int {
        val resId = when (colorScheme) {
            YandexPayButton.ColorScheme.LIGHT -> R.drawable.logoEnLight
            YandexPayButton.ColorScheme.DARK -> R.drawable.logoEnDark
            // BY_THEME follows the context's night mode flags; any mode other than
            // UI_MODE_NIGHT_YES, including an undefined one, picks the light logo.
            YandexPayButton.ColorScheme.BY_THEME -> {
                if (context.nightModeFlags() == Configuration.UI_MODE_NIGHT_YES) {
                    R.drawable.logoEnDark
                } else {
                    R.drawable.logoEnLight
                }
            }
        }
        return resId
    }

    @DrawableRes
    private fun resolveRussianIcon(colorScheme: YandexPayButton.ColorScheme): Int {
        val resId = when (colorScheme) {
            YandexPayButton.ColorScheme.LIGHT -> R.drawable.logoRuLight
            YandexPayButton.ColorScheme.DARK -> R.drawable.logoRuDark
            // Same night-mode rule as the English logo, applied to the Russian drawables.
            YandexPayButton.ColorScheme.BY_THEME -> {
                if (context.nightModeFlags() == Configuration.UI_MODE_NIGHT_YES) {
                    R.drawable.logoRuDark
                } else {
                    R.drawable.logoRuLight
                }
            }
        }
        return resId
    }

    /**
     * Picks the light or dark card network icon; for BY_THEME it reads resources.isNightMode, a
     * separate check from the nightModeFlags test used for the logo.
     */
    private fun isDarkScheme(colorScheme: YandexPayButton.ColorScheme) = when (colorScheme) {
        YandexPayButton.ColorScheme.DARK -> true
        YandexPayButton.ColorScheme.LIGHT -> false
        YandexPayButton.ColorScheme.BY_THEME -> context.resources.isNightMode
    }

    companion object {
        private const val UNSET = -1
        private val STYLE = CardLabelFormatter.LabelStyle.PAY_BUTTON
    }
}
