/*
 * Wraps product_card, a FrameLayout root holding a card with a content column, product image,
 * name, characteristics text, a tag RecyclerView, a CounterView and a shimmer layout. inflate
 * creates the tree and passes it to bind, which looks up the eight children in field order and
 * builds the binding only when all are present. The first absent child stops the search and its
 * resource name goes into a NullPointerException, so the public fields are never null on a
 * returned binding. CounterView is a view class of this app and the shimmer layout comes from a
 * library, so the layout must use those exact classes at these IDs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.it.swip.R;
import com.it.swip.ui.custom.view.cards.CounterView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The private constructor means instances come only from bind, after every lookup has succeeded.
 */
public final class ProductCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productCharacteristics;

  @NonNull
  public final RecyclerView tagItems;

  @NonNull
  public final CounterView counter;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ProductCardBinding(@NonNull FrameLayout rootView,
      @NonNull CardView card,
      @NonNull LinearLayout content,
      @NonNull ImageView productImage,
      @NonNull TextView productName,
      @NonNull TextView productCharacteristics,
      @NonNull RecyclerView tagItems,
      @NonNull CounterView counter,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.card = card;
    this.content = content;
    this.productImage = productImage;
    this.productName = productName;
    this.productCharacteristics = productCharacteristics;
    this.tagItems = tagItems;
    this.counter = counter;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding to it happens below when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the message after a break names it; with card and
    // content found but no product_image, the message names product_image.
    int id;
    missingId: {
      id = R.id.card;
      // A view found under this ID but of another class fails here with ClassCastException rather
      // than reaching the null check.
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_characteristics;
      TextView productCharacteristics = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCharacteristics == null) {
        break missingId;
      }

      id = R.id.tag_items;
      RecyclerView tagItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tagItems == null) {
        break missingId;
      }

      id = R.id.counter;
      CounterView counter = (CounterView) ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // The shimmer is looked up last, so any earlier missing view is reported before it.
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the root cast requires a FrameLayout.
      return new ProductCardBinding((FrameLayout) rootView, card, content, productImage, productName, productCharacteristics, tagItems, counter, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
