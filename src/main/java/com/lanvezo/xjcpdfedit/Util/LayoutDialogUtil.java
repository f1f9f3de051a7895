package com.lanvezo.xjcpdfedit.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class LayoutDialogUtil {

    /**
     * A dialog with a sure and a cancel button: result(true) for the sure one, result(false) for
     * cancel. showCancel false hides the cancel button; cancelable lets back close the dialog, and
     * outsideCancel a touch outside it.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean showCancel, boolean cancelable,
                                      String cancelText, String sureText, final OnResultClickListener listener, boolean outsideCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(outsideCancel);
    }

    public interface OnResultClickListener {
        void result(boolean isPositive);
    }
}
