/*
 * Binds the recycler_store_item layout, whose root is a ShadowLayout. bind checks eleven child ids
 * in order and also stores the root a second time in the shadowLayout field, so that field and
 * getRoot return the same view. The only inflate overload inflates the layout, optionally adds the
 * root to a parent, and then delegates to bind. A missing id aborts the bind with an exception
 * naming it.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerStoreItemBinding implements ViewBinding {
    /**
     * The root view. It is the same instance as shadowLayout.
     */
    @NonNull
    private final ShadowLayout rootView;

    /**
     * Found by id R.id.container, so it is a LinearLayout inside the root, not the root itself.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icDelivery;

    @NonNull
    public final ImageView icPickup;

    @NonNull
    public final ShapeableImageView ivIcon;

    /**
     * Not looked up: bind stores the root view here, so it always equals the value getRoot
     * returns.
     */
    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final LinearLayout llDistance;

    @NonNull
    public final CardView llMerchant;

    @NonNull
    public final TextView loyalty;

    @NonNull
    public final TextView storeAddress;

    @NonNull
    public final TextView storeItemNewPromo;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvTitle;

    /**
     * Binds an existing tree. The root is cast to ShadowLayout partway through the lookups, after
     * iv_icon. So with a wrong root type, a missing container, ic_delivery, ic_pickup or iv_icon
     * is reported first; otherwise ClassCastException is thrown before ll_distance is checked.
     */
    @NonNull
    public static RecyclerStoreItemBinding bind(@NonNull View view) {
        int id;
        // All eleven id lookups must return non-null for the return inside this block to run. The
        // first null breaks straight to the throw, and later ids are not checked.
        missingId: {
            id = R.id.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.ic_delivery;
            ImageView icDelivery = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icDelivery == null) {
                break missingId;
            }

            id = R.id.ic_pickup;
            ImageView icPickup = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icPickup == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            // The result is cast to ShapeableImageView, so a plain view under iv_icon throws
            // ClassCastException.
            ShapeableImageView ivIcon = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (ivIcon == null) {
                break missingId;
            }

            // The root needs no null check, and id is left at R.id.iv_icon until the next lookup
            // reassigns it.
            ShadowLayout shadowLayout = (ShadowLayout) view;

            id = R.id.ll_distance;
            LinearLayout llDistance = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (llDistance == null) {
                break missingId;
            }

            id = R.id.ll_merchant;
            // The view under ll_merchant is cast to CardView, and the field keeps that type.
            CardView llMerchant = (CardView) ViewBindings.findChildViewById(view, id);
            if (llMerchant == null) {
                break missingId;
            }

            id = R.id.loyalty;
            TextView loyalty = (TextView) ViewBindings.findChildViewById(view, id);
            if (loyalty == null) {
                break missingId;
            }

            id = R.id.store_address;
            TextView storeAddress = (TextView) ViewBindings.findChildViewById(view, id);
            if (storeAddress == null) {
                break missingId;
            }

            id = R.id.store_item_new_promo;
            TextView storeItemNewPromo = (TextView) ViewBindings.findChildViewById(view, id);
            if (storeItemNewPromo == null) {
                break missingId;
            }

            id = R.id.tv_distance;
            TextView tvDistance = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }

            // shadowLayout appears twice, as rootView and as the shadowLayout field, so the two
            // fields point to one view.
            return new RecyclerStoreItemBinding(shadowLayout, container, icDelivery, icPickup,
                    ivIcon, shadowLayout, llDistance, llMerchant, loyalty, storeAddress,
                    storeItemNewPromo, tvDistance, tvTitle);
        }
        // Reports whichever id broke the block. For example, if every view up to store_address
        // exists but store_item_new_promo does not, the message ends in id/store_item_new_promo.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without letting the inflater attach. The root is added to parent only when
     * attachToParent is true, which then requires a non-null parent.
     */
    @NonNull
    public static RecyclerStoreItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_store_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private RecyclerStoreItemBinding(@NonNull ShadowLayout rootView,
                                     @NonNull LinearLayout container, @NonNull ImageView icDelivery,
                                     @NonNull ImageView icPickup, @NonNull ShapeableImageView ivIcon,
                                     @NonNull ShadowLayout shadowLayout,
                                     @NonNull LinearLayout llDistance, @NonNull CardView llMerchant,
                                     @NonNull TextView loyalty, @NonNull TextView storeAddress,
                                     @NonNull TextView storeItemNewPromo, @NonNull TextView tvDistance,
                                     @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.icDelivery = icDelivery;
        this.icPickup = icPickup;
        this.ivIcon = ivIcon;
        this.shadowLayout = shadowLayout;
        this.llDistance = llDistance;
        this.llMerchant = llMerchant;
        this.loyalty = loyalty;
        this.storeAddress = storeAddress;
        this.storeItemNewPromo = storeItemNewPromo;
        this.tvDistance = tvDistance;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }
}
