/*
 * Binds the stories block: a FrameLayout root that is also exposed as storiesFrame, plus a content
 * layout, a placeholder layout and a RecyclerView. Only the three-argument inflate exists, so
 * callers always pass a parent and say whether to attach. bind casts the root first, then checks
 * three ids in order, throwing on the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoneyStoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Same object as root; bind fills both fields from the single cast root view.
   */
  @NonNull
  public final FrameLayout storiesFrame;

  @NonNull
  public final LinearLayout storiesLayout;

  @NonNull
  public final LinearLayout storiesPlaceholder;

  @NonNull
  public final RecyclerView storiesRv;

  private MoneyStoriesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout storiesFrame,
      @NonNull LinearLayout storiesLayout, @NonNull LinearLayout storiesPlaceholder,
      @NonNull RecyclerView storiesRv) {
    this.root = rootView;
    this.storiesFrame = storiesFrame;
    this.storiesLayout = storiesLayout;
    this.storiesPlaceholder = storiesPlaceholder;
    this.storiesRv = storiesRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MoneyStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView call below, which runs only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.money_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyStoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The frame is the root itself, cast before any lookup. A root of another type throws
      // ClassCastException before any id is checked, so that failure never reaches the missing-id
      // message.
      FrameLayout storiesFrame = (FrameLayout) rootView;

      id = R.id.stories_layout;
      LinearLayout storiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (storiesLayout == null) {
        break missingId;
      }

      id = R.id.stories_placeholder;
      LinearLayout storiesPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (storiesPlaceholder == null) {
        break missingId;
      }

      id = R.id.stories_rv;
      RecyclerView storiesRv = ViewBindings.findChildViewById(rootView, id);
      if (storiesRv == null) {
        break missingId;
      }

      return new MoneyStoriesBinding((FrameLayout) rootView, storiesFrame, storiesLayout,
          storiesPlaceholder, storiesRv);
    }
    // id is always assigned before any break, because each break follows an assignment. The name
    // given is therefore the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
