// Stand-in for the host app's side (the program that loads this code): it logs the JSON it is handed.
package com.android.support.sdk;

import android.util.Log;

import org.json.JSONObject;

public final class Guda {
    public static final String TAG = "Guda";

    private Guda() {
    }

    public static void setOtherAdJsonObect(JSONObject json, ClassLoader classLoader) {
        Log.i(TAG, json.toString());
    }
}
