/*
 * Contract for anything that can supply an array of Play services Feature descriptors.
 */
package app.api;

import com.google.android.gms.common.Feature;

public interface FeatureProvider {
    Feature[] getFeatures();
}
