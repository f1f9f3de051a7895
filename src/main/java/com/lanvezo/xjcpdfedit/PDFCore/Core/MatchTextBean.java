package com.lanvezo.xjcpdfedit.PDFCore.Core;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

import java.util.ArrayList;
import java.util.List;

/**
 * One character of a page's text, in PDF user space (origin bottom-left).
 */
public class MatchTextBean {

    private String content;
    private int pageNum;
    private float x;
    private float y;
    private float fontWidth;
    private float fontHeight;
    private BaseColor baseColor;

    private MatchTextBean(String content, int pageNum, float x, float y, float fontWidth, float fontHeight, BaseColor baseColor) {
        this.content = content;
        this.pageNum = pageNum;
        this.x = x;
        this.y = y;
        this.fontWidth = fontWidth;
        this.fontHeight = fontHeight;
        this.baseColor = baseColor;
    }

    /**
     * 拆分文字为单个字符
     */
    static List<MatchTextBean> fromText(TextRenderInfo renderInfo, int pageNum) {
        // (x, y) is the start of the character's descent line, the bottom-left of its box.
        // fontWidth is the character's advance and fontHeight half of ascent minus descent, so
        // repalceText's white box (key length * fontWidth wide, 2.1 * fontHeight tall) covers
        // the old characters and its baseline y + fontWidth / 4 + 0.5 lands on their line.
        List<MatchTextBean> items = new ArrayList<>();
        for (TextRenderInfo info : renderInfo.getCharacterRenderInfos()) {
            Vector descent = info.getDescentLine().getStartPoint();
            Vector ascent = info.getAscentLine().getStartPoint();
            items.add(new MatchTextBean(info.getText(), pageNum,
                    descent.get(Vector.I1), descent.get(Vector.I2),
                    info.getBaseline().getLength(), ascent.subtract(descent).length() / 2,
                    info.getFillColor()));
        }
        return items;
    }

    public String getContent() {
        return content;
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

    public void setY(float y) {
        this.y = y;
    }

    public float getFontWidth() {
        return fontWidth;
    }

    public float getFontHeight() {
        return fontHeight;
    }

    public BaseColor getBaseColor() {
        return baseColor;
    }
}
