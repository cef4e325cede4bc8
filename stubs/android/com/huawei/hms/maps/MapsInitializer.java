// Stand-in for Huawei Mobile Services (served only by Huawei's own repository, and absent on this host):
// initialising does nothing.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
