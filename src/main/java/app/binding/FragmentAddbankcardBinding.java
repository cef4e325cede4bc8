/*
 * Gives typed access to the views of the add bank card screen: card number, date, CVV and owner
 * inputs, a CVC help icon, an error text, a next button, a privacy text and the app bar with its
 * toolbar. The layout is inflated, or an existing root is passed straight to bind, which resolves
 * twelve ids in order and throws on the first one absent. Each view sits in a final field, so it
 * is found once per binding rather than on every access.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.it.swip.R;
import com.it.swip.ui.custom.ClearableEditText;

public final class FragmentAddbankcardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView authActivityScroll;

  @NonNull
  public final AppCompatEditText cardCvvEdittext;

  @NonNull
  public final AppCompatEditText cardDateEdittext;

  /**
   * Declared as the custom ClearableEditText, so bind requires the view under card_num_edittext to
   * be that class or a subclass. A plain edit text there fails the assignment with
   * ClassCastException.
   */
  @NonNull
  public final ClearableEditText cardNumEdittext;

  @NonNull
  public final AppCompatEditText cardOwnerEdittext;

  @NonNull
  public final ImageView cvcHelp;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final LinearLayout manualView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView privacyTextview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller, so no field is null.
   */
  private FragmentAddbankcardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView authActivityScroll, @NonNull AppCompatEditText cardCvvEdittext,
      @NonNull AppCompatEditText cardDateEdittext, @NonNull ClearableEditText cardNumEdittext,
      @NonNull AppCompatEditText cardOwnerEdittext, @NonNull ImageView cvcHelp,
      @NonNull TextView errorMessage, @NonNull AppBarLayout mainAppbar,
      @NonNull LinearLayout manualView, @NonNull MaterialButton nextButton,
      @NonNull TextView privacyTextview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.authActivityScroll = authActivityScroll;
    this.cardCvvEdittext = cardCvvEdittext;
    this.cardDateEdittext = cardDateEdittext;
    this.cardNumEdittext = cardNumEdittext;
    this.cardOwnerEdittext = cardOwnerEdittext;
    this.cvcHelp = cvcHelp;
    this.errorMessage = errorMessage;
    this.mainAppbar = mainAppbar;
    this.manualView = manualView;
    this.nextButton = nextButton;
    this.privacyTextview = privacyTextview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, leaving the root detached and its layout params
   * unresolved against any container.
   */
  @NonNull
  public static FragmentAddbankcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachment off makes the call return the layout root itself. Attaching is done
   * separately afterwards, so attachToParent true must come with a non-null parent.
   */
  @NonNull
  public static FragmentAddbankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_addbankcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddbankcardBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // The order of lookups fixes which id is reported when several are absent. If both cvcHelp and
    // toolbar are absent, id stops at cvcHelp, the sixth check, and toolbar is never searched.
    missingId: {
      id = R.id.auth_activity_scroll;
      ScrollView authActivityScroll = ViewBindings.findChildViewById(rootView, id);
      if (authActivityScroll == null) {
        break missingId;
      }

      id = R.id.card_cvv_edittext;
      AppCompatEditText cardCvvEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvEdittext == null) {
        break missingId;
      }

      id = R.id.card_date_edittext;
      AppCompatEditText cardDateEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardDateEdittext == null) {
        break missingId;
      }

      id = R.id.card_num_edittext;
      ClearableEditText cardNumEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardNumEdittext == null) {
        break missingId;
      }

      id = R.id.card_owner_edittext;
      AppCompatEditText cardOwnerEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardOwnerEdittext == null) {
        break missingId;
      }

      id = R.id.cvcHelp;
      ImageView cvcHelp = ViewBindings.findChildViewById(rootView, id);
      if (cvcHelp == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.manual_view;
      LinearLayout manualView = ViewBindings.findChildViewById(rootView, id);
      if (manualView == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.privacy_textview;
      TextView privacyTextview = ViewBindings.findChildViewById(rootView, id);
      if (privacyTextview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException even with
      // all twelve children present.
      return new FragmentAddbankcardBinding((ConstraintLayout) rootView, authActivityScroll,
          cardCvvEdittext, cardDateEdittext, cardNumEdittext, cardOwnerEdittext, cvcHelp,
          errorMessage, mainAppbar, manualView, nextButton, privacyTextview, toolbar);
    }
    // Only a break reaches here, so id names the first absent view; getResourceName renders it as
    // package:type/entry for the message. The exception type is NullPointerException, not an
    // inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
