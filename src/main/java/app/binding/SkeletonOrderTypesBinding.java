/*
 * Inflates skeleton_order_types and keeps only its LinearLayout root, since the layout binds no
 * child views. inflate builds the view and hands it to bind, which only casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for skeleton_order_types: the placeholder shown until the order types are known.
 */
public final class SkeletonOrderTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SkeletonOrderTypesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonOrderTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkeletonOrderTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflation never attaches the view; addView below does that.
    // The single-argument inflate passes a null parent and false, which skips that step.
    View root = inflater.inflate(R.layout.skeleton_order_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkeletonOrderTypesBinding bind(@NonNull View rootView) {
    return new SkeletonOrderTypesBinding((LinearLayout) rootView);
  }
}
