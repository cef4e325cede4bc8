/*
 * Inflates store_category_item and binds its one TextView, store_cat_name, over a root kept as a
 * plain View.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the store_category_item layout: one row of the picker sheet, showing its name.
 */
public final class StoreCategoryItemBinding implements ViewBinding {
    private final View rootView;

    public final TextView storeCatName;

    private StoreCategoryItemBinding(View rootView, TextView storeCatName) {
        this.rootView = rootView;
        this.storeCatName = storeCatName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StoreCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params without attaching
        // the view.
        View root = inflater.inflate(R.layout.store_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookup runs after the optional addView, so a failure leaves the view attached. The
        // message carries the bare id name as a fixed string, not the resource-qualified name.
        TextView storeCatName = ViewBindings.findChildViewById(root, R.id.store_cat_name);
        if (storeCatName == null) {
            throw new NullPointerException("Missing required view with ID: store_cat_name");
        }
        return new StoreCategoryItemBinding(root, storeCatName);
    }
}
