/*
 * Binds a view whose root is a ShadowLayout and exposes that root twice, through getRoot and
 * through contentLayout, plus one child found by the ID view. bind is the only way to build an
 * instance; there is no inflate, so the caller supplies the tree.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShadowViewBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final ShadowLayout contentLayout;

  @NonNull
  public final View contentView;

  private ShadowViewBinding(@NonNull ShadowLayout rootView,
      @NonNull ShadowLayout contentLayout, @NonNull View contentView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // before id is ever assigned.
      ShadowLayout contentLayout = (ShadowLayout) rootView;

      id = R.id.view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      return new ShadowViewBinding((ShadowLayout) rootView, contentLayout, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
