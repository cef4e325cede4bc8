/*
 * Binds bottom_sheet_rate_order, rooted at a FrameLayout, to a merchant logo, a title, a
 * RatingLayout, a comment ShadowLayout, a send button and their wrapping layouts. inflate inflates
 * that layout and forwards the root to bind. bind checks each of the eight children by ID before
 * creating the holder. No public field refers to the root; only the private one behind getRoot
 * does.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.it.swip.ui.custom.view.RatingLayout;
import com.saltedfishcaptain.library.ShadowLayout;

public final class RateOrderSheetBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to it, and that cast throws if the layout's
   * root is of another type.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ShadowLayout commentContainer;

  @NonNull
  public final LinearLayout dataWrapper;

  @NonNull
  public final ImageView merchantLogo;

  @NonNull
  public final RatingLayout rating;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView top;

  private RateOrderSheetBinding(@NonNull FrameLayout root, @NonNull ShadowLayout commentContainer,
      @NonNull LinearLayout dataWrapper, @NonNull ImageView merchantLogo,
      @NonNull RatingLayout rating, @NonNull LinearLayout ratingContainer,
      @NonNull Button sendButton, @NonNull TextView title, @NonNull ImageView top) {
    this.root = root;
    this.commentContainer = commentContainer;
    this.dataWrapper = dataWrapper;
    this.merchantLogo = merchantLogo;
    this.rating = rating;
    this.ratingContainer = ratingContainer;
    this.sendButton = sendButton;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RateOrderSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument lets the inflater pick matching layout parameters. The manual addView
    // afterwards keeps the inflated root, not the parent, as the value given to bind.
    View root = inflater.inflate(R.layout.bottom_sheet_rate_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateOrderSheetBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the error path with id still set to that lookup's ID, so
    // later views are not searched. Example: a layout without send_button passes the first five
    // checks, and the thrown message names send_button.
    missingId: {
      id = R.id.comment_container;
      ShadowLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.data_wrapper;
      LinearLayout dataWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dataWrapper == null) {
        break missingId;
      }

      id = R.id.merchant_logo;
      ImageView merchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (merchantLogo == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingLayout rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // title and top reuse IDs that other holders also look up. findChildViewById searches only
      // below this rootView, so views elsewhere do not interfere.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new RateOrderSheetBinding((FrameLayout) rootView, commentContainer, dataWrapper,
          merchantLogo, rating, ratingContainer, sendButton, title, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
