package app.list

import android.content.Context
import com.it.swip.R
import com.it.swip.model.Story

object StoryProvider {

    /**
     * Strings are resolved through the given context on every call. Each story's id is its
     * localized title, so ids differ by locale.
     */
    fun buildStories(context: Context): List<Story> {
        return listOf(
            Story(
                id = context.getString(R.string.story_1_title),
                icon = R.drawable.icon_story_1,
                pageList = listOf(
                    Story.Page(
                        text = context.getString(R.string.story_1_message_1),
                        image = R.drawable.img_story_1,
                    ),

                    Story.Page(
                        text = context.getString(R.string.story_2_message_1),
                        title = context.getString(R.string.story_2_message_2),
                        secondTitle = context.getString(R.string.story_2_message_3),
                        image = R.drawable.img_story_2,
                    ),

                    Story.Page(
                        text = context.getString(R.string.story_3_message_1),
                        image = R.drawable.img_story_3,
                    ),
                )
            ),

            Story(
                id = context.getString(R.string.story_2_title),
                icon = R.drawable.icon_story_2,
                pageList = listOf(

                    Story.Page(
                        title = context.getString(R.string.story_4_message_1),
                        text = context.getString(R.string.story_4_message_2),
                        image = R.drawable.img_story_4,
                    ),

                    Story.Page(
                        title = context.getString(R.string.story_5_message_1),
                        text = context.getString(R.string.story_5_message_2),
                        image = R.drawable.img_story_5,
                    ),

                    Story.Page(
                        title = context.getString(R.string.story_6_message_1),
                        text = context.getString(R.string.story_6_message_2),
                        image = R.drawable.img_story_6,
                    ),
                )
            )
        )
    }
}
