/*
 * Wraps modifiers_header, a LinearLayout root with one category-name text view; inflate creates it
 * and bind checks that the text view exists before building the binding.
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
 * Instances come only from bind, since the constructor is private, so categoryName is set only
 * after its lookup succeeded.
 */
public final class ModifiersHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  private ModifiersHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifiersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modifiers_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegating to bind keeps a single place that validates the inflated tree.
    return bind(root);
  }

  @NonNull
  public static ModifiersHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_name;
      // Null when no child of the root carries category_name, which leads to the throw below with
      // that name.
      TextView categoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      return new ModifiersHeaderBinding((LinearLayout) rootView, categoryName);
    }
    // Turns the numeric ID into its resource name, so the message shows the package, type and
    // entry name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
