package com.lanvezo.xjcpdfedit.PDFCore.Core;

/**
 * An item placed on a page, sorted by its Y in PDF user space (larger Y is higher).
 */
public class MultiPageInfoBean {

    private float y;

    public MultiPageInfoBean(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
