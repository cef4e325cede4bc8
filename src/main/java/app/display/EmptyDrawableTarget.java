/*
 * Glide Target base for drawable loads where only the delivered resource matters: every lifecycle,
 * placeholder and sizing callback is a no-op, so a subclass need only supply onResourceReady from
 * the Target interface.
 */
package app.display;

import android.graphics.drawable.Drawable;

/**
 * Ignores every callback and holds no request, so getRequest() always returns null even after
 * setRequest() is called.
 */
public abstract class EmptyDrawableTarget implements com.bumptech.glide.request.target.Target<Drawable> {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadFailed(Drawable result) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
    }

    @Override
    public void removeCallback(com.bumptech.glide.request.target.SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(com.bumptech.glide.request.Request request) {
    }

    /**
     * Glide reads getRequest to find the request bound to a target, so with null here it never
     * sees one on this instance.
     */
    @Override
    public com.bumptech.glide.request.Request getRequest() {
        return null;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
