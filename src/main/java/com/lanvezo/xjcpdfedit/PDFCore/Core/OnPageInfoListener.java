package com.lanvezo.xjcpdfedit.PDFCore.Core;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a page's images and characters, as KeyImagePositionListener and
 * KeyWordPositionListener do.
 */
public class OnPageInfoListener implements RenderListener {

    private int pageNum;
    private List<MatchImgBean> imgBeanList = new ArrayList<>();
    private List<MatchTextBean> textBeanList = new ArrayList<>();

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setCurPageSize(Rectangle curPageSize) {
        // Positions stay in PDF user space, the space the stamper draws in, so the page size is
        // not needed.
    }

    public List<MatchImgBean> getImgBeanList() {
        return imgBeanList;
    }

    public List<MatchTextBean> getTextBeanList() {
        return textBeanList;
    }

    @Override
    public void beginTextBlock() {
    }

    @Override
    public void renderText(TextRenderInfo renderInfo) {
        textBeanList.addAll(MatchTextBean.fromText(renderInfo, pageNum));
    }

    @Override
    public void endTextBlock() {
    }

    @Override
    public void renderImage(ImageRenderInfo renderInfo) {
        MatchImgBean bean = MatchImgBean.fromImage(renderInfo, pageNum);
        if (bean != null) {
            imgBeanList.add(bean);
        }
    }
}
