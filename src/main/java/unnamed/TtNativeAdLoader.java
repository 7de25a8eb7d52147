/*
 * Loads one native ad through the openadsdk TTAdNative API on top of the bidding loader, and shows
 * it as a native interaction. buildAdSlot3 describes the request, and the same slot is used both
 * for the bidding token and for the load in requestBidPrice. On success the first returned ad is
 * kept in nativeAd, wrapped as nativeAdData, and the listener is told. On an error or an empty
 * result the loader moves on with loadNext and records the failure. destroy and reflectAdInfo rely
 * on nativeAd set by a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.CsjNativeAd;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲D原生广告实现
 *
 */

@Deprecated
public class TtNativeAdLoader extends CsjBiddingAdLoader {

    /**
     * Null until a load succeeds; destroy checks for that.
     */
    private TTNativeAd nativeAd;

    public TtNativeAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener requestListener, AdWorkerParams adWorkerParams, String sdkSourceCode) {
        super(ctx, adSource, positionConfigItem, requestListener, adWorkerParams, sdkSourceCode);
    }

    /**
     * Describes a slot for one ad of native type 2, with deep links on and a 600 by 257 image
     * size; applyRitAndSeq then adds the base loader's fields before build.
     */
    private AdSlot buildAdSlot3() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(2)
                .setAdCount(1);
        // A null or empty bidAdm builds the slot without withBid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        applyRitAndSeq(builder);
        AdSlot adSlot = builder.build();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adSlot;
    }

    @Override
    public void destroy() {
        // The SDK ad is released before the base class cleans up; skipped if no ad was loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        renderNativeInteraction(activity);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected String getBidToken() {
        // The token is requested for the same slot the load will use.
        String bidToken = TTAdSdk.getAdManager()
                .getBiddingToken(buildAdSlot3(),
                        false,
                        2);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return bidToken;
    }

    @Override
    protected void requestBidPrice() {
        TTAdNative mTTAdNative2 = createAdNative2();
        AdSlot adSlot = buildAdSlot3();
        // The callbacks run later, so this method returns as soon as the load has started.
        mTTAdNative2.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // The failure text joins the numeric code, a decoded separator and the SDK
                // message.
                loadNext();
                String errorMessage = i + StringDecoder.decode("") + s;
                loadFailStat(errorMessage);
                for (int j = 0; j < 10; j++) {
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty list is handled like onError.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    String errorMsg = StringDecoder.decode("");
                    loadFailStat(errorMsg);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
                // Only the first ad is used, matching the slot's count of one.
                nativeAd = list.get(0);
                applyRequestIds(nativeAd.getMediaExtraInfo());
                NativeAd csjAd = new CsjNativeAd(nativeAd, adListener, TtNativeAdLoader.this);
                TtNativeAdLoader.this.nativeAdData = csjAd;
                StringDecoder.decode("");

                // The ad is stored even when no listener is set.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        JSONObject info = reflectAdInfo();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return info;
    }

    /**
     * Reads two nested fields of nativeAd by reflection and calls a method on the inner object,
     * returning its JSONObject; any reflection failure surfaces as the declared Throwable.
     */
    protected JSONObject reflectAdInfo() throws Throwable {
        ReflectUtils adData = ReflectUtils.reflect(nativeAd).field(StringDecoder.decode(""));
        ReflectUtils ad = ReflectUtils.reflect((Object) adData.get()).field(StringDecoder.decode(""));
        ReflectUtils ext = ReflectUtils.reflect((Object) ad.get());
        JSONObject info = ext.method(StringDecoder.decode("")).get();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return info;
    }
}
