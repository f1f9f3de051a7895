/*
 * Extracts text and images from PDFs, overwrites chosen images or keywords, renders pages to
 * bitmaps and joins them into one tall PNG, and splits or merges PDF files. It uses iText 5 for
 * parsing and editing and Android's PdfRenderer for rendering. Page parsing goes through listener
 * objects that collect per-page items while PdfReaderContentParser walks a page, and the methods
 * here loop over pages and gather what the listeners hold. Both replace methods first locate their
 * targets, then paint a white box on the page's over-content layer and draw the new image or text
 * on top. Many methods catch failures and return null, an empty string, an empty list or 0 instead
 * of throwing, and the static pathList is rebuilt by every getRealPdfList call.
 */
package com.lanvezo.xjcpdfedit.PDFCore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.gson.Gson;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.lanvezo.xjcpdfedit.PDFCore.Core.ImageRenderListener;
import com.lanvezo.xjcpdfedit.PDFCore.Core.KeyImagePositionListener;
import com.lanvezo.xjcpdfedit.PDFCore.Core.KeyWordPositionListener;
import com.lanvezo.xjcpdfedit.PDFCore.Core.MatchImgBean;
import com.lanvezo.xjcpdfedit.PDFCore.Core.MatchTextBean;
import com.lanvezo.xjcpdfedit.PDFCore.Core.MultiPageInfoBean;
import com.lanvezo.xjcpdfedit.PDFCore.Core.OnPageInfoListener;
import com.lanvezo.xjcpdfedit.PDFCore.Core.PageInfoBean;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class YYPdfSDK {

    private static final String TAG = "YYPdfSDK";
    /**
     * Created eagerly when the class loads; together with the private constructor this is the only
     * instance.
     */
    private static final YYPdfSDK ourInstance = new YYPdfSDK();
    /**
     * Static and shared by all callers: getRealPdfList points it at a new list on each call, so a
     * list returned earlier is no longer the one held here.
     */
    private static List<String> pathList;
    private int mPicNum;


    public static YYPdfSDK getInstance() {
        return ourInstance;
    }

    private YYPdfSDK() {
    }

    /**
     * 提取所有图片
     */
    public List<Bitmap> getAllImgs(String src) {
        // Every page is parsed with one listener whose callback appends each decoded image, so the
        // list is in page order and then in drawing order. Returns null on any failure, which
        // callers must tell apart from an empty list for a PDF without images.
        try {
            PdfReader reader = new PdfReader(src);
            int numberOfPages = reader.getNumberOfPages();
            PdfReaderContentParser mParse = new PdfReaderContentParser(reader);
            final List<Bitmap> bitmapList = new ArrayList<>();
            ImageRenderListener listener = new ImageRenderListener(new ImageRenderListener.OnBitmapListener() {
                @Override
                public void result(Bitmap resultBitmap) {
                    bitmapList.add(resultBitmap);
                }
            });
            // iText numbers pages from 1 to getNumberOfPages inclusive, while PdfRenderer further
            // down counts from 0.
            for (int i = 1; i <= numberOfPages; i++) {
                mParse.processContent(i, listener);
            }
            reader.close();
            return bitmapList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提取所有文字
     */
    public String getAllText(String src) {
        try {
            // Each page's text is followed by a newline. Any failure yields "", the same result as
            // a PDF with no text (pages whose text is all blank).
            StringBuffer sb = new StringBuffer();
            PdfReader reader = new PdfReader(src);
            int numberOfPages = reader.getNumberOfPages();
            for (int i = 1; i <= numberOfPages; i++) {
                String text = PdfTextExtractor.getTextFromPage(reader, i);
                sb.append(text);
                sb.append("\n");
            }
            reader.close();

            return sb.toString().trim().isEmpty() ? "" : sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 提取图片数据
     */
    public List<MatchImgBean> getAllImgaData(String src) {
        PdfReader reader = null;
        List<MatchImgBean> backList = new ArrayList<MatchImgBean>();
        // Items found before a failure stay in backList and are still returned, but without IDs,
        // because the numbering loop runs only after all pages have parsed.
        try {
            reader = new PdfReader(src);
            int numberOfPages = reader.getNumberOfPages();
            for (int i = 1; i <= numberOfPages; i++) {
                List<MatchImgBean> pageImg = getPageImg(reader, i);
                backList.addAll(pageImg);
            }

            // 进行ID 序列化 防止重复
            for (int i = 0; i < backList.size(); i++) {
                // The ID is the page number, an underscore and a 1-based index over the whole
                // document. For example, two images on page 1 and one on page 2 give 1_1, 1_2 and
                // 2_3. repalceImg recomputes these IDs from the same file, so its map keys must
                // come from this numbering.
                backList.get(i).setImgID(String.valueOf(backList.get(i).getPageNum()) + "_" + (i + 1));
            }
            reader.close();


        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignored) {
        }

        return backList;
    }

    /**
     * 替换图片
     *
     * @param key  Map<key,bitmap>
     */
    public String repalceImg(String src, String dest, Map<String, Bitmap> key) {
        try {
            // Positions and IDs are gathered with a separate reader before stamping, and images
            // whose IDs are absent from key are left untouched.
            List<MatchImgBean> alldata = YYPdfSDK.getInstance().getAllImgaData(src);
            PdfReader reader = new PdfReader(src);
            Log.d(TAG, "targetListsize01():" + alldata.size());
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(dest));
            for (MatchImgBean bean : alldata) {
                String imgID = bean.getImgID();
                if (key.containsKey(imgID)) {

                    // 获取当前页的上层
                    PdfContentByte over = stamper.getOverContent(bean.getPageNum());
                    // The white box and the new image share one rectangle, so the old image is
                    // covered first and any transparent parts of the new PNG show white rather
                    // than the old picture.
                    float originX = bean.getX();
                    float originY = bean.getY();
                    float originWidth = bean.getImgWidth();
                    float originHeight = bean.getImgHeight();
                    Bitmap bitmap = key.get(imgID);
                    // A key that is present but mapped to null is only logged, and its image is
                    // kept.
                    if (bitmap != null) {

                        Log.d(TAG, "bitmapReplace不为空:" + imgID);
                        //备份状态
                        over.saveState();
                        // 颜色
                        over.setColorFill(BaseColor.WHITE);
                        // 先绘制矩形区域
                        over.rectangle(originX, originY, originWidth, originHeight);
                        over.fill();
                        //恢复状态
                        over.restoreState();


                        // The matrix (width, 0, 0, height, x, y) stretches the image to exactly
                        // the old box whatever the bitmap's pixel size, so its aspect ratio is not
                        // kept; for example, a 400x100 bitmap placed in a 50x50 box is squeezed to
                        // a square.
                        over.addImage(Image.getInstance(bitmapToByte(bitmap)), originWidth, 0, 0, originHeight, originX, originY);


                    } else {
                        Log.d(TAG, "bitmapReplace空==========");
                    }

                }
            }

            // Closing the stamper writes dest, and it still reads from the reader, so the reader
            // is closed only afterwards.
            stamper.close();
            reader.close();


            return dest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception was caught.
        return "";

    }

    /**
     * Always encodes PNG, a lossless format, so the quality argument of 100 has no effect; the
     * bytes feed iText's Image.getInstance.
     */
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream); // convert Bitmap to ByteArrayOutputStream
        return stream.toByteArray();
    }

    /**
     * 提取指定页的图片数据
     */
    public List<MatchImgBean> getPageImg(PdfReader reader, Integer pageNum) throws Exception {
        // The listener is given the page number and size before parsing so the items it collects
        // carry them; parse errors propagate to the caller.
        PdfReaderContentParser parser = new PdfReaderContentParser(reader);
        Rectangle curPageSize = reader.getPageSize(pageNum);
        KeyImagePositionListener listener = new KeyImagePositionListener();
        listener.setPageNumber(pageNum);
        listener.setCurPageSize(curPageSize);
        parser.processContent(pageNum, listener);

        return listener.getAllItems();
    }

    /**
     * 替换关键文字
     *
     * @param src     源pdf
     * @param dest    目标pdf
     * @param key     查找文字key
     * @param keyword 替换内容
     * @return 替换之后的pdf 路径
     */
    public String repalceText(String src, String dest, String key, String keyword) {
        PdfReader reader = null;
        PdfStamper stamper = null;
        try {
            reader = new PdfReader(src);
            stamper = new PdfStamper(reader, new FileOutputStream(dest));
            // matchAll stores an entry for every page, empty lists included, so this size is 0
            // only for a document with no pages. A 3-page PDF without the key gives size 3 and
            // goes on to the matchItems check, which returns an empty string without a toast.
            Map<Integer, List<MatchTextBean>> pageMatches = YYPdfSDK.matchAll(reader, key);
            if (pageMatches.size() == 0) {
                ToastUtil.err("找不到目标文字！");
                // The finally block still runs after this return and closes the stamper and
                // reader.
                return null;
            }
            List<MatchTextBean> matchItems = new ArrayList<>();
            for (Map.Entry<Integer, List<MatchTextBean>> pageEntry : pageMatches.entrySet()) {
                List<MatchTextBean> value = pageEntry.getValue();
                if (value != null && value.size() > 0) {
                    matchItems.addAll(value);
                }
            }
            Log.d(TAG, "pageMatches.size():" + pageMatches.size());

            if (matchItems.size() == 0) {
                return "";
            }
            // Pages are visited in HashMap order, which need not be page order; pages with no hits
            // get an over-content layer but nothing is drawn on them.
            for (Map.Entry<Integer, List<MatchTextBean>> entry : pageMatches.entrySet()) {
                // 获取当前页的上层
                PdfContentByte over = stamper.getOverContent(entry.getKey());

                List<MatchTextBean> curPageItems = entry.getValue();
                for (MatchTextBean item : curPageItems) {

                    // The white box is sized from the searched key, not the replacement: its width
                    // is the key length times the font width and its height is 2.1 times the font
                    // height. For example, a 2-character key with width 12 and height 10 at (100,
                    // 700) covers 24 by 21 units from that corner.
                    float x = item.getX();
                    float y = item.getY();
                    float sw = item.getFontWidth();
                    float sh = item.getFontHeight();

                    //备份状态
                    over.saveState();
                    // 颜色
                    over.setColorFill(BaseColor.WHITE);
                    // 先绘制矩形覆盖
                    over.rectangle(x, y, key.length() * sw, 2.1f * sh);
                    over.fill();
                    //恢复状态
                    over.restoreState();

                    over.beginText();
                    // STSong-Light with the UniGB-UCS2-H encoding is one of iText's CJK fonts and
                    // needs the itext-asian resources at runtime; it is created again for every
                    // match.
                    BaseFont bf = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", true);
                    Font font = new Font(bf, sw, Font.UNDERLINE);
                    // Only the BaseFont of the Font object reaches the content stream, at size sw,
                    // so the drawn size follows the matched character width.
                    over.setFontAndSize(font.getBaseFont(), sw);

                    // Falls back to black when the listener recorded no colour for the match.
                    BaseColor fontColor = item.getBaseColor();
                    if (fontColor != null) {
                        over.setColorFill(fontColor);
                    } else {
                        over.setColorFill(BaseColor.BLACK);
                    }

                    // The baseline is raised by a quarter of the font size plus half a unit; for
                    // example, sw 12 at y 700 draws the text at 703.5.
                    over.setTextMatrix(x, y + sw / 4 + 0.5f); //平移y坐标 居中

                    over.showText(keyword);

                    over.endText();

                }
            }

            stamper.close();
            reader.close();


            return dest;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A second close does nothing, so this releases only what an early return or a
            // failure left open.
            try {
                if (stamper != null) {
                    stamper.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (reader != null) {
                reader.close();
            }
        }
        // Reached only after an exception was caught and the finally block ran.
        return "";

    }

    /**
     * 获取pdf中指定 key 对应的 具体位置 num,x,y,w  含样式
     */
    public static Map<Integer, List<MatchTextBean>> matchAll(PdfReader reader, String keyword) throws Exception {
        // Each page from 1 gets an entry, an empty list when the key is absent, so the map size
        // equals the page count; parse errors propagate.
        Map<Integer, List<MatchTextBean>> matchItems = new HashMap<>(); //<pageNum, List<k,x,y,w>>
        int numberOfPages = reader.getNumberOfPages();
        for (int i = 1; i <= numberOfPages; i++) {
            List<MatchTextBean> curPageItems = YYPdfSDK.matchPage(reader, i, keyword);
            matchItems.put(i, curPageItems);
        }
        return matchItems;
    }

    /**
     * 提取当前页文字,匹配关键字的结果,<页码,关键字结果>
     *
     * @param pageNum 页码
     * @param keyword 关键字 目前只支持连续关键字,构成的一个字符串
     * @return 关键字结果num,x,y,w
     */
    public static List<MatchTextBean> matchPage(PdfReader reader, Integer pageNum, String keyword) throws Exception {
        // The keyword is set before parsing so the listener can record its own matches, and
        // findKeywordItems then adds matches that span several text items.
        PdfReaderContentParser parser = new PdfReaderContentParser(reader);
        Rectangle curPageSize = reader.getPageSize(pageNum);
        KeyWordPositionListener listener = new KeyWordPositionListener();
        listener.setKeyword(keyword);
        listener.setPageNumber(pageNum);
        listener.setCurPageSize(curPageSize);
        parser.processContent(pageNum, listener);
        return YYPdfSDK.findKeywordItems(listener, keyword);
    }

    /**
     * 获取所有的满足条件的item,提供给外部调用
     */
    public static List<MatchTextBean> findKeywordItems(KeyWordPositionListener listener, String keyword) {

        // The page text is rebuilt by joining every item's content, only to test whether the
        // keyword occurs on the page at all.
        List<MatchTextBean> allItems = listener.getAllItems();
        StringBuffer sb = new StringBuffer("");
        for (MatchTextBean item : allItems) {
            sb.append(item.getContent());
        }

        List<MatchTextBean> matches = listener.getMatches();
        Log.d(TAG, "单字符匹配：matches.size():" + matches.size());

        // The fallback runs only when the page text contains the keyword, compared
        // case-sensitively, and the listener found nothing; when the listener already has matches,
        // they are returned as they are.
        if (sb.toString().indexOf(keyword) != -1 && matches.size() <= 0) { // 差找关键字如果是字符串


            StringBuffer sb01 = new StringBuffer("");
            List<MatchTextBean> zi = new ArrayList<>();
            // Scans the items while keeping a run whose joined text is still a substring of the
            // keyword; an item whose content is not in the keyword clears the run. For example,
            // with keyword abc and items x, a, b, c, the x clears the run, a starts it, and c
            // completes abc.
            for (MatchTextBean item : allItems) {
                if (keyword.indexOf(item.getContent()) != -1) {
                    zi.add(item);
                    sb01.append(item.getContent());

                    // When appending breaks the substring rule, the run restarts from the current
                    // item alone. For example, with keyword abc and items a, a, b, c, the second a
                    // makes aa, so the run restarts at that a and then completes as abc.
                    if (keyword.indexOf(sb01.toString()) == -1) {
                        sb01 = new StringBuffer(item.getContent());
                        zi.clear();
                        zi.add(item);
                    }

                    // This final comparison ignores case, unlike the indexOf checks above.
                    if (sb01.toString().equalsIgnoreCase(keyword)) {

                        // 获取第一个字符位置
                        MatchTextBean matchTextBean = zi.get(0);
                        // Only the run's first item is recorded, so a match is located by its
                        // first character's position.
                        matches.add(matchTextBean);

                        // Clearing the run after a match stops overlapping matches from being
                        // counted: keyword aa with items a, a, a yields one match.
                        sb01 = new StringBuffer("");
                        zi.clear();

                    }

                } else {
                    sb01 = new StringBuffer("");
                    zi.clear();
                }
            }
        }

        // Returns the list that getMatches gave, with any fallback matches appended to it.
        return matches;
    }


    /**
     * Orders a page's items for reading: it sorts them by y with larger values first, groups them
     * into rows, sorts each row by x, and then puts the rows back in y order.
     */
    private List<MatchTextBean> sortList(List<MatchTextBean> curPageItems) {
        //首先要按照Y排序,然后再按照x排序 与图片位置放到一起
        Map<Float, List<MatchTextBean>> sortMap = new TreeMap<>();
        sortListY(curPageItems);

        MatchTextBean lastItem = null;
        for (int i = 0; i < curPageItems.size(); i++) {
            MatchTextBean curItem = curPageItems.get(i);

            if (lastItem == null) {
                List<MatchTextBean> temp = new ArrayList<>();
                temp.add(curItem);
                sortMap.put(curItem.getY(), temp);
            } else {
                //取出绝对值,是否在三个像素以内,如果是,说明同一行
                float mod = Math.abs((lastItem.getY() - curItem.getY()));
                // Items within 3 units of the previous item's y join its row and take that y, so
                // every item is compared against the row's first y. For example, ys of 700, 698.5
                // and 690 give a row at 700 holding two items and a new row at 690.
                if (mod <= 3) {
                    List<MatchTextBean> matchTextBeans = sortMap.get(lastItem.getY());
                    //取正,取正后,就是放物件到同一行
                    curItem.setY(lastItem.getY());
                    matchTextBeans.add(curItem);
                    sortMap.put(lastItem.getY(), matchTextBeans);
                } else {
                    List<MatchTextBean> temp = new ArrayList<>();
                    temp.add(curItem);
                    sortMap.put(curItem.getY(), temp);

                }
            }
            lastItem = curItem;
        }

        //遍历取出来，并且排序x
        List<MatchTextBean> tempList = new ArrayList<>(); //最终的列表
        // The TreeMap iterates rows from the smallest y upward, the reverse of the first sort.
        for (Map.Entry<Float, List<MatchTextBean>> entry : sortMap.entrySet()) {
            List<MatchTextBean> value = entry.getValue(); //当前行的物件,只需要按照x排序
            sortListX(value);
            tempList.addAll(value);
        }

        //最后,再排序一遍
        sortListY(tempList);
        // The final sortListY puts the rows back with larger y first. Collections.sort is stable
        // and all items in a row share one y, so the x order inside each row survives.
        return tempList;
    }

    /**
     * Orders by y with the larger value first, after truncating to int, so 700.9 and 700.1 count
     * as equal and keep their earlier order.
     */
    private static void sortListYMulti(List<MultiPageInfoBean> beans) {
        Collections.sort(beans, new Comparator<MultiPageInfoBean>() {
            public int compare(MultiPageInfoBean m1, MultiPageInfoBean m2) {
                int i1 = (int) m1.getY();
                int i2 = (int) m2.getY();
                return i1 < i2 ? 1 : i1 == i2 ? 0 : -1;
            }
        });

    }

    /**
     * Uses the same descending, truncated comparison as sortListYMulti, applied to text items.
     */
    private static void sortListY(List<MatchTextBean> beans) {
        Collections.sort(beans, new Comparator<MatchTextBean>() {
            public int compare(MatchTextBean m1, MatchTextBean m2) {
                int i1 = (int) m1.getY();
                int i2 = (int) m2.getY();
                return i1 < i2 ? 1 : i1 == i2 ? 0 : -1;
            }
        });

    }

    /**
     * Orders by truncated x, smaller first; items whose x values differ only in the fraction keep
     * their earlier order.
     */
    private static void sortListX(List<MatchTextBean> beans) {
        Collections.sort(beans, new Comparator<MatchTextBean>() {
            public int compare(MatchTextBean m1, MatchTextBean m2) {
                int i1 = (int) m1.getX();
                int i2 = (int) m2.getX();
                return i1 > i2 ? 1 : i1 == i2 ? 0 : -1;
            }
        });

    }


    /*
     * BitmapToInputStream
     *
     * 优点：省时省力简洁方便
     * 缺点：耗费内存大，效率较低
     *
     */
    public InputStream bitmapToInputStream(Bitmap bitmap) {
        try {
            // The whole PNG is held in memory twice, in the output buffer and in the array copied
            // from it; returns null if encoding fails.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }


    /**
     * 获取当前页的图片和文字信息
     *
     * @param pageNum 页码
     */
    public PageInfoBean getPageInfoList(PdfReader reader, Integer pageNum) throws Exception {

        // Parses the page once and returns its images and text together as the OnPageInfoListener
        // collected them; parse errors propagate.
        PdfReaderContentParser parser = new PdfReaderContentParser(reader);
        Rectangle curPageSize = reader.getPageSize(pageNum);
        OnPageInfoListener listener = new OnPageInfoListener();
        listener.setPageNum(pageNum);
        listener.setCurPageSize(curPageSize);
        parser.processContent(pageNum, listener);
        return new PageInfoBean(pageNum, listener.getImgBeanList(), listener.getTextBeanList());
    }


    public Bitmap Bytes2Bimap(byte[] b) {
        // An empty array gives null without decoding; BitmapFactory itself also returns null for
        // bytes it cannot decode, and a null array throws NullPointerException here.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    public String pdfToLongPng(String src, String dest) {
        try {
            // If rendering fails, pdfToBitmaps returns null and toArray throws; a PDF with no
            // pages leads to a zero-size bitmap, which createBitmap rejects. Both cases are caught
            // and give an empty string.
            List<Bitmap> bitmaps = pdfToBitmaps(src);
            // Pages are stacked from top to bottom with 10 pixels between them.
            Bitmap bigBitmap = mergeBitmapList(true, 10, bitmaps.toArray(new Bitmap[bitmaps.size()]));

            saveBitmpToFile(bigBitmap, new File(dest));

            return dest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public List<Bitmap> pdfToBitmaps(String path) {

        List<Bitmap> mulBitmaps = new ArrayList<>();

        try {
            // PdfRenderer counts pages from 0 and reads from a file descriptor opened read-only
            // here.
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
            final int pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Page width and height are in points, so each bitmap has one pixel per point; for
                // example, an A4 page of 595 by 842 points gives a 595x842 bitmap.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // A null clip and a null transform render the whole page scaled to the bitmap, and
                // pixels the page does not paint stay transparent.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                mulBitmaps.add(bitmap);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened.
                page.close();
            }
            renderer.close();
            return mulBitmaps;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on failure; any bitmaps already rendered are discarded.
        return null;
    }

    public String merge(String outputPath, String... paths) {
        try {
            Document document = new Document();
            FileOutputStream fos = new FileOutputStream(outputPath);
            // PdfCopy appends whole documents in the order of paths; freeReader writes out the
            // reader's pages before the reader is closed so its data can be released.
            PdfCopy copy = new PdfCopy(document, fos);
            document.open();
            for (String path : paths) {
                PdfReader reader = new PdfReader(path);
                copy.addDocument(reader);
                copy.freeReader(reader);
                reader.close();
            }
            document.close();
        } catch (Exception e) {
            // Any failure returns null, even if some files were already copied into outputPath.
            return null;
        }
        return outputPath;
    }

    public int getPdfSize(String path) {
        try {
            PdfReader reader = new PdfReader(path);
            int numberOfPages = reader.getNumberOfPages();
            reader.close();

            return numberOfPages;
        } catch (Exception e) {
        }
        // Unreadable files and files with no pages both give 0.
        return 0;
    }

    public static String saveBitmpToFile(Bitmap bitmap, File file) {
        try {
            // 将bitmap转换成二进制流
            ByteArrayOutputStream stream_in = new ByteArrayOutputStream();
            // The PNG bytes are copied through a 10-byte buffer into a second in-memory stream and
            // then written in one call, so the file receives exactly the compressed bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream_in);
            // 将二进制流转换成输入流
            ByteArrayInputStream bais = new ByteArrayInputStream(stream_in.toByteArray());
            FileOutputStream fos = new FileOutputStream(file);// file为保存图片的目标文件
            int byteread = 0; // 读取的字节数
            byte[] buffer = new byte[10];// 每次读取10个字节给缓存数组
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((byteread = bais.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            fos.write(out.toByteArray());
            out.close();
            bais.close();
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * In vertical mode the height is each image's height plus the spacing, counted after the last
     * image too, and the width is the widest image; horizontal mode swaps the roles. For example,
     * two 595x842 pages with spacing 10 give 595x1704. With no images the size is 0x0, which
     * createBitmap rejects.
     */
    public static Bitmap mergeBitmapList(boolean isVertical, int oneImgSpacing, Bitmap... imgSrcs) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < imgSrcs.length; i++) {
            Bitmap bitmap = imgSrcs[i];
            if (isVertical) {
                height += bitmap.getHeight() + oneImgSpacing;
                width = bitmap.getWidth() > width ? bitmap.getWidth() : width;
            } else {
                width += bitmap.getWidth() + oneImgSpacing;
                height = bitmap.getHeight() > height ? bitmap.getHeight() : height;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, width, height);
        Paint p = new Paint();
        p.setColor(Color.WHITE);// 设置白色
        p.setStyle(Paint.Style.FILL);// 充满
        p.setAntiAlias(true);// 设置画笔的锯齿效果
        // The white fill shows through transparent parts of the drawn bitmaps and fills the gaps
        // between them.
        canvas.drawRect(rect, p);// 画出矩形
        int widthOffset = 0;
        int heightOffset = 0;
        for (Bitmap bmp : imgSrcs) {
            if (isVertical) {
                // Each image is centred across the other axis using integer division; for example,
                // a width of 600 and an image 595 wide give an offset of 2.
                widthOffset = (width - bmp.getWidth()) / 2;
                Log.d(TAG, "drawBitmap:" + heightOffset + ":" + height);
                canvas.drawBitmap(bmp, widthOffset, heightOffset, null);
                heightOffset = heightOffset + oneImgSpacing + bmp.getHeight();
            } else {
                heightOffset = (height - bmp.getHeight()) / 2;
                canvas.drawBitmap(bmp, widthOffset, heightOffset, null);
                widthOffset = widthOffset + oneImgSpacing + bmp.getWidth();
            }

        }
        return bitmap;
    }


    public static List<String> getRealPdfList(String path) {
        pathList = new ArrayList<>();
        int count = YYPdfSDK.getInstance().getPdfSize(path);
        Log.d(TAG, "realPdfList页数count:" + count);
        // Documents of more than 2 pages are split into files of 3 pages each; shorter ones, and
        // unreadable ones that count as 0, return the original path alone.
        if (count > 2) {
            List<Integer> number = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                number.add(i);
            }

            // 0-based indices are grouped by three and turned into 1-based page ranges. For
            // example, 7 pages give [0,1,2], [3,4,5] and [6], which become pages 1–3, 4–6 and 7–7.
            List<List<Integer>> splitList = splitList(number, 3);
            Log.d(TAG, "realPdfList:" + splitList.size());
            Log.d(TAG, "realPdfList:" + new Gson().toJson(splitList));

            for (int i = 0; i < splitList.size(); i++) {
                try {
                    List<Integer> integers = splitList.get(i);
                    // spitPDF catches its own errors and returns null, so a failed chunk is added
                    // to the list as null.
                    String chunkPath = spitPDF(path, integers.get(0) + 1, integers.get(integers.size() - 1) + 1);
                    pathList.add(chunkPath);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            pathList.add(path);
        }
        return pathList;


    }

    public static String spitPDF(String sourcePath, int startPage, int endPage) {
        try {
            PdfReader reader;
            int totalPages; // 总页数
            Document document;
            PdfCopy copy;
            // 读取源文件
            reader = new PdfReader(sourcePath);
            // 获取总页数
            totalPages = reader.getNumberOfPages();
            // An endPage of 0 means up to the last page.
            if (endPage == 0) { // 获取尾页
                endPage = totalPages;
            }
            // 分割后的文件地址
            // 拆分分割:from_to=分割开始页码_分割结束页码;分割后的文件名默认生成
            String targetfile = sourcePath.substring(0, sourcePath.toLowerCase().lastIndexOf(".pdf")) + "_from_" + startPage + "_to_" + endPage + (".pdf");

            // The output document is opened with page 1's size.
            document = new Document(reader.getPageSize(1));// 源文件每一页的大小
            copy = new PdfCopy(document, new FileOutputStream(targetfile));// 生成的分割文件
            document.open();

            for (int i = startPage; i <= endPage; i++) {
                document.newPage();
                PdfImportedPage importPage = copy.getImportedPage(reader, i);
                copy.addPage(importPage);
            }

            document.close();
            reader.close();
            return new File(targetfile).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    public static <T> List<List<T>> splitList(List<T> list, int pageSize) {

        int listSize = list.size(); // list的大小
        // Rounds the page count up: for example, 7 items with pageSize 3 give (7 + 2) / 3 = 3
        // lists holding 3, 3 and 1 items. A pageSize of 0 throws ArithmeticException.
        int page = (listSize + (pageSize - 1)) / pageSize;// 页数

        List<List<T>> listArray = new ArrayList<>(page);// 用来保存分割后的list
        for (int i = 0; i < page; i++) {
            int fromIndex = i * pageSize;
            int toIndex = (i + 1) * pageSize;
            if (toIndex >= listSize) { // 最后一页不足一页时取到末尾
                toIndex = listSize;
            }
            // subList returns views backed by the input list, so later changes to that list show
            // through the returned lists.
            listArray.add(list.subList(fromIndex, toIndex));
        }
        return listArray;

    }


    /**
     * 保存字节数据到文件
     */
    public static String saveBytpeToFile(byte[] data, File file) {
        try {
            // Copies data through a 10-byte buffer into memory and writes it in one call; returns
            // the absolute path, or an empty string on failure.
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            FileOutputStream fos = new FileOutputStream(file);// file为保存图片的目标文件
            int byteread = 0; // 读取的字节数
            byte[] buffer = new byte[10];// 每次读取10个字节给缓存数组
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while ((byteread = bais.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            fos.write(out.toByteArray());
            out.close();
            bais.close();
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Subtracts 3 and never returns less than 3: for example, 12 gives 9, while any size up to 6
     * gives 3.
     */
    private float getRealSize(float size) {
        size -= 3;
        return !(size <= 3) ? size : 3;
    }

}
