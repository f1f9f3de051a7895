/*
 * Catalogues the four PDF tools, each pairing a Chinese label, a drawable resource id and a
 * Chinese description for display.
 */
package com.lanvezo.xjcpdfedit.PDFCore;

import com.lanvezo.xjcpdfedit.R;

public enum FdfToolEnum {

    PDF_Insign_Txt("文字提取", R.drawable.t_txt, "提取PDF里面所有文字，支持保存和复杂"),//1
    PDF_Insign_Pngs("图片提取", R.drawable.t_png, "提取PDF里面所有图片，支持保存和分享"),//2
    PDF_Replace_Img("图片替换", R.drawable.t_tq, "替换PDF里面的指定图片，替换PDF里面任意图片"),//3
    PDF_Replace_Txt("文字替换", R.drawable.t_rep, "替换PDF里面的关键文字，替换PDF里面任意关键文字");//4

    /**
     * The fields are not final and have setters, and each constant exists only once, so a value
     * set through a setter is seen by every later reader of that constant for the rest of the
     * process.
     */
    private String name;
    private int img;
    private String detail;

    FdfToolEnum(String name, int img, String detail) {
        this.name = name;
        this.img = img;
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
