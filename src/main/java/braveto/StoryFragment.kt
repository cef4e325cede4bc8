/*
 * Shows one story page and passes taps on its next and back buttons to a listener set from
 * outside. newInstance stores the page in the arguments bundle and onCreateView reads it back, so
 * each instance has to be made through newInstance.
 */
package braveto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.StoryBinding
import com.it.swip.model.Story

/**
 * One page of a story in StoryActivity: its picture and texts; a tap on "next" or "back" asks the
 * activity for the neighbouring page.
 */
class StoryFragment : Fragment() {

    interface StoryListener {
        fun onNext()
        fun onPrevious()
    }

    /**
     * Stays null until setStoryListener is called; a tap with no listener does nothing.
     */
    private var listener: StoryListener? = null

    fun setStoryListener(listener: StoryListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = StoryBinding.inflate(inflater, container, false)
        // Throws when the fragment was created without newInstance: requireArguments needs a
        // bundle, and the cast needs a page stored under ARG_PAGE.
        val page = requireArguments().getSerializable(ARG_PAGE) as Story.Page
        binding.storyImage.setImageResource(page.imageId)
        binding.storyTitle.text = page.text1
        binding.text2.text = page.text2
        // A page without a second or third text hides that view (GONE), so it takes no space in
        // the layout.
        binding.text2.visibility = if (page.text2 == null) View.GONE else View.VISIBLE
        binding.text3.text = page.text3
        binding.text3.visibility = if (page.text3 == null) View.GONE else View.VISIBLE
        // The listener is read when the tap happens, so one set after the view exists still gets
        // the taps.
        binding.next.setOnClickListener { listener?.onNext() }
        binding.back.setOnClickListener { listener?.onPrevious() }
        return binding.root
    }

    companion object {
        private const val ARG_PAGE = "page"

        fun newInstance(page: Story.Page) = StoryFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_PAGE, page) }
        }
    }
}
