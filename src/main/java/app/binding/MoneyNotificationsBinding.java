/*
 * Binds a FrameLayout layout that holds a notifications RecyclerView and a nested skeleton
 * binding. The root also serves as the container field. bind returns an instance only after both
 * looked-up views are found, and otherwise throws with the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class MoneyNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView notificationsList;

  /**
   * Same object as the root; it is cast from rootView rather than searched for.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Nested binding over the included skeleton_notification_list view, built by
   * ShadowViewBinding.bind.
   */
  @NonNull
  public final ShadowViewBinding skeletonNotificationList;

  private MoneyNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView notificationsList, @NonNull FrameLayout container,
      @NonNull ShadowViewBinding skeletonNotificationList) {
    this.rootView = rootView;
    this.notificationsList = notificationsList;
    this.container = container;
    this.skeletonNotificationList = skeletonNotificationList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent provide layout params without attaching; attachToParent true
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.money_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyNotificationsBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so a break out of the labeled block leaves it
    // naming the missing view.
    int id;
    // Left early with the id of the first missing view.
    missingId: {
      id = R.id.notifications_list;
      RecyclerView notificationsList = ViewBindings.findChildViewById(rootView, id);
      if (notificationsList == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById searches only below the root; it
      // throws ClassCastException if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.skeleton_notification_list;
      View skeletonNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (skeletonNotificationList == null) {
        break missingId;
      }
      ShadowViewBinding binding_skeletonNotificationList = ShadowViewBinding.bind(skeletonNotificationList);

      return new MoneyNotificationsBinding((FrameLayout) rootView, notificationsList, container,
          binding_skeletonNotificationList);
    }
    // Builds the message from the "package:type/entry" resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
