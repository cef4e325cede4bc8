/*
 * Builds ViewPager pages from an image-with-loader layout, one per URL, or a single page when the
 * list is empty. A blank URL shows the placeholder and hides the loader, while a real URL goes to
 * AppHelper.loadImage together with the loader view and a callback. Both paths can reveal the
 * snack bar view with a spring fade. The layout inflater is fetched once from the first container
 * and reused.
 */
package news.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.animation.fadeWithSprings
import app.binding.ImageWithLoaderBinding
import app.display.AppHelper
import com.it.swip.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaViewPagerAdapter(private val images: List<String>) : PagerAdapter()
{
    // Variables
    private var inflater: LayoutInflater? = null

    override fun getCount() = if (images.isNotEmpty()) images.size else 1

    override fun isViewFromObject(view: View, viewObject: Any) = view == viewObject

    // Creates page
    override fun instantiateItem(container: ViewGroup, position: Int): Any
    {
        if (inflater == null)
            inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val binding = ImageWithLoaderBinding.inflate(inflater!!, container, false)

        // Load image or static picture
        val imageLink = try
        {
            // For an empty list getCount still reports one page, so position 0 throws here and the
            // empty string sends that page down the blank branch.
            images[position]
        }
        catch (e: Exception)
        {
            ""
        }

        if (imageLink.isBlank())
        {
            showSnackBar(binding)
            binding.image.setImageResource(R.drawable.news_image_placeholder)
            binding.loader.visibility = View.GONE
        }
        else
        {
            binding.snackBar.visibility = View.GONE
            AppHelper.loadImage(container.context, binding.image, imageLink, binding.loader) { showSnackBar(binding) }
        }

        container.addView(binding.root)
        return binding.root
    }

    private fun showSnackBar(viewBinding: ImageWithLoaderBinding)
    {
        // Posting to the main dispatcher keeps the view changes on the UI thread whichever thread
        // calls this.
        CoroutineScope(Dispatchers.Main).launch {
            val view = viewBinding.snackBar
            view.visibility = View.VISIBLE
            view.fadeWithSprings(0f, 0.95f)
        }
    }

    // Removes page
    override fun destroyItem(container: ViewGroup, position: Int, viewObject: Any)
    {
        container.removeView(viewObject as View)
    }
}
