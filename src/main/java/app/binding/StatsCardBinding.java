/*
 * Wraps a CardView root holding text views for purchases made, points received and invites sent.
 * With no inflate method, it only wraps an existing tree through bind. bind checks the three text
 * IDs in order and throws naming the first one absent. card and the private root are the same
 * object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView madePurchases;

  @NonNull
  public final TextView pointsReceived;

  @NonNull
  public final TextView sentInvites;

  private StatsCardBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView madePurchases, @NonNull TextView pointsReceived,
      @NonNull TextView sentInvites) {
    this.rootView = rootView;
    this.card = card;
    this.madePurchases = madePurchases;
    this.pointsReceived = pointsReceived;
    this.sentInvites = sentInvites;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsCardBinding bind(@NonNull View rootView) {
    // Holds the last ID tried. If only sent_invites is absent, the first two lookups pass and the
    // message names sent_invites.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CardView throws ClassCastException before
      // any missing child can be reported.
      CardView card = (CardView) rootView;

      id = R.id.made_purchases;
      TextView madePurchases = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (madePurchases == null) {
        break missingId;
      }

      id = R.id.points_received;
      TextView pointsReceived = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsReceived == null) {
        break missingId;
      }

      id = R.id.sent_invites;
      TextView sentInvites = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sentInvites == null) {
        break missingId;
      }

      return new StatsCardBinding((CardView) rootView, card, madePurchases, pointsReceived,
          sentInvites);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
