/*
 * Drives the main screen's tool tiles end to end under Robolectric. Each test writes its input PDF
 * into external storage through ScreenSupport, clicks a tile, picks the file in the picker dialog
 * and waits with settle for the background work and the main-thread callbacks it posts. It then
 * checks the latest toast, the next started activity and the files written. The tests use tile 0
 * for text extraction, 1 for image extraction, 2 for image replacement and 3 for text replacement.
 * The two replace screens are also opened directly with a "pdfPath" extra, to check the order in
 * which their start button validates its inputs.
 */
package com.lanvezo.xjcpdfedit.Activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvezo.xjcpdfedit.PDFCore.YYPdfSDK;
import com.lanvezo.xjcpdfedit.R;
import com.lanvezo.xjcpdfedit.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static com.lanvezo.xjcpdfedit.Activity.ScreenSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics gives real Bitmap encoding, decoding and pixels, which the colour, width and
 * aspect-ratio assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolScreensTest {

    /**
     * A new debug main screen is built before every test, so no test sees another test's activity
     * state.
     */
    private PdfMainActivity mMain;

    @Before
    public void startMain() {
        // The permissions are granted before the activity is built, so any storage check made
        // during setup already sees them.
        grantStorage();
        mMain = startDebugMain();
    }

    /** Runs the tool of the tile on the one PDF in storage, picked in the file dialog. */
    private void runTool(int tile) throws Exception {
        // clickTile idles the main looper itself, so the file picker is already showing when pick
        // runs.
        clickTile(mMain, tile);
        // Index 0 is taken to be the test's PDF, so each caller puts exactly one PDF in storage
        // first.
        pick(0);
        settle();
    }

    @Test
    public void extractTextOpensTheTextScreenWhichCopiesAndCloses() throws Exception {
        makePdf("a.pdf", "Hello PDF", null);
        runTool(0);
        assertEquals("文字提取成功", ShadowToast.getTextOfLatestToast());
        // The activity is built through a controller rather than open() because the test drives
        // its lifecycle by hand further down.
        ActivityController<PdfTextListActivity> screen =
                Robolectric.buildActivity(PdfTextListActivity.class, shadowOf(mMain).getNextStartedActivity()).setup();
        PdfTextListActivity text = screen.get();
        EditText field = text.findViewById(R.id.id_result);
        // The value is trimmed because extracted text ends in a newline; YYPdfSDKTest shows
        // getAllText adding "\n" after each page.
        assertEquals("Hello PDF", field.getText().toString().trim());
        // Edits stay when the user leaves the screen and comes back.
        field.setText("Hello edited");
        // A full leave-and-return cycle: the edited text must survive pause, stop, restart, start
        // and resume.
        screen.pause().stop().restart().start().resume();

        TitleBarView bar = text.findViewById(R.id.id_title_bar);
        // Title-bar child 2 acts as copy, as the clipboard check shows, and child 0 finishes the
        // screen.
        bar.getChildAt(2).performClick();
        ClipboardManager clip = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello edited", clip.getPrimaryClip().getItemAt(0).getText().toString());
        bar.getChildAt(0).performClick();
        assertTrue(text.isFinishing());
    }

    @Test
    public void extractTextFromAPdfWithoutTextGivesTheError() throws Exception {
        // The PDF holds only an image, so there is no text to extract and no text screen may open.
        makePdf("a.pdf", null, solid(Color.RED, 20, 20));
        runTool(0);
        assertEquals("此PDF文字为图片文字，无法提取！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mMain).getNextStartedActivity());
    }

    @Test
    public void extractImagesShowsThemAndSavesThemToTheChosenFolder() throws Exception {
        makePdf("a.pdf", "x", solid(Color.BLUE, 30, 20));
        runTool(1);
        PdfBitmapListActivity list = openNext(mMain, PdfBitmapListActivity.class);
        GridView grid = list.findViewById(R.id.id_gridview);
        // The 30x20 image is the only image in a.pdf, so exactly one thumbnail is expected.
        assertEquals(1, grid.getAdapter().getCount());

        ((TitleBarView) list.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        // Index 0 of the folder dialog is the storage root, since that is where the saved PNG is
        // looked for.
        pick(0);
        File[] saved = storage("").listFiles((dir, name) -> name.endsWith("_1.png"));
        assertEquals(1, saved.length);
        // A width of 30 shows the image was saved at its own pixel size, not at the size it was
        // drawn on the page.
        assertEquals(30, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(storage("").getAbsolutePath()));

        // Clicking a thumbnail must open a dialog.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void extractImagesFromAPdfWithoutImagesWarns() throws Exception {
        makePdf("a.pdf", "only text", null);
        runTool(1);
        assertEquals("图片数量为0！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mMain).getNextStartedActivity());
    }

    @Test
    public void replaceImageWritesTheCroppedPictureIntoTheNewPdf() throws Exception {
        // The page image is 40x20 (ratio 2.0) and the replacement is an 80x80 square, so the test
        // can tell whether the picture was fitted to the slot's shape.
        makePdf("doc.pdf", "x", solid(Color.BLUE, 40, 20));
        try (FileOutputStream out = new FileOutputStream(storage("pic.png"))) {
            solid(Color.GREEN, 80, 80).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        runTool(2);
        PdfReplaceImgActivity screen = openNext(mMain, PdfReplaceImgActivity.class);
        // A second settle is needed because the replace screen loads the PDF's images in the
        // background after it opens.
        settle();
        GridView grid = screen.findViewById(R.id.id_gridview);
        assertEquals(1, grid.getAdapter().getCount());

        // The item's replace button opens the image picker, and pick(0) chooses pic.png;
        // afterwards the delete badge becomes visible.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_replac).performClick();
        pick(0);
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, item.findViewById(R.id.id_del).getVisibility());
        item.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Deleting undoes the replacement, so the badge goes back to GONE; the picture is then
        // chosen again for the run.
        item.findViewById(R.id.id_del).performClick();
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_del).getVisibility());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_replac).performClick();
        pick(0);

        // Once "out" exists, index 1 of the folder dialog is that folder, as the path check two
        // lines down confirms.
        storage("out").mkdirs();
        screen.findViewById(R.id.id_des_add).performClick();
        pick(1);
        assertEquals(storage("out").getAbsolutePath(), ((TextView) screen.findViewById(R.id.id_des_vallue)).getText().toString());
        screen.findViewById(R.id.bt_start).performClick();
        settle();
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());

        // The output is named after the source file's base name plus a suffix, and it is written
        // into the chosen folder.
        File result = new File(storage("out"), "doc图片替换.pdf");
        List<Bitmap> images = YYPdfSDK.getInstance().getAllImgs(result.getPath());
        // The replacement is appended as a new image, as YYPdfSDKTest shows, so the last image
        // read back is the one that was added.
        Bitmap added = images.get(images.size() - 1);
        assertEquals(Color.GREEN, added.getPixel(added.getWidth() / 2, added.getHeight() / 2));
        // 40/20 = 2.0: the square green picture comes out with the slot's 2:1 shape, so it was cut
        // to fit the slot rather than kept square.
        assertEquals(40f / 20f, (float) added.getWidth() / added.getHeight(), 0.01f);

        // The positive button of the result dialog must open the new PDF with an ACTION_VIEW
        // intent of type application/pdf.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(result.getAbsolutePath(), view.getData().getPath());
    }

    @Test
    public void replaceImageStartChecksEachStepInTurn() throws Exception {
        // An empty Intent carries no "pdfPath", so the first validation, for a missing source,
        // fails.
        PdfReplaceImgActivity empty = open(PdfReplaceImgActivity.class, new Intent());
        assertStart(empty, "请先选择要转换的文件");

        String src = makePdf("doc.pdf", "x", solid(Color.BLUE, 40, 20));
        PdfReplaceImgActivity screen = open(PdfReplaceImgActivity.class, new Intent().putExtra("pdfPath", src));
        settle();
        // With a source loaded, the next missing input is the output folder; choosing a folder
        // moves the warning on to the replacement picture.
        assertStart(screen, "请先选择要保存到的目录");
        screen.findViewById(R.id.id_des_add).performClick();
        pick(0);
        assertStart(screen, "请先选择替换一张图片");
        // A picture that can't be read gives no replacement.
        new FileOutputStream(storage("pic.png")).close();
        GridView grid = screen.findViewById(R.id.id_gridview);
        // The empty pic.png cannot be decoded, so no replacement is recorded and the badge stays
        // GONE.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_replac).performClick();
        pick(0);
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_del).getVisibility());
        // Clearing the folder shows the add button again and brings back the folder warning, so
        // the checks are redone on every press.
        screen.findViewById(R.id.id_des_del).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_des_add).getVisibility());
        assertStart(screen, "请先选择要保存到的目录");

        // An 8x8 PNG decodes, so this time the replacement is accepted and the run reaches the
        // write step.
        try (FileOutputStream out = new FileOutputStream(storage("pic.png"))) {
            solid(Color.GREEN, 8, 8).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_replac).performClick();
        pick(0);
        assertOutputFolderFails(screen);

        // For a PDF without images the grid shows the empty text, and the no-image warning only
        // comes after a folder has been chosen.
        PdfReplaceImgActivity noImages = open(PdfReplaceImgActivity.class,
                new Intent().putExtra("pdfPath", makePdf("t.pdf", "text", null)));
        settle();
        assertEquals("此PDF没有图片可替换", ((TextView) noImages.findViewById(R.id.id_empty_text)).getText().toString());
        noImages.findViewById(R.id.id_des_add).performClick();
        pick(0);
        assertStart(noImages, "暂无图片可替换");
    }

    @Test
    public void replaceTextWritesTheNewTextIntoTheNewPdf() throws Exception {
        makePdf("doc.pdf", "Hello World", null);
        runTool(3);
        PdfReplaceTextActivity screen = openNext(mMain, PdfReplaceTextActivity.class);
        ((EditText) screen.findViewById(R.id.edit_src)).setText("World");
        ((EditText) screen.findViewById(R.id.edit_des)).setText("Earth");
        screen.findViewById(R.id.id_des_add).performClick();
        // Index 0 is the storage root, so the output lands at storage("doc文字替换.pdf").
        pick(0);
        screen.findViewById(R.id.bt_start).performClick();
        settle();

        File result = storage("doc文字替换.pdf");
        assertTrue(YYPdfSDK.getInstance().getAllText(result.getPath()).contains("Earth"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(result.getAbsolutePath(), shadowOf(screen).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void replaceTextChecksItsFieldsAndReportsTextNotFound() throws Exception {
        // The checks run in a fixed order: source file, output folder, text to find, replacement
        // text.
        assertStart(open(PdfReplaceTextActivity.class, new Intent()), "请先选择要转换的文件");
        PdfReplaceTextActivity screen = open(PdfReplaceTextActivity.class,
                new Intent().putExtra("pdfPath", makePdf("doc.pdf", "Hello World", null)));
        assertStart(screen, "请先选择要保存到的目录");
        screen.findViewById(R.id.id_des_add).performClick();
        pick(0);
        assertStart(screen, "请先输入要替换的文字");
        ((EditText) screen.findViewById(R.id.edit_src)).setText("Moon");
        assertStart(screen, "请先输入替换后的文字");
        ((EditText) screen.findViewById(R.id.edit_des)).setText("Sun");
        // "Moon" does not occur in the PDF, so the run fails with the not-found message.
        screen.findViewById(R.id.bt_start).performClick();
        settle();
        assertEquals("操作失败,无法找到目标文字", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.id_des_del).performClick();
        assertOutputFolderFails(screen);
        // A failed write gives a different message from not-found, although both start with the
        // same failure prefix.
        assertNotEquals("操作失败,无法找到目标文字", ShadowToast.getTextOfLatestToast());
    }

    /** Chooses a folder "out" that then turns into a file, so the output can't be made, and starts. */
    private static void assertOutputFolderFails(android.app.Activity screen) throws Exception {
        // The directory must exist for the folder dialog to list it at index 1.
        storage("out").mkdirs();
        screen.findViewById(R.id.id_des_add).performClick();
        pick(1);
        // Deleting the folder and creating a plain file at the same path leaves the chosen output
        // path pointing at a file; the && fails the assertion if either step fails.
        assertTrue(storage("out").delete() && storage("out").createNewFile());
        screen.findViewById(R.id.bt_start).performClick();
        settle();
        // On failure no result dialog may be showing, only the failure toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("操作失败"));
    }

    /**
     * idle is enough here, and settle is not used, because these warnings come straight from the
     * click without any background work.
     */
    private static void assertStart(android.app.Activity screen, String warning) {
        screen.findViewById(R.id.bt_start).performClick();
        idle();
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
    }
}
