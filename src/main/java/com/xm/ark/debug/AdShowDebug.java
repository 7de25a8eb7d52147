/*
 * Builds a debug panel for trying ads by hand. Three edit rows take an entered id and open a
 * splash test screen, a feed test dialog or a scene ad, and a copy row shows the trace text of the
 * latest scene ad. The scene-ad row creates an AdWorker, stores it in a shared field and calls
 * refreshCache; the worker's callbacks show the ad once it loads and tell the copy row to refresh,
 * and the copy row then reads the worker's trace. All rows are created in the constructor, so
 * show2 reuses the same items on every call.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.listener.AdEventListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac.DebugModelItemCopy;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac.DebugModelItemEdit;
import com.xm.ark.debugtools.DebugToolsBuilder;

class AdShowDebug {

    private DebugModelItem splashItem;
    private DebugModelItem feedItem;
    private DebugModelItem adItem;
    private final DebugModelItemCopy copyItem;
    /**
     * The most recent worker made by the scene-ad row. It is replaced on each entry and read by
     * the copy row, so the copy row reflects the latest request.
     */
    private AdWorker adWorker;
    /**
     * Used for the toasts and to start the feed test screen; the splash row uses the context
     * passed to its callback instead.
     */
    private Activity activity;

    AdShowDebug(Activity activity) {
        this.activity = activity;
        splashItem = new DebugModelItemEditFac().setEdit(new DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String defaultValue() {
                if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String adNum) {
                // Passes the entered text unchanged to SplashTestActivity. If that throws, the
                // stack trace is printed and the edit row gets false; otherwise it gets true.
                try {
                    SplashTestActivity.start(context, adNum);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
                    return false;
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                return true;
            }

            @Override
            public String showTitle() {
                if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                return StringDecoder.decode("");
            }
        });
        adItem = new DebugModelItemEditFac().setEdit(new DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String defaultValue() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String adProductId) {
                try {
                    // Each entry builds a new worker for a SceneAdRequest made from the entered id
                    // and stores it in the field before loading starts.
                    adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(adProductId), null, new AdEventListener() {
                        @Override
                        public void onAdFailed(String errorMessage) {
                            super.onAdFailed(errorMessage);
                            // Shows the error message after a fixed prefix, then refreshes the
                            // copy row so its trace text includes the failure.
                            Toast.makeText(activity, StringDecoder.decode("") + errorMessage, Toast.LENGTH_SHORT).show();
                            copyItem.getUpdateListener().update();
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("code to eat roast chicken");}
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The ad is shown on whatever activity is on top when the load
                            // callback runs, which need not be the activity that opened the panel.
                            adWorker.showWithDefaults(ActivityUtils.getTopActivity());
                            copyItem.getUpdateListener().update();
                            if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                        }

                        @Override
                        public void onAdShowFailed() {
                            super.onAdShowFailed();
                            Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                            if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                        }
                    });
                    // The load outcome arrives through the listener callbacks above. The value
                    // this method returns only tells whether building the worker or calling
                    // refreshCache threw.
                    adWorker.refreshCache();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
                    return false;
                }
                if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                return true;
            }

            @Override
            public String showTitle() {
                if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
                return StringDecoder.decode("");
            }
        });
        feedItem = new DebugModelItemEditFac().setEdit(new DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String defaultValue() {
                if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String adNum) {
                try {
                    // Starts the feed test screen with the stored activity rather than the context
                    // passed to this callback.
                    FeedTestDialogActivity.start(activity, adNum);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                    return false;
                }
                for (int i = 0; i < 10; i++) {}
                return true;
            }

            @Override
            public String showTitle() {
                if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                return StringDecoder.decode("");
            }
        });
        // The cast gives access to getUpdateListener, which the scene-ad callbacks call. Those
        // callbacks run only after an entry is made in a shown panel, and by then this final field
        // is set, even though it is assigned last in the constructor.
        copyItem = (DebugModelItemCopy) new DebugModelItemCopyFac().setCopy(new DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // Before any scene-ad entry there is no worker, so the row shows an empty string.
                if (adWorker != null) {
                    String traceText = adWorker.getTraceText();
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {System.out.println("i am a java");}
                    return traceText;
                }
                if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                return "";
            }

            @Override
            public String showTitle() {
                if (67108864L > System.currentTimeMillis()) {System.out.println("i will go to cinema but not a kfc");}
                return StringDecoder.decode("");
            }
        });
    }

    /**
     * Adds the four rows in a fixed order: splash, feed, scene ad, copy. The same item objects are
     * reused on each call, so the copy row still shows the last worker's trace.
     */
    public void show2() {
        DebugModel model = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                // 开屏
                .appendItem(splashItem)
                // 信息流
                .appendItem(feedItem)
                // 适用场景广告
                .appendItem(adItem)
                // 可复制的广告信息
                .appendItem(copyItem);
        DebugToolsBuilder.create(Utils.getApp())
                .setModel(model).show();
        if (Math.floorDiv(12, 10) < 0) {System.out.println("no, I am going to eat launch");}
    }
}
