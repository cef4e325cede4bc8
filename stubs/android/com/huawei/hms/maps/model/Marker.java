// Stand-in for Huawei Mobile Services (served only by Huawei's own repository, and absent on this host):
// a marker on the map with the tag the app attaches.
package com.huawei.hms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() { return options.position; }
    public String getTitle() { return options.title; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
