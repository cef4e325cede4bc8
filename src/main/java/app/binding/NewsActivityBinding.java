/*
 * Binds the news screen: a close button, a loading indicator, a ViewPager2, and the root
 * ConstraintLayout, which is also exposed as contentLayout. Both inflate overloads end in bind.
 * bind finds the two widgets, casts the root, then finds the pager, and stops at the first id that
 * is absent. Because contentLayout and the root are the same view, showing, hiding or constraining
 * one affects the other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor takes loader before contentLayout, while the fields are declared the other way
   * round. bind passes arguments in constructor order, so reordering either list means updating
   * the call in bind.
   */
  private NewsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ProgressBar loader,
      @NonNull ConstraintLayout contentLayout, @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.closeButton = closeButton;
    this.loader = loader;
    this.contentLayout = contentLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved until whoever
    // receives it supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below; a true flag needs a non-null parent there.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast between lookups. A root that is not a
      // ConstraintLayout throws ClassCastException only after close_button and loader were found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The layout id is viewPager2 while the field is named viewPager, so a search by one name
      // will not find the other.
      id = R.id.viewPager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new NewsActivityBinding((ConstraintLayout) rootView, closeButton, loader, contentLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
