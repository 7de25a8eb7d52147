package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.UROIStats;

/**
 * 把广告事件交给 UROI SDK
 */
public final class UroiEventSender {

    private UroiEventSender() {
    }

    public static void send(UroiAdEvent event) {
        UROIStats.onAdEvent(event.getParams());
    }
}
