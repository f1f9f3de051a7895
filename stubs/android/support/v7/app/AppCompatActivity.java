// Stand-in replacing the support library's AppCompatActivity, written for this project.
// It is a plain Activity: the app calls nothing of its own on it.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
