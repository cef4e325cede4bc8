/*
 * Binds the bottom_loyalty_conditions_details layout, rooted at a LinearLayout, to fields for a
 * search field, a scroll view, several containers, title and description texts and a top image.
 * Both inflate overloads end in bind. bind looks up the nine children by ID in a fixed order and
 * constructs the holder only when all are present; otherwise it throws, naming the first absent
 * ID. There is no separate rootLayout field, so the root is reachable only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class LoyaltyConditionsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout additional;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout notFound;

  /**
   * Filled from the view with ID scrollka. The field name and the ID differ, so searching the
   * layout for scrollView finds nothing.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatEditText search;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView top;

  private LoyaltyConditionsDetailsBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout additional, @NonNull LinearLayout container,
      @NonNull LinearLayout daysLayout, @NonNull TextView description,
      @NonNull LinearLayout notFound, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatEditText search, @NonNull TextView title, @NonNull ImageView top) {
    this.root = root;
    this.additional = additional;
    this.container = container;
    this.daysLayout = daysLayout;
    this.description = description;
    this.notFound = notFound;
    this.scrollView = scrollView;
    this.search = search;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoyaltyConditionsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyConditionsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes layout parameters here. Attaching happens below, so bind
    // always receives the freshly inflated root.
    View root = inflater.inflate(R.layout.bottom_loyalty_conditions_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyConditionsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, then breaks out on null. Example: if days_layout is absent,
    // additional and container succeed and the third lookup returns null. The exception then names
    // days_layout, and the remaining six views are never searched.
    missingId: {
      id = R.id.additional;
      LinearLayout additional = ViewBindings.findChildViewById(rootView, id);
      if (additional == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.days_layout;
      LinearLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.not_found;
      LinearLayout notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.scrollka;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only type check on the root. A different root type throws
      // ClassCastException after all lookups have succeeded.
      return new LoyaltyConditionsDetailsBinding((LinearLayout) rootView, additional, container,
          daysLayout, description, notFound, scrollView, search, title, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
