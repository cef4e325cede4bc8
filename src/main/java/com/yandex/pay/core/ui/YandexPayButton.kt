/*
 * Renders a branded pay button whose children are drawn by PayButtonRenderer from the current
 * size, color scheme, language and personalization state. While attached, it observes the last
 * used card, avatar and cashback from PayServices and re-renders as each changes. It drops these
 * observers on detach. The size bucket follows the laid-out width, with narrow widths forced up to
 * a minimum. Clicks are accepted only through the nested OnClickListener and always reach the
 * facade first.
 */
package com.yandex.pay.core.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Observer
import binding.PayButtonBinding
import com.it.swip.R
import app.checkout.LastUsedCard
import checkout.PayServices
import locale.toLanguageCode
import app.paybutton.ButtonState
import app.paybutton.PayButtonRenderer
import app.paybutton.PayButtonSize
import utils.formatDp
import utils.loadDrawable
import kotlin.math.roundToInt

/**
 * Branded pay button.
 *
 * Use onClickListener to handle clicks.
 */
public class YandexPayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = PayButtonBinding.inflate(LayoutInflater.from(context), this)
    private val presenter = PayButtonRenderer(binding)
    private var size: PayButtonSize = PayButtonSize.LARGE
    private val minWidth = resources.getDimension(R.dimen.minWidth).roundToInt()
    /**
     * A getter rather than a stored value, so every access fetches PayServices.get() again.
     */
    private val componentsHolder get() = PayServices.get().componentsHolder
    private val languageCode get() = componentsHolder.config.locale.toLanguageCode()
    /**
     * Lazy, so the facade is not fetched during construction but on its first use in subscribe or
     * a click.
     */
    private val facade by lazy { componentsHolder.facade }

    /**
     * Defines color scheme for all button elements.
     */
    public var colorScheme: ColorScheme = readColorScheme(attrs)
        set(value) {
            // Reassigning the same scheme does nothing; a change re-renders and reloads texts and
            // background, which take their resources from colorScheme.
            if (field != value) {
                field = value
                presenter.render(size, value, languageCode)
                applyTexts()
                applyBackground()
            }
        }

    /**
     * Kept so unsubscribe can remove exactly the instances registered with observeForever, which
     * has no lifecycle owner and keeps an observer until it is removed.
     */
    private var cardObserver: Observer<LastUsedCard?>? = null
    private var avatarObserver: Observer<Drawable?>? = null
    private var cashbackObserver: Observer<Int>? = null

    private var card: LastUsedCard? = null

    /**
     * Held in pixels, since getDimension converts both the attribute and the default dimension to
     * pixels.
     */
    private var cornerRadius: Float = readCornerRadius(attrs)
    public var cornerRadiusAttr: Float
        get() = cornerRadius
        set(value) {
            if (cornerRadius == value) return
            cornerRadius = value
            applyBackground()
        }

    /**
     * Set on the first attach and never cleared, so the one-time facade calls in subscribe are
     * skipped on every later attach.
     */
    private var attached = false

    init {
        binding.container.clipToOutline = true

        // Until setOnClickListener(OnClickListener) replaces it, any click on the button throws,
        // so a host that never set the listener fails at the first tap.
        super.setOnClickListener {
            throw IllegalStateException(
                "Set onClickListener with setOnClickListener(YandexPayButton.OnClickListener) before use"
            )
        }
    }

    private fun applyBackground() {
        // Only a GradientDrawable can take a corner radius here, so any other drawable behind
        // backgroundRes fails immediately.
        val backgroundDrawable = context.loadDrawable(backgroundRes) as? GradientDrawable
            ?: throw IllegalStateException(
                "Wrong drawable res for YandexPayButton. You should define in an XML file with the <shape> element "
            )

        val rippleColor = ColorStateList.valueOf(
            resources.getColor(R.color.rippleEffect, context.theme)
        )

        // mutate gives this drawable its own state, so setting the corner radius does not change
        // other drawables loaded from the same resource.
        backgroundDrawable.mutate()
        backgroundDrawable.cornerRadius = cornerRadius

        background = RippleDrawable(rippleColor, backgroundDrawable, null)
    }

    private val backgroundRes
        @DrawableRes get() = when (colorScheme) {
            ColorScheme.LIGHT -> R.drawable.backgroundLight
            ColorScheme.DARK -> R.drawable.backgroundDark
            ColorScheme.BY_THEME -> R.drawable.backgroundByTheme
        }

    private fun applyTexts() {
        binding.subtitle.setTextAppearance(R.style.bodyStrong)
        binding.subtitle.setTextColor(resources.getColor(textColorRes, context.theme))
        binding.subtitle.background = context.loadDrawable(subTitleBackgroundRes)
        binding.title.setTextAppearance(R.style.bodyLight)
        binding.title.setTextColor(resources.getColor(textColorRes, context.theme))
    }

    private val subTitleBackgroundRes
        @DrawableRes get() = when (colorScheme) {
            ColorScheme.LIGHT -> R.drawable.subtitleBackgroundLight
            ColorScheme.DARK -> R.drawable.subtitleBackgroundDark
            ColorScheme.BY_THEME -> R.drawable.subtitleBackgroundByTheme
        }

    private val textColorRes
        @ColorRes get() = when (colorScheme) {
            ColorScheme.LIGHT -> R.color.textLight
            ColorScheme.DARK -> R.color.textDark
            ColorScheme.BY_THEME -> R.color.textByTheme
        }

    private fun readColorScheme(attrs: AttributeSet?): ColorScheme {
        return context.obtainStyledAttributes(attrs, R.styleable.YandexPayButton, 0, 0).run {
            try {
                // The attribute is read as an enum ordinal: 0 is BY_THEME and also the default, 1
                // is LIGHT, 2 is DARK, and any other number such as 3 throws.
                val ordinal = getInt(R.styleable.YandexPayButton_payColorScheme, 0)
                ColorScheme.values().getOrNull(ordinal)
                    ?: throw IllegalStateException("Unsupported color scheme: $ordinal")
            } finally {
                // recycle runs in finally, so the TypedArray is returned even when the scheme is
                // rejected.
                recycle()
            }
        }
    }

    private fun readCornerRadius(attrs: AttributeSet?): Float {
        return context.obtainStyledAttributes(attrs, R.styleable.YandexPayButton, 0, 0).run {
            val defaultCornerRadiusDp = this@YandexPayButton.resources.getDimension(R.dimen.cornerRadius)
            try {
                getDimension(
                    R.styleable.YandexPayButton_cornerRadius,
                    defaultCornerRadiusDp,
                )
            } finally {
                recycle()
            }
        }
    }

    private fun subscribe() {
        // Removing earlier observers first keeps a repeated attach from registering a second set.
        unsubscribe()

        cardObserver = Observer<LastUsedCard?> { onCardChanged(it) }
            .also {
                // LiveData delivers its current value, if one is set, to a newly active observer,
                // so the button can render right after subscribing without waiting for a change.
                PayServices.get().lastUsedCard.observeForever(it)
            }
        avatarObserver = Observer<Drawable?> { onAvatarChanged(it) }
            .also {
                PayServices.get().avatar.observeForever(it)
            }
        cashbackObserver = Observer<Int> { onCashbackChanged(it) }
            .also {
                PayServices.get().cashback.observeForever(it)
            }

        // refresh runs on every attach, while initialize, loadOptions and loadConfig run only once
        // per view instance.
        facade.refresh()

        // Initialize only on the first attach
        if (!attached) {
            facade.initialize()
            facade.loadOptions()
            facade.loadConfig()
        }
        attached = true
    }

    private fun onCardChanged(card: LastUsedCard?) {
        this.card = card
        // The avatar is read from its LiveData rather than stored, so a card change is combined
        // with the current avatar.
        updatePresenter(card, PayServices.get().avatar.value)
    }

    private fun onAvatarChanged(avatar: Drawable?) {
        updatePresenter(card, avatar)
    }

    private fun onCashbackChanged(cashback: Int) {
        binding.plusPoints.update(cashback, size)
    }

    private fun unsubscribe() {
        // also runs even when the observer is already null, so each field ends up null either way.
        cardObserver?.let { PayServices.get().lastUsedCard.removeObserver(it) }
            .also { cardObserver = null }
        avatarObserver?.let { PayServices.get().avatar.removeObserver(it) }
            .also { avatarObserver = null }
        cashbackObserver?.let { PayServices.get().cashback.removeObserver(it) }
            .also { cashbackObserver = null }
    }

    private fun warnMinWidth() {
        Log.w(
            "YandexPayButton",
            "YandexPayButton has incorrect width. " +
                    "Min width must be ${formatDp(minWidth)} dp"
        )
    }

    private fun updatePresenter(
        card: LastUsedCard?,
        avatar: Drawable?,
    ) {
        // A card without an avatar gives OnlyCard, an avatar without a card gives OnlyAvatar, both
        // give Personalized, and neither leaves the button Hidden.
        presenter.render(
            size = size,
            colorScheme = colorScheme,
            languageCode = languageCode,
            state = when {
                card != null && avatar == null -> {
                    ButtonState.OnlyCard(card)
                }

                card == null && avatar != null -> {
                    ButtonState.OnlyAvatar(avatar)
                }

                card != null && avatar != null -> {
                    ButtonState.Personalized(card, avatar)
                }

                else -> {
                    ButtonState.Hidden
                }
            },
        )
    }

    private fun handleClick(listener: OnClickListener?, view: View?) {
        // The facade hears of every click before the host listener runs, including when the
        // listener is null.
        facade.onClick()

        listener?.onClick()
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        throw IllegalStateException(
            "Use setOnClickListener(YandexPayButton.OnClickListener) override for setting the listener"
        )
    }

    /**
     * Sets the click listener of the button.
     */
    public fun setOnClickListener(listener: OnClickListener?) {
        // The wrapper is installed even for a null listener; it replaces the throwing default, so
        // later clicks reach only the facade.
        super.setOnClickListener { view ->
            handleClick(
                listener = listener,
                view = view,
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribe()
        applyBackground()
        applyTexts()

        // Runs after subscribe, background and texts; size is still LARGE here until the first
        // onSizeChanged has run.
        facade.onAttached(colorScheme, size)
    }

    override fun onDetachedFromWindow() {
        unsubscribe()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // With minWidth 300 px and a 200 px spec, the button is measured at exactly 300 px and a
        // warning is posted for each such pass; an UNSPECIFIED spec of size 0 also takes this
        // path.
        if (width < minWidth) {
            post {
                warnMinWidth()
            }
            super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(minWidth, View.MeasureSpec.EXACTLY),
                heightMeasureSpec,
            )
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The width picks the size bucket used by later renders and by cashback updates.
        size = PayButtonSize.fromWidthPx(w)
        // Rendering waits until just before the next draw, after the new size has been laid out.
        doOnPreDraw {
            presenter.render(
                size = size,
                colorScheme = colorScheme,
                languageCode = languageCode,
            )
        }
    }

    /**
     * Takes no View argument; the button reports only that a click happened.
     */
    public fun interface OnClickListener {
        public fun onClick()
    }

    /**
     * Declaration order must match the ordinals of the payColorScheme attribute decoded in
     * readColorScheme.
     */
    public enum class ColorScheme {
        BY_THEME,
        LIGHT,
        DARK
    }

    private companion object
}
