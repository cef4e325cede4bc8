/*
 * Binds the merchant_loyalty_card_view layout, a RelativeLayout root. It holds balance and loyalty
 * texts, a card image, an activate button text with its wrapper, a remaining-count text with its
 * wrapper, and a name wrapper. inflate builds the tree and hands its root to bind. bind resolves
 * thirteen ids in a fixed order and builds the binding only when every one is found. The root is
 * exposed twice, through getRoot and as container, and any absent child stops bind with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.it.swip.R;

public final class MerchantLoyaltyCardViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView balance;

    public final TextView buttonActivate;

    public final ShapeableImageView cardImage;

    public final TextView currentLoyalty;

    public final TextView futureLoyalty;

    public final TextView lcRemaining;

    public final LinearLayout lcRemainingWrapper;

    public final LinearLayout linearLayout2;

    public final TextView name;

    public final TextView segment;

    public final TextView titleBalance;

    public final LinearLayout wrapperActivate;

    public final RelativeLayout container;

    public final FrameLayout wrapperName;

    private MerchantLoyaltyCardViewBinding(final RelativeLayout rootView, final TextView balance,
            final TextView buttonActivate, final ShapeableImageView cardImage,
            final TextView currentLoyalty, final TextView futureLoyalty, final TextView lcRemaining,
            final LinearLayout lcRemainingWrapper, final LinearLayout linearLayout2,
            final TextView name, final TextView segment, final TextView titleBalance,
            final LinearLayout wrapperActivate, final RelativeLayout container,
            final FrameLayout wrapperName) {
        this.rootView = rootView;
        this.balance = balance;
        this.buttonActivate = buttonActivate;
        this.cardImage = cardImage;
        this.currentLoyalty = currentLoyalty;
        this.futureLoyalty = futureLoyalty;
        this.lcRemaining = lcRemaining;
        this.lcRemainingWrapper = lcRemainingWrapper;
        this.linearLayout2 = linearLayout2;
        this.name = name;
        this.segment = segment;
        this.titleBalance = titleBalance;
        this.wrapperActivate = wrapperActivate;
        this.container = container;
        this.wrapperName = wrapperName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static MerchantLoyaltyCardViewBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Passing false and then adding by hand keeps root as the layout's own top view, which
        // bind needs; parent, if given, still supplies its layout parameters.
        final var root = inflater.inflate(R.layout.merchant_loyalty_card_view, parent, false);
        // Only here is parent used beyond inflation, and it must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MerchantLoyaltyCardViewBinding bind(final View rootView) {
        // id follows each lookup, so a break hands the error below the id that just failed.
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            // The order matters only for reporting: with segment and wrapper_name both missing,
            // segment is named because it comes first.
            id = R.id.balance;
            final var balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) break missingId;
            id = R.id.button_activate;
            final var buttonActivate = ViewBindings.findChildViewById(rootView, id);
            if (buttonActivate == null) break missingId;
            id = R.id.card_image;
            final var cardImage = ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) break missingId;
            id = R.id.current_loyalty;
            final var currentLoyalty = ViewBindings.findChildViewById(rootView, id);
            if (currentLoyalty == null) break missingId;
            id = R.id.future_loyalty;
            final var futureLoyalty = ViewBindings.findChildViewById(rootView, id);
            if (futureLoyalty == null) break missingId;
            id = R.id.lc_remaining;
            final var lcRemaining = ViewBindings.findChildViewById(rootView, id);
            if (lcRemaining == null) break missingId;
            id = R.id.lc_remaining_wrapper;
            final var lcRemainingWrapper = ViewBindings.findChildViewById(rootView, id);
            if (lcRemainingWrapper == null) break missingId;
            id = R.id.linearLayout2;
            final var linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) break missingId;
            id = R.id.name;
            final var name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) break missingId;
            id = R.id.segment;
            final var segment = ViewBindings.findChildViewById(rootView, id);
            if (segment == null) break missingId;
            id = R.id.title_balance;
            final var titleBalance = ViewBindings.findChildViewById(rootView, id);
            if (titleBalance == null) break missingId;
            id = R.id.wrapper_activate;
            final var wrapperActivate = ViewBindings.findChildViewById(rootView, id);
            if (wrapperActivate == null) break missingId;
            // container is the root itself, taken without a lookup; a root that is not a
            // RelativeLayout throws ClassCastException here, after the twelve earlier lookups have
            // succeeded.
            final var container = (RelativeLayout) rootView;

            id = R.id.wrapper_name;
            final var wrapperName = ViewBindings.findChildViewById(rootView, id);
            if (wrapperName == null) break missingId;

            // Each cast assumes the layout's declared type, e.g. button_activate must be a
            // TextView and wrapper_name a FrameLayout, or ClassCastException is thrown.
            return new MerchantLoyaltyCardViewBinding((RelativeLayout) rootView, (TextView) balance,
                    (TextView) buttonActivate, (ShapeableImageView) cardImage,
                    (TextView) currentLoyalty, (TextView) futureLoyalty, (TextView) lcRemaining,
                    (LinearLayout) lcRemainingWrapper, (LinearLayout) linearLayout2,
                    (TextView) name, (TextView) segment, (TextView) titleBalance,
                    (LinearLayout) wrapperActivate, container, (FrameLayout) wrapperName);
        }
        // getResourceName turns the numeric id held in id into its package-qualified resource name
        // for the message.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
