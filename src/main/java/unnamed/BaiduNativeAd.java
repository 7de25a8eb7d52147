/*
 * Adapts a Baidu NativeResponse to the app's NativeAd type so shared ad code can read its text,
 * images and logo and register views for it. Most getters read straight from the wrapped response,
 * while the image list is built once and cached. View registration flows from the single-view
 * doRegister into the list variant, which hands the views and a listener to the Baidu SDK. That
 * listener turns SDK click and exposure callbacks into notifyAdClick and notifyAdShow on the base
 * class, recording the impression against the resolved container first.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {

    public BaiduNativeAd(NativeResponse nativeAdObj, IAdListener adListener) {
        super(nativeAdObj, adListener);
    }

    @Override
    public void unRegisterView() {
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public int getAdTag() {
        // Returns the Baidu logo bundled in the module's mipmap resources, as a resource id rather
        // than a URL.
        int sceneadsdk_module_baidu_ad_logo = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        for (int i = 0; i < 10; i++) {}
        return sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        // Remote counterpart of getAdTag, taken from the response unchanged.
        String baiduLogoUrl = mNativeAdObj.getBaiduLogoUrl();
        for (int i = 0; i < 10; i++) {}
        return baiduLogoUrl;
    }

    @Override
    public String getBtnText() {
        // App ads get the download label and all others the detail label, both resolved through
        // the app context so they follow the device's current resource configuration.
        int btnText = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String text = AdCoreManager.getAppContext().getResources().getString(btnText);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return text;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        // Built lazily on the first call and cached in the inherited field. A single main image
        // wins over the multi-picture list, and if neither exists an empty list is cached, so
        // later calls never query the response again.
        if (this.mImageUrlList == null) {
            this.mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                this.mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                this.mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }

        List<String> mImageUrlList = this.mImageUrlList;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {

        // The brand name serves as the ad's source label.
        String brandName = mNativeAdObj.getBrandName();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return brandName;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return title;
    }

    @Override
    public boolean isIsApp() {

        // Action type 2 marks an app ad
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        for (int i = 0; i < 10; i++) {}
        return isApp;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        // Registers through the list variant only when NativeAd does not declare the looked-up method
        boolean hasListMethod;
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            hasListMethod = true;
        } catch (NoSuchMethodException e) {
            // A missing method only means the fallback below runs; the trace is printed but the
            // call itself does not fail.
            e.printStackTrace();
            hasListMethod = false;
        }
        if (!hasListMethod) {
            StringDecoder.decode("");
            // Wraps the single click view in a one-element list so registration follows the same
            // path as multi-view callers.
            List<View> list = new ArrayList<>();
            list.add(clickView);
            doRegister(container, list);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doRegister(@NonNull final ViewGroup container, @NonNull final List<View> clickViews) {
        // Nothing is registered without a response or at least one click view, so in that case no
        // click or exposure callback will fire for this ad.
        if (mNativeAdObj == null || clickViews == null || clickViews.size() <= 0) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        ViewGroup tmpContainer = container;
        // Without an explicit container, the first click view stands in: itself if it is a
        // ViewGroup, else its parent, else null. For example, a Button inside a FrameLayout makes
        // the FrameLayout the container.
        if (container == null) {
            View firstView = clickViews.get(0);
            if (firstView instanceof ViewGroup) {
                tmpContainer = (ViewGroup) firstView;
            } else if (firstView.getParent() != null) {
                tmpContainer = (ViewGroup) firstView.getParent();
            } else {
                tmpContainer = null;
            }
        }

        // Captured as a final copy so the anonymous listener can pass this same container to
        // recordImpression.
        final View impressionView = tmpContainer;
        // The same clickViews list is passed in both list positions of the SDK call.
        mNativeAdObj.registerViewForInteraction(tmpContainer, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                notifyAdClick();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADExposed() {
                StringDecoder.decode("");
                // The impression is recorded with the SDK before the base class is told the ad was
                // shown.
                mNativeAdObj.recordImpression(impressionView);
                notifyAdShow();
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onADExposureFailed(int i) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onADStatusChanged() {

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdUnionClick() {

                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public View getAdvancedView() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        // No advanced view is offered for Baidu ads; callers get null.
        return null;
    }

    @Override
    public String getSourceType() {
        // The source type is a fixed string, identical on every call.
        String sourceType = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

}
