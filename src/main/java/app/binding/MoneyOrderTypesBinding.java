/*
 * Binds the money_order_types layout: a FrameLayout root holding a RecyclerView and an included
 * skeleton view, which gets its own SkeletonOrderTypesBinding. bind finds the list, then binds the
 * skeleton subtree through that nested binding. Anything SkeletonOrderTypesBinding.bind throws
 * propagates unchanged, so problems inside the skeleton do not pass through the missing-id path
 * here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoneyOrderTypesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final RecyclerView orderTypesList;

  /**
   * A nested binding for the included skeleton view rather than a raw View.
   */
  @NonNull
  public final SkeletonOrderTypesBinding skeletonOrderTypes;

  private MoneyOrderTypesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootFrame,
      @NonNull RecyclerView orderTypesList,
      @NonNull SkeletonOrderTypesBinding skeletonOrderTypes) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.orderTypesList = orderTypesList;
    this.skeletonOrderTypes = skeletonOrderTypes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyOrderTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.money_order_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyOrderTypesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any id is assigned, so a non-FrameLayout root throws
      // ClassCastException. The missing-id path can only be reached after a later lookup sets id.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.order_types_list;
      RecyclerView orderTypesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (orderTypesList == null) {
        break missingId;
      }

      id = R.id.skeleton_order_types;
      View skeletonOrderTypes = ViewBindings.findChildViewById(rootView, id);
      if (skeletonOrderTypes == null) {
        break missingId;
      }
      // Only the included view's presence was checked above. Its inner views are resolved by the
      // nested bind.
      SkeletonOrderTypesBinding binding_skeletonOrderTypes = SkeletonOrderTypesBinding.bind(skeletonOrderTypes);

      // rootFrame is passed twice, so getRoot and the rootFrame field return the same view.
      return new MoneyOrderTypesBinding(rootFrame, rootFrame, orderTypesList,
          binding_skeletonOrderTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
