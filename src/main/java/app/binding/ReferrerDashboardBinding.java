/*
 * Inflates referrer_dashboard and collects its stats card include, the empty-stores include, share
 * button, referral RecyclerView, close button and "how it works" text. All six lookups run inside
 * inflate, followed by one combined null check, and only then are the two include views wrapped by
 * StatsCardBinding.bind and SendButtonBinding.bind. The root is stored as a plain View without a
 * cast, so any root type in the layout is accepted. There is no bind(View) method, so this class
 * cannot wrap a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the referrer_dashboard layout: the invitation statistics card, the stores to share
 * (or the empty state), the share button, close and "how it works".
 */
public final class ReferrerDashboardBinding implements ViewBinding {
    private final View rootView;

    /**
     * Nested binding built from the view under R.id.card_points.
     */
    public final StatsCardBinding cardPoints;

    /**
     * Nested binding built from the view under R.id.empty_stores.
     */
    public final SendButtonBinding emptyStores;

    public final MaterialButton shareButton;

    public final RecyclerView shareReferralList;

    public final ImageButton closeButton;

    public final TextView howItWorksButton;

    private ReferrerDashboardBinding(View rootView, StatsCardBinding cardPoints,
            SendButtonBinding emptyStores, MaterialButton shareButton,
            RecyclerView shareReferralList, ImageButton closeButton, TextView howItWorksButton) {
        this.rootView = rootView;
        this.cardPoints = cardPoints;
        this.emptyStores = emptyStores;
        this.shareButton = shareButton;
        this.shareReferralList = shareReferralList;
        this.closeButton = closeButton;
        this.howItWorksButton = howItWorksButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ReferrerDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; with attachToParent true it must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.referrer_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Kept as a plain View because only the nested binding needs its concrete type.
        View cardPoints = ViewBindings.findChildViewById(root, R.id.card_points);
        View emptyStores = ViewBindings.findChildViewById(root, R.id.empty_stores);
        MaterialButton shareButton = ViewBindings.findChildViewById(root, R.id.share_button);
        RecyclerView shareReferralList = ViewBindings.findChildViewById(root, R.id.share_referral_list);
        ImageButton closeButton = ViewBindings.findChildViewById(root, R.id.close_button);
        TextView howItWorksButton = ViewBindings.findChildViewById(root, R.id.how_it_works_button);
        // One check for all six lookups means the message cannot say which view is missing.
        if (cardPoints == null || emptyStores == null || shareButton == null
                || shareReferralList == null || closeButton == null || howItWorksButton == null) {
            throw new NullPointerException("Missing required view in referrer_dashboard");
        }
        // The nested binds run only after the null check, so neither receives null.
        return new ReferrerDashboardBinding(root, StatsCardBinding.bind(cardPoints),
                SendButtonBinding.bind(emptyStores), shareButton, shareReferralList, closeButton,
                howItWorksButton);
    }
}
