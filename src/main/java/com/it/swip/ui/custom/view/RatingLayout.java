/*
 * Horizontal row of five star views, inflated from a binding and used as a tap-to-rate control.
 * Tapping star n calls setRating(n), which first reports n to an optional listener. It then tints
 * stars 1 to n with their own colors and clears the tint from the rest. Star colors come from
 * resources at construction and can be replaced with setStarColors. No current rating is kept, so
 * the tints are its only record.
 */
package com.it.swip.ui.custom.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.binding.ViewRatingBinding;

import com.it.swip.R;

public class RatingLayout extends LinearLayout {


    /**
     * The tint each star gets while lit: star1Color applies to the first star, and so on.
     */
    private int star1Color;
    private int star2Color;
    private int star3Color;
    private int star4Color;
    private int star5Color;

    private ViewRatingBinding binding;

    /**
     * Null until setOnRatingValueListener is called; until then, setRating only updates the tints.
     */
    private OnRatingValueListener ratingListener;

    public RatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The view gives itself wrap-content, vertically centered layout params before inflating
        // its children.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(params);

        setOrientation(HORIZONTAL);
        // Inflates the star views into this layout; the click handlers and the tinting both use
        // the binding's fields.
        binding = ViewRatingBinding.inflateInto(LayoutInflater.from(context), this);
        Resources res = getResources();
        setStarColors(
                res.getColor(R.color.rating_star1),
                res.getColor(R.color.rating_star2),
                res.getColor(R.color.rating_star3),
                res.getColor(R.color.rating_star4),
                res.getColor(R.color.rating_star5)
        );
        // Each star's click maps to its fixed value; the clicked view itself is ignored.
        binding.star1.setOnClickListener(v -> {
            onStar1Click(v);
        });
        binding.star2.setOnClickListener(v -> {
            onStar2Click(v);
        });
        binding.star3.setOnClickListener(v -> {
            onStar3Click(v);
        });
        binding.star4.setOnClickListener(v -> {
            onStar4Click(v);
        });
        binding.star5.setOnClickListener(v -> {
            onStar5Click(v);
        });
    }


    private void onStar1Click(View v) {
        setRating(1);
    }

    private void onStar2Click(View v) {
        setRating(2);
    }

    private void onStar3Click(View v) {
        setRating(3);
    }

    private void onStar4Click(View v) {
        setRating(4);
    }

    private void onStar5Click(View v) {
        setRating(5);
    }

    /**
     * Only stores the colors; stars already lit keep their old tint until the next setRating.
     */
    public void setStarColors(int color1, int color2, int color3, int color4, int color5) {
        this.star1Color = color1;
        this.star2Color = color2;
        this.star3Color = color3;
        this.star4Color = color4;
        this.star5Color = color5;
    }

    public void setOnRatingValueListener(OnRatingValueListener listener) {
        ratingListener = listener;
    }

    @FunctionalInterface
    public interface OnRatingValueListener {
        void onRatingChanged(int value);
    }

    /**
     * Package-private, so besides the star clicks only code in this package can set a rating. The
     * listener hears the value before the tints change. It also hears values outside 1 to 5, in
     * which case no star changes.
     */
    void setRating(int value) {
        if (ratingListener != null) {
            ratingListener.onRatingChanged(value);
        }
        // Each case lights a prefix of the stars: value 3 tints stars 1 to 3 and clears 4 and 5,
        // so a lower rating turns off stars lit earlier.
        switch (value) {
            case 1:
                binding.star1.setColorFilter(star1Color);
                binding.star2.clearColorFilter();
                binding.star3.clearColorFilter();
                binding.star4.clearColorFilter();
                binding.star5.clearColorFilter();
                break;
            case 2:
                binding.star1.setColorFilter(star1Color);
                binding.star2.setColorFilter(star2Color);
                binding.star3.clearColorFilter();
                binding.star4.clearColorFilter();
                binding.star5.clearColorFilter();
                break;
            case 3:
                binding.star1.setColorFilter(star1Color);
                binding.star2.setColorFilter(star2Color);
                binding.star3.setColorFilter(star3Color);
                binding.star4.clearColorFilter();
                binding.star5.clearColorFilter();
                break;
            case 4:
                binding.star1.setColorFilter(star1Color);
                binding.star2.setColorFilter(star2Color);
                binding.star3.setColorFilter(star3Color);
                binding.star4.setColorFilter(star4Color);
                binding.star5.clearColorFilter();
                break;
            case 5:
                binding.star1.setColorFilter(star1Color);
                binding.star2.setColorFilter(star2Color);
                binding.star3.setColorFilter(star3Color);
                binding.star4.setColorFilter(star4Color);
                binding.star5.setColorFilter(star5Color);
                break;
        }

    }
}
