/*
 * Binds the notif_notifications_enabling layout, whose root is a FrameLayout with a MaterialButton
 * and a TextView found by id. inflate produces the root and passes it to bind. bind either returns
 * a complete binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotifEnablingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton mainButton;

    @NonNull
    public final TextView title;

    /**
     * The given view must be a FrameLayout, as it is cast to become the root. main_button is
     * checked before title.
     */
    @NonNull
    public static NotifEnablingBinding bind(@NonNull View view) {
        int id;
        // A null lookup breaks to the throw after this block; success returns from inside it.
        missingId: {
            id = R.id.main_button;
            MaterialButton mainButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (mainButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            return new NotifEnablingBinding((FrameLayout) view, mainButton, title);
        }
        // For example, a missing title with main_button present gives a message ending in
        // id/title.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A parent is needed only when attachToParent is true; the root is added to it after
     * inflation, not by the inflater.
     */
    @NonNull
    public static NotifEnablingBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notif_notifications_enabling, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private NotifEnablingBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton mainButton,
                                 @NonNull TextView title) {
        this.rootView = rootView;
        this.mainButton = mainButton;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
