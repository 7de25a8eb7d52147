/*
 * Loads, shows and reports bid results for one Tencent GDT native express banner ad.
 * requestBidPrice builds a NativeExpressAD sized to the banner container's width. Its listener
 * stores the first loaded view in expressView, updates eCPM and extras, and forwards load,
 * exposure, click and close events to adListener. doShow then places that stored view in a centred
 * wrapper inside the banner container and registers destroyView for when the wrapper is removed.
 * reportBidWin and reportBidLoss send the auction result through the same view, so they do nothing
 * until a load has set expressView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.calvevan.app.StringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ViewRemovalController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import java.util.List;

import org.json.JSONObject;

/**
 * Relies on state inherited from GdtRewardVideoLoader: params, positionId, bidToken, winPrice,
 * application, loadSucceed and adListener.
 */
public class ExpressBannerAd extends GdtRewardVideoLoader {
    /**
     * Set only in onADLoaded and stays null until a load returns at least one view; every method
     * here except getAdvertiserJson checks it for null before use.
     */
    private NativeExpressADView expressView;

    public ExpressBannerAd(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, adId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        for (int itemInt = 0; itemInt < 10; itemInt++) {
        }
        return true;
    }

    /**
     * Runs through ViewRemovalController when the wrapper built in doShow is removed, releasing
     * the SDK view; it is a no-op if nothing loaded.
     */
    private void destroyView() {
        if (this.expressView != null) {
            this.expressView.destroy();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject object = getAdvertiserJson();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return object;
    }

    // Reads the advertiser JSON through nested private fields of the SDK view
    protected JSONObject getAdvertiserJson() throws Throwable {
        // Walks four levels: first a field of the view's own class, then one of that object's
        // class, then fields declared on the superclass for the last two steps. expressView and
        // each intermediate value must be non-null or a NullPointerException is thrown, and the
        // final value is cast to JSONObject.
        Object object = FieldHelp.getField(expressView, expressView.getClass(), StringDecoder.decode(""));
        Object field00 = FieldHelp.getField(object, object.getClass(), StringDecoder.decode(""));
        Object field = FieldHelp.getField(field00, field00.getClass().getSuperclass(), StringDecoder.decode(""));
        JSONObject jsonObject = (JSONObject) FieldHelp.getField(field, field.getClass().getSuperclass(), StringDecoder.decode(""));
        if (67108864 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }

    @Override
    protected void doShow(Activity activity) {
        // Shows at most once per view: a missing view, missing params or a view that already has a
        // parent skips the whole block, as does a null banner container.
        if (this.expressView != null && this.expressView.getParent() == null && this.params != null) {
            ViewGroup bannerContainer = this.params.getBannerContainer();
            if (bannerContainer != null) {
                this.expressView.render();
                // -1 is MATCH_PARENT and -2 WRAP_CONTENT, and gravity 17 is Gravity.CENTER, so the
                // wrapper spans the container's width while the ad keeps its own size and sits
                // centred inside it.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
                FrameLayout frameLayout = new FrameLayout(activity);
                layoutParams.gravity = 17;
                bannerContainer.addView(frameLayout, layoutParams);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
                layoutParams2.gravity = 17;
                frameLayout.addView(this.expressView, layoutParams2);
                // Links the wrapper, the ad view and destroyView so the SDK view is destroyed when
                // the wrapper is taken out of the hierarchy.
                ViewRemovalController.register(frameLayout, this.expressView, this::destroyView);
            }
        }

        if (Math.floorDiv(12,10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void requestBidPrice() {
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                StringDecoder.decode("");
                // On no fill, sends a loss notice, hands over to the next source through loadNext
                // and records the failure with the SDK error code and message.
                sendLossNotice("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                if (Build.BRAND.equals("noah") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                StringDecoder.decode("");
                // Only the first view is kept; a null or empty list also calls loadNext but
                // records no failure stat and does not call adListener.
                if (list != null && !list.isEmpty()) {
                    expressView = list.get(0);
                    AdData adData = expressView.getBoundData();
                    if (adData != null) {
                        // eCPM and its level are updated only when the SDK supplies bound data for
                        // the view.
                        updateEcpm(adData.getECPM(), adData.getECPMLevel());
                    }
                    applyExtras(expressView.getExtraInfo());
                    // The flag is set before onAdLoaded fires, so a listener that checks it during
                    // the callback sees the ad as loaded.
                    loadSucceed = true;

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }
                if (67108864 > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (67108864 > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (67108864 > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Math.floorDiv(12,10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }
        };
        // Falls back to the application context when no activity is available.
        ContextWrapper activity = getActivity();
        if (activity == null) {
            activity = application;
        }
        // Width is in dp and defaults to 320 when there is no container or it is not laid out yet.
        // For example, a 1080 px container with 30 px padding on each side leaves 1020 px, which
        // px2dp converts to 340 dp at density 3.
        int curScreenWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            int width = bannerContainer.getWidth() - bannerContainer.getPaddingLeft() - bannerContainer.getPaddingRight();
            if (width > 0) {
                curScreenWidth = SizeUtils.px2dp(width);
            }
        }
        NativeExpressAD expressADView;
        // A non-empty bidToken selects the constructor that carries it for a bidding request;
        // otherwise a plain request is made.
        if (TextUtils.isEmpty(bidToken)) {
            expressADView = new NativeExpressAD(activity, new ADSize(curScreenWidth, -2), positionId, listener);
        } else {
            expressADView = new NativeExpressAD(activity, new ADSize(curScreenWidth, -2), positionId, listener, bidToken);
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        // Video ads start muted under autoplay policy 0.
        expressADView.setVideoOption(builder.setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // Asks for one ad, which matches onADLoaded keeping only index 0.
        expressADView.loadAD(1);
        for (int itemInt = 0; itemInt < 10 ; itemInt++) {
        }
    }

    @Override
    protected void reportBidWin() {
        if (this.expressView != null) {
            // The win notice carries the inherited winPrice and is skipped if no ad loaded.
            this.expressView.sendWinNotification(this.winPrice);
        }
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    @Override
    protected void reportBidLoss(String platform, int price) {
        if (expressView != null) {
            String msg = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + platform + StringDecoder.decode("") + price;
            // Tells the SDK which competing platform won and at what price, passing 1 as the
            // second argument.
            expressView.sendLossNotification(price, 1, platform);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
    }
}
