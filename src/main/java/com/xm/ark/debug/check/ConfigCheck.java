/*
 * Checks that SceneAdParams holds an app id for each of four ad sources, recording each id found
 * and one coded summary.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 检查 SceneAdParams 里是否配置了各广告源的应用 id
 */
final class ConfigCheck extends BaseDebugCheck {

    ConfigCheck(BaseDebugCheck parent) {
        super(parent);
    }

    @Override
    String getName() {
        return SceneAdParams.class.getSimpleName();
    }

    @Override
    public void check(Context context) {
        SceneAdParams params = AdCoreManager.getSceneParams();
        if (params == null) {
            // With no params at all, the summary gets code -1 with empty detail and no per-source
            // results.
            addCodedResult(getName(), -1, "");
            return;
        }
        // The two arrays run in parallel: the id at each index must belong to the source at the
        // same index.
        String[] appIds = {params.getCsjAppId(), params.getGdtAppId(), params.getKuaiShouAppId(), params.getBaiduAppId()};
        CheckAdType[] types = {CheckAdType.CSJ, CheckAdType.GDT, CheckAdType.KUAISHOU, CheckAdType.BAIDU};
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < types.length; i++) {
            if (TextUtils.isEmpty(appIds[i])) {
                missing.append(types[i].getName()).append(',');
            } else {
                addResult(types[i].getName(), appIds[i]);
            }
        }
        if (missing.length() == 0) {
            addCodedResult(getName(), 0x64, "");
        } else {
            // Names are collected with trailing commas and the last one is cut, so missing GDT and
            // BAIDU gives "GDT,BAIDU".
            addCodedResult(getName(), -1, missing.substring(0, missing.length() - 1));
        }
    }
}
