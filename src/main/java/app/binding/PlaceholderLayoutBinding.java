/*
 * Binds an already inflated placeholder layout whose root is a ConstraintLayout: bind looks up
 * nineteen required children by id, fifteen as plain View and four as ShadowLayout, and passes
 * them to the constructor with the root. The root also fills the container field, so two
 * references point at the same object. With no inflate method, the caller inflates the tree; any
 * absent child ends binding with an exception naming the first missing id in lookup order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fifteen fields are typed only as View, so anything beyond View methods needs a cast by the
 * caller.
 */
public final class PlaceholderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final View bottom1;

  /**
   * Fields and ids pair as bottom1 with bottom1, bottom1Alt with bottom1_1, bottomOne with
   * bottom_1 and bottomTwo with bottom_2; the ivIcon and top groups follow the same pattern.
   */
  @NonNull
  public final View bottom1Alt;

  @NonNull
  public final View bottomOne;

  @NonNull
  public final View bottomTwo;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View ivIcon;

  @NonNull
  public final View ivIcon1;

  @NonNull
  public final View ivIcon1Alt;

  @NonNull
  public final View ivIconOne;

  @NonNull
  public final View ivIconTwo;

  @NonNull
  public final ShadowLayout nearPlaceholder;

  @NonNull
  public final ShadowLayout placeholder1;

  @NonNull
  public final ShadowLayout placeholder3;

  @NonNull
  public final ShadowLayout placeholder4;

  @NonNull
  public final View top;

  @NonNull
  public final View top1;

  @NonNull
  public final View top1Alt;

  @NonNull
  public final View topOne;

  @NonNull
  public final View topTwo;

  /**
   * Parameters come in a different order from the fields, with container after ivIconTwo;
   * assignments go by name, so bind must pass arguments in this parameter order, as its return
   * statement does.
   */
  private PlaceholderLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull View bottom1, @NonNull View bottom1Alt, @NonNull View bottomOne,
      @NonNull View bottomTwo, @NonNull View ivIcon, @NonNull View ivIcon1,
      @NonNull View ivIcon1Alt, @NonNull View ivIconOne, @NonNull View ivIconTwo,
      @NonNull ConstraintLayout container, @NonNull ShadowLayout nearPlaceholder,
      @NonNull ShadowLayout placeholder1, @NonNull ShadowLayout placeholder3,
      @NonNull ShadowLayout placeholder4, @NonNull View top, @NonNull View top1,
      @NonNull View top1Alt, @NonNull View topOne, @NonNull View topTwo) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottom1 = bottom1;
    this.bottom1Alt = bottom1Alt;
    this.bottomOne = bottomOne;
    this.bottomTwo = bottomTwo;
    this.container = container;
    this.ivIcon = ivIcon;
    this.ivIcon1 = ivIcon1;
    this.ivIcon1Alt = ivIcon1Alt;
    this.ivIconOne = ivIconOne;
    this.ivIconTwo = ivIconTwo;
    this.nearPlaceholder = nearPlaceholder;
    this.placeholder1 = placeholder1;
    this.placeholder3 = placeholder3;
    this.placeholder4 = placeholder4;
    this.top = top;
    this.top1 = top1;
    this.top1Alt = top1Alt;
    this.topOne = topOne;
    this.topTwo = topTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id names it.
    int id;
    missingId: {
      id = R.id.bottom;
      // No cast here: the plain View lookups accept any view class, so only absence can make them
      // fail.
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom1;
      View bottom1 = ViewBindings.findChildViewById(rootView, id);
      if (bottom1 == null) {
        break missingId;
      }

      id = R.id.bottom1_1;
      View bottom1Alt = ViewBindings.findChildViewById(rootView, id);
      if (bottom1Alt == null) {
        break missingId;
      }

      id = R.id.bottom_1;
      View bottomOne = ViewBindings.findChildViewById(rootView, id);
      if (bottomOne == null) {
        break missingId;
      }

      id = R.id.bottom_2;
      View bottomTwo = ViewBindings.findChildViewById(rootView, id);
      if (bottomTwo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      View ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon1;
      View ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon1_1;
      View ivIcon1Alt = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1Alt == null) {
        break missingId;
      }

      id = R.id.iv_icon_1;
      View ivIconOne = ViewBindings.findChildViewById(rootView, id);
      if (ivIconOne == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      View ivIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTwo == null) {
        break missingId;
      }

      // container is the root cast, not a lookup, so it needs no null check; it and rootView end
      // up as the same ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.near_placeholder;
      // ShadowLayout lookups also cast, so a view with this id but another class throws
      // ClassCastException, not the missing-view error.
      ShadowLayout nearPlaceholder = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (nearPlaceholder == null) {
        break missingId;
      }

      // Ids run placeholder_1, placeholder_3, placeholder_4; no placeholder_2 is looked up, so its
      // presence or absence in the layout does not affect binding.
      id = R.id.placeholder_1;
      ShadowLayout placeholder1 = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (placeholder1 == null) {
        break missingId;
      }

      id = R.id.placeholder_3;
      ShadowLayout placeholder3 = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (placeholder3 == null) {
        break missingId;
      }

      id = R.id.placeholder_4;
      ShadowLayout placeholder4 = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (placeholder4 == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.top1;
      View top1 = ViewBindings.findChildViewById(rootView, id);
      if (top1 == null) {
        break missingId;
      }

      id = R.id.top1_1;
      View top1Alt = ViewBindings.findChildViewById(rootView, id);
      if (top1Alt == null) {
        break missingId;
      }

      id = R.id.top_1;
      View topOne = ViewBindings.findChildViewById(rootView, id);
      if (topOne == null) {
        break missingId;
      }

      id = R.id.top_2;
      View topTwo = ViewBindings.findChildViewById(rootView, id);
      if (topTwo == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view; the cast of rootView here cannot
      // fail, since container already cast it.
      return new PlaceholderLayoutBinding((ConstraintLayout) rootView, bottom, bottom1, bottom1Alt,
          bottomOne, bottomTwo, ivIcon, ivIcon1, ivIcon1Alt, ivIconOne, ivIconTwo, container,
          nearPlaceholder, placeholder1, placeholder3, placeholder4, top, top1, top1Alt, topOne,
          topTwo);
    }
    // For example, if top1_1 is the only absent view, sixteen checks pass, id is left at
    // R.id.top1_1, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
