/*
 * Loads and shows a banner ad through the UnifiedBannerView SDK class and reports bidding results
 * back to it. requestBidPrice builds a listener and a bannerView and starts the load; the
 * listener's callbacks forward load, show, click and close events to adListener. doShow later
 * attaches that same bannerView to the container from params, and destroy releases it. The bidding
 * methods read the loaded view's price, pull a JSON object out of its inner fields by reflection,
 * and send win or loss notices through it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvevan.app.StringDecoder;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ViewRemovalController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

public class BannerAdWorker extends GdtRewardVideoLoader {

    /**
     * Set only by requestBidPrice; null until a load starts, so every later method checks it
     * before use.
     */
    private UnifiedBannerView bannerView;
    /**
     * Guards onNoAD so the failure path runs at most once for this worker; nothing shown resets
     * it.
     */
    private boolean failedOnce;

    public BannerAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener,
            AdWorkerParams adWorkerParams, String scenesAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, scenesAdId);

    }

    @Override
    protected void requestBidPrice() {
        // Without an Activity the view cannot be built, so the request fails at once: loadNext
        // hands off to the next source and loadFailStat records the reason.
        if (getActivity() == null) {
            final String errorMessageInvalidActivity = StringDecoder.decode("");
            loadNext();
            loadFailStat(errorMessageInvalidActivity);
            // Only debug builds show the toast, built from the scene id and the same error text.
            if (AdCoreManager.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + errorMessageInvalidActivity, Toast.LENGTH_SHORT).show();
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // Every callback reads the bannerView field, so it must be assigned before loadAD can fire
        // any of them.
        UnifiedBannerADListener gdtFullScreenVideoADListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                String title = StringDecoder.decode("") + adError.getErrorCode();
                //避免同一次请求多次调用
                if (!failedOnce) {
                    // The failure handling runs only on the first onNoAD: a loss notice is sent,
                    // loading moves on and the code and message are recorded, joined into one
                    // text.
                    sendLossNotice("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    failedOnce = true;
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onADReceive() {
                // The price and extras are stored before onAdLoaded is called, so a listener
                // reacting to the load already sees the eCPM.
                updateEcpm(bannerView.getECPM(), bannerView.getECPMLevel());
                applyExtras(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onADClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADLeftApplication() {
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
        Activity activity = getActivity();
        // An empty or null bidToken uses the plain constructor; any token uses the five-argument
        // one so the SDK can load against that bid.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, gdtFullScreenVideoADListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, gdtFullScreenVideoADListener, null, bidToken);
        }
        // An interval of 0 turns off the SDK's own rotation, so one load gives one ad.
        bannerView.setRefresh(0);
        bannerView.loadAD();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The view is added only when a container exists and the view has no parent yet; calling
        // doShow twice does not add it twice, which Android would reject with an exception.
        if (bannerView != null && params != null) {
            if (params.getBannerContainer() != null && bannerView.getParent() == null) {
                params.getBannerContainer().addView(bannerView);
                // Registers this::destroy with ViewRemovalController, tied to the container and
                // the view.
                ViewRemovalController.register(params.getBannerContainer(), bannerView, this::destroy);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void destroy() {
        // The parent's cleanup runs first; the SDK view is destroyed after it, and only if a load
        // ever created it.
        super.destroy();
        StringDecoder.decode("");
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /****************** 竞价接口 **********************/
    @Override
    public boolean isSupportCalculateECPM() {
        for (int i = 0; i < 10; i++) {}
        // Always true, so this worker always reports a computable eCPM.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Any exception thrown by the reflection chain passes straight through to the caller,
        // since the method declares Throwable.
        JSONObject bidJson = readBidJson();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bidJson;
    }

    /**
     * Walks nine private fields in a row, starting from bannerView; names come from StringDecoder.
     * Each step reads from the object's own class, its superclass or its grandparent, whichever
     * declares the field. A null at any middle step fails on getClass with a NullPointerException,
     * and a last value that is not a JSONObject fails the cast.
     */
    protected JSONObject readBidJson() throws Throwable {
        //通过反射取值
        Object advanceMessageModelObj = FieldHelp.getField(bannerView,
                bannerView.getClass(), StringDecoder.decode(""));
        Object advertisementsModelObj = FieldHelp.getField(advanceMessageModelObj,
                advanceMessageModelObj.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));

        Object workerMessageMate = FieldHelp.getField(advertisementsModelObj,
                advertisementsModelObj.getClass(), StringDecoder.decode(""));

        Object advertisementBridge = FieldHelp.getField(workerMessageMate,
                workerMessageMate.getClass(), StringDecoder.decode(""));

        Object actionBridge = FieldHelp.getField(advertisementBridge,
                advertisementBridge.getClass().getSuperclass(), StringDecoder.decode(""));

        Object assembly = FieldHelp.getField(actionBridge,
                actionBridge.getClass(), StringDecoder.decode(""));

        Object itemData = FieldHelp.getField(assembly,
                assembly.getClass(), StringDecoder.decode(""));

        Object appBridge = FieldHelp.getField(itemData,
                itemData.getClass(), StringDecoder.decode(""));

        Object clickCorner = FieldHelp.getField(appBridge,
                appBridge.getClass().getSuperclass(), StringDecoder.decode(""));

        JSONObject items = (JSONObject) FieldHelp.getField(clickCorner,
                clickCorner.getClass().getSuperclass(), StringDecoder.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return items;
    }

    @Override
    protected void reportBidWin() {
        // Sends the stored winPrice only if a view was created.
        if (bannerView != null) {
            bannerView.sendWinNotification(winPrice);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void reportBidLoss(String adnId, int price) {
        if (bannerView != null) {
            String reason = StringDecoder.decode("")
                    + getSource().getSourceType()
                    + StringDecoder.decode("") + positionId
                    + StringDecoder.decode("")
                    + adnId + StringDecoder.decode("") + price;
            // The SDK receives the competing price, a fixed reason code of 1 and the winning
            // adnId.
            bannerView.sendLossNotification(price, 1, adnId);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
