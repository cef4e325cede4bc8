package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.it.swip.R;

/**
 * Holds the five stars of view_rating, a merge layout inflated into the rating row itself.
 */
public final class ViewRatingBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  private ViewRatingBinding(@NonNull ViewGroup rootView) {
    this.rootView = rootView;
    this.star1 = rootView.findViewById(R.id.star1);
    this.star2 = rootView.findViewById(R.id.star2);
    this.star3 = rootView.findViewById(R.id.star3);
    this.star4 = rootView.findViewById(R.id.star4);
    this.star5 = rootView.findViewById(R.id.star5);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_rating, parent);
    return new ViewRatingBinding(parent);
  }
}
