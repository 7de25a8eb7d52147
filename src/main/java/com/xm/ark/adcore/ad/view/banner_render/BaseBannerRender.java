/*
 * Abstract base for banner renderers, with a 16:9 default ratio and a settable ratio field.
 */
package com.xm.ark.adcore.ad.view.banner_render;

public abstract class BaseBannerRender implements BannerRender {

    /**
     * Width over height, about 1.7778 as a float; width 1080 divided by it gives 607 after the int
     * cast.
     */
    public static final float DEFAULT_RATIO = 16f / 9f;
    float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
