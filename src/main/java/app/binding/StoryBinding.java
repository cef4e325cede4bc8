/*
 * Binds the fragment_story layout, rooted in a RelativeLayout, to a story image, a story title,
 * two further TextViews, and two plain Views named back and next. inflate builds the tree and
 * passes it to bind. bind must find all six children before the private constructor runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class StoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any view class under R.id.back is accepted. The same holds for next.
   */
  @NonNull
  public final View back;

  @NonNull
  public final View next;

  @NonNull
  public final ImageView storyImage;

  @NonNull
  public final TextView storyTitle;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  private StoryBinding(@NonNull RelativeLayout rootView, @NonNull View back, @NonNull View next,
      @NonNull ImageView storyImage, @NonNull TextView storyTitle, @NonNull TextView text2,
      @NonNull TextView text3) {
    this.rootView = rootView;
    this.back = back;
    this.next = next;
    this.storyImage = storyImage;
    this.storyTitle = storyTitle;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params, because attachToRoot is false. The explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_story, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so a break keeps the failing ID. For example, a missing
      // story_image makes the message end in id/story_image.
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.next;
      View next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.story_image;
      ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.story_title;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root throws ClassCastException here, after
      // all six children were found.
      return new StoryBinding((RelativeLayout) rootView, back, next, storyImage, storyTitle, text2,
          text3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
