/*
 * Binds the bottom_sheet_support layout: a LinearLayout root with seven Buttons and five plain
 * View delimiters. inflate builds the view tree, and bind gathers all twelve children into final
 * fields, so code holding an instance can use any of them without null checks. The single-argument
 * inflate leaves the root unattached and without parent layout params.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.it.swip.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button call;

  @NonNull
  public final View callDelimiter;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button contactUs;

  @NonNull
  public final View contactUsDelimiter;

  @NonNull
  public final Button deleteAccount;

  @NonNull
  public final Button info;

  @NonNull
  public final View infoDelimiter;

  @NonNull
  public final Button telegramApp;

  @NonNull
  public final View telegramDelimiter;

  @NonNull
  public final Button whatsApp;

  @NonNull
  public final View whatsAppDelimiter;

  /**
   * Private, so every instance comes from bind, which has already confirmed that all twelve views
   * are non-null.
   */
  private BottomSheetSupportBinding(@NonNull LinearLayout rootView, @NonNull Button call,
      @NonNull View callDelimiter, @NonNull Button cancel, @NonNull Button contactUs,
      @NonNull View contactUsDelimiter, @NonNull Button deleteAccount, @NonNull Button info,
      @NonNull View infoDelimiter, @NonNull Button telegramApp, @NonNull View telegramDelimiter,
      @NonNull Button whatsApp, @NonNull View whatsAppDelimiter) {
    this.rootView = rootView;
    this.call = call;
    this.callDelimiter = callDelimiter;
    this.cancel = cancel;
    this.contactUs = contactUs;
    this.contactUsDelimiter = contactUsDelimiter;
    this.deleteAccount = deleteAccount;
    this.info = info;
    this.infoDelimiter = infoDelimiter;
    this.telegramApp = telegramApp;
    this.telegramDelimiter = telegramDelimiter;
    this.whatsApp = whatsApp;
    this.whatsAppDelimiter = whatsAppDelimiter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The returned root gets no layout params from
    // a container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater regardless of attachToParent. The flag only controls the
    // addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSupportBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in a fixed order, each storing its id first. The first null breaks out
    // with id still naming that view, so the error always reports the earliest absent child in
    // this order.
    missingId: {
      id = R.id.call;
      Button call = (Button) ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.call_delimiter;
      // No cast here, so a delimiter of any View subclass is accepted; only its presence is
      // checked.
      View callDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (callDelimiter == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contact_us;
      Button contactUs = (Button) ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.contact_us_delimiter;
      View contactUsDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (contactUsDelimiter == null) {
        break missingId;
      }

      id = R.id.delete_account;
      Button deleteAccount = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.info;
      Button info = (Button) ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_delimiter;
      View infoDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (infoDelimiter == null) {
        break missingId;
      }

      id = R.id.telegram_app;
      Button telegramApp = (Button) ViewBindings.findChildViewById(rootView, id);
      if (telegramApp == null) {
        break missingId;
      }

      id = R.id.telegram_delimiter;
      View telegramDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (telegramDelimiter == null) {
        break missingId;
      }

      // whats_app and whats_app_delimiter are the last pair checked, so they are reported only
      // when every earlier view exists.
      id = R.id.whats_app;
      Button whatsApp = (Button) ViewBindings.findChildViewById(rootView, id);
      if (whatsApp == null) {
        break missingId;
      }

      id = R.id.whats_app_delimiter;
      View whatsAppDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppDelimiter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found. A different root type
      // then throws ClassCastException.
      return new BottomSheetSupportBinding((LinearLayout) rootView, call, callDelimiter, cancel,
          contactUs, contactUsDelimiter, deleteAccount, info, infoDelimiter, telegramApp,
          telegramDelimiter, whatsApp, whatsAppDelimiter);
    }
    // getResourceName yields the package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
