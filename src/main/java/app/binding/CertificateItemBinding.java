/*
 * Holds references to the thirteen views of a certificate card whose root is a CardView. Among
 * them are the amount, balance, date, title, subtitle and type labels, a gift image, a progress
 * bar, a help button frame, a logo and a spacer. The only inflate overload builds the tree from
 * the my_share_item layout and passes it to bind. bind looks up twelve child ids in a fixed order
 * and throws on the first one missing. certificateCard is not looked up; it is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CertificateItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView certificateAmount;

  @NonNull
  public final TextView certificateBalance;

  /**
   * The same CardView that getRoot returns, not a child found by id.
   */
  @NonNull
  public final CardView certificateCard;

  @NonNull
  public final TextView certificateDate;

  @NonNull
  public final ImageView certificateGift;

  @NonNull
  public final ProgressBar certificateProgress;

  @NonNull
  public final TextView certificateSubtitle;

  @NonNull
  public final TextView certificateTitle;

  @NonNull
  public final TextView certificateType;

  @NonNull
  public final FrameLayout helpButton;

  /**
   * Found under the id linear1.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final Space space;

  /**
   * Private, so only bind creates instances; rootView and certificateCard receive the same view.
   */
  private CertificateItemBinding(@NonNull CardView rootView,
      @NonNull TextView certificateAmount, @NonNull TextView certificateBalance,
      @NonNull CardView certificateCard, @NonNull TextView certificateDate,
      @NonNull ImageView certificateGift, @NonNull ProgressBar certificateProgress,
      @NonNull TextView certificateSubtitle, @NonNull TextView certificateTitle,
      @NonNull TextView certificateType, @NonNull FrameLayout helpButton,
      @NonNull LinearLayout linearLayout, @NonNull ShapeableImageView logo, @NonNull Space space) {
    this.rootView = rootView;
    this.certificateAmount = certificateAmount;
    this.certificateBalance = certificateBalance;
    this.certificateCard = certificateCard;
    this.certificateDate = certificateDate;
    this.certificateGift = certificateGift;
    this.certificateProgress = certificateProgress;
    this.certificateSubtitle = certificateSubtitle;
    this.certificateTitle = certificateTitle;
    this.certificateType = certificateType;
    this.helpButton = helpButton;
    this.linearLayout = linearLayout;
    this.logo = logo;
    this.space = space;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is my_share_item. The parent shapes the root's layout params, and
    // attaching is left to the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.my_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificateItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out to the error path with id holding the failed id; the block returns
    // only after all twelve lookups succeed.
    missingId: {
      id = R.id.certificateAmount;
      TextView certificateAmount = ViewBindings.findChildViewById(rootView, id);
      if (certificateAmount == null) {
        break missingId;
      }

      id = R.id.certificateBalance;
      TextView certificateBalance = ViewBindings.findChildViewById(rootView, id);
      if (certificateBalance == null) {
        break missingId;
      }

      // This cast sits after the first two lookups. A tree with the wrong root type still reports
      // a missing certificateAmount or certificateBalance first; otherwise it fails here with a
      // ClassCastException, before the remaining ten ids are checked.
      CardView certificateCard = (CardView) rootView;

      id = R.id.certificateDate;
      TextView certificateDate = ViewBindings.findChildViewById(rootView, id);
      if (certificateDate == null) {
        break missingId;
      }

      id = R.id.certificateGift;
      ImageView certificateGift = ViewBindings.findChildViewById(rootView, id);
      if (certificateGift == null) {
        break missingId;
      }

      id = R.id.certificateProgress;
      ProgressBar certificateProgress = ViewBindings.findChildViewById(rootView, id);
      if (certificateProgress == null) {
        break missingId;
      }

      id = R.id.certificateSubtitle;
      TextView certificateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (certificateSubtitle == null) {
        break missingId;
      }

      id = R.id.certificateTitle;
      TextView certificateTitle = ViewBindings.findChildViewById(rootView, id);
      if (certificateTitle == null) {
        break missingId;
      }

      id = R.id.certificateType;
      TextView certificateType = ViewBindings.findChildViewById(rootView, id);
      if (certificateType == null) {
        break missingId;
      }

      id = R.id.help_button;
      FrameLayout helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      // The field linearLayout is filled from the id linear1, so a search for the field name in
      // the layout will not match.
      id = R.id.linear1;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Passing the root twice makes rootView and certificateCard the same object in the new
      // instance.
      return new CertificateItemBinding((CardView) rootView, certificateAmount, certificateBalance,
          certificateCard, certificateDate, certificateGift, certificateProgress,
          certificateSubtitle, certificateTitle, certificateType, helpButton, linearLayout, logo,
          space);
    }
    // Reports just the first missing id, turned into its full resource name by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
