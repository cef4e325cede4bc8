/*
 * Binds the fragment_wait layout, whose root is a ConstraintLayout. bind looks up four child views
 * by id. It reuses the root itself as the container field, so container and getRoot return the
 * same object. inflate is the only entry besides bind; it needs a parent argument, which may be
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWaitBinding implements ViewBinding {
    /**
     * The root view. It is the same instance stored in container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonCancel;

    @NonNull
    public final ImageView imageView2;

    /**
     * Not looked up by id: bind assigns the root view here. Changing container's layout or
     * children therefore changes the root.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView4;

    /**
     * Binds an already inflated tree whose root must be a ConstraintLayout. The cast happens after
     * the first two lookups, so a wrong root type fails only once button_cancel and imageView2
     * have been found.
     */
    @NonNull
    public static FragmentWaitBinding bind(@NonNull View view) {
        int id;
        // A missing view breaks out of this labelled block to the throw; the return runs only
        // after all four lookups succeed.
        missingId: {
            id = R.id.button_cancel;
            MaterialButton buttonCancel = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 == null) {
                break missingId;
            }

            // The root cannot be missing, so no null check or id change is needed here. id still
            // holds R.id.imageView2 until the next lookup.
            ConstraintLayout container = (ConstraintLayout) view;

            id = R.id.textView2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView4 == null) {
                break missingId;
            }

            // container is passed twice, once as the root and once as the container field. For
            // example, binding.getRoot() == binding.container is true.
            return new FragmentWaitBinding(container, buttonCancel, imageView2, container, textView2,
                    textView4);
        }
        // Reports the id that failed, for example id/textView2 when the first two views exist and
        // textView2 does not.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * That case requires a non-null parent.
     */
    @NonNull
    public static FragmentWaitBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_wait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private FragmentWaitBinding(@NonNull ConstraintLayout rootView,
                                @NonNull MaterialButton buttonCancel, @NonNull ImageView imageView2,
                                @NonNull ConstraintLayout container, @NonNull TextView textView2,
                                @NonNull TextView textView4) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.imageView2 = imageView2;
        this.container = container;
        this.textView2 = textView2;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
