/*
 * Holds typed references to the views of the activity_about_referral layout, rooted at a
 * RelativeLayout, so callers avoid repeated lookups. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds each required child by ID in a fixed order and only then
 * constructs the holder. The first absent view stops binding with an exception naming its
 * resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.it.swip.R;

public final class AboutReferralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView conditionsDescriptions;

  @NonNull
  public final TextView howItWorksDescription1;

  @NonNull
  public final TextView howItWorksDescription2;

  @NonNull
  public final TextView howItWorksDescription3;

  @NonNull
  public final AppBarLayout mainAppbar;

  /**
   * Not found by ID: bind sets it by casting the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  private AboutReferralBinding(@NonNull RelativeLayout root,
      @NonNull TextView conditionsDescriptions, @NonNull TextView howItWorksDescription1,
      @NonNull TextView howItWorksDescription2, @NonNull TextView howItWorksDescription3,
      @NonNull AppBarLayout mainAppbar, @NonNull RelativeLayout rootLayout,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.conditionsDescriptions = conditionsDescriptions;
    this.howItWorksDescription1 = howItWorksDescription1;
    this.howItWorksDescription2 = howItWorksDescription2;
    this.howItWorksDescription3 = howItWorksDescription3;
    this.mainAppbar = mainAppbar;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AboutReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own root, because attaching would make
    // inflate return parent instead. The addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.activity_about_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutReferralBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the searched ID. For example, if
    // how_it_works_description_2 is absent, the two earlier lookups succeed, id stays at that ID,
    // and the exception names it.
    missingId: {
      id = R.id.conditions_descriptions;
      TextView conditionsDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (conditionsDescriptions == null) {
        break missingId;
      }

      id = R.id.how_it_works_description_1;
      TextView howItWorksDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksDescription1 == null) {
        break missingId;
      }

      id = R.id.how_it_works_description_2;
      TextView howItWorksDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksDescription2 == null) {
        break missingId;
      }

      id = R.id.how_it_works_description_3;
      TextView howItWorksDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (howItWorksDescription3 == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. No lookup happens here, so
      // id is unchanged.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AboutReferralBinding((RelativeLayout) rootView, conditionsDescriptions,
          howItWorksDescription1, howItWorksDescription2, howItWorksDescription3, mainAppbar,
          rootLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
