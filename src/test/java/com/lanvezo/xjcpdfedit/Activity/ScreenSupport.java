package com.lanvezo.xjcpdfedit.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: input files under external storage, the storage permissions, and
 * driving the app as a person does (tiles, picker dialogs, waiting for background work).
 */
class ScreenSupport {

    static File storage(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /**
     * A one-page PDF under external storage with the text (may be null) and the image (may be null).
     */
    static String makePdf(String name, String text, Bitmap image) throws Exception {
        File file = storage(name);
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        if (text != null) {
            document.add(new Paragraph(text));
        }
        if (image != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            document.add(Image.getInstance(out.toByteArray()));
        }
        if (text == null && image == null) {
            document.add(new Paragraph(" "));
        }
        document.close();
        return file.getAbsolutePath();
    }

    static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The main screen of a debug build, where the signature check is skipped and the screen stays.
     */
    static PdfMainActivity startDebugMain() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return Robolectric.buildActivity(PdfMainActivity.class).setup().get();
    }

    static void clickTile(PdfMainActivity main, int index) {
        GridView grid = main.findViewById(com.lanvezo.xjcpdfedit.R.id.id_gridview);
        grid.getAdapter().getView(index, null, grid).performClick();
        idle();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T openNext(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Presses a button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE) of the latest dialog.
     */
    static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /**
     * Picks the item at index in the latest picker dialog.
     */
    static void pick(int index) {
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    /**
     * Waits for the work handed to BackgroundExecutor, then runs what it posted to the main thread.
     */
    static void settle() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.execute(done::countDown);
        done.await(60, TimeUnit.SECONDS);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
