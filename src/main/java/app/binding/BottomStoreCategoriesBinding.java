/*
 * Binds the bottom_store_categories layout, a LinearLayout root holding one RecyclerView of
 * categories. inflate builds the tree from that layout, and bind looks up categories_rv. bind
 * returns an instance only when that view is found; otherwise it throws a NullPointerException
 * naming the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomStoreCategoriesBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecyclerView categoriesRv;

    private BottomStoreCategoriesBinding(
        LinearLayout rootView,
        RecyclerView categoriesRv) {
        this.rootView = rootView;
        this.categoriesRv = categoriesRv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BottomStoreCategoriesBinding inflate(LayoutInflater inflater) {
        // Uses no parent and does not attach, so the root gets no layout params from a container.
        return BottomStoreCategoriesBinding.inflate(inflater, null, false);
    }

    public static BottomStoreCategoriesBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately below; a true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.bottom_store_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return BottomStoreCategoriesBinding.bind(root);
    }

    public static BottomStoreCategoriesBinding bind(View rootView) {
        // The id is recorded before the lookup so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.categories_rv;
            RecyclerView categoriesRv = ViewBindings.findChildViewById(rootView, id);
            if (categoriesRv == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown.
            return new BottomStoreCategoriesBinding((LinearLayout) rootView, categoriesRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
