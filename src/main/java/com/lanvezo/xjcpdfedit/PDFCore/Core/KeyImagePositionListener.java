package com.lanvezo.xjcpdfedit.PDFCore.Core;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one MatchImgBean per image drawn on a page.
 */
public class KeyImagePositionListener implements RenderListener {

    private int pageNumber;
    private List<MatchImgBean> allItems = new ArrayList<>();

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setCurPageSize(Rectangle curPageSize) {
        // Positions stay in PDF user space, the space the stamper draws in, so the page size is
        // not needed.
    }

    /**
     * 页面所有图片,按绘制顺序
     */
    public List<MatchImgBean> getAllItems() {
        return allItems;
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
        // An image that cannot be read is left out.
        MatchImgBean bean = MatchImgBean.fromImage(renderInfo, pageNumber);
        if (bean != null) {
            allItems.add(bean);
        }
    }
}
