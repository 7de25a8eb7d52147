/*
 * Mutable record of one ad response for statistics: load cost, timestamp, source code, show count,
 * ad unit id, position, an attached StatisticsAdBean, and reported, valid and cached flags. Plain
 * setters and getters hold the state. equals, hashCode and toString read all ten fields through
 * the getters, so records with equal values are equal and hash alike. Changing any field after the
 * record is used as a hash key leaves it in the wrong bucket.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.Build;

/**
 * 广告返回内容 统计 记录
 */
public class AdStatisticsRecord {

    private long costTime;
    private long timestamp;
    private int sourceCode;
    private int showCount;
    /**
     * The only volatile field: a setReported on one thread is seen by isReported on another, which
     * does not hold for the other fields.
     */
    private volatile boolean reported;
    /**
     * 广告是否有效
     */
    private boolean valid;
    /**
     * 是否进入过缓存池
     */
    private boolean cached;
    private String adUnitId;
    private StatisticsAdBean statisticsBean;
    private int position;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AdStatisticsRecord)) return false;
        final AdStatisticsRecord other = (AdStatisticsRecord) o;
        // Asking the other object lets a subclass that overrides canEqual refuse equality with a
        // plain record, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        if (this.getCostTime() != other.getCostTime()) return false;
        if (this.getTimestamp() != other.getTimestamp()) return false;
        if (this.getSourceCode() != other.getSourceCode()) return false;
        if (this.getShowCount() != other.getShowCount()) return false;
        if (this.isReported() != other.isReported()) return false;
        if (this.isValid() != other.isValid()) return false;
        if (this.isCached() != other.isCached()) return false;
        if (this.getPosition() != other.getPosition()) return false;
        final Object this$adUnitId = this.getAdUnitId();
        final Object other$adUnitId = other.getAdUnitId();
        // Two null ad unit ids count as equal; null against non-null does not.
        if (this$adUnitId == null ? other$adUnitId != null : !this$adUnitId.equals(other$adUnitId))
            return false;
        final Object this$statisticsBean = this.getStatisticsBean();
        final Object other$statisticsBean = other.getStatisticsBean();
        // The attached bean is compared with its own equals, so the result depends on how
        // StatisticsAdBean defines equality.
        if (this$statisticsBean == null ? other$statisticsBean != null : !this$statisticsBean.equals(other$statisticsBean))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $costTime = this.getCostTime();
        // Each long is folded by XORing its high and low 32 bits, e.g. 0x100000005 gives 1 ^
        // 0x100000005, whose low int is 4. Int overflow in the running product just wraps, which
        // is harmless because only consistency matters.
        result = result * PRIME + (int) ($costTime >>> 32 ^ $costTime);
        final long $timestamp = this.getTimestamp();
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        result = result * PRIME + this.getSourceCode();
        result = result * PRIME + this.getShowCount();
        // True adds 79 and false adds 97, so flipping a flag changes the hash.
        result = result * PRIME + (this.isReported() ? 79 : 97);
        result = result * PRIME + (this.isValid() ? 79 : 97);
        result = result * PRIME + (this.isCached() ? 79 : 97);
        result = result * PRIME + this.getPosition();
        final Object $adUnitId = this.getAdUnitId();
        // A null reference adds 43, matching equals treating two nulls as equal.
        result = result * PRIME + ($adUnitId == null ? 43 : $adUnitId.hashCode());
        final Object $statisticsBean = this.getStatisticsBean();
        result = result * PRIME + ($statisticsBean == null ? 43 : $statisticsBean.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Field values are joined with pieces from StringDecoder.decode in the order cost time,
        // timestamp, source code, show count, ad unit id, bean, reported, valid, cached, position.
        // Null references print as "null".
        return com.calvevan.app.StringDecoder.decode("") + this.getCostTime() + com.calvevan.app.StringDecoder.decode("") + this.getTimestamp() + com.calvevan.app.StringDecoder.decode("") + this.getSourceCode() + com.calvevan.app.StringDecoder.decode("") + this.getShowCount() + com.calvevan.app.StringDecoder.decode("") + this.getAdUnitId() + com.calvevan.app.StringDecoder.decode("") + this.getStatisticsBean() + com.calvevan.app.StringDecoder.decode("") + this.isReported() + com.calvevan.app.StringDecoder.decode("") + this.isValid() + com.calvevan.app.StringDecoder.decode("") + this.isCached() + com.calvevan.app.StringDecoder.decode("") + this.getPosition() + com.calvevan.app.StringDecoder.decode("");
    }

    /**
     * Leaves numbers at 0, flags false and references null.
     */
    public AdStatisticsRecord() {
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Keeps the caller's reference, so later changes to that bean show in this record's equals,
     * hashCode and toString.
     */
    public void setStatisticsBean(StatisticsAdBean statisticsBean) {
        this.statisticsBean = statisticsBean;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setPosition(int position) {
        this.position = position;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setCached(boolean cached) {
        this.cached = cached;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Replaces the count rather than adding to it; callers must compute the new total.
     */
    public void setShowCount(int showCount) {
        this.showCount = showCount;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public void setValid(boolean valid) {
        this.valid = valid;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setReported(boolean reported) {
        this.reported = reported;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setSourceCode(int sourceCode) {
        this.sourceCode = sourceCode;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * True for any AdStatisticsRecord, subclasses included; a subclass adding fields should
     * override both this and equals.
     */
    protected boolean canEqual(Object other) {
        boolean result = other instanceof AdStatisticsRecord;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public long getCostTime() {
        long value = this.costTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public long getTimestamp() {
        long value = this.timestamp;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public int getSourceCode() {
        int value = this.sourceCode;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return value;
    }

    public int getShowCount() {
        int value = this.showCount;
        for (int i = 0; i < 10; i++) {
        }
        return value;
    }

    public boolean isReported() {
        boolean value = this.reported;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return value;
    }

    public boolean isValid() {
        boolean value = this.valid;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return value;
    }

    public boolean isCached() {
        boolean value = this.cached;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public String getAdUnitId() {
        String value = this.adUnitId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public StatisticsAdBean getStatisticsBean() {
        StatisticsAdBean value = this.statisticsBean;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    public int getPosition() {
        int value = this.position;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }
}
