/*
 * Base for server-to-server bidding loaders, where a subclass supplies the actual price request
 * and the win and loss hooks. startS2sBidding arms the timeout timer and calls requestBidPrice.
 * When the price arrives, the subclass calls onS2sPriceReceived, which stores the token, price and
 * notices, sets the loader's eCPM and signals success. After the comparison, biddingECPMWin or
 * biddingECPMLoss swaps the load-mode flags, records the opposing loader and computes a price in
 * cents. It then calls the subclass hook and reports the session only when the matching notice
 * string is non-empty.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.AdStatsReporter2;

/**
 * Bidding S2S loader
 * <p>
 * 调用 startS2sBidding() 方法请求竞价，
 * 得到竞价结果后，调用 onS2sPriceReceived() 方法。
 */
public abstract class BiddingS2sLoader extends AdLoader {

    @Deprecated
    protected boolean bidWon;

    /**
     * Set on a loss: the winner's eCPM plus the configured loss price, in cents, truncated.
     */
    protected int ecpmCents;

    /**
     * Set on a win by computeWinPrice, in cents.
     */
    protected int winPrice;
    protected AdLoader winLoader;
    protected AdLoader lossLoader;
    protected String bidToken;
    protected Double s2sPrice;

    protected String winNotice;
    protected String lossNotice;


    public BiddingS2sLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem
            positionConfigItem, IAdListener adListener, AdWorkerParams params, String udid) {
        super(context, adSource, positionConfigItem, adListener, params, udid);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);

        if (isBiddingMode()) {
            bidWon = false;
            // Flags 8 and 4 are kept mutually exclusive here: a loss sets 8 and clears 4, and a
            // win does the reverse.
            addLoadMode(8);
            removeLoadMode(4);

            lossLoader = winner;
            ecpmCents = toAdjustedCents(winner.getEcpmByProperty());

            String builder = StringDecoder.decode("") + lossLoader.getEcpmByProperty()
                    + StringDecoder.decode("") + ecpmCents + StringDecoder.decode("");
            String builder1 = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + ecpmCents + StringDecoder.decode("");
            onBidLost();
            String builder2 = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("") + ecpmCents;
            // The load-failure statistic is skipped while the config manager reports a frequency
            // limit.
            if (!AdConfigManager.getInstance().isFrequencyLimited()) {
                loadFailStat(StringDecoder.decode(""));
            }
            // The loss is reported only if a loss notice came back with the price in
            // onS2sPriceReceived.
            if (!TextUtils.isEmpty(lossNotice)) {
                AdStatsReporter2.reportAdSession(mStatisticsAdBean, false, ecpmCents
                );
            }
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader loser) {
        super.biddingECPMWin(loser);
        if (isBiddingMode()) {
            bidWon = true;
            addLoadMode(4);
            removeLoadMode(8);

            // The loser passed in is stored in winLoader; computeWinPrice reads it as the price to
            // beat, so it must be set before that call.
            winLoader = loser;
            winPrice = computeWinPrice();

            String builder = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("") + winPrice + StringDecoder.decode("");
            onBidWon();
            String builder2 = StringDecoder.decode("") + getSource().getSourceType()
                    + StringDecoder.decode("")
                    + positionId + StringDecoder.decode("") + winPrice;
            if (!TextUtils.isEmpty(winNotice)) {
                AdStatsReporter2.reportAdSession(mStatisticsAdBean, true, winPrice);
            }
        }
    }

    /**
     * Adds the configured loss price, converts from yuan to cents and truncates. For example, an
     * eCPM of 1.234 with a loss price of 0.01 gives 1.244, then 124.4, then 124.
     */
    protected int toAdjustedCents(double ecpmPrice) {
        BigDecimal 保留两位小数 = AdConfigManager.getInstance().getLossPrice();
        return BigDecimal.valueOf(ecpmPrice)
                .add(保留两位小数)
                // 乘以 100，单位由元转换为分
                .multiply(BigDecimal.valueOf(100))
                // 向下舍入直接取整
                .setScale(0, RoundingMode.DOWN)
                .intValue();
    }

    /**
     * A subclass calls this when the bid response arrives; the stored notices later decide whether
     * win or loss sessions are reported, and the eCPM set here is what the bidding comparison
     * uses.
     */
    protected void onS2sPriceReceived(String bidToken, Double s2sPrice, String winNotice,
                                      String lossNotice) {
        this.bidToken = bidToken;
        this.s2sPrice = s2sPrice;
        this.winNotice = winNotice;
        this.lossNotice = lossNotice;
        setCurADSourceEcpmPrice(s2sPrice);
        resetLoadAdTimeOutHandler();
        // 记录下bidding价格请求返回的时间
        mStatisticsAdBean.setS2sRequestPriceTime(SystemClock.uptimeMillis());
        String builder = StringDecoder.decode("") + getSource().getSourceType()
                + StringDecoder.decode("")
                + positionId + StringDecoder.decode("") + s2sPrice;
        biddingS2SGetPriceSuccess();
    }

    /**
     * The timer starts before the request so that a bid response that never arrives still ends in
     * a timeout.
     */
    protected void startS2sBidding() {
        String builder = StringDecoder.decode("") + getSource().getSourceType()
                + StringDecoder.decode("") + positionId + StringDecoder.decode("");
        // 为请求竞价超时定时
        startCountTime();
        requestBidPrice();
    }

    /**
     * The offset is a random whole number from 1 to 5, taken as cents off the own eCPM. The
     * loser's eCPM plus the insurance competes with that, and the smaller wins. The result is
     * multiplied by 100, truncated, and clamped at 0. For example, an own eCPM of 10 with offset 3
     * gives 9.97, and a loser at 8 with insurance 0.5 gives 8.5, so the price is 850. Without a
     * stored loser, the own eCPM stands in as the loser price.
     */
    protected int computeWinPrice() {
        BigDecimal insurance = AdConfigManager.getInstance().getWinPrice();
        double offset = Math.floor(Math.random() * 5 + 1);
        final double loserEcpmPrice = winLoader != null ? winLoader.getEcpmByProperty() : getEcpmByProperty();
        return Math.max(0, BigDecimal
                // 服务端竞胜价由本地决定，而非服务端提供
                // 取竞价成功原始 ECPM 与敗者 ECPM 加价后的最小值
                .valueOf(Math.min(
                        getEcpmByProperty() - offset * 0.01,
                        loserEcpmPrice + insurance.doubleValue()))
                .multiply(BigDecimal.valueOf(100))
                .intValue());
    }

    protected abstract void requestBidPrice();

    protected abstract void onBidLost();

    protected abstract void onBidWon();

    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }
}
