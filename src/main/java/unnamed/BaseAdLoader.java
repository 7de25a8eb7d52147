/*
 * Provides shared behaviour for ad loaders: it turns a bid price string into a stored price,
 * reports show failures to the listener, builds statistics maps keyed by ad source, and fills the
 * statistics bean with advertiser details. Subclasses supply the native ad object through
 * getNativeAdData, which setAdvertisersEvent reads field by field through reflection. The stored
 * bid price is shared state: parseBidPrice writes it and getBidStatus reads it, so the status
 * reflects only the most recent parse. The Baidu request builder pulls bidding parameters from
 * BidRecordManager using positionType and the special-property flag, and records them on the
 * statistics bean.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;

import java.util.HashMap;

abstract class BaseAdLoader extends AdLoader {

    /**
     * Returns the network's native ad object for setAdvertisersEvent to inspect; it may throw, and
     * the caller treats any Throwable as having no data.
     */
    protected abstract Object getNativeAdData() throws Throwable;

    /**
     * Stores and returns the price divided by 100: "250" gives 2.5. Null or empty input stores -1,
     * and unparsable text such as "abc" stores -2, so callers can tell the two failure cases apart
     * from a real price.
     */
    final double parseBidPrice(@Nullable String price) {
        if (price == null || price.isEmpty()) {
            bidPrice = -1;
            return -1;
        }
        try {
            bidPrice = Double.parseDouble(price);
            bidPrice /= 100.0;
        } catch (Exception e) {
            bidPrice = -2;
        }
        return bidPrice;
    }

    public BaseAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adNetworkKey) {
        super(context, source, positionConfigItem, adListener, adWorkerParams,adNetworkKey);
    }
    /**
     * Double.MIN_VALUE is the smallest positive double and marks a price that has never been
     * parsed, since parseBidPrice only ever stores -1, -2 or a parsed value.
     */
    private double bidPrice = Double.MIN_VALUE;
    final boolean isSpecialProperty() {
        // Property value 5 also selects a different branch in getBidStatus and a different
        // parameter set in buildBaiduRequest.
        return this.property == 5;
    }

    /**
     * Picks a status from the last stored price: -1 for missing input, the never-parsed sentinel
     * (split further by isSpecialProperty), and any other value, including -2 and real prices.
     */
    final String getBidStatus(){
        if (bidPrice==-1) return StringDecoder.decode("");
        if (bidPrice==Double.MIN_VALUE) return isSpecialProperty()?StringDecoder.decode(""):StringDecoder.decode("");
        return StringDecoder.decode("");
    }
    /**
     * Listeners that implement IAdListener2 receive the code and message in an ErrorInfo; plain
     * listeners get the no-argument callback, and a null listener means nothing is reported.
     */
    protected void notifyShowFailed(int errorCode, String errorMessage) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMessage));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * A null loader yields an empty map. Otherwise eCPM is scaled by 100 and truncated to int
     * (1.239 becomes 123), and the source type is matched in order against six values, giving
     * codes 1, 2, 3, 4, 5 or 9, with 10 for anything else.
     */
    protected HashMap<String, Object> buildStatisticsParams(AdLoader mAdLoader) {
        HashMap<String, Object> statisticsParams = new HashMap<>();
        if (mAdLoader != null) {
            statisticsParams.put(StringDecoder.decode(""), (int) (mAdLoader.getEcpm() * 100));
            String sourceSdk = mAdLoader.getSource().getSourceType();
            if ((StringDecoder.decode("")).equals(sourceSdk)) {
                statisticsParams.put(StringDecoder.decode(""), 1);
            } else if ((StringDecoder.decode("")).equals(sourceSdk)) {
                statisticsParams.put(StringDecoder.decode(""), 2);
            } else if ((StringDecoder.decode("")).equals(sourceSdk)) {
                statisticsParams.put(StringDecoder.decode(""), 3);
            } else if ((StringDecoder.decode("")).equals(sourceSdk)) {
                statisticsParams.put(StringDecoder.decode(""), 4);
            } else if ((StringDecoder.decode("")).equals(sourceSdk)) {
                statisticsParams.put(StringDecoder.decode(""), 5);
            } else if ((StringDecoder.decode("")).equals(sourceSdk)) {
                statisticsParams.put(StringDecoder.decode(""), 9);
            } else {
                statisticsParams.put(StringDecoder.decode(""), 10);
            }
        }
        return statisticsParams;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void setAdvertisersEvent() {
        String adAppDesc = null;
        String adAppPackageName = null;
        String adDesc = null;
        String adTitle = null;
        String adAppDeveloperName = null;
        Object nativeAdData = null;
        // A failure here leaves nativeAdData null, so the reflection block is skipped and every
        // bean field below is set to null.
        try {
            nativeAdData = getNativeAdData();
        } catch (Throwable e) {
            StringDecoder.decode("");
        } finally {
            if (nativeAdData != null) {
                ReflectUtils reflect = ReflectUtils.reflect(nativeAdData);
                Object adTitleObj = reflect.field(StringDecoder.decode("")).get();
                Object adDesObj = reflect.field(StringDecoder.decode("")).get();
                Object adAppNameObj = reflect.field(StringDecoder.decode("")).get();
                Object adPackageNameObj = reflect.field(StringDecoder.decode("")).get();
                Object adDevelopNameObj = reflect.field(StringDecoder.decode("")).get();
                Object adDownloadNumObj = reflect.field(StringDecoder.decode("")).get();
                // Fields whose values are not Strings, including null ones, leave the matching
                // local null.
                if (adTitleObj instanceof String) {
                    adTitle = (String) adTitleObj;
                }
                if (adDesObj instanceof String) {
                    adDesc = (String) adDesObj;
                }
                if (adAppNameObj instanceof String) {
                    adAppDesc = (String) adAppNameObj;
                }
                if (adPackageNameObj instanceof String) {
                    adAppPackageName = (String) adPackageNameObj;
                }
                if (adDevelopNameObj instanceof String) {
                    adAppDeveloperName = (String) adDevelopNameObj;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode("")).append(positionId).append(StringDecoder.decode("")).append(adTitle).append(StringDecoder.decode("")).append(adDesc).append(StringDecoder.decode("")).append(adAppDesc).append(StringDecoder.decode("")).append(adAppPackageName).append(StringDecoder.decode("")).append(adAppDeveloperName).append(StringDecoder.decode("")).append(adDownloadNumObj);
            }
        }
        // These setters run on every call, so values from an earlier ad are overwritten, with null
        // if this ad supplied nothing.
        mStatisticsAdBean.setAdAppName(adAppDesc);
        mStatisticsAdBean.setAdAppDeveloperName(adAppDeveloperName);
        mStatisticsAdBean.setAdAppPackageName(adAppPackageName);
        mStatisticsAdBean.setAdDesc(adDesc);
        mStatisticsAdBean.setAdTitle(adTitle);
    }

    protected RequestParameters.Builder buildBaiduRequest() {
        RequestParameters.Builder requestBuilder = new RequestParameters.Builder();
        // The parameter set depends on both the position type and whether property equals 5.
        ArrayMap<String, String> biddingParams = BidRecordManager.getInstance().getBaiduParams(positionType,isSpecialProperty());
        new StringBuilder().append(StringDecoder.decode("")).append(positionType).append(StringDecoder.decode("")).append(isSpecialProperty()).append(StringDecoder.decode("")).append(positionId).append(StringDecoder.decode("")).append(biddingParams != null ? biddingParams.toString() : "").toString();
        // Without bidding parameters the builder is returned with no custom extensions and the
        // bean's request id is left unchanged.
        if (biddingParams != null) {
            requestBuilder.addCustExt(StringDecoder.decode(""), biddingParams.get(StringDecoder.decode("")));
            requestBuilder.addCustExt(StringDecoder.decode(""), biddingParams.get(StringDecoder.decode("")));
            requestBuilder.addCustExt(StringDecoder.decode(""), biddingParams.get(StringDecoder.decode("")));
            requestBuilder.addCustExt(StringDecoder.decode(""), biddingParams.get(StringDecoder.decode("")));
            mStatisticsAdBean.setCsjRequestId(biddingParams.toString());
        }
        return requestBuilder;
    }
}
