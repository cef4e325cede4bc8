/*
 * Binds the bottom_sheet_user_agreement layout, whose LinearLayout root holds four buttons. The
 * one-argument inflate delegates with a null parent and no attachment, and the three-argument
 * inflate builds the tree and passes its root to bind. bind finds cancel, confidential agreement,
 * loyalty program and user agreement in that order. It either returns a binding with all four set
 * or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confidentialAgreement;

  @NonNull
  public final Button loyaltyProgram;

  @NonNull
  public final Button userAgreement;

  private BottomSheetUserAgreementBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button confidentialAgreement, @NonNull Button loyaltyProgram,
      @NonNull Button userAgreement) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confidentialAgreement = confidentialAgreement;
    this.loyaltyProgram = loyaltyProgram;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false for attachToParent keeps the null parent away from addView, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout's root, not parent, which is the
    // view bind has to search.
    View root = inflater.inflate(R.layout.bottom_sheet_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUserAgreementBinding bind(@NonNull View rootView) {
    int id;
    // The ids carry a ua_ prefix that the field names drop. The first null lookup ends the block
    // with id still set to that button's id, so each failure reports only one missing view, the
    // earliest in the order.
    missingId: {
      id = R.id.ua_cancel;
      Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ua_confidential_agreement;
      Button confidentialAgreement = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confidentialAgreement == null) {
        break missingId;
      }

      id = R.id.ua_loyalty_program;
      Button loyaltyProgram = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyProgram == null) {
        break missingId;
      }

      id = R.id.ua_user_agreement;
      Button userAgreement = (Button) ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Another root type throws
      // ClassCastException here even when all four buttons were found.
      return new BottomSheetUserAgreementBinding((LinearLayout) rootView, cancel,
          confidentialAgreement, loyaltyProgram, userAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
