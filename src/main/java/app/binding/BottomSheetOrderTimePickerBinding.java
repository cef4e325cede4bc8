/*
 * Wraps the bottom_sheet_order_time_picker layout: a LinearLayout root holding a back image, a
 * delimiter view, an error text and a RecyclerView. inflate creates the tree and passes its root
 * to bind. bind resolves the four children in a fixed order and returns a binding holding them, or
 * throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class BottomSheetOrderTimePickerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView back;

    public final View delimiter;

    public final TextView errorText;

    public final RecyclerView timeList;

    private BottomSheetOrderTimePickerBinding(final LinearLayout rootView, final ImageView back,
            final View delimiter, final TextView errorText, final RecyclerView timeList) {
        this.rootView = rootView;
        this.back = back;
        this.delimiter = delimiter;
        this.errorText = errorText;
        this.timeList = timeList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BottomSheetOrderTimePickerBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToParent false and adding by hand afterwards means bind always gets
        // the layout root, never parent, while parent still lends its layout parameters.
        final var root = inflater.inflate(R.layout.bottom_sheet_order_time_picker, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetOrderTimePickerBinding bind(final View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            id = R.id.back;
            final var back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) break missingId;
            id = R.id.delimiter;
            // delimiter is kept as a plain View, so any view type under that id is accepted
            // without a cast.
            final var delimiter = ViewBindings.findChildViewById(rootView, id);
            if (delimiter == null) break missingId;
            id = R.id.error_text;
            final var errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) break missingId;
            id = R.id.time_list;
            final var timeList = ViewBindings.findChildViewById(rootView, id);
            if (timeList == null) break missingId;

            // rootView must be a LinearLayout, and the other three children must match their cast
            // types, or this throws ClassCastException.
            return new BottomSheetOrderTimePickerBinding((LinearLayout) rootView, (ImageView) back,
                    delimiter, (TextView) errorText, (RecyclerView) timeList);
        }
        // Lookups run back, delimiter, error_text, time_list, so with both back and time_list
        // absent the message names back; getResourceName gives the full package-qualified name.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
