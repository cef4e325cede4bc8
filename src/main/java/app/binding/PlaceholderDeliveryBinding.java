/*
 * Binds a LinearLayout root that holds one ShadowLayout with id placeholder_delivery. Only bind is
 * offered, so the caller must supply a root that is already inflated. bind checks the single id
 * and either returns the binding or throws. The root doubles as the container field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

public final class PlaceholderDeliveryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    public final ShadowLayout placeholderDelivery;

    private PlaceholderDeliveryBinding(final LinearLayout rootView,
            final LinearLayout container, final ShadowLayout placeholderDelivery) {
        this.rootView = rootView;
        this.container = container;
        this.placeholderDelivery = placeholderDelivery;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlaceholderDeliveryBinding bind(final View rootView) {
        // final compiles because id is assigned exactly once, before the only break.
        final int id;
        // Leaves the block with the id of the view that is not found.
        missingId:
        {
            // container is the root itself, so a root of another type fails here with
            // ClassCastException before the lookup runs.
            final var container = (LinearLayout) rootView;

            id = R.id.placeholder_delivery;
            final var placeholderDelivery = ViewBindings.findChildViewById(rootView, id);
            if (placeholderDelivery == null) break missingId;

            return new PlaceholderDeliveryBinding((LinearLayout) rootView, container,
                    (ShadowLayout) placeholderDelivery);
        }
        final var missingId = rootView.getResources().getResourceName(id);
        // Reached only when placeholder_delivery is absent, so the message always names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
