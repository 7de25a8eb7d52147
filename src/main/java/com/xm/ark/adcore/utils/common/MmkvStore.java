package com.xm.ark.adcore.utils.common;

import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;

public class MmkvStore {

    /**
     * mmkv object
     *
     * @param mmkvName mmkv name
     * @return mmkv obj
     */
    public static MMKV getMmkv(String mmkvName) {
        return MMKVUtils.mmkvWithID(mmkvName);
    }

}
