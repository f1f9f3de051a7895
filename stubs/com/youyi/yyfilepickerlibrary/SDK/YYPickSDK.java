// Stand-in replacing the yyfilepickerlibrary's YYPickSDK, written for this project.
// Picks one file of an extension, or one folder, from external storage in a dialog. The
// Context given to getInstance must be an Activity, since it shows the dialogs.
package com.youyi.yyfilepickerlibrary.SDK;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class YYPickSDK {
    private static final String CANCEL_MSG = "已取消";
    private final Context mContext;

    public interface OnPickListener {
        void result(boolean isSuccess, String msg, List<String> list);
    }

    public interface OnFolderListener {
        void result(boolean isScuss, String path1, String path2);
    }

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    /**
     * Lists the files ending in "." + ext (any case) under external storage. Only one file is
     * picked, so max is not needed; the flag is not used either. A pick reports
     * result(true, "", [its path]); cancelling reports result(false, "已取消", []).
     */
    public void choseFile(String ext, int max, boolean flag, final OnPickListener listener) {
        String clean = ext == null ? "" : ext.trim().toLowerCase(Locale.ROOT);
        if (clean.startsWith(".")) {
            clean = clean.substring(1);
        }
        final String suffix = "." + clean;
        FileListDialog.show(mContext, "选择" + clean.toUpperCase(Locale.ROOT) + "文件",
                Environment.getExternalStorageDirectory(),
                new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(suffix);
                    }
                },
                "没有找到" + suffix + "文件",
                new FileListDialog.OnChoseListener() {
                    @Override
                    public void onChose(File file) {
                        List<String> list = new ArrayList<>();
                        list.add(file.getAbsolutePath());
                        listener.result(true, "", list);
                    }

                    @Override
                    public void onCancel() {
                        listener.result(false, CANCEL_MSG, new ArrayList<String>());
                    }
                });
    }

    /**
     * Lists external storage itself and every folder under it. A pick reports
     * result(true, its name, its absolute path); cancelling reports result(false, "已取消", "").
     */
    public void choseFolder(final OnFolderListener listener) {
        FileListDialog.show(mContext, "选择文件夹",
                Environment.getExternalStorageDirectory(),
                new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.isDirectory();
                    }
                },
                "没有可选的文件夹",
                new FileListDialog.OnChoseListener() {
                    @Override
                    public void onChose(File file) {
                        listener.result(true, file.getName(), file.getAbsolutePath());
                    }

                    @Override
                    public void onCancel() {
                        listener.result(false, CANCEL_MSG, "");
                    }
                });
    }
}
