/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: the size asked of a rendered ad (dp; -2 wraps the content). */
package com.qq.e.ads.nativ;

public class ADSize {
    /** The plain ad view fills the container it is put in, whatever size is asked. */
    public ADSize(int width, int height) {
    }
}
