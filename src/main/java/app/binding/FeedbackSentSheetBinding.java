/*
 * Inflates or binds feedback_sent_sheet and keeps a typed reference to its OK button. inflate
 * always inflates without a parent and passes the tree to bind, which fails if the button is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.it.swip.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the feedback_sent_sheet layout: the confirmation sheet with its OK button.
 */
public final class FeedbackSentSheetBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button okButton;

    private FeedbackSentSheetBinding(LinearLayout rootView, Button okButton) {
        this.rootView = rootView;
        this.okButton = okButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FeedbackSentSheetBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no container layout params and is never attached; the
        // caller adds it wherever the sheet is shown.
        return bind(inflater.inflate(R.layout.feedback_sent_sheet, null, false));
    }

    public static FeedbackSentSheetBinding bind(View rootView) {
        Button okButton = ViewBindings.findChildViewById(rootView, R.id.ok_button);
        if (okButton == null) {
            // The message names the ID as fixed text instead of looking up its resource name.
            throw new NullPointerException("Missing required view with ID: ok_button");
        }
        // The root is cast to LinearLayout, so the layout must have one at its top.
        return new FeedbackSentSheetBinding((LinearLayout) rootView, okButton);
    }
}
