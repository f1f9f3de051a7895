// Stand-in replacing the support library's FragmentActivity, written for this project.
// Empty: only Glide 3.7.0's byte code names it. The app's activities do not extend it, so
// Glide.with(activity) takes its plain-Activity path.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
