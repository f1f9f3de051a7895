// Stand-in replacing the yypermissionlibrary's OnPerListener, written for this project.
// Told whether every asked permission was granted, and the refused ones' names.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isAllSuccess, String noPerName);
}
