package com.it.swip.api.image_load;

import d5.h_2;
import d5.o_2;
import d5.p_2;
import d5.s_2;

import http.HttpClientFactory;
import http.OkHttpDataFetcher;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Loads h_2 models as InputStream through OkHttpDataFetcher, using the OkHttp client given at
 * construction.
 */
public class OkHttpModelLoader implements o_2<h_2, InputStream> {

    private final OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public o_2.a_2<InputStream> b(h_2 model, int width, int height, x4.h_2 options) {
        // Each call builds a new fetcher, but every fetcher from one loader uses the same client.
        return new o_2.a_2<>(model, new OkHttpDataFetcher(client, model));
    }

    /**
     * Accepts every h_2 model and does no per-model filtering.
     */
    @Override
    public boolean a(h_2 model) {
        return true;
    }

    public static class OkHttpModelLoaderFactory implements p_2<h_2, InputStream> {

        private static volatile OkHttpClient sharedClient;
        private OkHttpClient client;

        public OkHttpModelLoaderFactory() {
            this(getSharedClient());
        }

        public OkHttpModelLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Double-checked locking builds the client at most once, on first use. The volatile field
         * makes the fully built client visible to threads that skip the lock.
         */
        private static OkHttpClient getSharedClient() {
            if (sharedClient == null) {
                synchronized (OkHttpModelLoaderFactory.class) {
                    if (sharedClient == null) {
                        sharedClient = HttpClientFactory.createClient();
                    }
                }
            }
            return sharedClient;
        }

        @Override
        public void d() {
        }

        @Override
        public o_2<h_2, InputStream> e(s_2 multiFactory) {
            // Every loader made by this factory uses the same client, either the shared one or the
            // one passed in.
            return new OkHttpModelLoader(client);
        }
    }
}
