package app.binding;

import android.view.LayoutInflater;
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
        return new ReferrerDashboardBinding2(
                (FrameLayout) inflater.inflate(R.layout.activity_referrer_dashboard, null, false));
    }
}
