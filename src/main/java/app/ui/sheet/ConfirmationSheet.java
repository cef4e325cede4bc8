/*
 * Generic confirm or cancel bottom sheet. Each button notifies the optional Callback and then
 * dismisses the sheet, so the listener hears about both outcomes.
 */
package app.ui.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.BottomSheetRemovePaymentCardBinding;
import app.bottomsheet.TransparentBottomSheetFragment;

public class ConfirmationSheet extends TransparentBottomSheetFragment {

    private Callback callback;

    private void onConfirmClick(View view) {
        // Without a callback, the click only dismisses the sheet.
        if (callback != null) callback.onConfirm();
        dismiss();
    }

    private void onCancelClick(View view) {
        // Cancel is reported through the callback too, before the sheet closes.
        if (callback != null) callback.onCancel();
        dismiss();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BottomSheetRemovePaymentCardBinding binding = BottomSheetRemovePaymentCardBinding.inflate(getLayoutInflater());
        binding.remove.setOnClickListener(this::onConfirmClick);
        binding.cancel.setOnClickListener(this::onCancelClick);
        return binding.getRoot();
    }

    /**
     * onConfirm and onCancel are each called at most once per button tap, immediately before
     * dismiss.
     */
    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
