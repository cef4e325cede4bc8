/*
 * Wraps the views of an address search screen under a LinearLayout root: a search field, close
 * controls, a list of addresses, a progress bar and an error block with an icon, a title and a
 * message. No inflate method is offered, so the caller must supply an already built view tree and
 * pass its root to bind. bind checks ten child ids in a fixed order and throws on the first one it
 * cannot find. rootContainer is not looked up; it is the root itself, so it and getRoot return the
 * same object.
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

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddressSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addressesRecyclerView;

  @NonNull
  public final ImageView closeSearch;

  @NonNull
  public final ImageView closeSearchIcon;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout errorWrapper;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final TextView infoTitle;

  /**
   * The same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatEditText searchView;

  /**
   * Private, so instances come only from bind; rootView and rootContainer both receive the root
   * view passed to bind.
   */
  private AddressSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addressesRecyclerView, @NonNull ImageView closeSearch,
      @NonNull ImageView closeSearchIcon, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout errorWrapper, @NonNull ImageView infoIcon,
      @NonNull TextView infoMessage, @NonNull TextView infoTitle,
      @NonNull LinearLayout rootContainer, @NonNull ProgressBar progressBar,
      @NonNull AppCompatEditText searchView) {
    this.rootView = rootView;
    this.addressesRecyclerView = addressesRecyclerView;
    this.closeSearch = closeSearch;
    this.closeSearchIcon = closeSearchIcon;
    this.contentFrame = contentFrame;
    this.errorWrapper = errorWrapper;
    this.infoIcon = infoIcon;
    this.infoMessage = infoMessage;
    this.infoTitle = infoTitle;
    this.rootContainer = rootContainer;
    this.progressBar = progressBar;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressSearchBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    // A null lookup leaves this block through the break with id still holding the failed id; the
    // block returns only when all ten lookups succeed.
    missingId: {
      id = R.id.addresses_recycler_view;
      RecyclerView addressesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addressesRecyclerView == null) {
        break missingId;
      }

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

      // The frame is found under the id content, while the field is named contentFrame.
      id = R.id.content;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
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

      // The root doubles as rootContainer, so it needs no lookup or null check. If the root is not
      // a LinearLayout, this cast throws a ClassCastException, and progress_bar and search_view
      // are never checked.
      LinearLayout rootContainer = (LinearLayout) rootView;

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

      // The second cast of rootView matches the one above, so the constructor's rootView and
      // rootContainer arguments are the same view.
      return new AddressSearchBinding((LinearLayout) rootView, addressesRecyclerView, closeSearch,
          closeSearchIcon, contentFrame, errorWrapper, infoIcon, infoMessage, infoTitle,
          rootContainer, progressBar, searchView);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // failure is raised as a NullPointerException that carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
