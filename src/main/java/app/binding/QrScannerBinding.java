/*
 * Binds the qr_code_scanner_activity layout, a FrameLayout root, to a CameraX PreviewView, close
 * and flashlight ImageViews, a qrFrame image, a description text, and two plain View children
 * named topFrame and bottomFrame. Both inflate overloads end in bind. bind must find all seven
 * children before the private constructor builds the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.it.swip.R;

public final class QrScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so any view class placed under bottom_frame is accepted. The same holds
   * for topFrame.
   */
  @NonNull
  public final View bottomFrame;

  /**
   * The camera preview surface, typed as androidx.camera.view.PreviewView. A view of another class
   * under this ID throws ClassCastException in bind.
   */
  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView flashlightButton;

  @NonNull
  public final TextView qrDescription;

  @NonNull
  public final ImageView qrFrame;

  @NonNull
  public final View topFrame;

  private QrScannerBinding(@NonNull FrameLayout rootView, @NonNull View bottomFrame,
      @NonNull PreviewView cameraView, @NonNull ImageView close,
      @NonNull ImageView flashlightButton, @NonNull TextView qrDescription,
      @NonNull ImageView qrFrame, @NonNull View topFrame) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.cameraView = cameraView;
    this.close = close;
    this.flashlightButton = flashlightButton;
    this.qrDescription = qrDescription;
    this.qrFrame = qrFrame;
    this.topFrame = topFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false. Attaching is done
    // below, so this always returns the layout root.
    View root = inflater.inflate(R.layout.qr_code_scanner_activity, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScannerBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it on the failing ID. For
      // example, a missing camera_view makes the message end in id/camera_view.
      id = R.id.bottom_frame;
      View bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.flashlight_button;
      ImageView flashlightButton = ViewBindings.findChildViewById(rootView, id);
      if (flashlightButton == null) {
        break missingId;
      }

      id = R.id.qr_description;
      TextView qrDescription = ViewBindings.findChildViewById(rootView, id);
      if (qrDescription == null) {
        break missingId;
      }

      // This ID is written in camelCase as qrFrame, unlike the others. The lookup uses it exactly
      // as spelled.
      id = R.id.qrFrame;
      ImageView qrFrame = ViewBindings.findChildViewById(rootView, id);
      if (qrFrame == null) {
        break missingId;
      }

      id = R.id.top_frame;
      View topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other type throws ClassCastException here, after all
      // seven children were found.
      return new QrScannerBinding((FrameLayout) rootView, bottomFrame, cameraView, close,
          flashlightButton, qrDescription, qrFrame, topFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
