// Stand-in for the Google Maps SDK (see MapView): a camera update, made from a camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class b_2 {
    public final CameraPosition a;

    public b_2(CameraPosition position) {
        a = position;
    }

    public static b_2 a(CameraPosition position) {
        return new b_2(position);
    }
}
