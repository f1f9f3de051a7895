// Stand-in replacing the yypermissionlibrary's YYPerUtils, written for this project.
// Asks for the storage permissions the manifest declares; when they are missing, a headless
// Fragment requests them, reports the answer and removes itself.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class YYPerUtils {
    /**
     * Tag of the Fragment that waits for the permission answer.
     */
    public static final String FRAGMENT_TAG = "YYPerUtils.request";
    private static final int REQUEST_CODE = 0x5D3;
    private static final String[] SD_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private YYPerUtils() {
    }

    /**
     * Reports result(true, "") at once when the storage permissions are granted, else requests
     * them. The reason text is not shown by this stand-in.
     */
    public static void sdThree(Activity activity, String reason, OnPerListener listener) {
        if (refused(activity).isEmpty()) {
            listener.result(true, "");
            return;
        }
        PerFragment fragment = new PerFragment();
        fragment.mListener = listener;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        try {
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Already inside a transaction: the fragment is added when that one ends.
        }
    }

    /**
     * The storage permissions the activity does not hold. Before API 23 they are granted at
     * install time.
     */
    private static List<String> refused(Activity activity) {
        List<String> refused = new ArrayList<>();
        for (String permission : SD_PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= 23
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                refused.add(permission);
            }
        }
        return refused;
    }

    /**
     * Requests the permissions when created and reports the answer to the listener.
     */
    public static class PerFragment extends Fragment {
        private OnPerListener mListener;

        public PerFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across configuration changes so the listener survives until the answer.
            setRetainInstance(true);
            if (mListener == null) {
                // Re-created by the system without a caller: nothing to report to.
                removeSelf();
                return;
            }
            requestPermissions(SD_PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mListener == null) {
                return;
            }
            // The answer is read back from the activity, which also covers an interrupted request.
            List<String> refused = refused(getActivity());
            OnPerListener listener = mListener;
            mListener = null;
            removeSelf();
            listener.result(refused.isEmpty(), TextUtils.join(",", refused));
        }

        private void removeSelf() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
