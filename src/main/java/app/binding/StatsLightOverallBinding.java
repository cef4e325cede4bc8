/*
 * Binds stats_light_overall, whose root is itself a ShadowLayout, to a frame layout, a header
 * text, a total_saved text and a stats MaterialButton. inflate builds the tree, and bind resolves
 * the four children by ID. bind refuses to construct the holder if any of them is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

public final class StatsLightOverallBinding implements ViewBinding {
  /**
   * The root is a ShadowLayout here, so getRoot returns that type and bind's cast fails for any
   * other root.
   */
  @NonNull
  private final ShadowLayout root;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final MaterialButton stats;

  @NonNull
  public final TextView totalSaved;

  private StatsLightOverallBinding(@NonNull ShadowLayout root,
      @NonNull FrameLayout frameLayout, @NonNull TextView header, @NonNull MaterialButton stats,
      @NonNull TextView totalSaved) {
    this.root = root;
    this.frameLayout = frameLayout;
    this.header = header;
    this.stats = stats;
    this.totalSaved = totalSaved;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return root;
  }

  @NonNull
  public static StatsLightOverallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached first so that bind always gets the layout's own root. Passing parent
    // still lets the root receive matching layout parameters.
    View root = inflater.inflate(R.layout.stats_light_overall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsLightOverallBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in order. If, say, stats is absent, frameLayout and header pass, the break
    // leaves id at R.id.stats, and the exception carries its resource name.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.stats;
      MaterialButton stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.total_saved;
      TextView totalSaved = ViewBindings.findChildViewById(rootView, id);
      if (totalSaved == null) {
        break missingId;
      }

      return new StatsLightOverallBinding((ShadowLayout) rootView, frameLayout, header, stats,
          totalSaved);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
