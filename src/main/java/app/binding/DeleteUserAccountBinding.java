/*
 * Binds the d_delete_user_account layout, whose root is a LinearLayout holding two TextViews found
 * by id. Both inflate overloads inflate the layout and then call bind. bind returns a binding only
 * if both ids resolve, and otherwise throws with the missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeleteUserAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final TextView deleteBtn;

    /**
     * The view passed in becomes the root through a LinearLayout cast, so another root type throws
     * ClassCastException. cancel_btn is looked up before delete_btn. If both are missing, only
     * cancel_btn appears in the error.
     */
    @NonNull
    public static DeleteUserAccountBinding bind(@NonNull View view) {
        int id;
        // Breaking out of this block is the only route to the throw below; a successful pass
        // returns from inside it.
        missingId: {
            id = R.id.cancel_btn;
            TextView cancelBtn = (TextView) ViewBindings.findChildViewById(view, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.delete_btn;
            TextView deleteBtn = (TextView) ViewBindings.findChildViewById(view, id);
            if (deleteBtn == null) {
                break missingId;
            }

            return new DeleteUserAccountBinding((LinearLayout) view, cancelBtn, deleteBtn);
        }
        // The message uses the last attempted id, for example id/delete_btn when only that view is
        // missing.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DeleteUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null. The root is added after inflation
     * instead of by the inflater.
     */
    @NonNull
    public static DeleteUserAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.d_delete_user_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DeleteUserAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
                                     @NonNull TextView deleteBtn) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.deleteBtn = deleteBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
