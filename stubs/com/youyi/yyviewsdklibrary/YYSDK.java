// Stand-in replacing the yyviewsdklibrary's YYSDK, written for this project.
// Signature check (always refused here), sharing the app through the system, a full-screen
// image viewer and typed toasts.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

public class YYSDK {
    private static final YYSDK INSTANCE = new YYSDK();

    public enum YToastEnum {
        success, err, warn
    }

    private YYSDK() {
    }

    public static YYSDK getInstance() {
        return INSTANCE;
    }

    /**
     * No signing key is known to this stand-in, so no signature ever passes.
     */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /**
     * Shares the app's name as plain text through the system chooser.
     */
    public void jumpShareList(Activity activity) {
        String name = appName(activity);
        start(activity, Intent.createChooser(shareIntent(name), name));
    }

    /**
     * Shares the app's name as plain text straight to the system's share handling.
     */
    public void jumpShareSDK(Activity activity) {
        start(activity, shareIntent(appName(activity)));
    }

    /**
     * Shows the image file full screen; a tap on it closes the dialog. The thumbnail view and
     * the flag are not needed for that.
     */
    public void showBigImg(Activity activity, ImageView imageView, File file, boolean flag) {
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            ToastUtil.err("图片无法打开");
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView big = new ImageView(activity);
        big.setBackgroundColor(Color.BLACK);
        big.setScaleType(ImageView.ScaleType.FIT_CENTER);
        big.setImageBitmap(bitmap);
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(big, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void toast(YToastEnum type, String msg) {
        switch (type) {
            case success:
                ToastUtil.success(msg);
                break;
            case err:
                ToastUtil.err(msg);
                break;
            default:
                ToastUtil.warning(msg);
                break;
        }
    }

    private static Intent shareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static String appName(Activity activity) {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.warning("没有可以分享的应用");
        }
    }
}
