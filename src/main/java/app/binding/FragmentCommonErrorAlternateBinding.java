/*
 * Gives typed access to the title, the message and the confirm and decline buttons of the
 * fragment_common_error_alternate layout. inflate creates the tree and forwards it to bind. bind
 * resolves the four children in order, then either builds the binding through the private
 * constructor or throws for the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCommonErrorAlternateBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView commonErrorMessage;

  public final TextView commonErrorTitle;

  public final MaterialButton confirmButton;

  public final MaterialButton declineButton;

  private FragmentCommonErrorAlternateBinding(LinearLayout rootView,
      TextView commonErrorMessage, TextView commonErrorTitle,
      MaterialButton confirmButton, MaterialButton declineButton) {
    this.rootView = rootView;
    this.commonErrorMessage = commonErrorMessage;
    this.commonErrorTitle = commonErrorTitle;
    this.confirmButton = confirmButton;
    this.declineButton = declineButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater and attaches by hand afterwards, so the parent only supplies
   * layout params unless attachToParent is true. A null parent with attachToParent true fails at
   * addView.
   */
  public static FragmentCommonErrorAlternateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_common_error_alternate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup, so the throw after the labelled block can name exactly the
   * view that broke out. Both buttons must be MaterialButton instances or their casts fail.
   */
  public static FragmentCommonErrorAlternateBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.common_error_message;
      TextView commonErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commonErrorMessage == null) {
        break missingId;
      }

      id = R.id.common_error_title;
      TextView commonErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commonErrorTitle == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.decline_button;
      MaterialButton declineButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      return new FragmentCommonErrorAlternateBinding((LinearLayout) rootView, commonErrorMessage,
          commonErrorTitle, confirmButton, declineButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
