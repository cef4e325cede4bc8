/*
 * Holds typed references to a loading page: a Lottie progress animation, an error wrapper and a
 * retry button under a ConstraintLayout root. inflate builds the tree from
 * R.layout.recycler_page_loading and hands it to bind. bind resolves each required child by id and
 * throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.it.swip.R;

public final class LoadingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonRetry;

  @NonNull
  public final LinearLayout errorWrapper;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LottieAnimationView progress;

  private LoadingPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton buttonRetry,
      @NonNull LinearLayout errorWrapper, @NonNull ConstraintLayout rootContainer,
      @NonNull LottieAnimationView progress) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.errorWrapper = errorWrapper;
    this.rootContainer = rootContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // parent, while parent still supplies matching layout params. The root is attached by addView
    // below instead.
    View root = inflater.inflate(R.layout.recycler_page_loading, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added through
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.button_retry;
      ImageButton buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.error_wrapper;
      LinearLayout errorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (errorWrapper == null) {
        break missingId;
      }

      // Same object as rootView, taken by a cast. Because the cast sits between lookups, a root of
      // the wrong class is reported only after button_retry and error_wrapper were both found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new LoadingPageBinding((ConstraintLayout) rootView, buttonRetry, errorWrapper,
          rootContainer, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
