/*
 * Holds typed references to the views of the activity_statistics_v2 layout, whose root must be a
 * RelativeLayout. Both inflate overloads end in bind. bind looks up eight child views by resource
 * id in a fixed order and passes them to the private constructor. The fields are final, so a
 * binding keeps the same views for its whole life. If any lookup finds nothing, bind throws an
 * exception naming that id, so a partly filled binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityStatisticsBinding implements ViewBinding {
    /**
     * The root view, kept private and returned only through getRoot, typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final ImageView statBackBtn;

    @NonNull
    public final LinearLayout statEmptyPlaceholder;

    @NonNull
    public final TextSwitcher statSaved;

    @NonNull
    public final TabLayout statTablayout;

    @NonNull
    public final ViewPager2 statViewPager;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout toolbarLayout;

    /**
     * Binds a view tree that already exists. The caller must pass the layout's root: the return
     * step casts it to RelativeLayout, and any other root type throws ClassCastException. A view
     * that is found under an id but has another type also throws ClassCastException at its cast,
     * not the missing-id exception.
     */
    @NonNull
    public static ActivityStatisticsBinding bind(@NonNull View view) {
        // Holds the id of the current lookup, so after a break it still names the view that was
        // not found.
        int id;
        // A failed lookup breaks out of this labelled block and falls through to the throw below.
        // The return inside the block runs only when all eight lookups succeed. Lookups stop at
        // the first missing id, so ids after it are never checked.
        missingId: {
            id = R.id.appbar;
            AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.stat_back_btn;
            ImageView statBackBtn = (ImageView) ViewBindings.findChildViewById(view, id);
            if (statBackBtn == null) {
                break missingId;
            }

            id = R.id.stat_empty_placeholder;
            LinearLayout statEmptyPlaceholder = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (statEmptyPlaceholder == null) {
                break missingId;
            }

            id = R.id.stat_saved;
            TextSwitcher statSaved = (TextSwitcher) ViewBindings.findChildViewById(view, id);
            if (statSaved == null) {
                break missingId;
            }

            id = R.id.stat_tablayout;
            TabLayout statTablayout = (TabLayout) ViewBindings.findChildViewById(view, id);
            if (statTablayout == null) {
                break missingId;
            }

            id = R.id.stat_view_pager;
            ViewPager2 statViewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (statViewPager == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            return new ActivityStatisticsBinding((RelativeLayout) view, appbar, statBackBtn,
                    statEmptyPlaceholder, statSaved, statTablayout, statViewPager, toolbar,
                    toolbarLayout);
        }
        // getResourceName gives the id in package:type/entry form. For example, if appbar,
        // stat_back_btn and stat_empty_placeholder are present but stat_saved is not, id still
        // holds R.id.stat_saved and the message ends in id/stat_saved.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached to anything.
     */
    @NonNull
    public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false for attaching and adds the root by hand afterwards, so bind
     * gets the same root either way. A non-null parent still lets the inflater build the root's
     * layout params. When attachToParent is true, parent must be non-null, or addView fails.
     */
    @NonNull
    public static ActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_statistics_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ActivityStatisticsBinding(@NonNull RelativeLayout rootView,
                                      @NonNull AppBarLayout appbar, @NonNull ImageView statBackBtn,
                                      @NonNull LinearLayout statEmptyPlaceholder,
                                      @NonNull TextSwitcher statSaved, @NonNull TabLayout statTablayout,
                                      @NonNull ViewPager2 statViewPager, @NonNull Toolbar toolbar,
                                      @NonNull LinearLayout toolbarLayout) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.statBackBtn = statBackBtn;
        this.statEmptyPlaceholder = statEmptyPlaceholder;
        this.statSaved = statSaved;
        this.statTablayout = statTablayout;
        this.statViewPager = statViewPager;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Returns the root given to the constructor, which is the same view that bind received.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
