/*
 * Feeds a ViewPager with one page per promo banner, picking one of four layouts by the banner's
 * rule type and filling it from the banner's fields. instantiateItem builds the page, attaches a
 * click handler that forwards to the optional listener, adds the page to the container and returns
 * the view itself as the page key, which isViewFromObject and destroyItem rely on. Shared helpers
 * load remote icons and backgrounds with Glide, draw stamp rows for count-based offers, and show
 * day-of-week chips and a tier icon. The inflater is created lazily on the first instantiateItem
 * call and then reused by every create method.
 */
package app.promo.banner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.binding.PromoItemBinding
import app.binding.PromoItemCountableBinding
import app.binding.PromoOneTimeBinding
import app.binding.PromoPersonalBinding
import app.display.EmptyDrawableTarget
import app.display.FormatUtils
import app.display.ScheduleFormatter
import app.display.ViewHelper
import app.inject2.AppInfo
import app.network.ApiClient
import segment.Segment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.it.swip.App
import com.it.swip.R
import com.it.swip.model.IconType
import com.it.swip.model.LoyaltyRuleType
import com.it.swip.model.PromoBanner

class PromoBannerPagerAdapter(private val context: Context, private val promoBanners: List<PromoBanner>) : PagerAdapter() {


    /**
     * Optional; while it is null, taps do nothing. Each click reads it at the moment of the tap,
     * so it can be set or replaced after pages already exist.
     */
    private var listener: PromoBannerListener? = null
    /**
     * Filled on the first instantiateItem call; the create methods dereference it with !!, so they
     * must only run after that call.
     */
    private var layoutInflater: LayoutInflater? = null

    fun setListener(listener: PromoBannerListener?) {
        this.listener = listener
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Valid only because instantiateItem returns the page view itself as the key.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        // Positions index promoBanners directly, so the page count is exactly the list size and an
        // empty list gives no pages.
        return promoBanners.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (layoutInflater == null) {
            layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        }
        val promoBanner = promoBanners[position]
        var view: View? = null

        // CBO uses the countable stamp layout, ANALYTICS_BASED the personal offer layout,
        // ONE_TIME_LOYALTY_COMPLETED the one-time layout, and every other type, including null,
        // the standard layout.
        when (promoBanner.bannerType) {
            LoyaltyRuleType.CBO -> view = createLoyaltyView(promoBanner, container)
            LoyaltyRuleType.ANALYTICS_BASED -> view = createOfferView(promoBanner, container)
            LoyaltyRuleType.ONE_TIME_LOYALTY_COMPLETED -> view = createDiscountView(promoBanner, container)
            else -> view = createStandardView(promoBanner, container)
        }
        // Registered on the whole page before the fallback below, so a blank fallback page gets no
        // click handler. Help buttons inside the loyalty and offer layouts keep their own
        // handlers.
        view?.setOnClickListener { view -> onPromoClicked(promoBanner, view) }
        // A create method returns null when inflation fails; the empty View still gives the
        // position a page so it matches getCount.
        if (view == null) {
            view = View(context)
        }
        container.addView(view)

        if (view != null) {
            return view
        }
        return View(context)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison, matching the view returned as the key.
        return view === `object`
    }

    /**
     * Inflation errors are swallowed and produce null, which instantiateItem turns into a blank
     * page. Only this layout shows day chips and a downloaded background image, and a null body
     * text is formatted as "".
     */
    private fun createStandardView(promoBanner: PromoBanner, container: ViewGroup): View? {
        var promoItemBinding: PromoItemBinding? = null

        try {
            promoItemBinding = PromoItemBinding.inflate(layoutInflater!!, container, false)
        } catch (ignored: Exception) {
        }

        val text = promoBanner.bodyText ?: ""
        if (promoItemBinding != null) {
            promoItemBinding.heading.text = promoBanner.headerText
            promoItemBinding.title.text = AppInfo.formatText(text)
            promoItemBinding.product.text = promoBanner.product
            promoItemBinding.description.text = promoBanner.footerText
            populateDays(promoItemBinding.daysLayout, promoBanner)

            loadImage(promoBanner.iconImageId, promoItemBinding.icon)
            populateStamps(promoBanner, promoItemBinding.itemsLayout)
            loadBackground(promoBanner, promoItemBinding.root)
            setTierIcon(promoBanner, promoItemBinding.iconSegment)
        }

        return promoItemBinding?.root
    }


