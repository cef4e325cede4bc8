/*
 * Binds the fragment_grade_upgrade layout, whose root is a LinearLayout, to four typed child
 * views: a button, two text views and a video view. Only the three-argument inflate exists, so
 * callers must pass a parent (or null) and a flag. inflate always creates the view detached and
 * then calls bind. bind resolves the ids in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.material.button.MaterialButton;
import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BraveToFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton button;

  public final TextView message;

  public final TextView title;

  public final VideoView video;

  private BraveToFragmentBinding(LinearLayout rootView,
      MaterialButton button, TextView message, TextView title,
      VideoView video) {
    this.rootView = rootView;
    this.button = button;
    this.message = message;
    this.title = title;
    this.video = video;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BraveToFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view below means bind always sees the layout's
    // own root, never the parent.
    View root = inflater.inflate(R.layout.fragment_grade_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BraveToFragmentBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The field button is filled from the view with id btn, so the field name and the id differ
      // here.
      id = R.id.btn;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new BraveToFragmentBinding((LinearLayout) rootView, button, message, title,
          video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
