/*
 * Shows a customer's loyalty segment card: a named level with its own background and icon, and a
 * progress bar towards the next level. setLevel chooses from UpgradeStats between progress by
 * amount spent and progress by purchase count. Each progress method fills the texts and the bar
 * and then calls setBg to style the card for the segment. setLevel finally decides whether the
 * next-level view is visible, overriding the choice setBg made.
 */
package com.it.swip.ui.custom.view.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;

import com.it.swip.R;

import app.binding.CustomerSegmentViewBinding;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.loyalty.MerchantProgram;
import app.loyalty.UpgradeStats;

import segment.Segment;

public class CustomerSegmentView extends CardView {

    private CustomerSegmentViewBinding binding;

    public CustomerSegmentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        binding = CustomerSegmentViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Each listed segment sets name, background and icon; DIAMOND hides the next-level view with
     * INVISIBLE, which keeps its space. A segment not listed leaves the previous styling, and a
     * null segment throws NullPointerException from the enum switch.
     */
    private void setBg(Segment segment) {
        switch (segment) {
            case MASS_AFFLUENT:
                binding.name.setText(binding.getRoot().getContext().getString(R.string.loyalty_grade_silver));
                binding.cardBackground.setImageResource(R.drawable.silver_bg);
                binding.segmentIcon.setImageResource(R.drawable.ic_segment_silver_new);
                binding.nextLevel.setVisibility(VISIBLE);
                break;
            case MASS:
                binding.name.setText(binding.getRoot().getContext().getString(R.string.loyalty_grade_bronze));
                binding.cardBackground.setImageResource(R.drawable.bronze_bg);
                binding.segmentIcon.setImageResource(R.drawable.ic_segment_bronze_new);
                binding.nextLevel.setVisibility(VISIBLE);
                break;
            case AFFLUENT:
                binding.name.setText(binding.getRoot().getContext().getString(R.string.loyalty_grade_gold));
                binding.cardBackground.setImageResource(R.drawable.gold_bg);
                binding.segmentIcon.setImageResource(R.drawable.ic_segment_gold_new);
                binding.nextLevel.setVisibility(VISIBLE);
                break;
            case DIAMOND:
                binding.name.setText(binding.getRoot().getContext().getString(R.string.loyalty_grade_diamond));
                binding.cardBackground.setImageResource(R.drawable.diamond_bg);
                binding.segmentIcon.setImageResource(R.drawable.ic_segment_diamond_new);
                binding.nextLevel.setVisibility(INVISIBLE);
                break;
            case PLATINUM:
                binding.name.setText(binding.getRoot().getContext().getString(R.string.loyalty_grade_platinum));
                binding.cardBackground.setImageResource(R.drawable.platinum_bg);
                binding.segmentIcon.setImageResource(R.drawable.ic_segment_platinum_new);
                binding.nextLevel.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * The bar counts purchases directly: max is allValue and progress is currentValue, both cast
     * to int, so values beyond the int range wrap around.
     */
    public void setPurchaseProgress(Segment segment, long currentValue, long allValue) throws Throwable {
        binding.getRoot().setVisibility(VISIBLE);

        binding.current.setText(String.valueOf(currentValue));
        binding.requirement.setText(String.format(" / %s %s", allValue, getContext().getString(R.string.purchases)));
        binding.progress.setMax((int) allValue);
        binding.progress.setProgress((int) currentValue);

        setBg(segment);
    }

    public void setAmountProgress(Segment segment, double currentValue, long allValue) throws Throwable {
        binding.getRoot().setVisibility(VISIBLE);

        // The pattern has no fraction digits and no grouping, and DecimalFormat rounds half-even
        // by default: 1234.5 shows as 1234 and 1235.5 as 1236.
        NumberFormat formatter = new DecimalFormat("######");

        binding.current.setText(formatter.format(currentValue));
        binding.requirement.setText(String.format(" / %d%s", allValue, binding.getRoot().getContext().getString(R.string.approved_ruble_sign)));
        // Here the bar is a percentage, unlike the purchase-count bar.
        binding.progress.setMax(100);
        if (currentValue <= 0) {
            binding.progress.setProgress(0);
        } else {
            // The ratio is cut to two decimals before multiplying, giving a whole percent rounded
            // down: 1234.5 of 5000 is 0.2469, cut to 0.24, progress 24. A zero allValue with a
            // positive currentValue makes divide throw ArithmeticException.
            int progress = BigDecimal.valueOf(currentValue).divide(
                    BigDecimal.valueOf(allValue), 2, RoundingMode.DOWN)
                    .multiply(BigDecimal.valueOf(100))
                    .intValue();
            binding.progress.setProgress(progress);
        }
        setBg(segment);
    }

    public void setLevel(MerchantProgram merchantProgram) throws Throwable {
        final UpgradeStats upgradeStats = merchantProgram.getUpgradeStats();
        final Segment segment = merchantProgram.getSegment();

        // Amount progress is used whenever a next-segment sum exists; otherwise purchase counts
        // are used.
        if (upgradeStats.hasNextSegmentSum()) {
            setAmountProgress(segment, upgradeStats.getSpentSum(), upgradeStats.getNextSegmentSum());
        } else {
            setPurchaseProgress(segment, upgradeStats.getSpentCnt(), upgradeStats.getNextSegmentCnt());
        }

        // Runs after setBg, so this decides the next-level visibility for every segment, DIAMOND
        // included.
        if (upgradeStats.isNextSegmentReached()) {
            binding.nextLevel.setVisibility(INVISIBLE);
        } else {
            binding.nextLevel.setVisibility(VISIBLE);
        }
    }
}
