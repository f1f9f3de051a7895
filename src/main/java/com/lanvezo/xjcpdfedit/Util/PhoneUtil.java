/*
 * Reads device and app details from Build, the package manager and the telephony service, and
 * returns them as strings for display.
 */
package com.lanvezo.xjcpdfedit.Util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lanvezo.xjcpdfedit.AD.MyApp;

public class PhoneUtil {

    public static String getAPPVersion() {
        // Reads versionName through MyApp.getContext(), so MyApp.onCreate must have run; any
        // failure, a null context included, yields "".
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Brand, model and Android release come straight from Build and need no context or permission.
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id where the system gives it (it needs the phone-state permission, which this app
     * does not ask for), else "".
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = manager.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