    /**
     * The description puts the formatted product and the time range on separate lines, for example
     * product P and range R give "P\nR". The title stays as the layout left it unless loyaltyPct
     * is above 0, and the help button sends the action callback instead of the page tap.
     */
    private fun createLoyaltyView(promoBanner: PromoBanner, container: ViewGroup): View? {
        var promoItemCountableBinding: PromoItemCountableBinding? = null

        try {
            promoItemCountableBinding = PromoItemCountableBinding.inflate(layoutInflater!!, container, false)
        } catch (ignored: Exception) {
        }

        if (promoItemCountableBinding != null) {
            val description = ScheduleFormatter.formatTimeRange(promoItemCountableBinding.root.context,
                    promoBanner.startsAt, promoBanner.finishesAt, promoBanner.finishesOn)
            val text = promoBanner.product ?: ""
            promoItemCountableBinding.heading.text = promoBanner.headerText
            promoItemCountableBinding.description.text = AppInfo.formatText(text) + "\n" + description
            promoItemCountableBinding.product.text = promoBanner.bodyText

            setDiscountText(promoBanner, promoItemCountableBinding.title)
            populateStamps(promoBanner, promoItemCountableBinding.itemsLayout)
            loadImage(promoBanner.iconImageId, promoItemCountableBinding.icon)
            setTierIcon(promoBanner, promoItemCountableBinding.iconSegment)
            promoItemCountableBinding.root.setBackgroundResource(R.drawable.promo_item_shape)
            promoItemCountableBinding.helpButton.setOnClickListener { view -> onLoyaltyClicked(promoBanner, view) }
        }

        return promoItemCountableBinding?.root
    }

    /**
     * The title comes from a string resource filled with loyaltyPct, and the description is the
     * formatted body text followed by the time range on a new line.
     */
    private fun createOfferView(promoBanner: PromoBanner, container: ViewGroup): View? {
        var promoBinding: PromoPersonalBinding? = null

        try {
            promoBinding = PromoPersonalBinding.inflate(layoutInflater!!, container, false)
        } catch (ignored: Exception) {
        }

        if (promoBinding != null) {
            promoBinding.heading.text = promoBanner.headerText
            val time = ScheduleFormatter.formatTimeRange(promoBinding.root.context,
                    promoBanner.startsAt, promoBanner.finishesAt, promoBanner.finishesOn)
            val description = promoBanner.bodyText ?: ""
            promoBinding.description.text = AppInfo.formatText(description) + "\n" + time
            promoBinding.title.text = context.getString(R.string.discount_for_you, promoBanner.loyaltyPct)
            loadImage(promoBanner.iconImageId, promoBinding.icon)
            promoBinding.root.setBackgroundResource(R.drawable.promo_item_shape)
            promoBinding.helpButton.setOnClickListener({ view -> onOfferClicked(promoBanner, view) })
        }

        return promoBinding?.root
    }

    /**
     * The title reads as the bonus type name, a space, the percentage and a percent sign, for
     * example name N and 15 give "N 15%".
     */
    private fun createDiscountView(promoBanner: PromoBanner, container: ViewGroup): View? {
        var promoBinding: PromoOneTimeBinding? = null

        try {
            promoBinding = PromoOneTimeBinding.inflate(layoutInflater!!, container, false)
        } catch (ignored: Exception) {
        }

        if (promoBinding != null) {
            promoBinding.title.text = String.format("%s %s%%", ScheduleFormatter.getBonusTypeName(container.context, promoBanner.type), promoBanner.loyaltyPct)
            promoBinding.heading.text = promoBanner.headerText

            val productDetails: String?
            val productBuilder = StringBuilder()
            productBuilder.append(promoBanner.product ?: "")

            val time = ScheduleFormatter.formatTimeRange(promoBinding.root.context,
                    promoBanner.startsAt, promoBanner.finishesAt, promoBanner.finishesOn)
            if (!TextUtils.isEmpty(time)) {
                if (productBuilder.isNotEmpty()) {
                    productBuilder.append("\n")
                }

                productBuilder.append(time)
            }

            productDetails = productBuilder.toString()

            promoBinding.product.text = productDetails
            loadImage(promoBanner.iconImageId, promoBinding.icon)
            promoBinding.root.setBackgroundResource(R.drawable.promo_item_shape)
        }

        return promoBinding?.root
    }

