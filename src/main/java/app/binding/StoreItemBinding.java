/*
 * Binds the map_store_item layout, whose root is a ConstraintLayout. bind looks up seven child
 * views by id and passes them to the private constructor. The single inflate overload inflates
 * that layout, optionally attaches the root to a parent, and delegates to bind. Any missing id
 * stops the bind with an exception naming it, so every field of a returned binding is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoreItemBinding implements ViewBinding {
    /**
     * The ConstraintLayout root, exposed typed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView didBuy;

    @NonNull
    public final TextView distance;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final TextView storeName;

    @NonNull
    public final TextView workInfo;

    /**
     * Needs a ConstraintLayout root, which is cast at the return. The ids are checked from address
     * through work_info in declaration order. A view found under an id but of an unexpected type
     * throws ClassCastException at its cast.
     */
    @NonNull
    public static StoreItemBinding bind(@NonNull View view) {
        int id;
        // The first lookup that returns null breaks out of this block; the constructor runs only
        // after all seven lookups have succeeded.
        missingId: {
            id = R.id.address;
            TextView address = (TextView) ViewBindings.findChildViewById(view, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.arrow;
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(view, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.did_buy;
            TextView didBuy = (TextView) ViewBindings.findChildViewById(view, id);
            if (didBuy == null) {
                break missingId;
            }

            id = R.id.distance;
            TextView distance = (TextView) ViewBindings.findChildViewById(view, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.linearLayout6;
            LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = R.id.storeName;
            // The id here is R.id.storeName in camel case, unlike the snake-case ids around it;
            // the lookup must use the name as the layout declares it.
            TextView storeName = (TextView) ViewBindings.findChildViewById(view, id);
            if (storeName == null) {
                break missingId;
            }

            id = R.id.work_info;
            TextView workInfo = (TextView) ViewBindings.findChildViewById(view, id);
            if (workInfo == null) {
                break missingId;
            }

            return new StoreItemBinding((ConstraintLayout) view, address, arrow, didBuy, distance,
                    linearLayout6, storeName, workInfo);
        }
        // Turns the failing id back into its name. For example, if address and arrow are found but
        // did_buy is not, the message ends in id/did_buy.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The inflater never attaches. The root is added to parent afterwards only when attachToParent
     * is true, which requires a non-null parent, and bind receives the same root in both cases.
     */
    @NonNull
    public static StoreItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.map_store_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private StoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
                             @NonNull ImageView arrow, @NonNull TextView didBuy,
                             @NonNull TextView distance, @NonNull LinearLayout linearLayout6,
                             @NonNull TextView storeName, @NonNull TextView workInfo) {
        this.rootView = rootView;
        this.address = address;
        this.arrow = arrow;
        this.didBuy = didBuy;
        this.distance = distance;
        this.linearLayout6 = linearLayout6;
        this.storeName = storeName;
        this.workInfo = workInfo;
    }

    /**
     * Returns the ConstraintLayout that bind received as its view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
