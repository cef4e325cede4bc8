/*
 * Holds typed references to the views of the add_new_address_item layout: a LinearLayout root with
 * a name label, an image button and a progress bar. inflate builds the view tree and hands its
 * root to bind. bind looks up each child by id and stops at the first one that is absent. Callers
 * then read the public fields or getRoot, and since every field is final, one instance stays tied
 * to one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class AddNewAddressItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView addressName;

    public final ImageButton addressRadioButton;

    public final ProgressBar loader;

    private AddNewAddressItemBinding(final LinearLayout rootView, final TextView addressName,
            final ImageButton addressRadioButton, final ProgressBar loader) {
        this.rootView = rootView;
        this.addressName = addressName;
        this.addressRadioButton = addressRadioButton;
        this.loader = loader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AddNewAddressItemBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so root is the layout's own top view
        // rather than parent, while parent can still supply layout parameters; attaching by hand
        // afterwards means bind always receives the layout root.
        final var root = inflater.inflate(R.layout.add_new_address_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must not be null or
            // addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddNewAddressItemBinding bind(final View rootView) {
        // id is set just before each lookup, so its value at a break is the id of the lookup that
        // failed.
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.address_name;
            final var addressName = ViewBindings.findChildViewById(rootView, id);
            if (addressName == null) break missingId;
            id = R.id.address_radio_button;
            final var addressRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (addressRadioButton == null) break missingId;
            id = R.id.loader;
            final var loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) break missingId;

            // Casts to the layout's declared view types; a root that is not a LinearLayout, or a
            // child of another type, throws ClassCastException instead of the missing-view error.
            return new AddNewAddressItemBinding((LinearLayout) rootView, (TextView) addressName,
                    (ImageButton) addressRadioButton, (ProgressBar) loader);
        }
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
