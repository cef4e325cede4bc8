/*
 * Binds the support screen layout to typed fields: inflate builds R.layout.activity_support and
 * passes its root to bind, which looks up ten required children by id and hands them, with the
 * root, to the private constructor. All references are resolved once, so callers read fields
 * instead of searching the tree again. A missing child ends binding with an exception naming its
 * id, so dropping or renaming a view in the layout fails at bind time rather than on first use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.it.swip.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set only in the constructor, so each inflated tree needs its own binding.
 */
public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialEditText email;

  @NonNull
  public final MaterialEditText name;

  @NonNull
  public final MaterialButton screenshot1;

  @NonNull
  public final MaterialButton screenshot2;

  @NonNull
  public final MaterialButton screenshot3;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final MaterialEditText text;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySupportBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull MaterialEditText email, @NonNull MaterialEditText name,
      @NonNull MaterialButton screenshot1, @NonNull MaterialButton screenshot2,
      @NonNull MaterialButton screenshot3, @NonNull MaterialButton sendButton,
      @NonNull AppCompatSpinner spinner, @NonNull MaterialEditText text,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.email = email;
    this.name = name;
    this.screenshot1 = screenshot1;
    this.screenshot2 = screenshot2;
    this.screenshot3 = screenshot3;
    this.sendButton = sendButton;
    this.spinner = spinner;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left false here and done below, so an attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id names it.
    int id;
    missingId: {
      // Example: with appbar present and email absent, the first check passes, the second breaks,
      // and id is left at R.id.email for the message below.
      id = R.id.appbar;
      // Each cast assumes the layout declares that view type; a view of another class with this id
      // throws ClassCastException instead of the missing-view error.
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.email;
      MaterialEditText email = (MaterialEditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      MaterialEditText name = (MaterialEditText) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.screenshot_1;
      MaterialButton screenshot1 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (screenshot1 == null) {
        break missingId;
      }

      id = R.id.screenshot_2;
      MaterialButton screenshot2 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (screenshot2 == null) {
        break missingId;
      }

      id = R.id.screenshot_3;
      MaterialButton screenshot3 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (screenshot3 == null) {
        break missingId;
      }

      id = R.id.send_button;
      MaterialButton sendButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialEditText text = (MaterialEditText) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout only here, after all ten children are found, so
      // a root of another type fails at this point.
      return new ActivitySupportBinding((RelativeLayout) rootView, appbar, email, name, screenshot1,
          screenshot2, screenshot3, sendButton, spinner, text, toolbar);
    }
    // getResourceName turns the int id into its resource name, so the message shows the layout's
    // id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
