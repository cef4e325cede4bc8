/*
 * Adapter with exactly one item that renders a single story: store name, title, description, a
 * swipeable image pager, page dots, and an optional store logo and link. It is nested inside each
 * row of StoryListAdapter, which tells it whether the story is last so the next-story button can
 * be hidden. Taps on the next button pass isLastItem to the scroll callback, and taps on the store
 * link call navigateTo.
 */
package news.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.NewsContentBinding
import app.display.AppHelper
import com.it.swip.R
import com.it.swip.model.NewsModel

class StoryItemAdapter(
    private val story: NewsModel,
    private val isLastItem: Boolean,
    private val isStoreIconVisible: Boolean,
    private val scroll: (Boolean) -> Unit,
    private val navigateTo: () -> Unit
) :
    RecyclerView.Adapter<StoryItemAdapter.StoryItemViewHolder>()
{
    /**
     * Always one row, since this adapter holds a single story.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: StoryItemViewHolder, position: Int) = holder.bind(story)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryItemViewHolder
    {
        val binding = NewsContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoryItemViewHolder(binding, parent.context)
    }

    inner class StoryItemViewHolder(private val binding: NewsContentBinding, private val context: Context) :
        RecyclerView.ViewHolder(binding.root)
    {
        fun bind(news: NewsModel) = with(binding) {
            storeName.text = news.storeName
            title.text = news.title
            storeDescription.text = context.getString(R.string.to_the_store)
            description.text = news.description

            nextNews.visibility = if (isLastItem) View.GONE else View.VISIBLE
            bindClickListeners(scroll, navigateTo, isLastItem)
            // The pager height comes from the model in pixels, as LayoutParams takes them, and is
            // set before the pager adapter is attached.
            setImageHeight(news.imageHeight)
            setPictures(news.pictures)
            bindLogo(news.storeIconUrl)
            // Tabs are set up after the pager adapter is attached, so setupWithViewPager builds
            // dots from the new pages.
            updateTabs(news.pictures, imageSlider)
        }

        private fun bindClickListeners(scroll: (Boolean) -> Unit, navigateTo: () -> Unit, isLastItem: Boolean) =
            with(binding) {
                nextNews.setOnClickListener { scroll(isLastItem) }
                storeLink.setOnClickListener { navigateTo() }
            }

        private fun setImageHeight(imageHeight: Int)
        {
            val layoutParams = binding.imageSlider.layoutParams
            layoutParams.height = imageHeight
            binding.imageSlider.layoutParams = layoutParams
        }

        private fun setPictures(pictures: List<String>)
        {
            val pagerAdapter = MediaViewPagerAdapter(pictures)
            binding.imageSlider.adapter = pagerAdapter
        }

        private fun updateTabs(imagesList: List<String>, imageSlider: ViewPager) = with(binding.tabLayout) {
            // Dots appear only for two or more pictures; with one or none the tab row is
            // INVISIBLE, which still keeps its space in the layout.
            if (imagesList.size > 1)
            {
                visibility = View.VISIBLE
                setupWithViewPager(imageSlider, true)
            }
            else
            {
                visibility = View.INVISIBLE
            }
        }

        private fun bindLogo(logoUrl: String) {
            // With the icon hidden, the whole store link is removed and the logo is never loaded.
            if (isStoreIconVisible.not())
            {
                binding.storeLink.visibility = View.GONE
                return
            }

            if (logoUrl.isBlank())
            {
                with(binding)
                {
                    logo.setImageResource(R.drawable.news_image_placeholder)
                    logo.visibility = View.GONE
                    logoLoader.visibility = View.GONE
                }
            }
            else
            {
                // The empty callback means nothing extra happens when the logo fails to load.
                AppHelper.loadImage(context, binding.logo, logoUrl, binding.logoLoader) {}
            }
        }
    }
}
