/*
 * Holds typed references to the views of the money_my_cards layout under a LinearLayout root: a
 * ViewPager of cards, a title, a condition button with its ConstraintLayout wrapper, and a
 * notification image. The inflate method builds the layout and passes its root to bind. bind first
 * takes container directly from the root, then looks up the remaining five children by id and
 * throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoneyMyCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView. It is public, while rootView is private and otherwise reachable
   * only through getRoot.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Bound from the loyalty_cards_pager id, not from an id that matches the field name.
   */
  @NonNull
  public final ViewPager cardsPager;

  @NonNull
  public final TextView myCardsTitle;

  @NonNull
  public final TextView segmentConditionButton;

  @NonNull
  public final ConstraintLayout segmentConditionButtonWrapper;

  @NonNull
  public final ImageView segmentConditionNotification;

  private MoneyMyCardsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ViewPager cardsPager, @NonNull TextView myCardsTitle,
      @NonNull TextView segmentConditionButton,
      @NonNull ConstraintLayout segmentConditionButtonWrapper,
      @NonNull ImageView segmentConditionNotification) {
    this.rootView = rootView;
    this.container = container;
    this.cardsPager = cardsPager;
    this.myCardsTitle = myCardsTitle;
    this.segmentConditionButton = segmentConditionButton;
    this.segmentConditionButtonWrapper = segmentConditionButtonWrapper;
    this.segmentConditionNotification = segmentConditionNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyMyCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here. The root joins the parent only
    // through addView when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.money_my_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyMyCardsBinding bind(@NonNull View rootView) {
    // Look up each required child; stop at the first one that is missing.
    int id;
    missingId: {
      // Set before any id is assigned. The cast needs no lookup and cannot be null, so container
      // never triggers the missing-view path; a root that is not a LinearLayout fails with
      // ClassCastException instead.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.loyalty_cards_pager;
      ViewPager cardsPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (cardsPager == null) {
        break missingId;
      }

      id = R.id.my_cards_title;
      TextView myCardsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myCardsTitle == null) {
        break missingId;
      }

      id = R.id.segment_condition_button;
      TextView segmentConditionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (segmentConditionButton == null) {
        break missingId;
      }

      id = R.id.segment_condition_button_wrapper;
      // The wrapper is found by its own id, separately from segment_condition_button, and both
      // must be present for bind to succeed.
      ConstraintLayout segmentConditionButtonWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (segmentConditionButtonWrapper == null) {
        break missingId;
      }

      id = R.id.segment_condition_notification;
      ImageView segmentConditionNotification = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (segmentConditionNotification == null) {
        break missingId;
      }

      return new MoneyMyCardsBinding((LinearLayout) rootView, container, cardsPager, myCardsTitle,
          segmentConditionButton, segmentConditionButtonWrapper, segmentConditionNotification);
    }
    // Since container sets no id, id here is always one of the five looked-up ids, namely the
    // first whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
