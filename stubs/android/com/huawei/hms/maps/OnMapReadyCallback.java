// Stand-in for Huawei Mobile Services (served only by Huawei's own repository, and absent on this host):
// the callback a map fragment would call with its map.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
