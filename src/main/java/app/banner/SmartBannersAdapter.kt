/*
 * Pages a list of SmartBanner items. When sync is disabled, a promo page sits at index 0 and its
 * close button invokes the constructor callback, and every banner index then shifts by one. COMBO
 * banners use a layout showing up to three distinct product-category chips and a "new" label taken
 * from unViewedPrograms. Every other type uses a layout with the bonus type, percentage and
 * distance. Both banner layouts load a logo from ApiClient.uploadsUrl plus logoId and send taps to
 * the optional BannerClickListener.
 */
package app.banner

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import app.binding.PromoItemComboBinding
import app.binding.SmartBannerItemBinding
import app.binding.SmartBannerPromoItemBinding
import app.db.AppSettings
import app.display.DistanceFormatter
import app.display.ImageLoader
import app.display.ScheduleFormatter
import app.display.ViewHelper
import app.network.ApiClient
import com.it.swip.R
import com.it.swip.model.DishCategory
import com.it.swip.model.MerchantsSummary
import com.it.swip.model.SmartBanner
import com.it.swip.model.SmartBannerType

class SmartBannersAdapter(
	private val context: Context, private var smartBanners: List<SmartBanner>, private val unViewedPrograms : MerchantsSummary?,
	private val callback: () -> Unit) : PagerAdapter() {
	private var inflater: LayoutInflater? = null
	
	interface BannerClickListener {
		fun onBannerClick(clickedItem: SmartBanner)
	}
	
	/**
	 * While null, banner taps are ignored. Tap lambdas read it when the tap happens, so it can be
	 * set after pages are created.
	 */
	private var listener: BannerClickListener? = null
	// When sync is off, an extra promo page comes first
	private val showAddCard = AppSettings.isSyncEnabled().not()
	
	fun setListener(listener: BannerClickListener) {
		this.listener = listener
	}
	
	override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
		container.removeView(`object` as View)
	}
	
	override fun getCount(): Int {
		// showAddCard is read once when the adapter is built. With sync off and 4 banners this
		// returns 5 pages.
		return if (showAddCard)
			smartBanners.size + 1
		else
			smartBanners.size
	}
	
	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		if (inflater == null) {
			inflater = LayoutInflater.from(context)
		}
		
		val view: View
		
		if (showAddCard && position == 0) {
			val viewBinding = SmartBannerPromoItemBinding.inflate(inflater!!, container, false)
			view = viewBinding.root
			
			viewBinding.close.setOnClickListener {
				callback.invoke()
			}
			container.addView(viewBinding.root)
		}
		else {
			
			// With the promo page present, pager position 3 maps to banner index 2.
			val cardPosition = if (showAddCard) position - 1 else position
			val banner = smartBanners[cardPosition]
			
			if (banner.type == SmartBannerType.COMBO) {
				val viewBinding = PromoItemComboBinding.inflate(inflater!!, container, false)
				view = viewBinding.root
				
				viewBinding.smartBannerText.text = context.getString(R.string.combo_for, banner.loyalty)
				viewBinding.storeName.text = banner.merchantName
				
				
				val bannerId = banner.logoId
				// A missing logoId leaves the logo view as inflated.
				if (bannerId != null) {
					ImageLoader.loadImage(
						container.context,
						ApiClient.uploadsUrl + bannerId,
						viewBinding.bannerLogo
					)
				}
				
				// Scans every merchant and store. The label is shown when any store matches the
				// banner's storeId and its programs contain the banner id. Nothing here hides it
				// again, and a null summary leaves it as inflated.
				unViewedPrograms?.merchantsMap?.forEach {
					merchantItem ->
					   merchantItem?.storeWithPrograms?.forEach {
						StoreWithProgramsItem ->
						   if(StoreWithProgramsItem?.storeId == banner.storeId && StoreWithProgramsItem.programs.contains(banner.id))
						   {
							   viewBinding.newLabelGroup.visibility = View.VISIBLE
						   }
					   }
				}
				
				// The combo items container is cleared first so that it holds only the chips added
				// below.
				viewBinding.comboItems.removeAllViews()
								
				// Duplicate categories are dropped before counting, and a null list yields no
				// chips.
				val tags = banner.productCategoryIcons?.distinct() ?: emptyList()
				
				val maxVisibleTags = 3
				
				if (tags.isNotEmpty()) {
					// A plus icon separates consecutive chips. With 5 distinct tags the row
					// becomes chip, +, chip, +, chip, then + and a badge reading 2. With 2 tags it
					// is chip, +, chip with no badge.
					for (i in 0 until Math.min(maxVisibleTags, tags.size)) {
						viewBinding.comboItems.addView(createTagView(container.context, tags[i]))
						if (i < Math.min(maxVisibleTags, tags.size) - 1) {
							viewBinding.comboItems.addView(createAddIcon(container.context))
						}
					}
					
					if (tags.size > maxVisibleTags) {
						val remainingCount = tags.size - maxVisibleTags
						viewBinding.comboItems.addView(createAddIcon(container.context))
						viewBinding.comboItems.addView(createCountBadge(container.context, remainingCount))
					}
				}
						
				viewBinding.root.setOnClickListener {
						listener?.onBannerClick(banner)
				}
				
				container.addView(viewBinding.root)
			} else {
				val viewBinding = SmartBannerItemBinding.inflate(inflater!!, container, false)
				view = viewBinding.root
				
				// Text is the bonus type name, a space, the loyalty value and a percent sign, such
				// as a name followed by " 5%".
				viewBinding.smartBannerText.text = (ScheduleFormatter.getBonusTypeName(
					container.context,
					banner.type
				) + " " + banner.loyalty + "%")
				viewBinding.storeName.text = banner.merchantName
				viewBinding.infoDistance.text = DistanceFormatter.formatMetersInt(banner.distance)
				
				
				val bannerId = banner.logoId
				if (bannerId != null) {
					ImageLoader.loadImage(
						container.context,
						ApiClient.uploadsUrl + bannerId,
						viewBinding.bannerLogo
					)
				}
				
				viewBinding.root.setOnClickListener {
					listener?.onBannerClick(banner)
				}
				
				container.addView(viewBinding.root)
			}
		}
		return view
	}
	
	/**
	 * mutate() gives this chip its own copy of the drawable state, so setColor does not recolour
	 * other views using bg_badge.
	 */
	private fun createTagView(context: Context, item: DishCategory): View {
		val tagView = TextView(context)
		tagView.text = item.name
		tagView.isAllCaps = true
		tagView.height = ViewHelper.dpToPx(context, 22)
		tagView.setTextColor(Color.WHITE)
		tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
		tagView.setPadding(ViewHelper.dpToPx(context, 6), 0, ViewHelper.dpToPx(context, 6), 0)
		tagView.gravity = Gravity.CENTER_VERTICAL
		tagView.typeface = Typeface.DEFAULT_BOLD
		val background = context.resources.getDrawable(R.drawable.bg_badge).mutate() as GradientDrawable
		background.setColor(item.color)
		tagView.background = background
		return tagView
	}
	
	/**
	 * Shows how many tags were left out, drawn in fixed grays on the same mutated badge
	 * background.
	 */
	private fun createCountBadge(context: Context, count: Int): View {
		val badgeView = TextView(context)
		badgeView.text = count.toString()
		badgeView.height = ViewHelper.dpToPx(context, 22)
		badgeView.setTextColor(Color.parseColor("#ACACAC"))
		badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
		badgeView.setPadding(ViewHelper.dpToPx(context, 6), 0, ViewHelper.dpToPx(context, 6), 0)
		badgeView.gravity = Gravity.CENTER_VERTICAL
		badgeView.typeface = Typeface.DEFAULT_BOLD
		val background = context.resources.getDrawable(R.drawable.bg_badge).mutate() as GradientDrawable
		background.setColor(Color.parseColor("#ECECEC"))
		badgeView.background = background
		return badgeView
	}
	
	/**
	 * Plus sign placed between chips and before the overflow badge.
	 */
	private fun createAddIcon(context: Context): View {
		val addIcon = ImageView(context)
		addIcon.setImageResource(R.drawable.ic_plus_gray)
		return addIcon
	}
	
	/**
	 * Pages are matched by comparing the view with the root returned from instantiateItem.
	 */
	override fun isViewFromObject(view: View, `object`: Any): Boolean {
		return view == `object`
	}
}
