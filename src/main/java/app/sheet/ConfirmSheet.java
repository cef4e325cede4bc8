/*
 * Shows a bottom sheet that cannot be cancelled, whose single OK button closes it and then runs an
 * optional action set through the chainable setConfirmAction.
 */
package app.sheet;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.it.swip.R;

import app.binding.FeedbackSentSheetBinding;

import app.display.Action;

public class ConfirmSheet extends BottomSheetDialog {
    private Action confirmAction;
    private final FeedbackSentSheetBinding binding;

    public ConfirmSheet(androidx.appcompat.app.AppCompatActivity activity) {
        super(activity, R.style.CustomBottomSheetDialogTheme);
        binding = FeedbackSentSheetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back presses and outside taps are ignored, so the OK button is the only way to close the
        // sheet.
        setCancelable(false);
    }

    private void onConfirmClicked(View view) {
        // Dismiss runs before the action, so an action that opens another screen or sheet starts
        // after this one is already closing.
        dismiss();
        if (confirmAction != null) {
            confirmAction.apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.okButton.setOnClickListener(view -> onConfirmClicked(view));
    }

    public ConfirmSheet setConfirmAction(Action confirmAction) {
        this.confirmAction = confirmAction;
        return this;
    }
}
