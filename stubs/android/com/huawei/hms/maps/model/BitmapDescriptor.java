// Stand-in for Huawei Mobile Services (served only by Huawei's own repository, and absent on this host):
// wraps a marker bitmap.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
