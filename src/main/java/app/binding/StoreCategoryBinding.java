/*
 * Inflates store_category and fetches the category name, the show-all link and the horizontal
 * RecyclerView. The root is kept as a plain View with no cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the store_category layout: a category of the offers tab, with its name, a "show
 * all" link and a horizontal row of its stores.
 */
public final class StoreCategoryBinding implements ViewBinding {
    private final View rootView;

    public final TextView categoryName;

    public final TextView showAll;

    public final RecyclerView horizontalList;

    private StoreCategoryBinding(View rootView, TextView categoryName, TextView showAll,
            RecyclerView horizontalList) {
        this.rootView = rootView;
        this.categoryName = categoryName;
        this.showAll = showAll;
        this.horizontalList = horizontalList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StoreCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.store_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All three lookups run before any check. The root is therefore already added to the
        // parent (when attachToParent is set) by the time a missing view throws.
        TextView categoryName = ViewBindings.findChildViewById(root, R.id.category_name);
        TextView showAll = ViewBindings.findChildViewById(root, R.id.show_all);
        RecyclerView horizontalList = ViewBindings.findChildViewById(root, R.id.horizontal_list);
        // Any one null is enough to throw, but the single message does not say which of the three
        // ids was missing.
        if (categoryName == null || showAll == null || horizontalList == null) {
            throw new NullPointerException("Missing required view in store_category");
        }
        return new StoreCategoryBinding(root, categoryName, showAll, horizontalList);
    }
}
