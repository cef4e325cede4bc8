/*
 * Binds the merchant_item layout, a CardView root with a ShapeableImageView icon and a title text.
 * inflate builds the tree and calls bind, which looks up iv_icon and then tv_title. The root is
 * exposed both through getRoot and through the container field. A missing child ends in a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.it.swip.R;

public final class MerchantItemBinding implements ViewBinding {
    private final CardView rootView;

    public final ShapeableImageView icon;

    public final CardView container;

    public final TextView title;

    private MerchantItemBinding(final CardView rootView, final ShapeableImageView icon,
            final CardView container, final TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.title = title;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static MerchantItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
            final boolean attachToParent) {
        // The inflater is told not to attach, so bind gets the CardView root itself; when
        // attachToParent is true it is added to parent below, which must then be non-null.
        final var root = inflater.inflate(R.layout.merchant_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MerchantItemBinding bind(final View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.iv_icon;
            final var icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            // The root serves as container without a lookup and without changing id, so a later
            // failure still reports the right id; a root that is not a CardView throws
            // ClassCastException here, after the icon check passes.
            final var container = (CardView) rootView;

            id = R.id.tv_title;
            final var title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;

            // rootView fills both the private root and container, so the two are the same object.
            return new MerchantItemBinding((CardView) rootView, (ShapeableImageView) icon, container,
                    (TextView) title);
        }
        // For example, if iv_icon resolves but tv_title does not, id holds tv_title's value and
        // that name goes into the message.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
