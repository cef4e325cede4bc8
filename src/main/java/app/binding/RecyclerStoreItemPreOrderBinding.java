/*
 * Binds the recycler_store_item_pre_order layout, whose root is a ShadowLayout. bind resolves four
 * child views by id: an image, a card and two TextViews. The one inflate overload inflates the
 * layout, may add the root to a parent, and then calls bind. If an id is absent, bind throws with
 * that id's resource name instead of returning.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerStoreItemPreOrderBinding implements ViewBinding {
    /**
     * The ShadowLayout root returned by getRoot.
     */
    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final ShapeableImageView ivIcon;

    @NonNull
    public final CardView llMerchant;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView warningMessage;

    /**
     * The given view becomes the root through a ShadowLayout cast. Lookups run in the order
     * iv_icon, ll_merchant, tv_title, warning_message, and the first missing one ends the bind.
     */
    @NonNull
    public static RecyclerStoreItemPreOrderBinding bind(@NonNull View view) {
        int id;
        // A null result breaks out of this block to the throw; the return inside it runs only
        // after all four checks pass.
        missingId: {
            id = R.id.iv_icon;
            // Cast to ShapeableImageView, so a different view type under iv_icon throws
            // ClassCastException.
            ShapeableImageView ivIcon = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_merchant;
            CardView llMerchant = (CardView) ViewBindings.findChildViewById(view, id);
            if (llMerchant == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.warning_message;
            TextView warningMessage = (TextView) ViewBindings.findChildViewById(view, id);
            if (warningMessage == null) {
                break missingId;
            }

            return new RecyclerStoreItemPreOrderBinding((ShadowLayout) view, ivIcon, llMerchant,
                    tvTitle, warningMessage);
        }
        // For example, if only warning_message is missing, id still holds R.id.warning_message and
        // the message ends in id/warning_message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passing parent with attachToParent false gives the root the parent's layout params without
     * adding it. Passing true adds it after inflation and needs a non-null parent.
     */
    @NonNull
    public static RecyclerStoreItemPreOrderBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_store_item_pre_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private RecyclerStoreItemPreOrderBinding(@NonNull ShadowLayout rootView,
                                             @NonNull ShapeableImageView ivIcon,
                                             @NonNull CardView llMerchant, @NonNull TextView tvTitle,
                                             @NonNull TextView warningMessage) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llMerchant = llMerchant;
        this.tvTitle = tvTitle;
        this.warningMessage = warningMessage;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }
}
