/*
 * Inflates merchants_list and gathers its back arrow, title, search field, merchant RecyclerView
 * and the bottom bar include. Unlike the bind-based bindings, all lookups happen inside inflate:
 * every child is searched first, then one combined null check runs, then the bottom bar view is
 * wrapped by ThreeItemBinding.bind. There is no bind(View) method, so an already inflated tree
 * cannot be wrapped through this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the merchants_list layout: the pickup or delivery merchants with a back arrow, the
 * order type as title, a search field and the bottom bar.
 */
public final class MerchantsListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView backArrow;

    public final TextView orderTypeTitle;

    public final EditText searchView;

    public final RecyclerView merchantsList;

    /**
     * Nested binding for the included bottom bar, built from the view found under R.id.bottom_bar.
     */
    public final ThreeItemBinding bottomBar;

    private MerchantsListBinding(LinearLayout rootView, ImageView backArrow, TextView orderTypeTitle,
            EditText searchView, RecyclerView merchantsList, ThreeItemBinding bottomBar) {
        this.rootView = rootView;
        this.backArrow = backArrow;
        this.orderTypeTitle = orderTypeTitle;
        this.searchView = searchView;
        this.merchantsList = merchantsList;
        this.bottomBar = bottomBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate with a null parent and no attach; attachToParent stays false, so the null
     * parent is never used by addView.
     */
    public static MerchantsListBinding inflateDefault(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MerchantsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Parent only lends layout params; with attachToParent true it must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.merchants_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ImageView backArrow = ViewBindings.findChildViewById(root, R.id.back_arrow);
        TextView orderTypeTitle = ViewBindings.findChildViewById(root, R.id.order_type_title);
        EditText searchView = ViewBindings.findChildViewById(root, R.id.search_view);
        RecyclerView merchantsList = ViewBindings.findChildViewById(root, R.id.merchants_list);
        View bottomBar = ViewBindings.findChildViewById(root, R.id.bottom_bar);
        // One check covers all five lookups, so the exception text says only that some required
        // view is missing, not which one.
        if (backArrow == null || orderTypeTitle == null || searchView == null
                || merchantsList == null || bottomBar == null) {
            throw new NullPointerException("Missing required view in merchants_list");
        }
        // ThreeItemBinding.bind runs only after the null check, so it never receives a null bottom
        // bar.
        return new MerchantsListBinding((LinearLayout) root, backArrow, orderTypeTitle, searchView,
                merchantsList, ThreeItemBinding.bind(bottomBar));
    }
}
