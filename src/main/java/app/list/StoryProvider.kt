/*
 * Builds a fixed list of two stories, each with a preview image and three pages, from string and
 * drawable resources. The strings are looked up through the given context on every call, so each
 * call returns new objects whose text follows that context's resources.
 */
package app.list

import android.content.Context
import com.it.swip.R
import com.it.swip.model.Story

object StoryProvider {

    /**
     * The drawables are passed as resource ids, not loaded, so whatever shows the pages must
     * resolve them itself.
     */
    fun getStories(context: Context): List<Story> {
        // The message strings are numbered per page across both stories, so the second story uses
        // the story_4 to story_6 entries. Pages that leave out text2 or text3 rely on defaults in
        // Page. In the second story text2 is written before text1, but named arguments make that
        // order irrelevant.
        return listOf(
            Story(
                title = context.getString(R.string.story_1_title),
                previewImageId = R.drawable.icon_story_1,
                pages = listOf(
                    Story.Page(
                        text1 = context.getString(R.string.story_1_message_1),
                        imageId = R.drawable.img_story_1,
                    ),

                    Story.Page(
                        text1 = context.getString(R.string.story_2_message_1),
                        text2 = context.getString(R.string.story_2_message_2),
                        text3 = context.getString(R.string.story_2_message_3),
                        imageId = R.drawable.img_story_2,
                    ),

                    Story.Page(
                        text1 = context.getString(R.string.story_3_message_1),
                        imageId = R.drawable.img_story_3,
                    ),
                )
            ),

            Story(
                title = context.getString(R.string.story_2_title),
                previewImageId = R.drawable.icon_story_2,
                pages = listOf(

                    Story.Page(
                        text2 = context.getString(R.string.story_4_message_1),
                        text1 = context.getString(R.string.story_4_message_2),
                        imageId = R.drawable.img_story_4,
                    ),

                    Story.Page(
                        text2 = context.getString(R.string.story_5_message_1),
                        text1 = context.getString(R.string.story_5_message_2),
                        imageId = R.drawable.img_story_5,
                    ),

                    Story.Page(
                        text2 = context.getString(R.string.story_6_message_1),
                        text1 = context.getString(R.string.story_6_message_2),
                        imageId = R.drawable.img_story_6,
                    ),
                )
            )
        )
    }
}
