/*
 * Wraps the activity_stores_list layout: a RelativeLayout root with an app bar, a toolbar, a
 * recycler view for stores, and a bottom section bound through its own ThreeItemBinding. inflate
 * builds the tree and passes it to bind. bind checks the children in order and throws, naming the
 * first missing ID. The content field and the private root are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoresListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * A nested binding object rather than a raw view. Callers reach the bottom section's own
   * children through it.
   */
  @NonNull
  public final ThreeItemBinding bottom;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RecyclerView storesRv;

  @NonNull
  public final Toolbar toolbar;

  private StoresListBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ThreeItemBinding bottom, @NonNull RelativeLayout content,
      @NonNull RecyclerView storesRv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottom = bottom;
    this.content = content;
    this.storesRv = storesRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoresListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has none to take layout parameters from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stores_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoresListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }
      // The bottom view is handed to ThreeItemBinding.bind. That call runs before stores_rv and
      // toolbar are checked here.
      ThreeItemBinding bottomBinding = ThreeItemBinding.bind(bottom);

      // Taken from the root without a lookup. id still holds R.id.bottom at this point, but
      // nothing before the next assignment can break.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.stores_rv;
      RecyclerView storesRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (storesRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new StoresListBinding((RelativeLayout) rootView, appbar, bottomBinding, content,
          storesRv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
