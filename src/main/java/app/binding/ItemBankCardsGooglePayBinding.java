/*
 * Binds the item_bank_cards_google_pay layout: a ConstraintLayout root with a RadioButton, a
 * FrameLayout icon container, an image, a lock icon and an AppCompatTextView. inflate creates the
 * tree and hands its root to bind. bind resolves the five children by id in order and returns a
 * binding with every field set, or throws on the first child that is absent. All fields are final,
 * so a binding points at the same views for its whole lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class ItemBankCardsGooglePayBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RadioButton checkbox;

    public final FrameLayout iconContainer;

    public final ImageView image;

    public final ImageView lockIcon;

    public final AppCompatTextView type;

    private ItemBankCardsGooglePayBinding(final ConstraintLayout rootView,
            final RadioButton checkbox, final FrameLayout iconContainer, final ImageView image,
            final ImageView lockIcon, final AppCompatTextView type) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.iconContainer = iconContainer;
        this.image = image;
        this.lockIcon = lockIcon;
        this.type = type;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemBankCardsGooglePayBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The inflater never attaches; attaching is done by hand below, so bind sees the layout
        // root and not parent.
        final var root = inflater.inflate(R.layout.item_bank_cards_google_pay, parent, false);
        // parent must be non-null when this is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBankCardsGooglePayBinding bind(final View rootView) {
        // Tracks the id of the current lookup; a break leaves the block with that value, and it
        // goes into the error message.
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.checkbox;
            final var checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) break missingId;
            id = R.id.icon_container;
            final var iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) break missingId;
            // image is checked between icon_container and lock_icon, so if both image and type are
            // missing, image is the one reported.
            id = R.id.image;
            final var image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.lock_icon;
            final var lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) break missingId;
            id = R.id.type;
            final var type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) break missingId;

            // A root that is not a ConstraintLayout, or a child whose type differs from its cast,
            // throws ClassCastException here.
            return new ItemBankCardsGooglePayBinding((ConstraintLayout) rootView,
                    (RadioButton) checkbox, (FrameLayout) iconContainer, (ImageView) image,
                    (ImageView) lockIcon, (AppCompatTextView) type);
        }
        // Reached only through a break, with id naming the missing view.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
