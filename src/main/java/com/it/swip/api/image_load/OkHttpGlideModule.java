package com.it.swip.api.image_load;

import android.content.Context;

import b5.f_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.request.RequestOptions;

import d5.h_2;

import java.io.InputStream;

import m5.a_2;

import x4.b_2;

/**
 * Every h_2 model is loaded as an InputStream through OkHttpModelLoaderFactory, and all of them
 * share the one client held by that factory.
 */
public class OkHttpGlideModule extends a_2 {

    @Override
    public void a(Context context, Glide glide, Registry registry) {
        registry.a(h_2.class, InputStream.class, new OkHttpModelLoader.OkHttpModelLoaderFactory());
    }

    @Override
    public void b(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().l(b_2.PREFER_ARGB_8888));
        // 10 * 1024 * 1024 = 10,485,760 bytes. This value is passed to f_2 together with the
        // context.
        builder.d(new f_2(context, 10 * 1024 * 1024));
    }

}
