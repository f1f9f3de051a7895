package com.lanvezo.xjcpdfedit.PDFCore.Core;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a page's characters, one MatchTextBean each, and those that contain the keyword.
 */
public class KeyWordPositionListener implements RenderListener {

    private String keyword;
    private int pageNumber;
    private List<MatchTextBean> allItems = new ArrayList<>();
    private List<MatchTextBean> matches = new ArrayList<>();

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCurPageSize(Rectangle curPageSize) {
        // Positions stay in PDF user space, the space the stamper draws in, so the page size is
        // not needed.
    }

    /**
     * 页面所有字符,按绘制顺序
     */
    public List<MatchTextBean> getAllItems() {
        return allItems;
    }

    /**
     * 内容包含关键字的字符
     */
    public List<MatchTextBean> getMatches() {
        // Each item holds one character, so only a one-character keyword matches here. The list
        // itself is returned because findKeywordItems adds its fallback matches to it.
        return matches;
    }

    @Override
    public void beginTextBlock() {
    }

    @Override
    public void renderText(TextRenderInfo renderInfo) {
        for (MatchTextBean item : MatchTextBean.fromText(renderInfo, pageNumber)) {
            allItems.add(item);
            if (keyword != null && item.getContent().contains(keyword)) {
                matches.add(item);
            }
        }
    }

    @Override
    public void endTextBlock() {
    }

    @Override
    public void renderImage(ImageRenderInfo renderInfo) {
    }
}
