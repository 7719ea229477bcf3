// Stand-in for the Google Maps SDK's MapView, which needs Google Play services that no machine here has:
// a plain FrameLayout holding the map's marker and info window views; a tap on it is a tap on the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.e_2;

public class MapView extends FrameLayout {
    public final Lifecycle O = new Lifecycle();
    public c_2 map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (map != null && map.clickListener != null) map.clickListener.a(map.camera.O);
        });
    }

    public void b(Bundle savedInstanceState) {
        map = new c_2(this);
    }

    /** Hands the map over once the caller's current work is done, as the real view does. */
    public void a(g_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.o(map));
    }

    /** The view's lifecycle calls: h() resume, g() pause, d() destroy; a is the low-memory delegate. */
    public static class Lifecycle {
        public e_2 a;
        public void h() {}
        public void g() {}
        public void d() {}
    }
}
