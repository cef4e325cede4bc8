/*
 * Binds the order_item layout: a LinearLayout root with an image, a name, a modifier text,
 * discounted and original price texts, and a CounterView. inflate creates the tree and passes its
 * root to bind. bind resolves the six children by id in order and returns a binding, or throws on
 * the first one that is absent. The fields are final, so a binding stays tied to the one tree it
 * was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.it.swip.ui.custom.view.cards.CounterView;

public final class OrderItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView image;

    public final TextView modifierText;

    public final TextView name;

    public final TextView priceDiscount;

    public final TextView priceOriginal;

    public final CounterView purchaseCounter;

    private OrderItemBinding(final LinearLayout rootView, final ImageView image,
            final TextView modifierText, final TextView name, final TextView priceDiscount,
            final TextView priceOriginal, final CounterView purchaseCounter) {
        this.rootView = rootView;
        this.image = image;
        this.modifierText = modifierText;
        this.name = name;
        this.priceDiscount = priceDiscount;
        this.priceOriginal = priceOriginal;
        this.purchaseCounter = purchaseCounter;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OrderItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        // false keeps root as the layout's top view for bind; attachment, when requested, happens
        // below and needs a non-null parent.
        final var root = inflater.inflate(R.layout.order_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderItemBinding bind(final View rootView) {
        // Set before each lookup, so the break leaves with the id that failed.
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            // The lookup order image, modifier_text, name, price_discount, price_original,
            // purchase_counter decides which id is reported when several are missing.
            id = R.id.image;
            final var image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.modifier_text;
            final var modifierText = ViewBindings.findChildViewById(rootView, id);
            if (modifierText == null) break missingId;
            id = R.id.name;
            final var name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) break missingId;
            id = R.id.price_discount;
            final var priceDiscount = ViewBindings.findChildViewById(rootView, id);
            if (priceDiscount == null) break missingId;
            id = R.id.price_original;
            final var priceOriginal = ViewBindings.findChildViewById(rootView, id);
            if (priceOriginal == null) break missingId;
            id = R.id.purchase_counter;
            final var purchaseCounter = ViewBindings.findChildViewById(rootView, id);
            // A view of another type under purchase_counter passes this null check but fails the
            // CounterView cast below with ClassCastException.
            if (purchaseCounter == null) break missingId;

            return new OrderItemBinding((LinearLayout) rootView, (ImageView) image,
                    (TextView) modifierText, (TextView) name, (TextView) priceDiscount,
                    (TextView) priceOriginal, (CounterView) purchaseCounter);
        }
        final var missingId = rootView.getResources().getResourceName(id);
        // With only price_original missing, the five lookups before it succeed and the message
        // carries price_original's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
