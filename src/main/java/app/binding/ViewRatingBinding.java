/*
 * Inflates the view_rating merge layout straight into a given parent and binds the five star
 * ImageViews found there. The binding's root is that parent, not a new view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The five stars of RatingLayout, a merge layout inflated into the layout itself.
 */
public final class ViewRatingBinding implements ViewBinding {
  private final View rootView;

  public final ImageView star1;
  public final ImageView star2;
  public final ImageView star3;
  public final ImageView star4;
  public final ImageView star5;

  private ViewRatingBinding(View rootView, ImageView star1, ImageView star2, ImageView star3,
      ImageView star4, ImageView star5) {
    this.rootView = rootView;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewRatingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout requires. The stars become
    // direct children of parent, so bind searches parent itself.
    inflater.inflate(R.layout.view_rating, parent);
    return bind(parent);
  }

  /**
   * Delegates to inflate unchanged.
   */
  public static ViewRatingBinding inflateInto(LayoutInflater inflater, ViewGroup parent) {
    return inflate(inflater, parent);
  }

  public static ViewRatingBinding bind(View rootView) {
    // ids and stars share indices, so stars[0] is star1 and so on. The loop stops at the first
    // null; for example, if star3 is missing, it throws after star1 and star2 were found.
    int[] ids = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
    ImageView[] stars = new ImageView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      stars[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (stars[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ViewRatingBinding(rootView, stars[0], stars[1], stars[2], stars[3], stars[4]);
  }
}
