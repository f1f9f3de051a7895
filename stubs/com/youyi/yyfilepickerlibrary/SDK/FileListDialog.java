// Helper of the stand-ins replacing the yyfilepickerlibrary and yychosesdk pickers, written for
// this project. Walks a folder for the entries a filter accepts and lets the user pick one of
// them in an AlertDialog.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class FileListDialog {
    /**
     * Deep enough for any real folder tree, and a guard against linked folders that loop.
     */
    private static final int MAX_DEPTH = 24;

    public interface OnChoseListener {
        void onChose(File file);

        void onCancel();
    }

    private FileListDialog() {
    }

    /**
     * Lists root itself (when the filter accepts it) and everything under it that the filter
     * accepts, each folder's entries sorted by name, then shows them in a dialog. Picking an item
     * calls onChose; the cancel button, back or a touch outside call onCancel. With nothing to
     * list the dialog shows emptyMessage instead.
     */
    public static AlertDialog show(Context context, String title, File root, FileFilter filter,
                                   String emptyMessage, final OnChoseListener listener) {
        final List<File> files = new ArrayList<>();
        if (root != null && root.exists()) {
            if (filter.accept(root)) {
                files.add(root);
            }
            walk(root, filter, files, 0);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        if (files.isEmpty()) {
            builder.setMessage(emptyMessage);
        } else {
            String[] labels = new String[files.size()];
            for (int i = 0; i < labels.length; i++) {
                File file = files.get(i);
                labels[i] = file.getName() + "\n" + file.getAbsolutePath();
            }
            builder.setItems(labels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A pick dismisses the dialog, which reports no cancel.
                    dialog.dismiss();
                    listener.onChose(files.get(which));
                }
            });
        }
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    private static void walk(File dir, FileFilter filter, List<File> out, int depth) {
        if (depth >= MAX_DEPTH) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File child : children) {
            if (filter.accept(child)) {
                out.add(child);
            }
            if (child.isDirectory()) {
                walk(child, filter, out, depth + 1);
            }
        }
    }
}
