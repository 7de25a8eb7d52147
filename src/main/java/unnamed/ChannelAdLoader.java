/*
 * A channel adapter that reports the fixed channel name it was built with. Load checks and load or
 * failure callbacks go straight to ChannelAdapter.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdLoader;

public class ChannelAdLoader extends ChannelAdapter {
    /**
     * Set once in the constructor and returned unchanged by getChannelName; it is null if the
     * caller passed null.
     */
    private final String channelName;

    public ChannelAdLoader(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        String name = this.channelName;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return name;
    }

    @Override
    public boolean canLoad(AdLoader adLoader) {
        // The load decision is entirely the superclass's; this override adds no condition of its
        // own.
        boolean result = super.canLoad(adLoader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    public void onAdLoaded(AdLoader loader, boolean success) {
        super.onAdLoaded(loader, success);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        super.onAdFailed(errorCode);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
