/*
 * Binds the item_bank_cards_cash layout: a ConstraintLayout root with a RadioButton, a FrameLayout
 * icon container, a lock icon and an AppCompatTextView. inflate produces the tree and defers to
 * bind. bind fetches the four children by id in a set order and builds the binding, or throws
 * NullPointerException naming the first id it could not find. The fields are public and final, so
 * callers read the views straight off the instance.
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

public final class ItemBankCardsCashBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RadioButton checkbox;

    public final FrameLayout iconContainer;

    public final ImageView lockIcon;

    public final AppCompatTextView type;

    private ItemBankCardsCashBinding(final ConstraintLayout rootView, final RadioButton checkbox,
            final FrameLayout iconContainer, final ImageView lockIcon,
            final AppCompatTextView type) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.iconContainer = iconContainer;
        this.lockIcon = lockIcon;
        this.type = type;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemBankCardsCashBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Attachment is left to the next step so that root stays the layout's top view that bind
        // expects, rather than the parent the inflater would otherwise return.
        final var root = inflater.inflate(R.layout.item_bank_cards_cash, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBankCardsCashBinding bind(final View rootView) {
        // id is assigned before each lookup, so whatever value it holds when a break fires is the
        // id to report.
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
            id = R.id.lock_icon;
            final var lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) break missingId;
            id = R.id.type;
            final var type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) break missingId;

            // Casts assume the layout declares these exact types; a mismatch throws
            // ClassCastException rather than the missing-view error.
            return new ItemBankCardsCashBinding((ConstraintLayout) rootView,
                    (RadioButton) checkbox, (FrameLayout) iconContainer, (ImageView) lockIcon,
                    (AppCompatTextView) type);
        }
        // If checkbox is found but icon_container and type are both missing, the block stops at
        // icon_container, so only that name appears in the message.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
