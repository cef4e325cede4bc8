/*
 * Card view that fills itself from a binding at construction and shows a two-column grid of
 * stories from StoryProvider. The first show() call builds the adapter and wires the list. Every
 * call then hides the placeholder and shows the story layout. setPlaceholderVisible shows or hides
 * the whole frame.
 */
package com.it.swip.ui.activity.main_activity.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.StoryAdapter
import app.binding.MoneyStoriesBinding
import app.display.ViewHelper
import app.list.StoryProvider
import com.it.swip.model.Story

class StoriesView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private var binding: MoneyStoriesBinding? = null
    private var adapter: StoryAdapter? = null

    init {
        setup(context)
    }

    private fun setup(context: Context) {
        binding = MoneyStoriesBinding.inflate(LayoutInflater.from(context), this, true)
        cardElevation = 0F
    }

    fun show(context: Context,
             isAvailableClick: Boolean,
             updateClick: (Story) -> Unit) {
        // The adapter is built only on the first call. Later calls ignore their isAvailableClick
        // and updateClick and only rerun the visibility changes below.
        if (adapter == null) {
            adapter = StoryAdapter(StoryProvider.getStories(context), object : StoryAdapter.StoryListener {
                override fun onStoryClick(story: Story) {
                    if (isAvailableClick) {
                        updateClick(story)
                    }
                }
            })
            binding?.storiesRv?.apply {
                layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
                // The qualified reference picks this view's adapter field, since a plain adapter
                // inside apply means the RecyclerView's own property.
                adapter = this@StoriesView.adapter
                addItemDecoration(StoryAdapter.StoryItemSpacing(ViewHelper.dpToPx(context, 20)))
            }
        }

        binding?.storiesLayout?.visibility = View.VISIBLE
        ViewHelper.hideWithAnimation(binding?.storiesPlaceholder)
        ViewHelper.showWithAnimation(binding?.storiesLayout)
    }

    fun setPlaceholderVisible(isVisible: Boolean) {
        binding?.storiesFrame?.visibility = if (isVisible) VISIBLE else GONE
    }
}
