/*
 * Loads and shows a full-screen interstitial ad through the GDT SDK's UnifiedInterstitialAD,
 * reusing the reward-video loader it extends. requestBidPrice builds a listener, creates the ad
 * with the current activity, the position id and an optional bid token, then starts the load. The
 * listener turns SDK callbacks into calls on the shared adListener: a received ad records its ECPM
 * and extras and reports loaded, while exposure, click, video completion and close are passed on,
 * and a no-fill moves to the next ad source. Every other method acts on the single interstitialAd
 * field, so it needs requestBidPrice to have run first. findResponseJson reads the SDK's raw
 * response JSON by reflection for getAdvertisersInformation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvevan.app.StringDecoder;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

public class GdtInterstitialAdapter extends GdtRewardVideoLoader {
   /**
    * Assigned only in requestBidPrice and null before then, which is why show, bid reporting and
    * destroy check it; findResponseJson dereferences it directly and throws NullPointerException
    * if called before a load.
    */
   private UnifiedInterstitialAD interstitialAd;

   /**
    * Releases the base loader's resources first, then the SDK ad if one was ever created.
    */
   @Override
   public void destroy() {
      super.destroy();
      if (interstitialAd != null) {
         interstitialAd.destroy();
      }
      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("i am a java");
      }
   }

   /**
    * Always returns true, so the loader it extends treats this source as video content.
    */
   @Override
   protected boolean isVideo() {
      for (int i = 0; i < 10; i++) {}
      return true;
   }

   /**
    * Shows the ad full-screen in the given activity; if no ad was requested the call does nothing
    * and no error is reported.
    */
   @Override
   protected void doShow(Activity activity) {
      if (interstitialAd != null) {
         interstitialAd.showFullScreenAD(activity);
      }
      if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("code to eat roast chicken");
      }
   }

   /**
    * Any reflection failure in findResponseJson reaches the caller as a Throwable instead of being
    * caught here.
    */
   @Override
   protected Object getAdvertisersInformation() throws Throwable {
      JSONObject jsonObject = findResponseJson();
      if (67108864L > System.currentTimeMillis()) {
         System.out.println("i will go to cinema but not a kfc");
      }
      return jsonObject;
   }

   public GdtInterstitialAdapter(Context context, AdSource adSource,
         PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener,
         AdWorkerParams adWorkerParams, String sceneAdId) {
      super(context, adSource, positionConfigItem, listener, adWorkerParams, sceneAdId);
   }

   /**
    * ECPM is supported because onADReceive passes the SDK's getECPM value and level to updateEcpm.
    */
   @Override
   public boolean isSupportCalculateECPM() {
      if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("code to eat roast chicken");
      }
      return true;
   }

   /**
    * Tells the SDK this ad won the auction at the inherited winPrice; without a created ad nothing
    * is sent.
    */
   @Override
   protected void reportBidWin() {
      if (interstitialAd != null) {
         interstitialAd.sendWinNotification(winPrice);
      }
      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
         System.out.println("i am a java");
      }
   }

   protected JSONObject findResponseJson() throws Throwable {
      // Walks the SDK's internal objects by reflection down to the response JSON
      UnifiedInterstitialAD ad = interstitialAd;
      // The first field is read from the class two levels above the ad's runtime class, where it
      // is declared. Each later hop reads a field declared on the previous object's own class, and
      // the last hop uses the superclass of adBean. A null at any step throws NullPointerException
      // on getClass(), and a non-JSONObject final value throws ClassCastException.
      Object nativeAdDataRefBean1 = FieldHelp.getField(ad, ad.getClass().getSuperclass().getSuperclass(),
            StringDecoder.decode(""));
      Object nativeADDataRef = FieldHelp.getField(nativeAdDataRefBean1, nativeAdDataRefBean1.getClass(),
            StringDecoder.decode(""));
      Object nativeADData = FieldHelp.getField(nativeADDataRef, nativeADDataRef.getClass(),
            StringDecoder.decode(""));
      Object adBean = FieldHelp.getField(nativeADData, nativeADData.getClass(),
            StringDecoder.decode(""));
      JSONObject responseJson = (JSONObject) FieldHelp.getField(adBean, adBean.getClass().getSuperclass(),
            StringDecoder.decode(""));

      for (int i = 0; i < 10; i++) {
      }
      return responseJson;
   }

   /**
    * Passes the competing price and adnId to the SDK with a fixed second argument of 1; without a
    * created ad no loss is sent.
    */
   @Override
   protected void reportBidLoss(String adnId, int price) {
      if (interstitialAd != null) {
         String lossMessage = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("")
               + positionId + StringDecoder.decode("") + adnId + StringDecoder.decode("") + price;
         interstitialAd.sendLossNotification(price, 1, adnId);
      }
      if (Math.floorDiv(12, 10) < 0) {
         System.out.println("no, I am going to eat launch");
      }
   }

   /**
    * The SDK ad is built with an activity, so without one the request fails at once: loadNext
    * hands over to the next source, then loadFailStat records the error.
    */
   @Override
   protected void requestBidPrice() {
      if (getActivity() == null) {
         String errMsg = StringDecoder.decode("");
         // 加载下一个广告源
         loadNext();
         loadFailStat(errMsg);
         // The toast shows only in debug scene params and names the sceneAdId with the error
         // message.
         if (AdCoreManager.getSceneParams().isDebug()) {
            Toast.makeText(context, StringDecoder.decode("") +
                  sceneAdId + " " + errMsg, Toast.LENGTH_SHORT)
                  .show();
         }
         for (int i = 0; i < 10; i++) {
         }
         return;
      }
      // The listener is created before the ad so it can be passed to the constructor; its
      // callbacks read the interstitialAd field, which the constructor call below assigns.
      UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
         @Override
         public void onADReceive() {
            StringDecoder.decode("");
            // 记录GDT平台 价格
            updateEcpm(interstitialAd.getECPM(),
                  interstitialAd.getECPMLevel());
            // Extras are applied and loadSucceed is set before onAdLoaded fires, so a listener
            // reacting to the load already sees the ECPM, extras and success flag.
            applyExtras(interstitialAd.getExtraInfo());
            loadSucceed = true;
            if (adListener != null) {
               adListener.onAdLoaded();
            }
            // The media listener is attached only after an ad is received; of its callbacks only
            // onVideoComplete reaches adListener, as onVideoFinish.
            interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
               @Override
               public void onVideoInit() {
                  StringDecoder.decode("");
                  if (67108864L > System.currentTimeMillis()) {
                     System.out.println("i will go to cinema but not a kfc");
                  }
               }

               @Override
               public void onVideoLoading() {
                  StringDecoder.decode("");
                  if (Math.floorDiv(12, 10) < 0) {
                     System.out.println("no, I am going to eat launch");
                  }
               }

               @Override
               public void onVideoReady(long duration) {
                  String readyMessage = StringDecoder.decode("") + duration;
                  if (Math.floorDiv(12, 10) < 0) {
                     System.out.println("no, I am going to eat launch");
                  }
               }

               @Override
               public void onVideoStart() {
                  StringDecoder.decode("");
                  if (67108864L > System.currentTimeMillis()) {
                     System.out.println("i will go to cinema but not a kfc");
                  }
               }

               @Override
               public void onVideoPause() {
                  StringDecoder.decode("");
                  if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                     System.out.println("code to eat roast chicken");
                  }
               }

               @Override
               public void onVideoComplete() {
                  StringDecoder.decode("");
                  if (adListener != null) {
                     adListener.onVideoFinish();
                  }
                  if (Math.floorDiv(12, 10) < 0) {
                     System.out.println("no, I am going to eat launch");
                  }
               }

               @Override
               public void onVideoError(AdError adError) {
                  // The error detail is appended only when adError is non-null, which leaves just
                  // the prefix otherwise.
                  String errorMessage = StringDecoder.decode("") +
                        (adError != null ? StringDecoder.decode("") +
                              adError.getErrorMsg() +
                              StringDecoder.decode("") +
                              adError.getErrorCode() : "");
                  if (Math.floorDiv(12, 10) < 0) {
                     System.out.println("no, I am going to eat launch");
                  }
               }

               @Override
               public void onVideoPageOpen() {
                  StringDecoder.decode("");
                  if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                     System.out.println("i am a java");
                  }
               }

               @Override
               public void onVideoPageClose() {
                  StringDecoder.decode("");
                  if (67108864L > System.currentTimeMillis()) {
                     System.out.println("i will go to cinema but not a kfc");
                  }
               }
            });
            for (int i = 0; i < 10; i++) {
            }
         }

         // Exposure is reported as onAdShowed, which is the point the ad counts as displayed.
         @Override
         public void onADExposure() {
            StringDecoder.decode("");
            if (adListener != null) {
               adListener.onAdShowed();
            }
            if (67108864L > System.currentTimeMillis()) {
               System.out.println("i will go to cinema but not a kfc");
            }
         }

         // Clicks are forwarded unchanged; leaving the application is not reported.
         @Override
         public void onADClicked() {
            StringDecoder.decode("");
            if (adListener != null) {
               adListener.onAdClicked();
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
               System.out.println("i am a java");
            }
         }

         @Override
         public void onADLeftApplication() {
            if (Math.floorDiv(12, 10) < 0) {
               System.out.println("no, I am going to eat launch");
            }
         }

         @Override
         public void onADOpened() {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
               System.out.println("i will go to cinema but not a kfc");
            }
         }

         // Each close reports onRewardFinish before onAdClosed, so closing the interstitial always
         // counts as finishing the reward, whether or not the video completed.
         @Override
         public void onADClosed() {
            StringDecoder.decode("");
            if (adListener != null) {
               adListener.onRewardFinish();
               adListener.onAdClosed();
            }
            if (67108864L > System.currentTimeMillis()) {
               System.out.println("i will go to cinema but not a kfc");
            }
         }

         // Sends a loss notice with an empty id, price 0 and code 3, then builds the message from
         // adError without a null check, so this path requires the SDK to supply an error.
         @Override
         public void onNoAD(AdError adError) {
            sendLossNotice("", 0, 3);
            String gdtErrorMsg = StringDecoder.decode("");
            gdtErrorMsg += adError.getErrorMsg();
            // 加载下一个广告源
            loadNext();
            // The failure is recorded as the error code followed by a separator and the SDK
            // message, after loadNext has already passed the request on.
            loadFailStat(adError.getErrorCode() + StringDecoder.decode("") +
                  adError.getErrorMsg());
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
               System.out.println("i am a java");
            }
         }

         @Override
         public void onRenderSuccess() {
            if (67108864L > System.currentTimeMillis()) {
               System.out.println("i will go to cinema but not a kfc");
            }
         }

         @Override
         public void onRenderFail() {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
               System.out.println("code to eat roast chicken");
            }
         }

         @Override
         public void onVideoCached() {
            StringDecoder.decode("");
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
               System.out.println("code to eat roast chicken");
            }
         }
      };
      Activity activity = getActivity();
      // The bid token, when present, is passed to the ad on creation
      if (TextUtils.isEmpty(bidToken)) {
         interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialADListener);
      } else {
         // With a bid token the five-argument constructor is used, with null for its fourth
         // argument.
         interstitialAd = new UnifiedInterstitialAD(activity, positionId, interstitialADListener, null,
               bidToken);
      }
      // Loading is asynchronous: the result arrives later through onADReceive or onNoAD, not as a
      // return value here.
      interstitialAd.loadFullScreenAD();
      if (Math.floorDiv(12, 10) < 0) {
         System.out.println("no, I am going to eat launch");
      }
   }
}
