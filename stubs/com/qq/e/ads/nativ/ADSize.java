/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: the size asked of a rendered ad (dp; -2 wraps the content). */
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
