/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: whether the app runs ads in several processes. */
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    /** The plain ads keep no state that other processes would share. */
    public static void setMultiProcess(boolean value) { }
}
