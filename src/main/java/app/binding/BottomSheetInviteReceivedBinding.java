/*
 * Gives typed access to the views of the bottom_sheet_invite_received layout, rooted at a
 * ConstraintLayout. The inflate overloads inflate that layout and pass its root to bind. bind
 * resolves eight ids one after another and builds the binding only when every one of them is
 * found. A missing id ends the process with an exception carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetInviteReceivedBinding implements ViewBinding {
    /**
     * The layout's root, exposed through getRoot as a ConstraintLayout; the eight public fields
     * are views inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView birthdayImage;

    @NonNull
    public final MaterialButton buttonActivate;

    @NonNull
    public final MaterialButton buttonClose;

    @NonNull
    public final LinearLayout buttons;

    @NonNull
    public final LinearLayout included;

    @NonNull
    public final ImageView merchantLogo;

    @NonNull
    public final TextView pointsAmount;

    @NonNull
    public final TextView title;

    /**
     * Turns an existing view into a binding. The view must be a ConstraintLayout, because it
     * becomes the root through a cast at the return. Each lookup also casts its result, so an id
     * attached to a view of an unexpected type throws ClassCastException rather than the
     * missing-view exception.
     */
    @NonNull
    public static BottomSheetInviteReceivedBinding bind(@NonNull View view) {
        // Always holds the most recently attempted id; the error message after the block relies on
        // this.
        int id;
        // Any null lookup leaves this block through break, skipping the constructor call. Ids are
        // checked in declaration order, birthday_image first and title last, and checking stops at
        // the first one that is missing.
        missingId: {
            id = R.id.birthday_image;
            CardView birthdayImage = (CardView) ViewBindings.findChildViewById(view, id);
            if (birthdayImage == null) {
                break missingId;
            }

            id = R.id.button_activate;
            MaterialButton buttonActivate = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (buttonActivate == null) {
                break missingId;
            }

            id = R.id.button_close;
            MaterialButton buttonClose = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.buttons;
            LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.included;
            LinearLayout included = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (included == null) {
                break missingId;
            }

            id = R.id.merchant_logo;
            ImageView merchantLogo = (ImageView) ViewBindings.findChildViewById(view, id);
            if (merchantLogo == null) {
                break missingId;
            }

            id = R.id.points_amount;
            TextView pointsAmount = (TextView) ViewBindings.findChildViewById(view, id);
            if (pointsAmount == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            return new BottomSheetInviteReceivedBinding((ConstraintLayout) view, birthdayImage,
                    buttonActivate, buttonClose, buttons, included, merchantLogo, pointsAmount,
                    title);
        }
        // Turns the failed numeric id back into its resource name. For example, if the first six
        // lookups succeed and points_amount is absent, id is R.id.points_amount and the message
        // ends in id/points_amount.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shortcut for inflating without a parent: no layout params from a container and no
     * attachment.
     */
    @NonNull
    public static BottomSheetInviteReceivedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never told to attach. The root is added to parent only after inflation, and
     * only when attachToParent is true, in which case parent must not be null. bind then checks
     * the same root either way.
     */
    @NonNull
    public static BottomSheetInviteReceivedBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_invite_received, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private BottomSheetInviteReceivedBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull CardView birthdayImage,
                                             @NonNull MaterialButton buttonActivate,
                                             @NonNull MaterialButton buttonClose,
                                             @NonNull LinearLayout buttons,
                                             @NonNull LinearLayout included,
                                             @NonNull ImageView merchantLogo,
                                             @NonNull TextView pointsAmount, @NonNull TextView title) {
        this.rootView = rootView;
        this.birthdayImage = birthdayImage;
        this.buttonActivate = buttonActivate;
        this.buttonClose = buttonClose;
        this.buttons = buttons;
        this.included = included;
        this.merchantLogo = merchantLogo;
        this.pointsAmount = pointsAmount;
        this.title = title;
    }

    /**
     * Returns the ConstraintLayout that bind was given.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
