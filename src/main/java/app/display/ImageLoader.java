/*
 * Loads a URL into an ImageView through Glide with a center crop and small rounded corners,
 * showing a placeholder first. loadImage and loadImageWithColor each fill one default and delegate
 * down to loadImageWithPlaceholder. createLoadingSpinner builds a separate animated drawable that
 * a caller can pass as that placeholder.
 */
package app.display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.it.swip.R;

public class ImageLoader {


    /**
     * The spinner is started before it is returned, so it animates as soon as it is shown.
     */
    public static Drawable createLoadingSpinner(Context context) {
        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setStrokeWidth(5f);
        progressDrawable.setCenterRadius(45f);
        progressDrawable.start();
        return progressDrawable;
    }


    public static void loadImage(Context cxt, String url, ImageView imageView) {
        loadImageWithColor(cxt, url, imageView, R.color.light_gray_tint);
    }

    public static void loadImageWithColor(Context cxt, String url, ImageView imageView, int placeholderColor) {
        // placeholderColor is a resource id resolved to a Drawable here, not a raw color value.
        loadImageWithPlaceholder(cxt, url, imageView, androidx.appcompat.content.res.AppCompatResources.getDrawable(cxt, placeholderColor));
    }

    public static void loadImageWithPlaceholder(Context cxt, String url, ImageView imageView, Drawable drawable) {
        int roundingRadius = FormatUtils.dpToPx(cxt, 4);
        // The crop runs before rounding, so the corners are cut on the final frame; disk caching
        // is off, so nothing is stored on disk.
        RequestOptions request = new RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .transform(new CenterCrop(), new RoundedCorners(roundingRadius))
                .placeholder(drawable)
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);

        Glide.with(cxt)
                .applyDefaultRequestOptions(request)
                .asDrawable()
                .load(url)
                .into(imageView);
    }


}
