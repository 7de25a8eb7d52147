/*
 * Fallback loader that adds nothing to how loading works: SourceAdLoader sets sourceType and
 * adPlatform and handles loadAfterInit. This subclass builds extra messages after the parent's
 * load step. On failure it picks a source label for a formatted message, using adPlatform when
 * sourceType is empty or matches a marker string.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Locale;

/**
 * 兜底广告
 */
public class FallbackAdLoader extends SourceAdLoader {

    /**
     * By the time the message is built, super has already set sourceType, so it is empty rather
     * than null when no source was given.
     */
    protected FallbackAdLoader(Context ctx,
                               AdSource fallbackAdSource,
                               PositionConfigBean.PositionConfigItem positionConfigItem,
                               IAdListener iAdListener,
                               AdWorkerParams adWorkerParams, String type) {
        super(ctx, fallbackAdSource, positionConfigItem, iAdListener, adWorkerParams, type);
        StringDecoder.enbase("");
        String message = StringDecoder.enbase("") + sourceType;
    }

    @Override
    public void loadAfterInit() {
        // The parent runs first, so the failure stat and loadNext happen before this class builds
        // its own messages.
        super.loadAfterInit();

        StringDecoder.enbase("");
        String message = StringDecoder.enbase("") + sourceType;
        String detail = StringDecoder.enbase("") + sourceType
            + StringDecoder.enbase("") + adPlatform + StringDecoder.enbase("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onLoadAdFailed(String code) {
        // A local copy is used so that the sourceType field is left unchanged for later callers.
        String sourceType = this.sourceType;
        // An empty sourceType comes from a null AdSource in the SourceAdLoader constructor; in
        // that case the platform name is used instead.
        if (TextUtils.isEmpty(sourceType) || StringDecoder.enbase("").equals(sourceType)) {
            sourceType = this.adPlatform;
        }

        String.format(Locale.CHINA, StringDecoder.enbase(""),
            FallbackAdLoader.class.getSimpleName(), sceneAdId, positionId, sourceType);
        for (int i = 0; i < 10; i++) {}
    }


}
