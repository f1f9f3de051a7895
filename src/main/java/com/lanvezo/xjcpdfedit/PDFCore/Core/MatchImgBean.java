package com.lanvezo.xjcpdfedit.PDFCore.Core;

import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfImageObject;

/**
 * One image drawn on a page. The box is in PDF user space, taken from the image's CTM.
 */
public class MatchImgBean {

    private int pageNum;
    private float x;
    private float y;
    private float imgWidth;
    private float imgHeight;
    private byte[] imageByte;
    private String imgID;

    private MatchImgBean(int pageNum, float x, float y, float imgWidth, float imgHeight, byte[] imageByte) {
        this.pageNum = pageNum;
        this.x = x;
        this.y = y;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.imageByte = imageByte;
    }

    /**
     * 读取图片位置和数据
     */
    static MatchImgBean fromImage(ImageRenderInfo renderInfo, int pageNum) {
        // The CTM maps the unit square onto the page: its origin is the box's corner and its
        // scale the box's size. The bytes are the encoded image (PNG for Flate, JPEG for DCT).
        // Returns null when the image cannot be read, so callers skip it.
        try {
            PdfImageObject image = renderInfo.getImage();
            if (image == null) {
                return null;
            }
            Matrix ctm = renderInfo.getImageCTM();
            return new MatchImgBean(pageNum, ctm.get(Matrix.I31), ctm.get(Matrix.I32),
                    ctm.get(Matrix.I11), ctm.get(Matrix.I22), image.getImageAsBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getPageNum() {
        return pageNum;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getImgWidth() {
        return imgWidth;
    }

    public float getImgHeight() {
        return imgHeight;
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public String getImgID() {
        return imgID;
    }

    public void setImgID(String imgID) {
        this.imgID = imgID;
    }
}
