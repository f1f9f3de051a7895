package com.lanvezo.xjcpdfedit.PDFCore.Core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

/**
 * Decodes every image drawn on the parsed pages and hands each Bitmap to the callback.
 */
public class ImageRenderListener implements RenderListener {

    private OnBitmapListener onBitmapListener;

    public ImageRenderListener(OnBitmapListener onBitmapListener) {
        this.onBitmapListener = onBitmapListener;
    }

    @Override
    public void beginTextBlock() {
    }

    @Override
    public void renderText(TextRenderInfo renderInfo) {
    }

    @Override
    public void endTextBlock() {
    }

    @Override
    public void renderImage(ImageRenderInfo renderInfo) {
        // Images that cannot be read or decoded are skipped, so the callback never gets null.
        // Only the bytes are used here, so the page number passed is irrelevant.
        MatchImgBean bean = MatchImgBean.fromImage(renderInfo, 0);
        if (bean == null || bean.getImageByte() == null) {
            return;
        }
        byte[] bytes = bean.getImageByte();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            onBitmapListener.result(bitmap);
        }
    }

    public interface OnBitmapListener {
        void result(Bitmap resultBitmap);
    }
}
