/*
 * Binds a CardView item with two text views found by the ids size_name and size_price. The root is
 * exposed both through getRoot and as the card field. bind checks the two ids in order and throws
 * with the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class ProductSizeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root view itself, cast in bind, so card and getRoot() are the same object.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView sizeName;

  @NonNull
  public final TextView sizePrice;

  /**
   * Private; instances come from bind, which has confirmed that both text views exist.
   */
  private ProductSizeItemBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView sizeName, @NonNull TextView sizePrice) {
    this.rootView = rootView;
    this.card = card;
    this.sizeName = sizeName;
    this.sizePrice = sizePrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps attaching manual; passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.product_size_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSizeItemBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so after a break the exception names the missing view;
    // the root cast runs before any id is set.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      // Throws ClassCastException if the given root is not a CardView; the root needs no id check.
      CardView card = (CardView) rootView;

      id = R.id.size_name;
      TextView sizeName = ViewBindings.findChildViewById(rootView, id);
      if (sizeName == null) {
        break missingId;
      }

      id = R.id.size_price;
      TextView sizePrice = ViewBindings.findChildViewById(rootView, id);
      if (sizePrice == null) {
        break missingId;
      }

      return new ProductSizeItemBinding((CardView) rootView, card, sizeName, sizePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
