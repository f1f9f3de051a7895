package com.lanvezo.xjcpdfedit.Util;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Values handed from one screen to the next, and the first-run flag kept in SharedPreferences.
 */
public class DataUtil {

    private static final String PREFS = "DataUtil";
    private static final String FIRST = "fisrtData";

    public static String mText = "";
    public static List<Bitmap> mBitmapList;

    public static boolean getFisrtData(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(FIRST, true);
    }

    public static void setFisrtData(Context context, boolean fisrtData) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(FIRST, fisrtData).apply();
    }
}
