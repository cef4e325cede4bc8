/*
 * Wraps the map_cluster_item layout without looking up any children; getRoot is the only view this
 * binding gives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.it.swip.R;

/**
 * Holds the map_cluster_item view: a plain root that the cluster renderer gives a background.
 */
public final class MapClusterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MapClusterItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapClusterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not built from a container.
    return bind(inflater.inflate(R.layout.map_cluster_item, null, false));
  }

  @NonNull
  public static MapClusterItemBinding bind(@NonNull View rootView) {
    // Only casts: no lookup can fail, but a root that is not a FrameLayout gives
    // ClassCastException.
    return new MapClusterItemBinding((FrameLayout) rootView);
  }
}
