/*
 * Holds one page's number with its image and character lists. The constructor keeps the list
 * references it is given, so the caller's lists and the getters' lists are the same objects.
 */
package com.lanvezo.xjcpdfedit.PDFCore.Core;

import java.util.List;

/**
 * A page's images and characters.
 */
public class PageInfoBean {

    private int pageNum;
    private List<MatchImgBean> imgBeanList;
    private List<MatchTextBean> textBeanList;

    public PageInfoBean(int pageNum, List<MatchImgBean> imgBeanList, List<MatchTextBean> textBeanList) {
        this.pageNum = pageNum;
        this.imgBeanList = imgBeanList;
        this.textBeanList = textBeanList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public List<MatchImgBean> getImgBeanList() {
        return imgBeanList;
    }

    public List<MatchTextBean> getTextBeanList() {
        return textBeanList;
    }
}
