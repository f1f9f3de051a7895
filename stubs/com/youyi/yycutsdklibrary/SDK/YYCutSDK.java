// Stand-in replacing the yycutsdklibrary's YYCutSDK, written for this project.
// Crops a picture's centre to a width:height ratio, scales it to that size and saves it as a
// PNG in the app's files folder, synchronously.
package com.youyi.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YYCutSDK {
    private final Context mContext;

    public interface OnYYCutListener {
        void result(boolean isScuss, String path, Bitmap bitmap);
    }

    private YYCutSDK(Context context) {
        mContext = context;
    }

    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK(context);
    }

    /**
     * Reports result(true, the saved PNG's path, the width × height bitmap), or
     * result(false, "", null) when the picture can't be read, a size is under 1 or the PNG
     * can't be saved. The flag is not used.
     */
    public void cutBySize(String path, boolean flag, int width, int height, OnYYCutListener listener) {
        Bitmap src = width < 1 || height < 1 || TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, "", null);
            return;
        }
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int cropW;
        int cropH;
        // Keep the whole of the side that limits the ratio and trim the other one evenly.
        if ((long) srcW * height > (long) srcH * width) {
            cropH = srcH;
            cropW = (int) Math.round((double) srcH * width / height);
        } else {
            cropW = srcW;
            cropH = (int) Math.round((double) srcW * height / width);
        }
        cropW = Math.max(1, Math.min(cropW, srcW));
        cropH = Math.max(1, Math.min(cropH, srcH));
        Bitmap cropped = Bitmap.createBitmap(src, (srcW - cropW) / 2, (srcH - cropH) / 2, cropW, cropH);
        Bitmap result = Bitmap.createScaledBitmap(cropped, width, height, true);

        File out = uniqueFile(mContext.getFilesDir());
        out.getParentFile().mkdirs();
        boolean written;
        try (FileOutputStream stream = new FileOutputStream(out)) {
            written = result.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
            written = false;
        }
        if (!written) {
            out.delete();
            listener.result(false, "", null);
            return;
        }
        listener.result(true, out.getAbsolutePath(), result);
    }

    private static File uniqueFile(File dir) {
        String base = "cut_" + System.currentTimeMillis();
        File file = new File(dir, base + ".png");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "_" + i + ".png");
        }
        return file;
    }
}
