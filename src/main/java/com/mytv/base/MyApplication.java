/*
 * Runs at process start, before any activity or service. It stores the static instance and fills
 * AppConfig.DeviceInfo, which later auth params rely on.
 */
package com.mytv.base;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import app.update.api.AppConfig;
import com.mytv.jni.JniApi;

public class MyApplication extends Application {
    public static MyApplication instance;
    /** The native AES library. */
    public static JniApi sJniApi = new JniApi();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConfig.DeviceInfo.model = Build.MODEL;
        // The MAC is taken from the current Wi-Fi connection info. mac keeps its default when
        // there is no connection info or no address.
        WifiInfo wifi = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo();
        if (wifi != null && wifi.getMacAddress() != null) {
            AppConfig.DeviceInfo.mac = wifi.getMacAddress();
        }
    }
}
