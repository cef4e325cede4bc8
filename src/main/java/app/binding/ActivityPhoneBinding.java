/*
 * Holds typed references to the seven views of the activity_phone layout, which sits under a
 * FrameLayout root, so callers can reach them without looking up ids themselves. Both inflate
 * overloads build the view tree from that layout and hand its root to bind. bind finds each child
 * by id in a fixed order. It either returns a filled instance or throws on the first id it cannot
 * find, so every public field of an existing instance refers to a found view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final TextView phoneEdit1;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView policy;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ScrollView topLayout;

  /**
   * Private, so an instance can only come from bind after every view has been found; the policy
   * field receives the view that bind found under the policy1 id.
   */
  private ActivityPhoneBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton nextButton,
      @NonNull AppCompatEditText phoneEdit, @NonNull TextView phoneEdit1,
      @NonNull ImageView phoneIcon, @NonNull TextView policy1, @NonNull TabLayout tabLayout,
      @NonNull ScrollView topLayout) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.phoneEdit = phoneEdit;
    this.phoneEdit1 = phoneEdit1;
    this.phoneIcon = phoneIcon;
    this.policy = policy1;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from any
    // container; use the three-argument form when those params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout params that suit it, while attaching is left to
    // the next step. When attachToParent is true, parent must be non-null or addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means all seven lookups succeeded.
    missingId: {
      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      AppCompatEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phone_edit1;
      TextView phoneEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit1 == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.policy1;
      TextView policy1 = ViewBindings.findChildViewById(rootView, id);
      if (policy1 == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ScrollView topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new ActivityPhoneBinding((FrameLayout) rootView, nextButton, phoneEdit, phoneEdit1,
          phoneIcon, policy1, tabLayout, topLayout);
    }
    // Only the first missing id is reported, because the lookups stop there: a tree lacking both
    // phone_edit and tabLayout yields a message naming only phone_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
