/*
 * Inflates activity_discount_container and keeps typed references to its root, its fragment
 * container and its bottom bar, whose own binding comes from ThreeItemBinding.bind on the bottom
 * view. There is no separate bind step, so callers always go through inflate and then hand getRoot
 * to the activity as its content view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the activity_discount_container layout: the container the offers, delivery and
 * pickup fragments go into, above the bottom bar.
 */
public final class ActivityDiscountContainerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout container;

    public final ThreeItemBinding bottom;

    private ActivityDiscountContainerBinding(LinearLayout rootView, FrameLayout container,
            ThreeItemBinding bottom) {
        this.rootView = rootView;
        this.container = container;
        this.bottom = bottom;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDiscountContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDiscountContainerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the root take the parent's layout params
        // while staying unattached; attaching is done by hand below, and it needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_discount_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        FrameLayout container = ViewBindings.findChildViewById(root, R.id.container);
        View bottom = ViewBindings.findChildViewById(root, R.id.bottom);
        // Either view missing stops here, but the message names only the layout, not which ID was
        // absent.
        if (container == null || bottom == null) {
            throw new NullPointerException("Missing required view in activity_discount_container");
        }
        return new ActivityDiscountContainerBinding((LinearLayout) root, container,
                ThreeItemBinding.bind(bottom));
    }
}
