/*
 * Lets Glide fetch any GlideUrl as an InputStream over OkHttp. The no-argument factory lazily
 * creates one process-wide OkHttpClient and passes it to every loader it builds; the other
 * constructor uses the client it is given instead. Each loader then pairs the requested URL with
 * an OkHttpStreamFetcher bound to that client, and Glide runs that fetcher to get the bytes.
 */
package com.it.swip.api.image_load;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Loads GlideUrl models as InputStream through OkHttpDataFetcher, using the OkHttp client given at
 * construction.
 */
public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, com.bumptech.glide.load.Options options) {
        // The GlideUrl itself serves as the source key, and width, height and options are ignored,
        // so the same URL requested at different sizes maps to one source entry.
        return new ModelLoader.LoadData<>(model, new OkHttpStreamFetcher(client, model));
    }

    /**
     * Accepts every GlideUrl model and does no per-model filtering.
     */
    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    public static class OkHttpModelLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Declared volatile so that a thread which sees a non-null value in the unlocked check
         * also sees a fully built client.
         */
        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        public OkHttpModelLoaderFactory() {
            this(getSharedClient());
        }

        public OkHttpModelLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        private static OkHttpClient getSharedClient() {
            // Double-checked locking: the outer check avoids the lock once the client exists, and
            // the inner check stops two threads that both saw null from each creating a client.
            if (sharedClient == null) {
                synchronized (OkHttpModelLoaderFactory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient();
                    }
                }
            }
            return sharedClient;
        }

        /**
         * Nothing is closed here, so the shared client stays usable by any factory that holds it.
         */
        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpModelLoader(client);
        }
    }
}
