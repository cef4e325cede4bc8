/*
 * Presents a received invitation with the merchant logo, a title and bonus points, in an expanded
 * bottom sheet. The activate button runs the optional action from setConfirmAction and then
 * dismisses the sheet, while the close button only dismisses it. Both listeners are attached in
 * onCreate, so they take effect once the dialog is created for showing.
 */
package app.sheet;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.it.swip.R;

import app.binding.BottomSheetInviteReceivedBinding;
import app.display.Action;
import app.display.FormatUtils;
import app.network.ApiClient;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class InviteSheet extends BottomSheetDialog {
    private BottomSheetInviteReceivedBinding binding;
    private Action confirmAction;

    public InviteSheet(androidx.appcompat.app.AppCompatActivity activity, String merchantName, String logoUrl, int bonusPoints) {
        super(activity, R.style.CustomBottomSheetDialogTheme);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        binding = BottomSheetInviteReceivedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText(activity.getString(R.string.received_invite_from, merchantName));
        // Shown as a plain integer with no grouping, so 1500 appears as "1500".
        binding.pointsAmount.setText(String.valueOf(bonusPoints));
        // Loads the logo from the uploads base URL plus the relative path, scaled to fit with
        // corners rounded by 10 dp in pixels, and cached on disk under Glide's automatic strategy.
        com.bumptech.glide.Glide.with(getContext())
                .applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions()
                        .centerCrop()
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new RoundedCorners(FormatUtils.dpToPx(getContext(), 10)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .load(ApiClient.INSTANCE.getUploadsUrl() + logoUrl)
                .into(binding.merchantLogo);
    }

    private void onConfirmClicked(View view) {
        confirm();
    }

    private void onDeclineClicked(View view) {
        decline();
    }

    private void confirm() {
        // Unlike ConfirmSheet, the action runs before dismiss, while this sheet is still showing.
        if (confirmAction != null) {
            confirmAction.apply();
        }
        dismiss();
    }

    private void decline() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.buttonActivate.setOnClickListener(view -> onConfirmClicked(view));
        binding.buttonClose.setOnClickListener(view -> onDeclineClicked(view));
    }

    public InviteSheet setConfirmAction(Action confirmAction) {
        this.confirmAction = confirmAction;
        return this;
    }
}
