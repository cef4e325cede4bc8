/*
 * Binds the custom_marker_view layout, a LinearLayout root with two ImageViews, a TextView and an
 * OutlinedTextView, to typed fields. Callers either inflate, which builds the tree and then calls
 * bind, or call bind on a tree they already have. Both paths end in the private constructor, so
 * each instance holds non-null references to all four children.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.it.swip.ui.activity.map_store.helper_views.OutlinedTextView;

public final class CustomMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView customMarkerBadge;

  @NonNull
  public final ImageView customMarkerImage;

  @NonNull
  public final TextView customMarkerSnippet;

  @NonNull
  public final OutlinedTextView customMarkerText;

  private CustomMarkerBinding(@NonNull LinearLayout rootView, @NonNull ImageView customMarkerBadge,
      @NonNull ImageView customMarkerImage, @NonNull TextView customMarkerSnippet,
      @NonNull OutlinedTextView customMarkerText) {
    this.rootView = rootView;
    this.customMarkerBadge = customMarkerBadge;
    this.customMarkerImage = customMarkerImage;
    this.customMarkerSnippet = customMarkerSnippet;
    this.customMarkerText = customMarkerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // parent's type without adding the view. Attaching is done separately below, so this call
    // still returns the layout root.
    View root = inflater.inflate(R.layout.custom_marker_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMarkerBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the ID that failed. For
      // example, a missing custom_marker_image leaves id at R.id.custom_marker_image.
      id = R.id.custom_marker_badge;
      ImageView customMarkerBadge = ViewBindings.findChildViewById(rootView, id);
      if (customMarkerBadge == null) {
        break missingId;
      }

      id = R.id.custom_marker_image;
      ImageView customMarkerImage = ViewBindings.findChildViewById(rootView, id);
      if (customMarkerImage == null) {
        break missingId;
      }

      id = R.id.custom_marker_snippet;
      TextView customMarkerSnippet = ViewBindings.findChildViewById(rootView, id);
      if (customMarkerSnippet == null) {
        break missingId;
      }

      id = R.id.custom_marker_text;
      OutlinedTextView customMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (customMarkerText == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout. A different root type throws
      // ClassCastException here, only after all children were found.
      return new CustomMarkerBinding((LinearLayout) rootView, customMarkerBadge, customMarkerImage,
          customMarkerSnippet, customMarkerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
