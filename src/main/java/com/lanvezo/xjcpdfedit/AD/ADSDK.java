package com.lanvezo.xjcpdfedit.AD;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the app's ad wrapper: the ad network is not rebuilt here. It shows no ad and hands
 * control straight back; the network check is real.
 */
public class ADSDK {

    /**
     * When true, the tools run at once without the ad step.
     */
    public static boolean mIsGDT = false;
    /**
     * The store channel the update button checks; one starting with "HW" opens no store page.
     */
    public static String nowCheckVersion = "";
    /**
     * Where the service agreement and privacy policy pages are served from.
     */
    public static String HOST = "file:///android_asset";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shows no ad: the action goes on at once, as after an ad that was closed.
     */
    public void showADWith24HourCheck(Activity activity, OnADActionListener listener) {
        listener.onActionExecute(true);
    }

    public interface OnADActionListener {
        void onActionExecute(boolean close);
    }
}
