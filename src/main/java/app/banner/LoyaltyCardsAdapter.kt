/*
 * Builds one ViewPager page per MerchantProgram. Each page holds a loyalty card view and three
 * icon rows (stocks, for-friends and news), and the rows are tinted with a colour parsed from the
 * program's logo hex. instantiateItem inflates the page and runs the binding steps inside one try
 * block that forwards any Throwable to the ErrorListener. It then attaches the listeners and adds
 * the page to the container. A tap on a row goes through a companion dispatch function to the
 * constructor's clickListener with a FeedCategory. A tap on the whole page, or an activation, goes
 * to the optional CardListener.
 */
package app.banner

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import app.binding.IconBadgeBinding as CardRowBinding
import app.binding.LoyaltyCardItemBinding
import app.loyalty.MerchantProgram
import app.types.FeedCategory
import com.it.swip.R
import com.it.swip.log.LogManager
import com.it.swip.ui.custom.view.cards.MerchantLoyaltyCardView

class LoyaltyCardsAdapter(private val context: Context, private val loyaltyCards: List<MerchantProgram>,
                          private val clickListener : (FeedCategory, MerchantProgram) -> Unit) : PagerAdapter() {
	/**
	 * Created on the first instantiateItem call and reused for every later page.
	 */
	private var inflater: LayoutInflater? = null
	
	interface CardListener {
		fun onCardClicked(card: MerchantProgram)
		fun onCardActivated(card: MerchantProgram)
	}
	
	interface ErrorListener {
		fun onError(t : Throwable)
	}
	
	/**
	 * Click lambdas read this field when the tap happens, not when they are created, so a listener
	 * set after pages exist still receives their events; while it is null those events are
	 * dropped.
	 */
	private var listener: CardListener? = null
	private var errorListener: ErrorListener? = null
	
	fun setErrorListener(listener: ErrorListener) {
		this.errorListener = listener
	}
	
	fun setListener(listener: CardListener?) {
		this.listener = listener
	}
	
	
	/**
	 * The cast requires the item layout's root to be a ConstraintLayout, because instantiateItem
	 * returns that root as the page object.
	 */
	override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
		container.removeView(obj as ConstraintLayout)
	}
	
	override fun getCount(): Int {
		return loyaltyCards.size
	}
	
	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		if (inflater == null) {
			inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
				as LayoutInflater
		}
		
		val card = loyaltyCards[position]
		
		val viewBinding = LoyaltyCardItemBinding.inflate(inflater!!, container, false)
		
		try {
			
			// A null hex falls back to gray. A malformed string makes parseColor throw, which
			// skips bindCard, the card binding and the banner, and goes straight to the catch
			// below.
			val c: Int = Color.parseColor(card.getLogoHex()?: "#868686")
			
			bindCard(viewBinding, c, card, container.context)
			
			viewBinding.loyaltyCard.bindLoyaltyCard(card)
			
			bindBanner(viewBinding, card.bannerUrl)
			
		} catch (t : Throwable) {
			errorListener?.onError(t)
		}
		
		// Registered outside the try so that a page whose binding failed still reacts to
		// activation and taps.
		viewBinding.loyaltyCard.setActivateListener(object : MerchantLoyaltyCardView.OnActivateListener {
			override fun onActivate() {
				if (listener != null) {
					listener?.onCardActivated(card)
				}
			}
		})
		
		viewBinding.root.setOnClickListener {
			listener?.onCardClicked(card)
		}
		
		// The root is added here and also returned, because isViewFromObject matches pages by
		// comparing the returned object with the view.
		container.addView(viewBinding.root)
		
		return viewBinding.root
	}
	
	/**
	 * Each row binder is independent. The stocks row has no catch of its own, so an exception
	 * there reaches instantiateItem's handler and stops the later rows from being bound.
	 */
	private fun bindCard(viewBinding: LoyaltyCardItemBinding, iconColor : Int,
	                     loyaltyCardItem: MerchantProgram, context: Context
	) {
		bindStocksRow(viewBinding, iconColor, loyaltyCardItem, context)
		bindForFriendsRow(viewBinding, iconColor, loyaltyCardItem, context)
		bindStoriesBadge(viewBinding, iconColor, loyaltyCardItem, context)
	}
	
	private fun bindStoriesBadge(
		viewBinding: LoyaltyCardItemBinding,
		iconColor : Int,
		loyaltyCardItem: MerchantProgram,
		context: Context
	) {
		val bindingNews : CardRowBinding = viewBinding.news
		
		try {
			val postsWithUnviewed = loyaltyCardItem.storiesStats.total
			val unviewedPostsCount = loyaltyCardItem.storiesStats.unread
			
			// The row shows only when total is non-zero. bindNewsRow runs only in that case and
			// makes the badge visible, and the next statement then overrides the badge by the
			// unread count. For example, total 3 with unread 0 gives a visible row whose badge is
			// hidden.
			bindingNews.coordinatorLayout.visibility = if (postsWithUnviewed == 0) View.GONE else {
				bindNewsRow(
					viewBinding, iconColor,
					loyaltyCardItem, context, unviewedPostsCount.toString()
				)
				View.VISIBLE
			}
			
			bindingNews.badge.visibility = if (unviewedPostsCount == 0) View.GONE else View.VISIBLE
			
		} catch (e: Exception) {
			// Any failure while reading or binding the stories data hides the whole row instead of
			// leaving it half filled.
			bindingNews.coordinatorLayout.visibility = View.GONE
			LogManager.log("LoyaltyCardsAdapter id " + loyaltyCardItem.merchantId + " storiesStats error " + e)
		}
	}
	
	private fun bindNewsRow(
		viewBinding: LoyaltyCardItemBinding,
		color : Int,
		loyaltyCardItem: MerchantProgram,
		context: Context,
		unreadCount : String
	) {
		val bindingNews : CardRowBinding = viewBinding.news
		
		val icon : ImageView = bindingNews.icon
		icon.setBackgroundColor(color)
		icon.setImageResource(R.drawable.icon_news_mask)
		
		val text: TextView = bindingNews.text
		text.setText(context.getString(R.string.news))
		
		val badge: TextView = bindingNews.badge
		badge.visibility = View.VISIBLE
		badge.text = unreadCount
		
		bindingNews.coordinatorLayout.setOnClickListener {
			dispatchNewsClick(this, loyaltyCardItem, it)
		}
	}
	
	private fun bindForFriendsRow(
		viewBinding: LoyaltyCardItemBinding,
		iconColor : Int,
		loyaltyCardItem: MerchantProgram,
		context: Context
	) {
		val bindingForFriends : CardRowBinding = viewBinding.forFriend
		try {
			// The row is filled even when hidden, so only visibility depends on
			// isReferralProgramsExist.
			bindingForFriends.coordinatorLayout.visibility =
				if(loyaltyCardItem.isReferralProgramsExist) View.VISIBLE else View.GONE
			
			val icon : ImageView = bindingForFriends.icon
			icon.setImageResource(R.drawable.ic_offers_active_16_mask)
			icon.setBackgroundColor(iconColor)
			
			val text : TextView = bindingForFriends.text
			text.text = context.getString(R.string.for_friends)
			
			val badge : TextView = bindingForFriends.badge
			// This row never shows a count badge.
			badge.visibility = View.GONE
			
			bindingForFriends.coordinatorLayout.setOnClickListener {
				dispatchForFriendsClick(this, loyaltyCardItem, it)
			}
		} catch (e: Exception) {
			LogManager.log("forFriedSetup error $e")
			bindingForFriends.coordinatorLayout.visibility = View.GONE
		}
	}
	
	private fun bindStocksRow(
		viewBinding: LoyaltyCardItemBinding,
		iconColor : Int,
		loyaltyCardItem: MerchantProgram,
		context: Context
	) {
		val bindingStocks : CardRowBinding = viewBinding.stocks
		// Unlike the other rows, the stocks row is always visible.
		bindingStocks.coordinatorLayout.visibility = View.VISIBLE
		
		val icon : ImageView = bindingStocks.icon
		icon.setBackgroundColor(iconColor)
		icon.setImageResource(R.drawable.icon_friend_mask)
		
		val text : TextView = bindingStocks.text
		text.text = context.getString(R.string.stocks)
		
		bindingStocks.coordinatorLayout.setOnClickListener {
				dispatchStocksClick(this, loyaltyCardItem, it)
		}
		bindStocksBadge(viewBinding, loyaltyCardItem)
	}
	
	private fun bindStocksBadge(viewBinding: LoyaltyCardItemBinding,
	                            loyaltyCardItem: MerchantProgram
	) {
		val badge: TextView = viewBinding.stocks.badge
		try{
			// A count of 5 sets the text "5" and shows the badge. A count of 0 hides it and leaves
			// the text unchanged.
			badge.visibility =
				if(loyaltyCardItem.unviewedLoyaltyProgramCount == 0){View.GONE }
				else {
					badge.text = loyaltyCardItem.unviewedLoyaltyProgramCount.toString()
					View.VISIBLE
				}
		}
		catch (e : Exception){
			badge.visibility = View.GONE
			LogManager.log("stocksBadgeSetup error $e")
		}
	}
	
	private fun bindBanner(viewBinding: LoyaltyCardItemBinding, bannerUrl : String?) {
		val bannerView = viewBinding.loyaltyCard
		try{
			bannerView.loadBanner(bannerView.context, bannerUrl)
		}
		catch (e: Exception){
			// The fallback retries with a null URL. If that call also throws, the exception
			// reaches instantiateItem's handler.
			bannerView.loadBanner(bannerView.context, null)
			LogManager.log("LoyaltyCardsAdapter bannerUrl error $e")
		}
	}
	
	override fun isViewFromObject(view: View, viewObject: Any): Boolean {
		return view == viewObject
	}
	
	companion object{
		/**
		 * The companion functions get the adapter passed in because they cannot reach the
		 * instance's clickListener on their own.
		 */
		private fun dispatchNewsClick(adapter: LoyaltyCardsAdapter, loyaltyCardItem: MerchantProgram, it: View) {
			adapter.clickListener.invoke(FeedCategory.NEWS, loyaltyCardItem)
		}
		
		private fun dispatchStocksClick(adapter: LoyaltyCardsAdapter, loyaltyCardItem: MerchantProgram, it: View) {
			adapter.clickListener.invoke(FeedCategory.STOCKS, loyaltyCardItem)
		}
		
		private fun dispatchForFriendsClick(adapter: LoyaltyCardsAdapter, loyaltyCardItem: MerchantProgram, it: View) {
			adapter.clickListener.invoke(FeedCategory.FOR_FRIENDS, loyaltyCardItem)
		}
	}
}
