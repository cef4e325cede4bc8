/*
 * Binds the news_content layout, rooted in a ConstraintLayout, to typed fields: title and
 * description texts, a ViewPager image slider with a TabLayout, a logo image with its ProgressBar,
 * a next-news text, and a storeLink ConstraintLayout beside store name and description texts.
 * inflate builds the tree and passes it to bind. bind must find all ten children before the
 * private constructor runs. There is no one-argument inflate, so callers always pass a parent and
 * an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.it.swip.R;

public final class NewsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Typed as the androidx.viewpager ViewPager. Code driving the slider works through that class's
   * API.
   */
  @NonNull
  public final ViewPager imageSlider;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final ProgressBar logoLoader;

  @NonNull
  public final TextView nextNews;

  @NonNull
  public final TextView storeDescription;

  @NonNull
  public final ConstraintLayout storeLink;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  private NewsContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull ViewPager imageSlider, @NonNull ShapeableImageView logo,
      @NonNull ProgressBar logoLoader, @NonNull TextView nextNews,
      @NonNull TextView storeDescription, @NonNull ConstraintLayout storeLink,
      @NonNull TextView storeName, @NonNull TabLayout tabLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.imageSlider = imageSlider;
    this.logo = logo;
    this.logoLoader = logoLoader;
    this.nextNews = nextNews;
    this.storeDescription = storeDescription;
    this.storeLink = storeLink;
    this.storeName = storeName;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes the root's layout params. The view is added
    // separately below.
    View root = inflater.inflate(R.layout.news_content, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsContentBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id is updated before each one. The first missing
      // child in this order is the one named, even if later ones are missing too.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_slider;
      ViewPager imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.logo;
      // findChildViewById returns its result through an unchecked generic cast. A view of another
      // class under R.id.logo throws ClassCastException at this assignment instead of returning
      // null.
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_loader;
      ProgressBar logoLoader = ViewBindings.findChildViewById(rootView, id);
      if (logoLoader == null) {
        break missingId;
      }

      id = R.id.next_news;
      TextView nextNews = ViewBindings.findChildViewById(rootView, id);
      if (nextNews == null) {
        break missingId;
      }

      id = R.id.store_description;
      TextView storeDescription = ViewBindings.findChildViewById(rootView, id);
      if (storeDescription == null) {
        break missingId;
      }

      id = R.id.store_link;
      ConstraintLayout storeLink = ViewBindings.findChildViewById(rootView, id);
      if (storeLink == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // after all ten children were found.
      return new NewsContentBinding((ConstraintLayout) rootView, description, imageSlider, logo,
          logoLoader, nextNews, storeDescription, storeLink, storeName, tabLayout, title);
    }
    // id holds the ID whose lookup broke out of the block. For example, if tab_layout is missing,
    // the name ends in id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
