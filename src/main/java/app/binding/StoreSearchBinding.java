/*
 * Wraps an already built store search tree with a LinearLayout root. The tree holds a search edit
 * field, two close icons, a FrameLayout content area, a RecyclerView of stores, a ProgressBar, and
 * an error block with an icon, title and message. Only bind exists, so the tree must be inflated
 * elsewhere and passed in. bind checks ten children by ID and reuses the root itself as the
 * container field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class StoreSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeSearch;

  @NonNull
  public final ImageView closeSearchIcon;

  @NonNull
  public final FrameLayout content;

  /**
   * Not a separate child. It holds the same object as rootView, so container and getRoot() return
   * the same view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout errorWrapper;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatEditText searchView;

  @NonNull
  public final RecyclerView storesRecyclerView;

  private StoreSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeSearch,
      @NonNull ImageView closeSearchIcon, @NonNull FrameLayout content,
      @NonNull LinearLayout container, @NonNull LinearLayout errorWrapper,
      @NonNull ImageView infoIcon, @NonNull TextView infoMessage, @NonNull TextView infoTitle,
      @NonNull ProgressBar progressBar, @NonNull AppCompatEditText searchView,
      @NonNull RecyclerView storesRecyclerView) {
    this.rootView = rootView;
    this.closeSearch = closeSearch;
    this.closeSearchIcon = closeSearchIcon;
    this.content = content;
    this.container = container;
    this.errorWrapper = errorWrapper;
    this.infoIcon = infoIcon;
    this.infoMessage = infoMessage;
    this.infoTitle = infoTitle;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.storesRecyclerView = storesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreSearchBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so a break leaves the failing one there. When
      // several children are missing, only the first in this order is named.
      id = R.id.close_search;
      ImageView closeSearch = ViewBindings.findChildViewById(rootView, id);
      if (closeSearch == null) {
        break missingId;
      }

      id = R.id.close_search_icon;
      ImageView closeSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeSearchIcon == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.error_wrapper;
      LinearLayout errorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (errorWrapper == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_message;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      // container is cast from rootView rather than looked up, so it never causes a break. If the
      // root is not a LinearLayout, ClassCastException is thrown here, before the last three
      // lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      AppCompatEditText searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.stores_recycler_view;
      // Like every lookup here, a view of another class under this ID throws ClassCastException at
      // the assignment rather than yielding null.
      RecyclerView storesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (storesRecyclerView == null) {
        break missingId;
      }

      // This cast repeats the one made for container, so it cannot fail once that one has passed.
      return new StoreSearchBinding((LinearLayout) rootView, closeSearch, closeSearchIcon, content,
          container, errorWrapper, infoIcon, infoMessage, infoTitle, progressBar, searchView,
          storesRecyclerView);
    }
    // id holds the ID whose lookup broke out. For example, if only progress_bar is missing, the
    // message ends in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
