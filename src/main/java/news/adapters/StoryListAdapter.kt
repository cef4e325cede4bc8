/*
 * Vertical list adapter in which each row holds its own nested RecyclerView that shows one story
 * through StoryItemAdapter. setStories replaces the whole list and triggers a full rebind. Callers
 * can also look up a story or mark it read by position.
 */
package news.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.NewsListBinding
import com.it.swip.model.NewsModel

class StoryListAdapter(
    newsList: List<NewsModel> = emptyList(),
    private val isStoreIconVisible: Boolean,
    private val scroll: (Boolean) -> Unit,
    private val navigateTo: () -> Unit
) : RecyclerView.Adapter<StoryListAdapter.StoryViewHolder>()
{
    private var stories = newsList

    fun getStoryAt(position: Int): NewsModel?
    {
        return try
        {
            // An index outside the list throws here and becomes null; for example, position 5 in a
            // three-story list gives null.
            return stories[position]
        }
        catch (e: Exception)
        {
            null
        }
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) = holder.bind(stories[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder
    {
        val binding = NewsListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoryViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setStories(dataList: List<NewsModel>)
    {
        stories = dataList
        notifyDataSetChanged()
    }

    fun setStoryRead(isRead: Boolean, position: Int)
    {
        // This changes the model in place without notifying the adapter, so no row is rebound; the
        // position must lie inside the list.
        stories[position].isRead = isRead
    }

    override fun getItemCount() = stories.size

    inner class StoryViewHolder(private val binding: NewsListBinding) : RecyclerView.ViewHolder(binding.root)
    {
        fun bind(storyItem: NewsModel, position: Int)
        {
            with(binding.recyclerView)
            {
                layoutManager = LinearLayoutManager(context)
                // With three stories only position 2 is last; the full notify in setStories
                // rebinds every row, so this flag stays current when the size changes.
                val isLastItem = position == (this@StoryListAdapter.itemCount - 1)
                adapter = StoryItemAdapter(storyItem, isLastItem, isStoreIconVisible, scroll, navigateTo)
                addOnScrollListener(NoOpScrollListener())
            }
        }
    }
}
