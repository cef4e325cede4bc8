/*
 * Binds the bottom_sheet_order_comment layout, rooted at a LinearLayout, and keeps five of its
 * children in public final fields. inflate creates the tree and passes it to bind, which looks the
 * children up by ID in a fixed order and builds the instance through the private constructor. If a
 * child is missing, bind throws a NullPointerException that names the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View delimiter;

  @NonNull
  public final AppCompatEditText commentEditText;

  @NonNull
  public final ImageView removeCommentButton;

  private OrderCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull Button actionButton, @NonNull View delimiter,
      @NonNull AppCompatEditText commentEditText, @NonNull ImageView removeCommentButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.delimiter = delimiter;
    this.commentEditText = commentEditText;
    this.removeCommentButton = removeCommentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root gets its layout params from parent because parent is passed to the inflater with
   * attachToRoot false. addView runs only when attachToParent is true, and then parent must be
   * non-null.
   */
  @NonNull
  public static OrderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_order_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break on a null result leaves it naming that view. For
    // example, if editTextComment is missing, back, button and delimiter are found first and the
    // exception names editTextComment.
    missingId: {
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.editTextComment;
      AppCompatEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.remove_comment_button;
      ImageView removeCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (removeCommentButton == null) {
        break missingId;
      }

      // The root cast comes last, after all children are found, so a wrong root type surfaces as
      // ClassCastException only when every ID is present.
      return new OrderCommentBinding((LinearLayout) rootView, backButton, actionButton, delimiter,
          commentEditText, removeCommentButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
