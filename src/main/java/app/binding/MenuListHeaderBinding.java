/*
 * Binds the menu_list_header layout, whose root is a LinearLayout. bind finds two TextViews and a
 * ShimmerFrameLayout by id and builds the binding only once all three are present. The single
 * inflate overload inflates the layout, optionally adds the root to a parent, and then delegates
 * to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuListHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView categoryItemsCount;

    @NonNull
    public final TextView categoryName;

    @NonNull
    public final ShimmerFrameLayout shimmer;

    /**
     * Requires a LinearLayout root, which is cast at the return. The lookup order is
     * category_items_count, category_name, then shimmer; the first one missing stops the bind.
     */
    @NonNull
    public static MenuListHeaderBinding bind(@NonNull View view) {
        int id;
        // break leaves this block and reaches the throw; all three lookups must succeed for the
        // return inside to run.
        missingId: {
            id = R.id.category_items_count;
            TextView categoryItemsCount = (TextView) ViewBindings.findChildViewById(view, id);
            if (categoryItemsCount == null) {
                break missingId;
            }

            id = R.id.category_name;
            TextView categoryName = (TextView) ViewBindings.findChildViewById(view, id);
            if (categoryName == null) {
                break missingId;
            }

            id = R.id.shimmer;
            // The result is cast to ShimmerFrameLayout, so a view of another type under this id
            // throws ClassCastException.
            ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
            if (shimmer == null) {
                break missingId;
            }

            return new MenuListHeaderBinding((LinearLayout) view, categoryItemsCount, categoryName,
                    shimmer);
        }
        // id is whichever lookup failed. For example, if category_name is absent, the message ends
        // in id/category_name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Never lets the inflater attach the root. When attachToParent is true, the root is added here
     * instead, which needs a non-null parent.
     */
    @NonNull
    public static MenuListHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private MenuListHeaderBinding(@NonNull LinearLayout rootView,
                                  @NonNull TextView categoryItemsCount, @NonNull TextView categoryName,
                                  @NonNull ShimmerFrameLayout shimmer) {
        this.rootView = rootView;
        this.categoryItemsCount = categoryItemsCount;
        this.categoryName = categoryName;
        this.shimmer = shimmer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
