/*
 * Holds typed references to the image_with_loader layout: a ConstraintLayout root with an image, a
 * progress bar and a text view. A caller either inflates the layout through inflate, which passes
 * the new tree to bind, or hands an existing tree straight to bind. bind looks up each child by id
 * and builds the holder only when all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageWithLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.imageView5, so the field name does not match the id; search the layout under
   * that id.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView snackBar;

  private ImageWithLoaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ProgressBar loader, @NonNull TextView snackBar) {
    this.rootView = rootView;
    this.image = image;
    this.loader = loader;
    this.snackBar = snackBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and attaching is
    // done by hand below. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.image_with_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageWithLoaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break at any failed lookup skips the return and reaches the error lines, with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.imageView5;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.snack_bar;
      TextView snackBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (snackBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, and it runs only after all three
      // children have been found.
      return new ImageWithLoaderBinding((ConstraintLayout) rootView, image, loader, snackBar);
    }
    // Turns the numeric id into its full resource name. For example, a missing loader gives a
    // message ending in id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
