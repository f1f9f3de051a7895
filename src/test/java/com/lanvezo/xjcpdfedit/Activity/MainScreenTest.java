/*
 * Robolectric tests that drive, through their views, the main screen, its drawer buttons, the web
 * page screen and the two icon-list screens. They then check the dialogs, toasts, started intents
 * and process kills that are left behind. Started intents are read back in turn through
 * shadowOf(activity).getNextStartedActivity(). ShadowProcess records killProcess calls such as the
 * one MyApp.exit makes. Most tests start the main screen with startDebugMain, while the first
 * launches it from the package's own launch intent.
 */
package com.lanvezo.xjcpdfedit.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.xjcpdfedit.AD.ADSDK;
import com.lanvezo.xjcpdfedit.R;
import com.lanvezo.xjcpdfedit.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static com.lanvezo.xjcpdfedit.Activity.ScreenSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes the framework decode and draw images for real rather than through
 * stubs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * mIsGDT and nowCheckVersion are static, so a value set by one test would otherwise stay for
     * the tests after it.
     */
    @After
    public void resetStatics() {
        ADSDK.mIsGDT = false;
        ADSDK.nowCheckVersion = "";
    }

    @Test
    public void releaseBuildShowsTilesAndVersionThenExitsOnTheRefusedSignature() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent starts the screen as the launcher would, and setup()
        // takes it through create, start and resume.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        PdfMainActivity main = Robolectric.buildActivity(PdfMainActivity.class, launch).setup().get();

        GridView grid = main.findViewById(R.id.id_gridview);
        String[] names = {"文字提取", "图片提取", "图片替换", "文字替换"};
        assertEquals(names.length, grid.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.id_name)).getText().toString());
        }
        ImageView icon = grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_img);
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all, running pending
        // main-looper work between sleeps, because the icon arrives asynchronously.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull("Glide loads the tile's icon", icon.getDrawable());
        assertEquals("当前版本：1.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());
        // Even on this path the tiles and the version label are filled before the screen finishes
        // and the process is killed.
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void debugBuildStaysAndClearsTheFirstRunFlag() {
        Context app = RuntimeEnvironment.getApplication();
        // The first-run flag reads true when no value is stored yet; the debug start is expected
        // to store false.
        assertTrue(DataUtil.getFisrtData(app));
        PdfMainActivity main = startDebugMain();
        assertFalse(main.isFinishing());
        assertFalse(DataUtil.getFisrtData(app));
    }

    @Test
    public void toolTilesWaitForNetworkThenPassTheAdGate() {
        grantStorage();
        PdfMainActivity main = startDebugMain();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is what ADSDK.isNetworkConnected reports as offline, so the tap
        // should leave only a toast and no dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        clickTile(main, 0);
        assertEquals("请先打开网络", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Once online, the tap gets past the ad step, which ADSDK completes at once, and a dialog
        // is left showing.
        clickTile(main, 0);
        assertTrue(dialog().isShowing());
        dialog().dismiss();

        // With mIsGDT true the ad step is skipped altogether, and tile 3 must still open its
        // dialog.
        ADSDK.mIsGDT = true;
        clickTile(main, 3);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void drawerOpensFromTheTitleBarAndEachButtonDoesItsJob() {
        PdfMainActivity main = startDebugMain();
        View left = main.findViewById(R.id.id_left);
        assertEquals(View.GONE, left.getVisibility());
        ((TitleBarView) main.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, left.getVisibility());

        main.findViewById(R.id.id_bt_quetion).performClick();
        // Confirming the question dialog starts a SENDTO mail whose subject ends with the app
        // version and whose body lists brand, model and Android version.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("1.0"));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("【手机品牌】:") && body.contains("【手机型号】:") && body.contains("【手机版本】: Android"));

        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("market://details?id=com.lanvezo.xjcpdfedit", shadowOf(main).getNextStartedActivity().getDataString());
        // A channel starting with HW opens no store page and shows a toast instead; idle() runs
        // pending main-looper work before the toast is read.
        ADSDK.nowCheckVersion = "HW1";
        main.findViewById(R.id.id_bt_update).performClick();
        idle();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.id_server).performClick();
        // Both agreement links pass ADSDK.HOST plus a page name as the url extra, with the page's
        // title in the title extra.
        assertEquals("file:///android_asset/server.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        main.findViewById(R.id.id_private).performClick();
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals("《隐私政策》", policy.getStringExtra("title"));
        assertEquals("file:///android_asset/private.html", policy.getStringExtra("url"));

        main.findViewById(R.id.bt_share_list).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.bt_share_sdk).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.id_bt_exit).performClick();
        // Cancelling the exit dialog leaves the screen open; confirming it finishes the screen and
        // kills the process.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.findViewById(R.id.id_bt_exit).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void webViewShowsThePageOfItsExtras() {
        Intent intent = new Intent().putExtra("title", "《服务协议》").putExtra("url", ADSDK.HOST + "/server.html");
        WebViewActivity web = open(WebViewActivity.class, intent);
        TitleBarView bar = web.findViewById(R.id.id_title_bar);
        // Child 1 of the title bar shows the title extra, and the WebView's last loaded url is the
        // url extra unchanged.
        assertEquals("《服务协议》", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals("file:///android_asset/server.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        bar.getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void debugLongPressOpensBothIconListScreens() {
        PdfMainActivity main = startDebugMain();
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(main.findViewById(R.id.id_left).performLongClick());
        // The last started, on top, comes first.
        assertEquals(jcappsysBaseSetActivity002.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(jcappsysBaseSetActivity001.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void iconListScreensListTheirIconsAndOpenSettings() {
        jcappsysBaseSetActivity001 first = open(jcappsysBaseSetActivity001.class, new Intent());
        assertLabels(first, 100);
        first.findViewById(R.id.id_setting).performClick();
        // The settings button of each list screen opens jcappsysBaseSetActivity002, even when
        // pressed on 002 itself.
        jcappsysBaseSetActivity002 second = openNext(first, jcappsysBaseSetActivity002.class);
        assertLabels(second, 49);
        second.findViewById(R.id.id_setting).performClick();
        openNext(second, jcappsysBaseSetActivity002.class);
        second.findViewById(R.id.id_back).performClick();
        assertTrue(second.isFinishing());
    }

    private static void assertLabels(Activity screen, int count) {
        ListView list = screen.findViewById(R.id.id_listview);
        assertEquals(count, list.getAdapter().getCount());
        // Only the first and last rows are checked: with 100 rows, index 0 reads 第1个 and index 99
        // reads 第100个.
        for (int i : new int[]{0, count - 1}) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("第" + (i + 1) + "个", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
    }
}
