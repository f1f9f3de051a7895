/*
 * Checks YYPdfSDK's reading, editing, merging and splitting against PDFs that the test builds
 * itself with iText in a JUnit temporary folder. pdf() writes the given number of pages and lets a
 * Painter draw each one on the writer's direct content. sample() uses it to make a fixed
 * three-page file mixing Helvetica text, a CJK font, PNG and JPEG images and a run drawn one
 * character at a time. The assertions compare extracted text, decoded pixels, image boxes (x, y,
 * width and height in points) and text positions before and after replacement. The rest covers the
 * bitmap helpers and what each method returns for a file that is not a PDF.
 */
package com.lanvezo.xjcpdfedit.PDFCore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.lanvezo.xjcpdfedit.PDFCore.Core.MatchImgBean;
import com.lanvezo.xjcpdfedit.PDFCore.Core.MatchTextBean;
import com.lanvezo.xjcpdfedit.PDFCore.Core.PageInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * NATIVE graphics is needed so that BitmapFactory and Bitmap.compress really encode and decode
 * pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YYPdfSDKTest {

    /**
     * A fresh folder for every test, removed afterwards, so the output names can repeat across
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final YYPdfSDK sdk = YYPdfSDK.getInstance();

    /**
     * Called once per page with a 1-based page number, before that page is closed.
     */
    interface Painter {
        void paint(PdfContentByte cb, int page) throws Exception;
    }

    /**
     * Helvetica is one of the standard PDF fonts, so it needs no font file and is not embedded.
     */
    private static BaseFont helv() throws Exception {
        return BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
    }

    /**
     * A CJK CID font with a horizontal UCS-2 encoding, so Chinese characters can be drawn and then
     * read back as text.
     */
    private static BaseFont song() throws Exception {
        return BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
    }

    private static Bitmap bitmap(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    // Draws a w x h bitmap, encoded as format, stretched over a 2w x 2h box at (x, y).
    private static void image(PdfContentByte cb, Bitmap.CompressFormat format, int color, int w, int h, float x, float y) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap(w, h, color).compress(format, 100, out);
        // The matrix (2w, 0, 0, 2h, x, y) scales the unit image square to the 2w x 2h box and
        // moves it to (x, y).
        cb.addImage(Image.getInstance(out.toByteArray()), 2 * w, 0, 0, 2 * h, x, y);
    }

    private static Bitmap decode(byte[] bytes) {
        // BitmapFactory returns null for bytes it cannot decode, so a bad image fails on the later
        // pixel call.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    // Draws s at (x, y) in 12 pt, with one showText per character when perChar is set.
    private static void text(PdfContentByte cb, BaseFont bf, float x, float y, String s, boolean perChar) {
        cb.beginText();
        cb.setFontAndSize(bf, 12);
        // split("") yields one piece per character, so "Edit PPDF" becomes nine showText calls,
        // each placed by its own text matrix at the running x.
        for (String piece : perChar ? s.split("") : new String[]{s}) {
            cb.setTextMatrix(x, y);
            cb.showText(piece);
            // x moves on by each piece's width at 12 pt, so the characters sit exactly where a
            // single showText would put them.
            x += bf.getWidthPoint(piece, 12);
        }
        cb.endText();
    }

    private String pdf(String name, int pages, Painter painter) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(file));
        doc.open();
        for (int i = 1; i <= pages; i++) {
            painter.paint(writer.getDirectContent(), i);
            // This marks the page as used, so newPage keeps it even when the painter drew nothing,
            // and the file has exactly the requested number of pages.
            writer.setPageEmpty(false);
            doc.newPage();
        }
        doc.close();
        return file.getPath();
    }

    // Page 1: Helvetica text and a red PNG; page 2: STSong text, a blue PNG and a green JPEG;
    // page 3: Helvetica drawn one character at a time.
    private String sample() throws Exception {
        return pdf("sample.pdf", 3, (cb, page) -> {
            if (page == 1) {
                text(cb, helv(), 72, 700, "Hello World", false);
                image(cb, Bitmap.CompressFormat.PNG, Color.RED, 40, 30, 100, 500);
            } else if (page == 2) {
                text(cb, song(), 72, 700, "中文测试", false);
                image(cb, Bitmap.CompressFormat.PNG, Color.BLUE, 30, 20, 50, 300);
                image(cb, Bitmap.CompressFormat.JPEG, Color.GREEN, 50, 25, 200, 300);
            } else {
                text(cb, helv(), 72, 600, "Edit PPDF", true);
            }
        });
    }

    /**
     * Only builds a path in the temporary folder; the file itself is created by the code under
     * test.
     */
    private String out(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    private static void assertBox(MatchImgBean b, float x, float y, float w, float h) {
        // All four values must match within 0.01 point.
        assertArrayEquals(new float[]{x, y, w, h}, new float[]{b.getX(), b.getY(), b.getImgWidth(), b.getImgHeight()}, 0.01f);
    }

    private static MatchTextBean onlyMatch(String path, int page, String key) throws Exception {
        // matchAll maps a page number to that page's matches; exactly one is required on the page.
        List<MatchTextBean> found = YYPdfSDK.matchAll(new PdfReader(path), key).get(page);
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void getAllTextAndGetPdfSize() throws Exception {
        String src = sample();
        // Pages are read in order with a newline after each; page 3, drawn one character at a
        // time, still reads as one line.
        assertEquals("Hello World\n中文测试\nEdit PPDF\n", sdk.getAllText(src));
        assertEquals(3, sdk.getPdfSize(src));
    }

    @Test
    public void getAllImgsInPageOrder() throws Exception {
        List<Bitmap> bitmaps = sdk.getAllImgs(sample());
        assertEquals(3, bitmaps.size());
        assertEquals(Color.RED, bitmaps.get(0).getPixel(5, 5));
        assertEquals(Color.BLUE, bitmaps.get(1).getPixel(5, 5));
        assertEquals(50, bitmaps.get(2).getWidth());
        assertEquals(25, bitmaps.get(2).getHeight());
        // JPEG is lossy, so the green image is checked only for a strong green channel rather than
        // an exact colour.
        assertTrue(Color.green(bitmaps.get(2).getPixel(5, 5)) > 200);
    }

    @Test
    public void getAllImgaDataBoxesBytesAndIds() throws Exception {
        List<MatchImgBean> beans = sdk.getAllImgaData(sample());
        assertEquals(3, beans.size());
        // Image ids are the page number plus a running count over the whole document, so the two
        // images on page 2 are "2_2" and "2_3", not "2_1" and "2_2".
        assertEquals("1_1", beans.get(0).getImgID());
        assertEquals("2_2", beans.get(1).getImgID());
        assertEquals("2_3", beans.get(2).getImgID());
        assertBox(beans.get(0), 100, 500, 80, 60);
        assertBox(beans.get(2), 200, 300, 100, 50);
        // (29, 19) is the bottom-right pixel of the 30x20 source, so the bytes decode at the
        // image's own size.
        assertEquals(Color.BLUE, decode(beans.get(1).getImageByte()).getPixel(29, 19));
        assertEquals(50, decode(beans.get(2).getImageByte()).getWidth());
    }

    @Test
    public void getPageInfoList() throws Exception {
        PageInfoBean info = sdk.getPageInfoList(new PdfReader(sample()), 2);
        assertEquals(2, info.getPageNum());
        assertEquals(2, info.getImgBeanList().size());
        // The JPEG was 50x25 drawn at (200, 300), hence a box of 100x50.
        assertBox(info.getImgBeanList().get(1), 200, 300, 100, 50);
        StringBuilder sb = new StringBuilder();
        // The page's text beans, joined in list order, give back the page text.
        for (MatchTextBean b : info.getTextBeanList()) {
            sb.append(b.getContent());
        }
        assertEquals("中文测试", sb.toString());
    }

    @Test
    public void repalceImgStretchesNamedImagesOnly() throws Exception {
        String src = sample();
        String dest = out("img.pdf");
        // Only "2_2", the blue PNG on page 2, is named, so the other two images must stay byte for
        // byte the same.
        Map<String, Bitmap> key = Collections.singletonMap("2_2", bitmap(10, 10, Color.YELLOW));
        assertEquals(dest, sdk.repalceImg(src, dest, key));
        List<MatchImgBean> before = sdk.getAllImgaData(src);
        List<MatchImgBean> after = sdk.getAllImgaData(dest);
        // Four images means the replacement is drawn as an extra image, appended last, while the
        // original ones remain in the file.
        assertEquals(4, after.size());
        assertArrayEquals(before.get(0).getImageByte(), after.get(0).getImageByte());
        assertArrayEquals(before.get(2).getImageByte(), after.get(2).getImageByte());
        MatchImgBean added = after.get(3);
        assertEquals(2, added.getPageNum());
        // The 10x10 picture is stretched over the replaced image's box: 30x20 drawn at double size
        // is 60x40 at (50, 300).
        assertBox(added, 50, 300, 60, 40);
        assertEquals(Color.YELLOW, decode(added.getImageByte()).getPixel(0, 0));
    }

    @Test
    public void repalceTextWhereTheKeyStood() throws Exception {
        String src = sample();
        MatchTextBean old = onlyMatch(src, 1, "World");
        // "World" starts after "Hello " at 12 pt, so its x is 72 plus that width.
        assertEquals(72 + helv().getWidthPoint("Hello ", 12), old.getX(), 0.01);
        assertEquals(out("a.pdf"), sdk.repalceText(src, out("a.pdf"), "World", "世界"));
        MatchTextBean now = onlyMatch(out("a.pdf"), 1, "世界");
        assertEquals(old.getX(), now.getX(), 0.01);
        // The replacement must start at the same x within 0.01, but its y is allowed 2 points of
        // slack.
        assertEquals(old.getY(), now.getY(), 2);
        assertTrue(sdk.getAllText(out("a.pdf")).contains("世界"));
        // Drawn one character at a time, after a stray "P".
        old = onlyMatch(src, 3, "PDF");
        // The "P" after "Edit" is the first P of "PPDF", so the match begins at 72 plus the width
        // of "Edit P".
        assertEquals(72 + helv().getWidthPoint("Edit P", 12), old.getX(), 0.01);
        assertEquals(out("b.pdf"), sdk.repalceText(src, out("b.pdf"), "PDF", "好"));
        assertEquals(old.getX(), onlyMatch(out("b.pdf"), 3, "好").getX(), 0.01);
        // A key that is not found gives an empty string instead of a path.
        assertEquals("", sdk.repalceText(src, out("c.pdf"), "absent", "x"));
    }

    @Test
    public void merge() throws Exception {
        String b = pdf("b.pdf", 2, (cb, page) -> text(cb, helv(), 72, 700, "b" + page, false));
        String merged = out("merged.pdf");
        // merge takes the destination first and then the sources in order: 3 + 2 = 5 pages, with
        // b.pdf's second page last.
        assertEquals(merged, sdk.merge(merged, sample(), b));
        assertEquals(5, sdk.getPdfSize(merged));
        assertEquals("b2", PdfTextExtractor.getTextFromPage(new PdfReader(merged), 5));
    }

    @Test
    public void splitsIntoChunksOfThreePages() throws Exception {
        String seven = pdf("seven.pdf", 7, (cb, page) -> text(cb, helv(), 72, 700, "page " + page, false));
        String base = seven.substring(0, seven.length() - 4);
        // Seven pages become chunks of three, named base_from_a_to_b.pdf; the last chunk holds
        // just page 7.
        List<String> parts = YYPdfSDK.getRealPdfList(seven);
        assertEquals(Arrays.asList(base + "_from_1_to_3.pdf", base + "_from_4_to_6.pdf", base + "_from_7_to_7.pdf"), parts);
        assertEquals(3, sdk.getPdfSize(parts.get(1)));
        assertEquals("page 4", PdfTextExtractor.getTextFromPage(new PdfReader(parts.get(1)), 1));
        assertEquals("page 7", PdfTextExtractor.getTextFromPage(new PdfReader(parts.get(2)), 1));
        String two = pdf("two.pdf", 2, (cb, page) -> text(cb, helv(), 72, 700, "p", false));
        // A two-page file is not split, and its own path comes back alone.
        assertEquals(Collections.singletonList(two), YYPdfSDK.getRealPdfList(two));
        // Passing 0 as the last argument gives a chunk from page 5 through the last page, 7.
        String rest = YYPdfSDK.spitPDF(seven, 5, 0);
        assertEquals(base + "_from_5_to_7.pdf", rest);
        assertEquals(3, sdk.getPdfSize(rest));
        String upper = pdf("UPPER.PDF", 3, (cb, page) -> text(cb, helv(), 72, 700, "p", false));
        String first = upper.substring(0, upper.length() - 4) + "_from_1_to_3.pdf";
        // The upper-case ".PDF" is stripped like ".pdf", and the chunk name ends in lower-case
        // ".pdf"; exactly three pages still yields one chunk rather than the original path.
        assertEquals(Collections.singletonList(first), YYPdfSDK.getRealPdfList(upper));
        assertEquals(3, sdk.getPdfSize(first));
    }

    @Test
    public void bitmapsAndBytesRoundTrip() throws Exception {
        Bitmap b = bitmap(7, 5, Color.RED);
        File png = tmp.newFile("b.png");
        assertEquals(png.getAbsolutePath(), YYPdfSDK.saveBitmpToFile(b, png));
        Bitmap read = BitmapFactory.decodeFile(png.getPath());
        assertEquals(7, read.getWidth());
        assertEquals(Color.RED, read.getPixel(3, 3));
        byte[] data = Files.readAllBytes(png.toPath());
        File copy = tmp.newFile("copy.bin");
        assertEquals(copy.getAbsolutePath(), YYPdfSDK.saveBytpeToFile(data, copy));
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
        // Bytes2Bimap decodes the PNG and returns null for empty or undecodable bytes.
        assertEquals(5, sdk.Bytes2Bimap(data).getHeight());
        assertNull(sdk.Bytes2Bimap(new byte[0]));
        assertNull(sdk.Bytes2Bimap("junk".getBytes()));
        assertEquals(Color.RED, BitmapFactory.decodeStream(sdk.bitmapToInputStream(b)).getPixel(0, 0));
        // The parent directory does not exist, so both save helpers fail and return an empty
        // string.
        File noDir = new File(tmp.getRoot(), "missing/x.png");
        assertEquals("", YYPdfSDK.saveBitmpToFile(b, noDir));
        assertEquals("", YYPdfSDK.saveBytpeToFile(data, noDir));
    }

    @Test
    public void mergeBitmapList() {
        Bitmap wide = bitmap(60, 80, Color.RED);
        Bitmap narrow = bitmap(50, 80, Color.BLUE);
        // Vertical with a 10 px gap: width is the larger width, 60, and height is 80 + 10 + 80 =
        // 180; row 85 lies in the white gap.
        Bitmap v = YYPdfSDK.mergeBitmapList(true, 10, wide, narrow);
        assertEquals(60, v.getWidth());
        assertEquals(180, v.getHeight());
        assertEquals(Color.WHITE, v.getPixel(30, 85));
        assertEquals(Color.WHITE, v.getPixel(4, 120));
        // The 50-wide bitmap is centred in 60 at x offset (60 - 50) / 2 = 5, so x 4 is white and x
        // 5 is blue.
        assertEquals(Color.BLUE, v.getPixel(5, 120));
        // Horizontal: width is 60 + 10 + 50 = 130 and height is the larger height, 80; the 40-tall
        // bitmap starts at y (80 - 40) / 2 = 20, so y 10 is white and y 20 is blue.
        Bitmap h = YYPdfSDK.mergeBitmapList(false, 10, wide, bitmap(50, 40, Color.BLUE));
        assertEquals(130, h.getWidth());
        assertEquals(80, h.getHeight());
        assertEquals(Color.WHITE, h.getPixel(80, 10));
        assertEquals(Color.BLUE, h.getPixel(80, 20));
    }

    @Test
    public void unreadableFile() throws Exception {
        // A file of plain text bytes, to record the value each method returns when reading fails.
        String bad = Files.write(tmp.newFile("bad.pdf").toPath(), "junk".getBytes()).toString();
        assertEquals("", sdk.getAllText(bad));
        assertNull(sdk.getAllImgs(bad));
        assertTrue(sdk.getAllImgaData(bad).isEmpty());
        assertEquals(0, sdk.getPdfSize(bad));
        assertEquals("", sdk.repalceImg(bad, out("i.pdf"), Collections.<String, Bitmap>emptyMap()));
        assertEquals("", sdk.repalceText(bad, out("t.pdf"), "a", "b"));
        assertNull(sdk.merge(out("m.pdf"), bad));
        assertNull(YYPdfSDK.spitPDF(bad, 1, 1));
    }
}
