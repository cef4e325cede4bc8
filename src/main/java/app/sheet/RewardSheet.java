/*
 * Shows a reward earned for an invitation, built from an Event: title, text, a point count and an
 * icon, in an expanded bottom sheet. Constructing the sheet also reports the event as viewed to
 * the server, whether or not the sheet is ever shown; the reply is ignored and only failures are
 * logged. The invite button runs the optional action from setConfirmAction and then dismisses the
 * sheet, while the close button only dismisses it.
 */
package app.sheet;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.it.swip.R;
import com.it.swip.model.Event;

import app.binding.AwardForInviteSheetBinding;
import app.display.Action;
import app.display.FormatUtils;
import app.network.ApiClient;

import app.analytics.Analytics;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardSheet extends BottomSheetDialog {
    private AwardForInviteSheetBinding binding;
    private Action confirmAction;

    public RewardSheet(androidx.appcompat.app.AppCompatActivity activity, Event event) {
        super(activity, R.style.CustomBottomSheetDialogTheme);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        binding = AwardForInviteSheetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Map<String, Object> extensions = event.getMappedTypeExtensions();
        // Missing extensions throw here and stop construction, while a missing points entry only
        // leaves the amount at its layout default.
        Objects.requireNonNull(extensions);
        // Points are read as a Double from the extension map, so the cast throws if the value
        // holds another type.
        Double points = (Double) extensions.get("points");
        binding.title.setText(event.getMainText());
        binding.description.setText(event.getText());
        if (points != null) {
            // intValue truncates, so 12.9 points show as 12.
            binding.pointsAmount.setText(String.valueOf(points.intValue()));
        }
        com.bumptech.glide.Glide.with(getContext())
                .applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions()
                        .centerCrop()
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new RoundedCorners(FormatUtils.dpToPx(getContext(), 10)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .load(ApiClient.INSTANCE.getUploadsUrl() + event.getIcon())
                .into(binding.merchantLogo);
        // The empty onResponse means a non-success HTTP status is not logged; only network or
        // conversion failures reach onFailure.
        ApiClient.INSTANCE.getEndpoint().eventViewed(event.getId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {}

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Analytics.logError(t);
            }
        });
    }

    private void onCloseClicked(View view) {
        closeSheet();
    }

    private void closeSheet() {
        dismiss();
    }

    private void confirm() {
        // The action runs while the sheet is still showing, and the sheet is dismissed afterwards.
        if (confirmAction != null) {
            confirmAction.apply();
        }
        dismiss();
    }

    private void onConfirmClicked(View view) {
        confirm();
    }

    public RewardSheet setConfirmAction(Action confirmAction) {
        this.confirmAction = confirmAction;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.buttonInvite.setOnClickListener(view -> onConfirmClicked(view));
        binding.buttonClose.setOnClickListener(view -> onCloseClicked(view));
    }
}
