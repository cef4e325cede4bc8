/*
 * Binds the activity_information layout, rooted in a LinearLayout, to its app bar, toolbar, a
 * scroll view and five text views. Either inflate path passes its root to bind; the one-argument
 * path leaves it detached, the three-argument path adds it to the parent when asked. bind resolves
 * the eight ids in a fixed order and builds the binding only when every one is present. Several
 * field names differ from their ids, such as aboutText for tv_about, so follow the id constants,
 * not the field names, when changing the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InformationActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppBarLayout appbar;

  public final ScrollView settingsScrollview;

  public final Toolbar toolbar;

  public final TextView aboutText;

  public final TextView cashbackRules;

  public final TextView offerText;

  public final TextView policyText;

  public final TextView termsText;

  private InformationActivityBinding(LinearLayout rootView,
      AppBarLayout appbar, ScrollView settingsScrollview,
      Toolbar toolbar, TextView aboutText, TextView cashbackRules,
      TextView offerText, TextView policyText, TextView termsText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.settingsScrollview = settingsScrollview;
    this.toolbar = toolbar;
    this.aboutText = aboutText;
    this.cashbackRules = cashbackRules;
    this.offerText = offerText;
    this.policyText = policyText;
    this.termsText = termsText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so nothing is attached and the root gets no layout params from
   * a parent.
   */
  public static InformationActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InformationActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_information, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InformationActivityBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.settings_scrollview;
      ScrollView settingsScrollview = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (settingsScrollview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The five text views from here on are found by ids with a tv_ prefix. Which field each one
      // fills is set only by the variable it is assigned to, not derived from the id.
      id = R.id.tv_about;
      TextView aboutText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.tv_cashback_rules;
      TextView cashbackRules = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cashbackRules == null) {
        break missingId;
      }

      id = R.id.tv_oferta;
      TextView offerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (offerText == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView policyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView termsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      return new InformationActivityBinding((LinearLayout) rootView, appbar, settingsScrollview,
          toolbar, aboutText, cashbackRules, offerText, policyText, termsText);
    }
    // Example: if tv_policy is absent, the first six lookups pass and id holds R.id.tv_policy. Its
    // resource name, in package:type/entry form, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
