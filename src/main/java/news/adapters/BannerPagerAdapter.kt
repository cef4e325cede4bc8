/*
 * Supplies ViewPager pages that each show one story banner image, loaded through Glide with a
 * placeholder for both loading and failure, and report the tapped banner's story id to the
 * caller's callback. The root view of each page is the key object ViewPager tracks, so
 * instantiateItem, isViewFromObject and destroyItem must all agree on it.
 */
package news.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.binding.WelcomeBannerItemBinding
import app.stories.CustomerStoryBanner
import com.bumptech.glide.Glide
import com.it.swip.R

class BannerPagerAdapter(
    private val context: Context,
    private val imageUrls: List<CustomerStoryBanner>,
    private val onBannerClicked: (storyId: Long) -> Unit
) : PagerAdapter()
{
    override fun getCount(): Int
    {
        return imageUrls.size
    }

    override fun getPageWidth(position: Int): Float = 1f

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any
    {
        val binding = WelcomeBannerItemBinding.inflate(LayoutInflater.from(context), container, false)
        binding.banner.apply {
            Glide.with(context)
                .load(imageUrls[position].welcomeBanner)
                .placeholder(R.drawable.news_image_placeholder)
                .error(R.drawable.news_image_placeholder)
                .into(this)

            // The position captured here is the page's index at creation, so each tap reads that
            // entry of the list.
            setOnClickListener { onBannerClicked.invoke(imageUrls[position].storyId) }
        }

        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any)
    {
        container.removeView(obj as View)
    }
}
