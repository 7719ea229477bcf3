// Stand-in for the Google Maps SDK (see maps.MapView): a map style, read from a raw resource.
package com.google.android.gms.maps.model;

import android.content.Context;

import java.util.Scanner;

public class p_2 {
    public final String json;

    public p_2(String json) {
        this.json = json;
    }

    public static p_2 v1(Context context, int resourceId) {
        return new p_2(new Scanner(context.getResources().openRawResource(resourceId)).useDelimiter("\\A").next());
    }
}
