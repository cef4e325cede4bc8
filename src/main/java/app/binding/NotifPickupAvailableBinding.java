/*
 * Binds the notif_pickup_available layout, whose root is a ShadowLayout. bind looks up five child
 * views by id in declaration order and passes them with the root to the private constructor. Both
 * inflate overloads inflate the layout and then call bind. A missing id stops binding with an
 * exception that names it, so no binding exists with a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotifPickupAvailableBinding implements ViewBinding {
    /**
     * The root ShadowLayout, returned by getRoot; the other fields are views inside it.
     */
    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ConstraintLayout pickUpButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final CardView wrapper;

    /**
     * Casts the given view to ShadowLayout at the return, so only a root of that type can be
     * bound. Each found child is cast too, so a type mismatch under a present id throws
     * ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public static NotifPickupAvailableBinding bind(@NonNull View view) {
        int id;
        // Each break skips the remaining lookups and the constructor call, and jumps to the throw.
        // Order: arrow, imageView3, pick_up_button, title, wrapper.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(view, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.pick_up_button;
            // A ConstraintLayout, not a button widget, is stored under pick_up_button; the field
            // keeps that type.
            ConstraintLayout pickUpButton = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (pickUpButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.wrapper;
            CardView wrapper = (CardView) ViewBindings.findChildViewById(view, id);
            if (wrapper == null) {
                break missingId;
            }

            return new NotifPickupAvailableBinding((ShadowLayout) view, arrow, imageView3,
                    pickUpButton, title, wrapper);
        }
        // Names the failing id. For example, with the first four views present and wrapper
        // missing, the message ends in id/wrapper.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent: no container layout params and no attachment.
     */
    @NonNull
    public static NotifPickupAvailableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached by hand and only when asked, which needs a non-null parent. The
     * inflater itself never attaches.
     */
    @NonNull
    public static NotifPickupAvailableBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notif_pickup_available, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private NotifPickupAvailableBinding(@NonNull ShadowLayout rootView,
                                        @NonNull ImageView arrow, @NonNull ImageView imageView3,
                                        @NonNull ConstraintLayout pickUpButton,
                                        @NonNull TextView title, @NonNull CardView wrapper) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.imageView3 = imageView3;
        this.pickUpButton = pickUpButton;
        this.title = title;
        this.wrapper = wrapper;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }
}
