/*
 * Wraps an already inflated view tree whose root is a FrameLayout, collecting the debug_header
 * text and the header and header_placeholder layouts into one holder. There is no inflate method,
 * so callers must create the views first and pass the root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class DebugHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView debugHeader;

  @NonNull
  public final LinearLayout header;

  /**
   * Same object as getRoot(); bind assigns it by casting rather than by lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout headerPlaceholder;

  private DebugHeaderBinding(@NonNull FrameLayout root, @NonNull TextView debugHeader,
      @NonNull LinearLayout header, @NonNull FrameLayout rootLayout,
      @NonNull LinearLayout headerPlaceholder) {
    this.root = root;
    this.debugHeader = debugHeader;
    this.header = header;
    this.rootLayout = rootLayout;
    this.headerPlaceholder = headerPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DebugHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null jumps past the return. Only one missing
    // ID is ever reported, even if several are absent.
    missingId: {
      id = R.id.debug_header;
      TextView debugHeader = ViewBindings.findChildViewById(rootView, id);
      if (debugHeader == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, before
      // header_placeholder is checked.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.header_placeholder;
      LinearLayout headerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (headerPlaceholder == null) {
        break missingId;
      }

      return new DebugHeaderBinding((FrameLayout) rootView, debugHeader, header, rootLayout,
          headerPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
