/*
 * Gives the loaders of a group whose source type matches one decoded constant a shared prime id
 * and one random sequence id. In bindLoader, the first matching loader's position id becomes the
 * prime id. bindChain then stamps both values on every matching loader in the group's chain, so
 * bindLoader must run first or they receive null.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.SceneUtil;

/**
 * CSJ 分阶加载 Prime ID 绑定工具。
 * 让同一组中 CSJ 来源的 loader 共享同一个 prime id 和随机序列号。
 */
public class CsjSequenceBinder {

    private int seqId;
    private String primeId = null;

    /**
     * groupKey is not used; seqId is drawn once per binder, so every loader it binds shares it.
     */
    public CsjSequenceBinder(String groupKey) {
        seqId = SceneUtil.newRandomIdInt();
    }

    protected void bindLoader(AdLoader loader) {
        if (loader == null) return;

        String sourceType = loader.getSource().getSourceType();
        if (StringDecoder.decode("").equals(sourceType)) {
            // 第一个 CSJ loader 的位置 id 作为 prime id
            if (this.primeId == null) {
                this.primeId = loader.getPositionId();
            }
            loader.targetCSJPrimeId = this.primeId;
            loader.randomCsjSeqId = seqId;
        }
    }

    protected void bindChain(AdLoaderStratifyGroup2 group, String groupKey) {
        AdLoader loader = (group != null) ? group.firstLoader : null;
        while (loader != null) {
            // A loader without a source gets a null type and is skipped.
            String sourceType = (loader.getSource() != null)
                    ? loader.getSource().getSourceType() : null;
            if (StringDecoder.decode("").equals(sourceType)) {
                // Uses the primeId fixed by bindLoader and never sets it itself.
                loader.targetCSJPrimeId = this.primeId;
                loader.randomCsjSeqId = seqId;
            }
            loader = loader.getNextLoader();
        }
    }
}
