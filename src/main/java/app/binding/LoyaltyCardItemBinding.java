/*
 * Binds the item_loyalty_card layout, exposing a ShadowLayout card container, a
 * MerchantLoyaltyCardView, a linear layout and three badge sections. Those three sections are
 * included sub-layouts. bind finds each one's root view by ID and wraps it with
 * IconBadgeBinding.bind, so callers reach their inner views through nested binding objects.
 * inflate creates the tree and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;
import com.it.swip.ui.custom.view.cards.MerchantLoyaltyCardView;
import com.saltedfishcaptain.library.ShadowLayout;

public final class LoyaltyCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShadowLayout cardLayout;

  /**
   * Nested binding for the view with ID for_friend. Its own views are reached through this object
   * rather than as fields here.
   */
  @NonNull
  public final IconBadgeBinding forFriend;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final MerchantLoyaltyCardView loyaltyCard;

  @NonNull
  public final IconBadgeBinding news;

  @NonNull
  public final IconBadgeBinding stocks;

  private LoyaltyCardItemBinding(@NonNull ConstraintLayout root,
      @NonNull ShadowLayout cardLayout, @NonNull IconBadgeBinding forFriend,
      @NonNull LinearLayout linearLayout5, @NonNull MerchantLoyaltyCardView loyaltyCard,
      @NonNull IconBadgeBinding news, @NonNull IconBadgeBinding stocks) {
    this.root = root;
    this.cardLayout = cardLayout;
    this.forFriend = forFriend;
    this.linearLayout5 = linearLayout5;
    this.loyaltyCard = loyaltyCard;
    this.news = news;
    this.stocks = stocks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoyaltyCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_layout;
      ShadowLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.for_friend;
      // Looked up as a plain View because only its ID is checked here. Its typed children are
      // resolved by IconBadgeBinding.bind below.
      View forFriend = ViewBindings.findChildViewById(rootView, id);
      if (forFriend == null) {
        break missingId;
      }
      // Runs only after the null check, so a missing for_friend is reported by this method. Any
      // exception thrown inside IconBadgeBinding.bind leaves this method directly, skipping the
      // missing-ID message below.
      IconBadgeBinding binding_forFriend = IconBadgeBinding.bind(forFriend);

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.loyalty_card;
      MerchantLoyaltyCardView loyaltyCard = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyCard == null) {
        break missingId;
      }

      id = R.id.news;
      View news = ViewBindings.findChildViewById(rootView, id);
      if (news == null) {
        break missingId;
      }
      IconBadgeBinding binding_news = IconBadgeBinding.bind(news);

      id = R.id.stocks;
      View stocks = ViewBindings.findChildViewById(rootView, id);
      if (stocks == null) {
        break missingId;
      }
      IconBadgeBinding binding_stocks = IconBadgeBinding.bind(stocks);

      return new LoyaltyCardItemBinding((ConstraintLayout) rootView, cardLayout,
          binding_forFriend, linearLayout5, loyaltyCard, binding_news, binding_stocks);
    }
    // For example, if the stocks badge is absent, every earlier lookup and the first two nested
    // binds have run. id then equals R.id.stocks, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
