/*
 * Loads one feed ad through the TTAdSdk feed API for a bidding ad position and passes it to the ad
 * listener as native ad data. getBidToken and requestBidPrice both build their slot with
 * buildAdSlot2, so the token and the load share the same position id, callback user data,
 * render-control flag and bid adm. A successful load stores the first returned ad in ttFeedAd and
 * nativeAdData. doShow, reflectAdvertisersInfo and destroy then work from that state, so
 * requestBidPrice's success callback has to run before them. Errors and empty results hand off to
 * loadNext.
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
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.穿山甲NativeAdData;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.List;

import org.json.JSONObject;

public class FeedAdLoader extends CsjBiddingAdLoader {

    private TTFeedAd ttFeedAd;

    public FeedAdLoader(Context context, AdSource adSource,
                        PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                        AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, requestId);
        // Set in the constructor so that every slot built by buildAdSlot2 includes
        // supportRenderControl.
        renderControlEnabled = true;
    }


    /**
     * 构建一个默认的adSlot
     *
     * @return AdSlot
     */
    private AdSlot buildAdSlot2() {
        // Requests a single 640x320 ad with deep-link support; user id and media extra come from
        // the reward-callback helpers so callbacks can be tied back to this request.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())//用户id
                .setMediaExtra(makeRewardCallbackExtraData()) //附加参数
                .setOrientation(1);//期望视频的播放方向
        // Adds the base class's fields to the builder before the optional flags and build.
        applyRitAndSeq(builder);
        if (renderControlEnabled) {
            builder.supportRenderControl();
        }
        //可以加入竞价
        if (!TextUtils.isEmpty(bidAdm)) {
            // With a bid adm the slot loads that won bid; a null or empty adm leaves this a plain
            // request.
            builder.withBid(bidAdm);
        }
        AdSlot adSlot = builder.build();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return adSlot;
    }

    @Override
    public void destroy() {
        // The base cleanup runs first; clearing the field afterwards makes a second destroy skip
        // the SDK call.
        super.destroy();
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
            ttFeedAd = null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doShow(Activity activity) {

        // Renders from the nativeAdData created in onFeedAdLoad.
        renderNativeView();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }


    @Override
    protected Object getAdvertisersInformation() throws Throwable{

        // Any reflection failure propagates to the caller as a Throwable.
        JSONObject advertisersInfo = reflectAdvertisersInfo();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return advertisersInfo;

    }

    protected JSONObject reflectAdvertisersInfo()throws Throwable{

        // Follows three fields down from ttFeedAd, calls a no-argument method on the last object
        // and casts the result to JSONObject; it only works after a successful load has set
        // ttFeedAd.
        JSONObject getAdvertisersInfo = (JSONObject)
                ReflectUtils.reflect((Object)
                        ReflectUtils.reflect((Object)
                                ReflectUtils.reflect((Object)
                                        ReflectUtils.reflect(
                                                ttFeedAd)
                                                .field(StringDecoder.decode(""))
                                                .get())
                                        .field(StringDecoder.decode(""))
                                        .get())
                                .field(StringDecoder.decode(""))
                                .get())
                        .method(StringDecoder.decode(""))
                        .get();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return getAdvertisersInfo;

    }

    /**
     * 获取竞价token
     */
    @Override
    protected String getBidToken() {
        AdSlot adSlot = buildAdSlot2();
        // The token comes from the same slot settings the later load will use.
        String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, false, 5);
        for (int i = 0; i < 10; i++) {}
        return token;
    }

    @Override
    protected void requestBidPrice() {
        TTAdNative adNative = createAdNative2();
        // The load is asynchronous; this method returns before either callback runs.
        adNative.loadFeedAd(buildAdSlot2(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                String errorMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId
                        + StringDecoder.decode("") + i + StringDecoder.decode("") + s;
                // The next source gets a chance first, then the failure is recorded with code and
                // message.
                loadNext();
                loadFailStat(i + StringDecoder.decode("") + s);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                String loadMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
                // A null or empty list counts as a failure and moves on, but unlike onError no
                // failure stat is recorded.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                // Only the first ad is kept, matching the ad count of 1 in the slot.
                ttFeedAd = list.get(0);
                nativeAdData = new 穿山甲NativeAdData(ttFeedAd, adListener, FeedAdLoader.this);
                // Request ids are read from the loaded ad's media extra info.
                applyRequestIds(list.get(0).getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
