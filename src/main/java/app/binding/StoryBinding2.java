/*
 * Wraps the activity_story layout: a RelativeLayout root with a FrameLayout container, three
 * progress bars and a close image. Both inflate overloads build the tree and end in bind, and bind
 * can also wrap a tree built elsewhere. bind looks up the five children in a fixed order and
 * throws naming the first missing ID, so a returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoryBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * The fields are named by position, while the IDs are progress_bar, progress_bar2 and
   * progress_bar3. bind maps them in that order.
   */
  @NonNull
  public final ProgressBar firstProgressBar;

  @NonNull
  public final ProgressBar secondProgressBar;

  @NonNull
  public final ProgressBar thirdProgressBar;

  @NonNull
  public final ImageView storyClose;

  private StoryBinding2(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
      @NonNull ProgressBar firstProgressBar, @NonNull ProgressBar secondProgressBar,
      @NonNull ProgressBar thirdProgressBar, @NonNull ImageView storyClose) {
    this.rootView = rootView;
    this.container = container;
    this.firstProgressBar = firstProgressBar;
    this.secondProgressBar = secondProgressBar;
    this.thirdProgressBar = thirdProgressBar;
    this.storyClose = storyClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the caller must add the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryBinding2 bind(@NonNull View rootView) {
    // Updated before each lookup. For instance, if progress_bar2 is absent, container and
    // progress_bar pass, control breaks out of the labeled block, and the exception message
    // carries progress_bar2's resource name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar firstProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (firstProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar2;
      ProgressBar secondProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar3;
      ProgressBar thirdProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (thirdProgressBar == null) {
        break missingId;
      }

      id = R.id.story_close;
      ImageView storyClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (storyClose == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed. A root that is not a
      // RelativeLayout then throws ClassCastException instead of the missing-view message.
      return new StoryBinding2((RelativeLayout) rootView, container, firstProgressBar,
          secondProgressBar, thirdProgressBar, storyClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
