/*
 * Holds typed references to the delete-card confirmation sheet's root and to its cancel button,
 * delete button, divider view and title, all found by id in one pass. Both inflate overloads
 * create the tree and pass its root to bind; the one-argument overload inflates with no parent and
 * does not attach. bind checks the ids in a fixed order and throws on the first one that is
 * absent, so an instance that is returned always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeleteLoyaltyCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final View delimiter;

  @NonNull
  public final TextView title;

  private DeleteLoyaltyCardBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button deleteButton, @NonNull View delimiter, @NonNull TextView title) {
    this.root = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.delimiter = delimiter;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DeleteLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot resolve the root's layout_ attributes, so whoever
    // adds this view to a container later has to supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root itself; the explicit addView below is the
    // only attach path, and it needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.bottom_sheet_delete_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteLoyaltyCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Layout ids differ from field names here: cancel feeds cancelButton and delete_btn feeds
      // deleteButton. Renaming either id in the layout means changing this lookup as well.
      id = R.id.cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DeleteLoyaltyCardBinding((LinearLayout) rootView, cancelButton, deleteButton,
          delimiter, title);
    }
    // Reached only through a break, because the success path returns inside the block.
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
