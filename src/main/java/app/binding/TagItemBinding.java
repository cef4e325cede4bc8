/*
 * Binds a CardView tag item that holds a mask image and a text view; the root is also exposed as
 * the card field. inflate delegates to bind, which throws naming whichever of mask and text_tag is
 * missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView mask;

  /**
   * Same object as getRoot(); obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView textTag;

  private TagItemBinding(@NonNull CardView rootView, @NonNull ImageView mask,
      @NonNull CardView card, @NonNull TextView textTag) {
    this.rootView = rootView;
    this.mask = mask;
    this.card = card;
    this.textTag = textTag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent supplies layout params only; attachToParent true then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // id holds the id being searched, so a labeled break leaves it naming the missing view; the
    // root cast between the two lookups does not change id.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      CardView card = (CardView) rootView;

      id = R.id.text_tag;
      TextView textTag = ViewBindings.findChildViewById(rootView, id);
      if (textTag == null) {
        break missingId;
      }

      return new TagItemBinding((CardView) rootView, mask, card, textTag);
    }
    // The "package:type/entry" resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
