// Stand-in for Huawei Mobile Services (served only by Huawei's own repository, and absent on this host):
// an empty fragment that never delivers a map, as on a device without HMS.
package com.huawei.hms.maps;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
    }
}
