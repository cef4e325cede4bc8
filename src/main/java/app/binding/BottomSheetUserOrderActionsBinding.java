/*
 * Inflates or binds bottom_sheet_user_order_actions and holds typed references to its eight child
 * views: the info text, the action buttons and the two delimiter views. inflate creates the tree
 * and delegates to bind, which checks each ID in declared order and constructs the binding only
 * when all eight are found. The layout root is cast to LinearLayout, so it must be one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View holder for bottom_sheet_user_order_actions: the actions offered for an active order.
 */
public final class BottomSheetUserOrderActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extraOrderInfo;

  @NonNull
  public final TextView rateOrderButton;

  @NonNull
  public final View rateOrderDelimiter;

  @NonNull
  public final TextView callTheEstablishmentButton;

  @NonNull
  public final TextView supportButton;

  @NonNull
  public final View establishmentDelimiter;

  @NonNull
  public final TextView removeFromHomeScreenButton;

  @NonNull
  public final TextView cancelButton;

  private BottomSheetUserOrderActionsBinding(@NonNull LinearLayout rootView, @NonNull TextView extraOrderInfo, @NonNull TextView rateOrderButton, @NonNull View rateOrderDelimiter, @NonNull TextView callTheEstablishmentButton, @NonNull TextView supportButton, @NonNull View establishmentDelimiter, @NonNull TextView removeFromHomeScreenButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.extraOrderInfo = extraOrderInfo;
    this.rateOrderButton = rateOrderButton;
    this.rateOrderDelimiter = rateOrderDelimiter;
    this.callTheEstablishmentButton = callTheEstablishmentButton;
    this.supportButton = supportButton;
    this.establishmentDelimiter = establishmentDelimiter;
    this.removeFromHomeScreenButton = removeFromHomeScreenButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUserOrderActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUserOrderActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; when attachToParent is true, addView is called on
    // it, so a null parent fails at that point.
    View root = inflater.inflate(R.layout.bottom_sheet_user_order_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUserOrderActionsBinding bind(@NonNull View rootView) {
    // id tracks the ID under lookup so that, after any break, the code below the block can name
    // the view that is absent.
    int id;
    missingId: {
      // The typed locals cast whatever view carries the ID, so a view of another class under the
      // same ID fails with ClassCastException rather than the missing-view message.
      id = R.id.extra_order_info;
      TextView extraOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraOrderInfo == null) {
        break missingId;
      }

      id = R.id.rate_order_button;
      TextView rateOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (rateOrderButton == null) {
        break missingId;
      }

      // The delimiters are held as plain View, so for them only presence is checked, not their
      // class.
      id = R.id.rate_order_delimiter;
      View rateOrderDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (rateOrderDelimiter == null) {
        break missingId;
      }

      id = R.id.call_the_establishment_button;
      TextView callTheEstablishmentButton = ViewBindings.findChildViewById(rootView, id);
      if (callTheEstablishmentButton == null) {
        break missingId;
      }

      id = R.id.support_button;
      TextView supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.establishment_delimiter;
      View establishmentDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (establishmentDelimiter == null) {
        break missingId;
      }

      id = R.id.remove_from_home_screen_button;
      TextView removeFromHomeScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFromHomeScreenButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view, so none of the fields can be null.
      return new BottomSheetUserOrderActionsBinding((LinearLayout) rootView, extraOrderInfo, rateOrderButton, rateOrderDelimiter, callTheEstablishmentButton, supportButton, establishmentDelimiter, removeFromHomeScreenButton, cancelButton);
    }
    // The first missing view in lookup order is the one named; later lookups never run once a
    // break has happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
