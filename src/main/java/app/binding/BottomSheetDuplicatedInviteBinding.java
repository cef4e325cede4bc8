/*
 * Gives typed access to the four views of the bottom_sheet_duplicated_invite layout under a
 * ConstraintLayout root: an OK button, an included LinearLayout, a merchant logo and a title.
 * inflate builds the tree from that layout and delegates to bind. bind finds each view by id and
 * throws on the first one it cannot find, so an instance never holds a null field even though no
 * null-ness annotations are declared.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetDuplicatedInviteBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialButton buttonOk;

    public final LinearLayout included;

    public final ImageView merchantLogo;

    public final TextView title;

    private BottomSheetDuplicatedInviteBinding(
        ConstraintLayout rootView,
        MaterialButton buttonOk,
        LinearLayout included,
        ImageView merchantLogo,
        TextView title) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
        this.included = included;
        this.merchantLogo = merchantLogo;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetDuplicatedInviteBinding inflate(
            LayoutInflater inflater) {
        // Shortcut with no parent and no attachment, so the root gets no layout params from a
        // container.
        return BottomSheetDuplicatedInviteBinding.inflate(inflater, null, false);
    }

    public static BottomSheetDuplicatedInviteBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params here; attaching happens below, and it
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_duplicated_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return BottomSheetDuplicatedInviteBinding.bind(root);
    }

    public static BottomSheetDuplicatedInviteBinding bind(View rootView) {
        // Each id is recorded before its lookup so that a missing view can be reported by name.
        int id;
        // The lookups run in the order button_ok, included, merchant_logo, title. If several ids
        // are missing, the first of them in that order is the one reported.
        missingId: {
            id = R.id.button_ok;
            MaterialButton buttonOk = ViewBindings.findChildViewById(rootView, id);
            if (buttonOk == null) {
                break missingId;
            }

            id = R.id.included;
            LinearLayout included = ViewBindings.findChildViewById(rootView, id);
            if (included == null) {
                break missingId;
            }

            id = R.id.merchant_logo;
            ImageView merchantLogo = ViewBindings.findChildViewById(rootView, id);
            if (merchantLogo == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; a different root type
            // throws a ClassCastException here.
            return new BottomSheetDuplicatedInviteBinding((ConstraintLayout) rootView, buttonOk,
                    included, merchantLogo, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
