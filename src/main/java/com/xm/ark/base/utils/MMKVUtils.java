/*
 * Opens MMKV stores by id, always in multi-process mode, from one static helper.
 */
package com.xm.ark.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * Opens the MMKV store of an id; every process shares it.
 */
public class MMKVUtils {

    public static MMKV mmkvWithID(String id) {
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
    }
}
