/*
 * Binds the activity_feedback layout, rooted in a RelativeLayout, to six typed views: an app bar,
 * a toolbar, a bottom container, a switch, an edit text and a send button. The no-parent inflate
 * delegates to the three-argument one. That method inflates detached, adds the root to the parent
 * if asked, and hands the root to bind. bind looks up each id in order and builds the binding only
 * once all six are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedbackBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppBarLayout appbar;

  public final LinearLayout feedbackBottomContainer;

  public final SwitchCompat feedbackContactMe;

  public final AppCompatEditText feedbackMessage;

  public final MaterialButton feedbackSendButton;

  public final Toolbar toolbar;

  private FeedbackBinding(RelativeLayout rootView, AppBarLayout appbar,
      LinearLayout feedbackBottomContainer, SwitchCompat feedbackContactMe,
      AppCompatEditText feedbackMessage, MaterialButton feedbackSendButton,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.feedbackBottomContainer = feedbackBottomContainer;
    this.feedbackContactMe = feedbackContactMe;
    this.feedbackMessage = feedbackMessage;
    this.feedbackSendButton = feedbackSendButton;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Suits an activity that sets its content view from getRoot, since no container is involved; the
   * root gets no layout params from a parent.
   */
  public static FeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. Attaching by hand afterwards keeps the inflated root,
    // not the parent, as what bind and getRoot see.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are absent. With both
      // appbar and toolbar missing, the message names appbar because it is checked first.
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.feedback_bottom_container;
      LinearLayout feedbackBottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedbackBottomContainer == null) {
        break missingId;
      }

      id = R.id.feedback_contact_me;
      SwitchCompat feedbackContactMe = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (feedbackContactMe == null) {
        break missingId;
      }

      id = R.id.feedback_message;
      AppCompatEditText feedbackMessage = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (feedbackMessage == null) {
        break missingId;
      }

      id = R.id.feedback_send_button;
      MaterialButton feedbackSendButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (feedbackSendButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException if the layout root is not a RelativeLayout,
      // even after all six lookups have succeeded.
      return new FeedbackBinding((RelativeLayout) rootView, appbar, feedbackBottomContainer,
          feedbackContactMe, feedbackMessage, feedbackSendButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
