/*
 * Fills a ViewPager with center-cropped ImageViews built in code, one per URL, or a single
 * placeholder page when the list is null or empty. Images are fetched by Glide with disk caching
 * turned off and ARGB_8888 decoding, and any exception while setting up a page falls back to the
 * placeholder drawable and is logged.
 */
package news.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.it.swip.R
import com.it.swip.log.LogManager

class ImageSliderViewPagerAdapter(private val mContext: Context, private val mImages: List<String>?) : PagerAdapter()
{
    /**
     * A null or empty list still yields one page; for example, null gives 1 and three URLs give 3,
     * and that lone page takes the placeholder branch in instantiateItem.
     */
    override fun getCount(): Int = mImages?.takeIf { it.isNotEmpty() }?.size ?: 1

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any
    {
        val imageView = ImageView(mContext)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        // Load image or static picture
        try
        {
            if (!mImages.isNullOrEmpty())
                Glide.with(container.context).applyDefaultRequestOptions(RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(R.drawable.product_placeholder).format(DecodeFormat.PREFER_ARGB_8888)).asDrawable()
                    .load(mImages[position]).into(imageView)
            else imageView.setImageDrawable(AppCompatResources.getDrawable(container.context, R.drawable.product_placeholder))
        }
        catch (e: Exception)
        {
            LogManager.log("ImageSliderViewPagerAdapter load image error $e")
            // Only exceptions thrown while the request is being set up reach this catch.
            imageView.setImageDrawable(AppCompatResources.getDrawable(container.context, R.drawable.product_placeholder))
        }

        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any)
    {
        container.removeView(`object` as View)
    }
}
