/*
 * On a background thread, reads a JSON array of privacy config entries from the app's assets. It
 * takes the first entry whose categoryIn equals the given category, formats that entry's
 * categoryOut and content into one string, and stores the string in an MMKV store. The method
 * returns before the work runs, so callers get no result and the write happens later.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.utils.common.MmkvStore;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.privacyAgreement.bean.PrivacyConfigBean;

import java.util.List;

import unnamed.ActivationState;

/**
 * 隐私协议缓存器
 */
public class PrivacyAgreementCacher {
    public static void cachePrivacyAgreement(String privacyCategory) {
        // Nothing is cached once activation is recorded, or when the category is null or empty.
        if (ActivationState.getInstance().isActivated() || TextUtils.isEmpty(privacyCategory)) {
            return;
        }
        CommonCachedExecutors.runInThread(() -> {
            String rawData = ResourceUtils.readAssets2String(
                StringDecoder.decode(""));
            // If the asset text is null, nothing is written.
            if (rawData == null) return;

            try {
                List<PrivacyConfigBean> privacyConfigs =
                    JSON.parseArray(rawData, PrivacyConfigBean.class);
                // Null entries are skipped, and break keeps only the first matching entry, so
                // later duplicates of the same category are ignored.
                for (PrivacyConfigBean item : privacyConfigs) {
                    if (item != null && privacyCategory.equals(item.categoryIn)) {
                        String formattedContent = String.format(
                            StringDecoder.decode(""),
                            item.categoryOut, item.content);
                        MmkvStore.getMmkv(StringDecoder.decode(""))
                            .encode(StringDecoder.decode(""), formattedContent);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
