/* Stand-in for the GDT (Tencent Youlianghui, com.qq.e) ad SDK, which no registry serves: a rewarded video. It shows over the Activity in front; the user's tap on its close mark ends the
 * video, earns the reward and closes it, in that order. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.PlainAd;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    /**
     * volumeOn and token are ignored here, as no video plays.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.posId = posId;
        this.listener = listener;
        PlainAd.watch(context);
    }

    /** The plain ads call no server of the app to verify a reward. */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { }

    public void loadAD() {
        PlainAd.post(() -> {
            AdError error = GDTAdSdk.getGDTAdManger().refusal(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            extraInfo.put("request_id", UUID.randomUUID().toString());
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() { return shown; }

    public void showAD() {
        if (!loaded || shown) {
            listener.onError(new AdError(4014, loaded ? "already shown" : "not loaded"));
            return;
        }
        // Closing here always ends the video and grants the reward at once, however little was
        // seen; GDT grants it only once enough of the video has played.
        boolean onScreen = PlainAd.fullScreen(PlainAd.frontActivity(), "GDT rewarded video", () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            listener.onReward(reward);
            listener.onADClose();
        });
        if (onScreen) {
            shown = true;
        } else {
            listener.onError(new AdError(4014, "no Activity to show in"));
        }
    }

    /** No price: the plain ads take part in no auction. */
    public int getECPM() { return -1; }

    public String getECPMLevel() { return ""; }

    public Map<String, Object> getExtraInfo() { return extraInfo; }

    /** The plain ads have no auction server to hear of a win or a loss. */
    public void sendWinNotification(int price) { }

    public void sendLossNotification(int price, int reason, String adnId) { }
}
