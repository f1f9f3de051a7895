/*
 * Tracks the app's live activities and exposes the Application and its context through statics.
 * onCreate stores both statics, sets up ToastUtil and registers lifecycle callbacks. Those
 * callbacks add each activity when it is created and drop it when it is destroyed, and exit()
 * later walks that list. The statics hold null until onCreate has run, so callers such as
 * PhoneUtil.getAPPVersion depend on it having run first.
 */
package com.lanvezo.xjcpdfedit.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The manifest's Application. Keeps the open activities so that exit() can finish them all.
 */
public class MyApp extends Application {

    private static MyApp mMyApp;
    private static Context mContext;
    /**
     * Holds activities in creation order; the two lifecycle callbacks below keep it to those not
     * yet destroyed.
     */
    private final List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        mContext = getApplicationContext();
        // ToastUtil gets the application context here, before any screen shows a toast through it.
        ToastUtil.init(mContext);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });
    }

    /**
     * Finishes every open activity, then ends the process. System.exit is not used, so only this
     * process ends.
     */
    public void exit() {
        // Walks a copy, so a removal by onActivityDestroyed during the loop cannot change the list
        // being iterated.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
