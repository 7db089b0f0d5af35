/*
 * The last seen network type is kept in a field. It is read once in the constructor and again on
 * each connectivity broadcast. isMobileType and isWifiType read that field, and the listener, once
 * set, hears every broadcast update.
 */
package com.example.bjjy.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Listens for connectivity changes on the given context and tells its listener the new network
 * type (a ConnectivityManager.TYPE_* value, or -1 when there is none).
 */
public class NetworkDetection {

    private final Context context;
    private IOnNetworkChangedListener listener;
    private int type = -1;

    public interface IOnNetworkChangedListener {
        void onChanged(int type);
    }

    public NetworkDetection(Context context) {
        this.context = context;
        // This seeds the field, so the type queries give an answer before any broadcast arrives.
        type = currentType();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                type = currentType();
                // Until a listener is set, broadcasts only update the field.
                if (listener != null) {
                    listener.onChanged(type);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setOnNetworkChangedListener(IOnNetworkChangedListener listener) {
        this.listener = listener;
    }

    public boolean isMobileType() {
        return type == ConnectivityManager.TYPE_MOBILE;
    }

    public boolean isWifiType() {
        return type == ConnectivityManager.TYPE_WIFI;
    }

    private int currentType() {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is connecting but not yet connected counts as -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
