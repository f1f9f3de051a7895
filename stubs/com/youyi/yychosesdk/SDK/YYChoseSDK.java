// Stand-in replacing the yychosesdk's YYChoseSDK, written for this project.
// Picks one picture (png, jpg, jpeg) from external storage in a dialog. The Context given to
// getInstance must be an Activity, since it shows the dialog.
package com.youyi.yychosesdk.SDK;

import android.content.Context;
import android.os.Environment;

import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.SDK.FileListDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Locale;

public class YYChoseSDK {
    private final Context mContext;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> select, boolean isOrigin);

        void onCancel();
    }

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    /**
     * One picture is picked, so count is not needed; the flag is not used either. A pick calls
     * onResult with that one Photo and isOrigin false; cancelling calls onCancel.
     */
    public void chosePic(boolean flag, int count, final OnSelectListener listener) {
        FileListDialog.show(mContext, "选择图片",
                Environment.getExternalStorageDirectory(),
                new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        String name = file.getName().toLowerCase(Locale.ROOT);
                        return file.isFile()
                                && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"));
                    }
                },
                "没有找到图片",
                new FileListDialog.OnChoseListener() {
                    @Override
                    public void onChose(File file) {
                        ArrayList<Photo> select = new ArrayList<>();
                        select.add(new Photo(file.getAbsolutePath()));
                        listener.onResult(select, false);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }
                });
    }
}
