/*
 * Binds one story item, a CardView root that is also exposed as storyCard, holding an icon and a
 * title. inflate builds the item and passes it to bind, which casts the root first and then
 * requires both child ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  /**
   * Same CardView instance as root; bind fills both from one cast.
   */
  @NonNull
  public final CardView storyCard;

  @NonNull
  public final ImageView storyIcon;

  @NonNull
  public final TextView storyTitle;

  private StoryItemBinding(@NonNull CardView rootView, @NonNull CardView storyCard,
      @NonNull ImageView storyIcon, @NonNull TextView storyTitle) {
    this.root = rootView;
    this.storyCard = storyCard;
    this.storyIcon = storyIcon;
    this.storyTitle = storyTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static StoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater. Callers that let a list container
    // attach items pass false.
    View root = inflater.inflate(R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-CardView root throws ClassCastException
      // before either id is checked.
      CardView storyCard = (CardView) rootView;

      id = R.id.story_icon;
      ImageView storyIcon = ViewBindings.findChildViewById(rootView, id);
      if (storyIcon == null) {
        break missingId;
      }

      id = R.id.story_title;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      return new StoryItemBinding((CardView) rootView, storyCard, storyIcon, storyTitle);
    }
    // Only story_icon or story_title can be named here, since the root cast cannot break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
