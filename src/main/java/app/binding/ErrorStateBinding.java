/*
 * Binds an already inflated error-state view: bind looks up four required children by id and wraps
 * them, with the root, in a binding whose final fields give direct typed access. No inflate method
 * exists here, so the caller supplies the view tree, and its root must be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final MaterialButton reloadButton;

  @NonNull
  public final MaterialButton supportButton;

  private ErrorStateBinding(@NonNull LinearLayout rootView, @NonNull TextView error,
      @NonNull LinearLayout container, @NonNull TextView errorTitle,
      @NonNull MaterialButton reloadButton, @NonNull MaterialButton supportButton) {
    this.rootView = rootView;
    this.error = error;
    this.container = container;
    this.errorTitle = errorTitle;
    this.reloadButton = reloadButton;
    this.supportButton = supportButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id names it.
    int id;
    missingId: {
      id = R.id.error;
      TextView error = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // container is the root itself, cast rather than searched for, so it has no null check and
      // id is not set for it.
      LinearLayout container = (LinearLayout) rootView;

      // Lookup order fixes which id is reported: with both error_title and reload_button absent,
      // the break happens here and only error_title is named.
      id = R.id.error_title;
      TextView errorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.reload_button;
      MaterialButton reloadButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.support_button;
      MaterialButton supportButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      return new ErrorStateBinding((LinearLayout) rootView, error, container, errorTitle,
          reloadButton, supportButton);
    }
    // Reached only through a break, so id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
