/*
 * Boots the app as its manifest declares it and reports on the launcher screen without asserting
 * anything. Robolectric creates the manifest's Application, and the package manager's launch
 * intent names the activity that is built and set up. The test prints the application class, the
 * name on each grid tile, the version text and whether the screen closed with the process killed.
 * It then lets background image loads finish, lays the window out at 480x800 and draws it into a
 * PNG.
 */
package com.lanvezo.xjcpdfedit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does from its manifest (run with: mvn -B test -Dtest=StartApp):
 * MyApp, then the launcher activity. Prints what the first screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent's component holds the launcher activity's class name, so the class is
        // looked up by reflection; the cast is unchecked.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        System.out.println("application: " + app.getClass().getName() + ", screen: " + cls.getSimpleName());
        GridView grid = activity.findViewById(R.id.id_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            System.out.println("tile " + (i + 1) + ": " + ((TextView) tile.findViewById(R.id.id_name)).getText());
        }
        System.out.println(((TextView) activity.findViewById(R.id.id_version)).getText());
        // Unlike ScreenSupport.startDebugMain, no debuggable flag is set here, so this line
        // reports whether the screen finished itself and the process was killed.
        System.out.println("app exited: " + (activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid())));

        View decor = activity.getWindow().getDecorView();
        // The tile icons arrive from Glide's background loads.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // EXACTLY specs fix the window at 480x800 whatever display size Robolectric sets up.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window written to target/start.png");
    }
}
