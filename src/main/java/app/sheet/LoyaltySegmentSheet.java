/*
 * Shows the details of a loyalty tier condition read from an AppLogger: the tier badge and title,
 * a description with the deadline, what remains to reach the target, and a tinted progress bar.
 * The constructor only inflates the binding and sets up the loader and content visibility. bind
 * fills the views, and the overridden show attaches the inflated layout as the content view. Any
 * exception thrown while binding, including the null checks on segment, end date and count, goes
 * to the ErrorListener instead of propagating.
 */
package app.sheet;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.it.swip.R;

import app.binding.ConditionDetailsBinding;
import androidx.core.content.ContextCompat;

import app.loyalty.AppLogger;
import segment.Segment;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class LoyaltySegmentSheet extends BottomSheetDialog {

    private ConditionDetailsBinding binding;
    /**
     * Groups digits by threes and keeps up to two decimals with French separators, so 1234.5
     * formats with a space-like grouping character and a decimal comma, as 1 234,5.
     */
    private DecimalFormat amountFormat = new DecimalFormat("#,###,###.##",
            new DecimalFormatSymbols(Locale.FRENCH));
    private Context context;
    private ErrorListener listener;
    /**
     * Fade duration in milliseconds for switching between the loader and the content.
     */
    private int animDuration = 200;

    public LoyaltySegmentSheet(@NonNull Context context) {
        super(context);
        this.context = context;
        initBinding();
        showContent();
    }

    private void bindSegment(@NonNull AppLogger condition) {
        Segment segment = condition.getSegment();
        Objects.requireNonNull(segment);
        // PLATINUM and MASS_AFFLUENT share the silver pair, AFFLUENT uses gold and DIAMOND its own
        // pair; the first color tints the progress drawable and the second the indeterminate one.
        switch (segment) {
            case DIAMOND:
                setProgressColors(
                        ContextCompat.getColor(context, R.color.progress_diamond_primary),
                        ContextCompat.getColor(context, R.color.progress_diamond)
                );
                break;
            case PLATINUM:
            case MASS_AFFLUENT:
                setProgressColors(
                        ContextCompat.getColor(context, R.color.progress_silver_primary),
                        ContextCompat.getColor(context, R.color.progress_silver)
                );
                break;
            case AFFLUENT:
                setProgressColors(
                        ContextCompat.getColor(context, R.color.progress_gold_primary),
                        ContextCompat.getColor(context, R.color.progress_gold)
                );
                break;
        }
        int progress = condition.getProgress();
        binding.total.setText(condition.formatTotal(amountFormat, true));
        binding.origin.setText(context.getString(condition.isCountBased()?
                        R.string.loyalty_segment_condition_origin_preserve_cnt
                        :R.string.loyalty_segment_condition_origin_preserve_sum, amountFormat.format(condition.getTarget())
            ));
        // Only exactly 100 counts as complete: it replaces the tier tint with the done color and
        // hides the days-left label, while 99 keeps the tier color and shows the days left.
        if (progress == 100) {
            setProgressColor(ContextCompat.getColor(context, R.color.color_done));
            binding.daysLeft.setVisibility(View.GONE);
        } else {
            binding.daysLeft.setText(context.getResources().getString(R.string.loyalty_segment_condition_days_left, condition.getDaysLeft()));
        }
        binding.levelProgress.setProgress(progress);
    }

    private void setProgressColor(int color) {
        Drawable progressDrawable = binding.levelProgress.getProgressDrawable();
        // SRC_IN replaces the drawable's own colors with the given color while keeping its shape.
        progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private void setProgressColors(int color, int secondaryColor) {
        Drawable progressDrawable = binding.levelProgress.getProgressDrawable();
        progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        Drawable indeterminateDrawable = binding.levelProgress.getIndeterminateDrawable();
        indeterminateDrawable.setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);
    }

    private void updateStatus(@NonNull AppLogger condition) {
        // The result picks the status. For example, target 10 and current 7 leave 3, shown as a
        // count for COUNT or formatted as an amount for SUM, while 0 or less shows the done text
        // with the progress icon.
        double remains = condition.getTarget() - condition.getCurrent(false);
        if (remains <= 0) {
            binding.progressIcon.setVisibility(View.VISIBLE);
            binding.status.setText(context.getString(R.string.loyalty_segment_condition_status_done));
        } else {
            switch (condition.getMeasure()) {
                case COUNT:
                    binding.progressIcon.setVisibility(View.GONE);
                    // The cast drops any fraction, so 2.5 remaining shows as 2.
                    binding.status.setText(context.getString(R.string.loyalty_segment_condition_status_progess_preserve_cnt, (int) remains));
                    break;
                case SUM:
                    binding.progressIcon.setVisibility(View.GONE);
                    binding.status.setText(context.getString(R.string.loyalty_segment_condition_status_progess_preserve_sum, amountFormat.format(remains)));
                    break;
            }
        }
    }

    private void setTier(@NonNull Segment tier) {
        // Stays empty if the tier matches none of the cases, and then the badge background is left
        // as it was.
        String title = "";
        switch (tier) {
            case PLATINUM:
                title = context.getString(R.string.loyalty_segment_condition_title_platinum);
                binding.loyaltyLevelBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_platinum_mini));
                break;
            case MASS_AFFLUENT:
                title = context.getString(R.string.loyalty_segment_condition_title_silver);
                binding.loyaltyLevelBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_silver_mini));
                break;
            case AFFLUENT:
                title = context.getString(R.string.loyalty_segment_condition_title_gold);
                binding.loyaltyLevelBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_gold_mini));
                break;
            case DIAMOND:
                title = context.getString(R.string.loyalty_segment_condition_title_diamond);
                binding.loyaltyLevelBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_diamond_mini));
                break;
        }
        binding.title.setText(title);
    }

    private void showContent() {
        // Hides the content wrapper and fades in the loader, returning early when the loader is
        // already visible and the wrapper gone.
        if (binding.loader.getVisibility() == View.VISIBLE && binding.wrapper.getVisibility() == View.GONE) {
            return;
        }
        binding.wrapper.animate().alpha(0f).setDuration(animDuration);
        // Visibility changes at once while the fade started above is still running, so the wrapper
        // disappears without waiting for the alpha animation.
        binding.wrapper.setVisibility(View.GONE);
        binding.loader.setVisibility(View.VISIBLE);
        binding.loader.animate().alpha(1f).setDuration(animDuration);
    }

    private void showLoading() {
        // Reveals the content wrapper and hides the loader, returning early when the wrapper is
        // already visible and the loader gone.
        if (binding.loader.getVisibility() == View.GONE && binding.wrapper.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.wrapper.setVisibility(View.VISIBLE);
        binding.wrapper.animate().alpha(1f).setDuration(animDuration);
        binding.loader.animate().alpha(0f).setDuration(animDuration);
        binding.loader.setVisibility(View.GONE);
    }

    private void initBinding() {
        binding = ConditionDetailsBinding.inflate(getLayoutInflater());
    }

    private void bindDescription(@NonNull AppLogger condition) {
        // The deadline is printed as day, month and year separated by dots, with two-digit day and
        // month.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        Date endDate = condition.getEndDate();
        Objects.requireNonNull(endDate);
        String formattedDate = dateFormat.format(endDate);
        String format = "";
        int desc = -1;
        int pluralsDesc = -1;
        switch (condition.getMeasure()) {
            case COUNT:
                Segment segment = condition.getSegment();
                Objects.requireNonNull(segment);
                switch (segment) {
                    case DIAMOND:
                        pluralsDesc = R.plurals.loyalty_segment_condition_desc_preserve_cnt_diamond;
                        break;
                    case PLATINUM:
                        pluralsDesc = R.plurals.loyalty_segment_condition_desc_preserve_cnt_platinum;
                        break;
                    case MASS_AFFLUENT:
                        pluralsDesc = R.plurals.loyalty_segment_condition_desc_preserve_cnt_silver;
                        break;
                    case AFFLUENT:
                        pluralsDesc = R.plurals.loyalty_segment_condition_desc_preserve_cnt_gold;
                        break;
                }
                Long count = condition.getCount();
                Objects.requireNonNull(count);
                // The count selects the plural form and is also the first format argument, with
                // the formatted date as the second; a count of 1 picks the singular form in
                // locales that have one.
                format = context.getResources().getQuantityString(pluralsDesc, count.intValue(), condition.getCount(), formattedDate);
                break;
            case SUM:
                Segment segment1 = condition.getSegment();
                Objects.requireNonNull(segment1);
                switch (segment1) {
                    case DIAMOND:
                        desc = R.string.loyalty_segment_condition_desc_preserve_sum_diamond;
                        break;
                    case PLATINUM:
                        desc = R.string.loyalty_segment_condition_desc_preserve_sum_platinum;
                        break;
                    case MASS_AFFLUENT:
                        desc = R.string.loyalty_segment_condition_desc_preserve_sum_silver;
                        break;
                    case AFFLUENT:
                        desc = R.string.loyalty_segment_condition_desc_preserve_sum_gold;
                        break;
                }
                // The sum template receives the amount in the French format, followed by the date.
                format = context.getString(desc, amountFormat.format(condition.getAmount()), formattedDate);
                break;
        }
        binding.description.setText(format);
    }

    public void setListener(ErrorListener listener) {
        this.listener = listener;
    }

    public void bind(@NonNull AppLogger condition) {
        // The content is revealed first, then filled in the order tier, description, status,
        // progress; a throw skips the remaining steps and goes to the listener set through
        // setListener.
        showLoading();
        try {
            Segment segment = condition.getSegment();
            Objects.requireNonNull(segment);
            setTier(segment);
            bindDescription(condition);
            updateStatus(condition);
            bindSegment(condition);
        } catch (Exception exception) { listener.onError(exception);}
    }

    @Override
    public void show() {
        // The layout is attached here rather than in the constructor, so every call to show sets
        // the same inflated root as the content.
        setContentView(binding.getRoot());
        super.show();
    }

    public interface ErrorListener {
        void onError(Exception e);
    }
}
