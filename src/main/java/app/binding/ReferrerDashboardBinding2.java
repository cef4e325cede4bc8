/*
 * Inflates the activity_referrer_dashboard layout and wraps its FrameLayout root. The layout binds
 * no child views, so getRoot is the binding's only accessor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the activity_referrer_dashboard layout: the container the dashboard fragment goes
 * into.
 */
public final class ReferrerDashboardBinding2 implements ViewBinding {
    private final FrameLayout rootView;

    private ReferrerDashboardBinding2(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ReferrerDashboardBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReferrerDashboardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so the parent still supplies layout
        // params. The view is added by hand only when attachToParent is set. The root is cast to
        // FrameLayout, so a layout with a different root type throws ClassCastException.
        View root = inflater.inflate(R.layout.activity_referrer_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ReferrerDashboardBinding2((FrameLayout) root);
    }
}
