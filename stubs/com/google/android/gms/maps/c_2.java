// Stand-in for the Google Maps SDK's map (see MapView): a camera, markers as child views of the MapView, the info
// window from the adapter, a style that must parse, and the listeners fired as the real map fires them.
package com.google.android.gms.maps;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.p_2;

import org.json.JSONArray;

import java.util.ArrayList;

public class c_2 {
    public final c_2 a = this;
    public final MapView view;
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 15);
    public final ArrayList<com.google.android.gms.maps.model.q_2> markers = new ArrayList<>();
    public View infoWindow;
    public int mapType;
    public b_2 adapter;
    public g_2 idleListener;
    public e_2 moveListener;
    public f_2 moveStartedListener;
    public q_2 markerListener;
    public i_2 clickListener;

    public c_2(MapView view) {
        this.view = view;
    }

    public CameraPosition O1() throws RemoteException {
        return camera;
    }

    /** Applies a style: true when its JSON parses. */
    public boolean T1(p_2 style) throws RemoteException {
        try {
            new JSONArray(style.json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The ui settings: this map draws no controls, so their switches change nothing. */
    public c_2 c() {
        return this;
    }

    public void W3() throws RemoteException {}
    public void g4() throws RemoteException {}
    public void D3() throws RemoteException {}
    public void d3() throws RemoteException {}
    public void i2() throws RemoteException {}

    /** Removes every marker and the info window. */
    public void b() {
        for (com.google.android.gms.maps.model.q_2 marker : markers) view.removeView(marker.view);
        markers.clear();
        if (infoWindow != null) view.removeView(infoWindow);
        infoWindow = null;
    }

    public com.google.android.gms.maps.model.q_2 d(LatLng position, String title) {
        com.google.android.gms.maps.model.q_2 marker = new com.google.android.gms.maps.model.q_2(this, position, title);
        markers.add(marker);
        // Here each marker is a 48 by 48 child view of the MapView. The real map draws its markers
        // on its own surface and adds no views for them.
        view.addView(marker.view, 48, 48);
        return marker;
    }

    /** Moves the camera: the move starts, goes on and ends at once. */
    public void e(com.google.android.gms.maps.b_2 update) {
        camera = update.a;
        if (moveStartedListener != null) moveStartedListener.f();
        if (moveListener != null) moveListener.g();
        if (idleListener != null) idleListener.q();
    }

    public void f(b_2 adapter) {
        this.adapter = adapter;
    }

    public void h(g_2 listener) {
        idleListener = listener;
    }

    public void i(e_2 listener) {
        moveListener = listener;
    }

    public void j(f_2 listener) {
        moveStartedListener = listener;
    }

    public void k(q_2 listener) {
        markerListener = listener;
    }

    public void l(i_2 listener) {
        clickListener = listener;
    }

    /** Info window adapter: b gives the whole window, c its contents only. */
    public interface b_2 {
        View b(com.google.android.gms.maps.model.q_2 marker);
        View c();
    }

    /** Camera move cancelled. */
    public interface d_2 {
        void p();
    }

    /** Camera moving. */
    public interface e_2 {
        void g();
    }

    /** Camera move started. */
    public interface f_2 {
        void f();
    }

    /** Camera idle. */
    public interface g_2 {
        void q();
    }

    /** Tap on the map. */
    public interface i_2 {
        void a(LatLng point);
    }

    /** Tap on a marker; true when the listener handled it. */
    public interface q_2 {
        boolean k(com.google.android.gms.maps.model.q_2 marker);
    }
}
