/*
 * Bottom sheet that asks the user to confirm removing a named loyalty card. Opening it records a
 * screen event and shows the card name in the title. Delete runs the optional callback and then
 * closes the sheet; cancel only closes it. setCallback must be called before the user taps delete
 * for the action to run.
 */
package app.ui.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.it.swip.R;

import app.binding.DeleteLoyaltyCardBinding;
import app.bottomsheet.TransparentBottomSheetFragment;
import app.display.Action;

import app.analytics.Analytics;

public class CardRemovalSheet extends TransparentBottomSheetFragment {

    private Action callback;
    /**
     * Taken from the constructor and used only to fill the title.
     */
    private final String cardName;

    public CardRemovalSheet(String cardName) {
        this.cardName = cardName;
    }

    private void onConfirmClick(View view) {
        // The callback runs before dismissal; with no callback set, the sheet just closes.
        if (callback != null) callback.apply();
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public void setCallback(Action callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tracked each time the view is created, not once per instance.
        Analytics.category("screens_swip_app")
                .track("LoyaltyCardRemovingConfirmationBottomSheetDialogFragment");
        DeleteLoyaltyCardBinding binding = DeleteLoyaltyCardBinding.inflate(getLayoutInflater());

        // cardName is passed as the format argument of the confirmation string resource.
        binding.title.setText(requireContext().getString(R.string.confirm_card_removal, cardName));

        binding.deleteButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        return binding.getRoot();
    }
}
