/*
 * Holds typed references to the activity_user_details_for_emit_card layout: a LinearLayout root
 * with an app bar, a toolbar, a text view, a field container and a Material button. The
 * one-argument inflate delegates to the three-argument form with no parent, which inflates the
 * tree and hands it to bind. bind finds the five children in order and throws on the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserDetailsForWelvoLinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Bound to R.id.emit_card_about_offer, so the field name does not match the id; search the
   * layout under that id.
   */
  @NonNull
  public final TextView welvoLinAboutOffer;

  @NonNull
  public final LinearLayout fieldsContainer;

  @NonNull
  public final MaterialButton proceedBtn;

  @NonNull
  public final Toolbar toolbar;

  private UserDetailsForWelvoLinBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView welvoLinAboutOffer,
      @NonNull LinearLayout fieldsContainer, @NonNull MaterialButton proceedBtn,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.welvoLinAboutOffer = welvoLinAboutOffer;
    this.fieldsContainer = fieldsContainer;
    this.proceedBtn = proceedBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout root's own layout_ attributes get no parent to produce
   * LayoutParams, and the tree is never attached.
   */
  @NonNull
  public static UserDetailsForWelvoLinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDetailsForWelvoLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name. Attaching is done by hand only when
    // requested, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_user_details_for_emit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDetailsForWelvoLinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves id on the lookup that failed. For example, a missing proceed_btn gives a
    // message ending in id/proceed_btn.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.emit_card_about_offer;
      TextView welvoLinAboutOffer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (welvoLinAboutOffer == null) {
        break missingId;
      }

      id = R.id.fields_container;
      LinearLayout fieldsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = R.id.proceed_btn;
      MaterialButton proceedBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (proceedBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after all five lookups succeed.
      return new UserDetailsForWelvoLinBinding((LinearLayout) rootView, appbar, welvoLinAboutOffer,
          fieldsContainer, proceedBtn, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
