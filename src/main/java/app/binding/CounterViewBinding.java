/*
 * Binds the counter_view layout, a counter widget under a LinearLayout root: a value label plus
 * minus and plus icons, each inside its own FrameLayout. Only the three-argument inflate exists,
 * so callers pass a parent explicitly, which may be null when not attaching. bind checks five ids
 * in order and throws on the first one missing. container is the root itself rather than a
 * looked-up child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CounterViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The same LinearLayout that getRoot returns.
     */
    public final LinearLayout container;

    public final ImageView minus;

    public final FrameLayout minusContainer;

    public final ImageView plus;

    public final FrameLayout plusContainer;

    public final TextView value;

    /**
     * Private; bind supplies the root for both rootView and container.
     */
    private CounterViewBinding(
        LinearLayout rootView,
        LinearLayout container,
        ImageView minus,
        FrameLayout minusContainer,
        ImageView plus,
        FrameLayout plusContainer,
        TextView value) {
        this.rootView = rootView;
        this.container = container;
        this.minus = minus;
        this.minusContainer = minusContainer;
        this.plus = plus;
        this.plusContainer = plusContainer;
        this.value = value;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CounterViewBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params; attaching happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.counter_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CounterViewBinding.bind(root);
    }

    public static CounterViewBinding bind(View rootView) {
        // Each id is recorded before its lookup so that a missing view can be reported by name.
        int id;
        missingId: {
            // The cast runs before any id is checked. A root that is not a LinearLayout therefore
            // fails at once with a ClassCastException instead of reporting a missing view.
            LinearLayout container = (LinearLayout) rootView;

            // The lookups run in the order minus, minus_container, plus, plus_container, value;
            // the first one that is missing is the one reported.
            id = R.id.minus;
            ImageView minus = ViewBindings.findChildViewById(rootView, id);
            if (minus == null) {
                break missingId;
            }

            id = R.id.minus_container;
            FrameLayout minusContainer = ViewBindings.findChildViewById(rootView, id);
            if (minusContainer == null) {
                break missingId;
            }

            id = R.id.plus;
            ImageView plus = ViewBindings.findChildViewById(rootView, id);
            if (plus == null) {
                break missingId;
            }

            id = R.id.plus_container;
            FrameLayout plusContainer = ViewBindings.findChildViewById(rootView, id);
            if (plusContainer == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new CounterViewBinding((LinearLayout) rootView, container, minus, minusContainer,
                    plus, plusContainer, value);
        }
        // getResourceName gives the full name of the first missing id for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
