// Stand-in replacing the yyviewsdklibrary's ToastUtil, written for this project.
// Shows short toasts with the application's context, always on the main thread, so it can be
// called from background threads too.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {
    private static final String TAG = "ToastUtil";
    private static Context sContext;

    private ToastUtil() {
    }

    /**
     * Must be called once, from Application.onCreate, before any toast is shown.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        final Context context = sContext;
        if (context == null) {
            Log.w(TAG, "ToastUtil.init was not called; toast dropped: " + msg);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
