/*
 * Opens a file path in whichever installed app handles its type, and shows a warning toast when
 * none does.
 */
package com.lanvezo.xjcpdfedit.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

public class MyIntent {

    /**
     * Opens the file in another app, chosen by the MIME type of its extension.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        // The extension is lower-cased before the lookup, so a path ending in .PDF resolves like
        // .pdf, to application/pdf.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an activity, such as the application one, start the
        // viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning("没有可以打开此文件的应用");
        }
    }
}
