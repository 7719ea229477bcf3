// Stand-in for the Google Maps SDK (see maps.MapView): a marker, drawn as a clickable child view of the map.
package com.google.android.gms.maps.model;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.c_2;

public class q_2 {
    public final q_2 a = this;
    public final c_2 map;
    public final String title;
    public final View view;

    public q_2(c_2 map, LatLng position, String title) {
        this.map = map;
        this.title = title;
        view = new View(map.view.getContext());
        view.setBackgroundColor(0xFFD32F2F);
        view.setContentDescription(title);
        // Without a listener, or when it does not handle the tap, the map shows the info window.
        view.setOnClickListener(v -> {
            if (map.markerListener == null || !map.markerListener.k(this)) showInfoWindow();
        });
    }

    public String a() {
        return title;
    }

    public void E() throws RemoteException {
        showInfoWindow();
    }

    public void o() throws RemoteException {
        hideInfoWindow();
    }

    /** Shows this marker's info window from the map's adapter. */
    public void showInfoWindow() {
        hideInfoWindow();
        View window = map.adapter == null ? null : map.adapter.b(this);
        if (window == null && map.adapter != null) window = map.adapter.c();
        if (window == null) return;
        map.infoWindow = window;
        map.view.addView(window);
    }

    public void hideInfoWindow() {
        if (map.infoWindow != null) map.view.removeView(map.infoWindow);
        map.infoWindow = null;
    }
}
