/*
 * Shows an expanded bottom sheet with a merchant's logo and an invitation title built from the
 * merchant name, and its OK button only dismisses it. The logo is fetched with Glide from the API
 * client's uploads base URL joined to the given relative path. The button listener is attached in
 * onCreate, which runs when the dialog is first created.
 */
package app.sheet;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.it.swip.R;

import app.binding.BottomSheetDuplicatedInviteBinding;
import app.display.FormatUtils;
import app.network.ApiClient;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class InvitationSheet extends BottomSheetDialog {
    private BottomSheetDuplicatedInviteBinding binding;

    public InvitationSheet(androidx.appcompat.app.AppCompatActivity activity, String merchantName, String logoUrl) {
        super(activity, R.style.CustomBottomSheetDialogTheme);
        // Opens fully expanded instead of at the peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        binding = BottomSheetDuplicatedInviteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The corner radius is 10 dp converted to pixels for the current screen, so the corners
        // look the same on every density.
        com.bumptech.glide.Glide.with(getContext())
                .applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions()
                        .centerCrop()
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new RoundedCorners(FormatUtils.dpToPx(getContext(), 10)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .load(ApiClient.INSTANCE.getUploadsUrl() + logoUrl)
                .into(binding.merchantLogo);
        binding.title.setText(getContext().getString(R.string.invitation_to_merchant, merchantName));
    }
    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.buttonOk.setOnClickListener(view -> onCloseClicked(view));
    }
}