    /**
     * Fired by a tap anywhere on the page.
     */
    private fun onPromoClicked(promoBanner: PromoBanner, view: View) {

        listener?.onPromoSelected(promoBanner)
    }

    private fun onOfferClicked(promoBanner: PromoBanner, view: View) {
        // Shares onPromoActionSelected with onLoyaltyClicked, so the listener cannot tell which
        // layout's help button was tapped.
        listener?.onPromoActionSelected(promoBanner)
    }

    private fun onLoyaltyClicked(promoBanner: PromoBanner, view: View) {
        listener?.onPromoActionSelected(promoBanner)
    }

    /**
     * Does nothing for a null or empty id. The URL is ApiClient.uploadsUrl with the id appended;
     * the image is decoded at 40dp square, center-cropped, given 4dp rounded corners and cached on
     * disk in all forms.
     */
    private fun loadImage(imageUrl: String?, imageView: ImageView) {
        if (!TextUtils.isEmpty(imageUrl)) {
            val size = FormatUtils.dpToPx(context, 40)
            Glide.with(App.instance)
                    .load(ApiClient.uploadsUrl + imageUrl)
                    .apply(RequestOptions().centerCrop()
                            .override(size, size)
                            .transform(RoundedCorners(FormatUtils.dpToPx(context, 4)))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .into(BannerIconTarget(imageView))
        }

    }

    /**
     * Same loading as loadImage but at 100dp square, and the result replaces the page root's
     * background, so the shape background the layout declares is lost once the image arrives.
     */
    private fun loadBackground(promoBanner: PromoBanner, view: View) {
        if (!TextUtils.isEmpty(promoBanner.bgImageId)) {
            val size = FormatUtils.dpToPx(context, 100)
            Glide.with(App.instance).load(ApiClient.uploadsUrl + promoBanner.bgImageId).apply(
                    RequestOptions().centerCrop()
                            .override(size, size)
                            .transform(RoundedCorners(FormatUtils.dpToPx(context, 4)))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            )
                    .into(BannerBackgroundTarget(view))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setDiscountText(promoBanner: PromoBanner?, textView: TextView) {
        // For a null banner or a percentage of 0 or less, the view's text and visibility stay as
        // the layout left them.
        if (promoBanner == null || promoBanner.loyaltyPct <= 0) {
            return
        }
        textView.text = ScheduleFormatter.getBonusTypeName(context, promoBanner.type) + " " + promoBanner.loyaltyPct + "%"
        textView.visibility = View.VISIBLE
    }

    private fun createIconView(context: Context, drawableRes: Int): ImageView {
        val imageView = ImageView(context)
        imageView.setImageResource(drawableRes)
        return imageView
    }

    /**
     * Shows current filled stamps, then required - current - 1 empty ones, then a gift icon, so
     * current 3 and required 8 give 3 filled, 4 empty and 1 gift. When current is at least
     * required, the empty range runs zero times, so current 8 and required 8 give 8 filled plus
     * the gift. A missing offer hides the row.
     */
    private fun populateStamps(promoBanner: PromoBanner?, itemsLayout: LinearLayout) {
        promoBanner ?: return

        val cbo = promoBanner.countBasedOffer
        if (cbo == null) {
            itemsLayout.visibility = View.GONE
            return
        }

        itemsLayout.visibility = View.VISIBLE

        val current = cbo.current
        val required = cbo.required

        // CUP selects the coffee icons; any other icon type, including null, selects the smile
        // icons.
        val stampDrawable = if (promoBanner.countBasedOffer?.iconType == IconType.CUP) R.drawable.icon_coffee else R.drawable.icon_smile
        val stampEmptyDrawable = if (promoBanner.countBasedOffer?.iconType == IconType.CUP) R.drawable.icon_coffee_empty else R.drawable.icon_smile_empty

        // One params object is shared by every stamp, so the weight decided below applies to them
        // all; the gift icon is added without it.
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // Stretch the stamps when they don't fit into the screen width
        if (required > (context.resources.configuration.screenWidthDp - 80) / 40) {
            lp.weight = 1f
        }

        for (i in 0 until current) {
            val stampView = createIconView(context, stampDrawable)
            stampView.layoutParams = lp
            itemsLayout.addView(stampView)
        }

        // The last slot is taken by the gift icon
        for (i in 0 until required - current - 1) {
            val stampView = createIconView(context, stampEmptyDrawable)
            stampView.layoutParams = lp
            itemsLayout.addView(stampView)
        }

        itemsLayout.addView(createIconView(context, R.drawable.icon_gift))
    }

    /**
     * Hidden when the banner has no days or all seven, since then no restriction needs showing.
     * Otherwise each formatted name becomes a small bold chip with a right margin of 3dp.
     */
    private fun populateDays(layout: LinearLayout, promoBanner: PromoBanner) {
        val days = promoBanner.daysOfWeek
        if (days == null || days.isEmpty() || days.size == 7) {
            layout.visibility = View.GONE
            return
        }

        val dayNames = ScheduleFormatter.formatDays(layout.context, days)
        for (day in dayNames) {
            // Splits on "-" and drops trailing empty parts, so "A-" becomes ["A"] and an empty
            // string leaves nothing and is skipped.
            val parts = day.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.isEmpty()) {
                continue
            }
            // Keeps only the ends of a range: "A-B-C" becomes "A-C", while "A" stays as it is.
            val shortDay = if (parts.size > 1) parts[0] + "-" + parts[parts.size - 1] else parts[0]
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, ViewHelper.dpToPx(layout.context, 3), 0)

            val textView = TextView(layout.context)
            textView.layoutParams = layoutParams
            textView.text = shortDay
            textView.setTextColor(Color.BLACK)
            textView.setPadding(ViewHelper.dpToPx(layout.context, 5), 0, ViewHelper.dpToPx(layout.context, 5), 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            textView.setTypeface(null, Typeface.BOLD)
            textView.setBackgroundResource(R.drawable.loyalty_day_background)
            layout.addView(textView)
        }
        layout.visibility = View.VISIBLE
    }

    private fun setTierIcon(promoBanner: PromoBanner, iconView: ImageView) {
        // A null segment hides the icon. MASS, MASS_AFFLUENT and AFFLUENT pick the bronze, silver
        // and gold mini icons; any other value leaves the icon visible with whatever image the
        // layout set.
        if (promoBanner.currentSegment == null) {
            iconView.visibility = View.GONE
            return
        }

        iconView.visibility = View.VISIBLE
        when (promoBanner.currentSegment) {
            Segment.MASS -> iconView.setImageResource(R.drawable.ic_bronze_mini)
            Segment.MASS_AFFLUENT -> iconView.setImageResource(R.drawable.ic_silver_mini)
            Segment.AFFLUENT -> iconView.setImageResource(R.drawable.ic_gold_mini)
            else -> {}
        }
    }

    /**
     * onPromoSelected comes from a tap on a page, onPromoActionSelected from the help button in
     * the loyalty and offer layouts.
     */
    interface PromoBannerListener {
        fun onPromoSelected(promoBanner: PromoBanner)
        fun onPromoActionSelected(promoBanner: PromoBanner)
    }

    private class BannerIconTarget(val imageView: ImageView) : EmptyDrawableTarget() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Sets the loaded drawable as the view's background rather than its image, so any
            // image the layout set stays drawn on top.
            imageView.background = resource
        }
    }

    private class BannerBackgroundTarget(val view: View) : EmptyDrawableTarget() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Replaces the whole page's background with the loaded image; it is used only for the
            // standard layout's root.
            view.background = resource
        }
    }

}
