/*
 * Shows a fixed list of Story entries as cards with a title and preview image, and sends the
 * tapped story to a StoryListener. StoryItemSpacing is a separate decoration that spaces the cards
 * once it is added to the RecyclerView.
 */
package app.adapter2

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.StoryItemBinding
import com.it.swip.model.Story

class StoryAdapter(
    private var stories: List<Story>,
    private var listener: StoryListener
) : RecyclerView.Adapter<StoryAdapter.StoryViewHolder>() {

    interface StoryListener {
        fun onStoryClick(story: Story)
    }

    class StoryItemSpacing(private val horizontalSpaceHeight: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Adds the same gap below and to the right of every item, including the last, and none
            // on the top or left. Items are therefore spaced only between and after them.
            outRect.bottom = horizontalSpaceHeight
            outRect.right = horizontalSpaceHeight
        }
    }

    inner class StoryViewHolder(private val viewBinding: StoryItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        private fun handleClick(story: Story, view: View) {
            listener.onStoryClick(story)
        }

        fun bind(story: Story) {
            viewBinding.storyTitle.text = story.title
            viewBinding.storyIcon.setImageResource(story.previewImageId)
            viewBinding.storyCard.setOnClickListener { view -> handleClick(story, view) }
        }
    }


    override fun onBindViewHolder(storyViewHolder: StoryViewHolder, position: Int) {
        storyViewHolder.bind(stories[position])
    }


    /**
     * The second parameter receives the view type. With a single layout it is not read.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): StoryViewHolder {
        val binding = StoryItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup, false
        )
        return StoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return stories.size
    }
}
