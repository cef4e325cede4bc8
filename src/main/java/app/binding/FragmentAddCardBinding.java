/*
 * Binds the fragment_add_card layout. Its RelativeLayout root holds an app bar with a toolbar,
 * three ShadowLayout blocks with ids cash, payment_card and sbp, and several header and title
 * texts. inflate, or its one-argument form with no parent, builds the tree and calls bind. bind
 * checks eleven ids in order and returns a binding only if every one resolves; otherwise it
 * throws, naming the first missing id. container and the private root refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.it.swip.R;
import com.saltedfishcaptain.library.ShadowLayout;

public final class FragmentAddCardBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout container;

    public final AppBarLayout appbar;

    public final ShadowLayout cash;

    public final TextView header1;

    public final TextView header3;

    public final ShadowLayout paymentCard;

    public final TextView paymentMethod;

    public final ShadowLayout sbp;

    public final TextView title1;

    public final TextView title2;

    public final TextView title3;

    public final Toolbar toolbar;

    private FragmentAddCardBinding(final RelativeLayout rootView, final RelativeLayout container,
            final AppBarLayout appbar, final ShadowLayout cash, final TextView header1,
            final TextView header3, final ShadowLayout paymentCard, final TextView paymentMethod,
            final ShadowLayout sbp, final TextView title1, final TextView title2,
            final TextView title3, final Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.appbar = appbar;
        this.cash = cash;
        this.header1 = header1;
        this.header3 = header3;
        this.paymentCard = paymentCard;
        this.paymentMethod = paymentMethod;
        this.sbp = sbp;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToParent false, the layout root gets no layout parameters from
     * a parent, and parent.addView is never reached, so the null is never dereferenced.
     */
    public static FragmentAddCardBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAddCardBinding inflate(final LayoutInflater inflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The argument is always false: attaching through the inflater would make it return
        // parent, so attachment happens by hand below and bind still gets the layout root.
        final var root = inflater.inflate(R.layout.fragment_add_card, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddCardBinding bind(final View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId:
        {
            // container needs no lookup because it is the root itself; casting it first means a
            // root of another type fails with ClassCastException before any id is checked.
            final var container = (RelativeLayout) rootView;

            // Each lookup returns null when its id is absent, which ends the block early. The
            // order below fixes which id the error reports: with header_3 and toolbar both
            // missing, header_3 is named.
            id = R.id.appbar;
            final var appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) break missingId;
            id = R.id.cash;
            final var cash = ViewBindings.findChildViewById(rootView, id);
            if (cash == null) break missingId;
            id = R.id.header_1;
            final var header1 = ViewBindings.findChildViewById(rootView, id);
            if (header1 == null) break missingId;
            id = R.id.header_3;
            final var header3 = ViewBindings.findChildViewById(rootView, id);
            if (header3 == null) break missingId;
            id = R.id.payment_card;
            final var paymentCard = ViewBindings.findChildViewById(rootView, id);
            if (paymentCard == null) break missingId;
            id = R.id.payment_method;
            final var paymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethod == null) break missingId;
            id = R.id.sbp;
            final var sbp = ViewBindings.findChildViewById(rootView, id);
            if (sbp == null) break missingId;
            id = R.id.title_1;
            final var title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) break missingId;
            id = R.id.title_2;
            final var title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) break missingId;
            id = R.id.title_3;
            final var title3 = ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) break missingId;
            id = R.id.toolbar;
            final var toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;

            // rootView is passed twice, once as the private root and once as container, so
            // getRoot() and container return the same object.
            return new FragmentAddCardBinding((RelativeLayout) rootView, container,
                    (AppBarLayout) appbar, (ShadowLayout) cash, (TextView) header1,
                    (TextView) header3, (ShadowLayout) paymentCard, (TextView) paymentMethod,
                    (ShadowLayout) sbp, (TextView) title1, (TextView) title2, (TextView) title3,
                    (Toolbar) toolbar);
        }
        // Runs only after a break; id still holds the id that failed, and getResourceName turns it
        // into a readable package-qualified name for the message.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
