package app.display;

import android.graphics.drawable.Drawable;

/**
 * Ignores every callback and holds no request, so b() always returns null even after d() is
 * called.
 */
public class EmptyDrawableTarget implements o5.i_2<Drawable> {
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
    public void a(Drawable result) {
    }

    @Override
    public void c(Drawable placeholder) {
    }

    @Override
    public void g(o5.h_2 cb) {
    }

    @Override
    public void e(o5.h_2 cb) {
    }

    @Override
    public void d(com.bumptech.glide.request.d_2 request) {
    }

    @Override
    public com.bumptech.glide.request.d_2 b() {
        return null;
    }

    @Override
    public void f(Drawable drawable) {
    }
}
