/*
 * An ad source with fixed priority 7. For loaders of position type 4 or 6, it passes the loader's
 * eCPM to the shared Scheduler and forwards the value's string form to the listener from the
 * scheduler's callback. Other position types and a null loader never reach the listener. requestAd
 * does nothing.
 */
package unnamed;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

public class EcpmReporter implements AdSource2 {
    private final static String TAG = StringDecoder.decode("");

    @Override
    public void loadAd(AdLoader adLoader, AdSource2.Listener2 listener2) {
        if (adLoader == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        int positionType = adLoader.getPositionType();
        if (positionType == 6 || positionType == 4) {
            // The value given to the callback as decimal is what the listener receives, through
            // decimal.toString().
            Scheduler.getInstance().execute(adLoader.getEcpm(), decimal -> {
                String positionId = adLoader.getPositionId();
                String log = StringDecoder.decode("") + positionId;
                String ecpm = StringDecoder.decode("") + decimal.toString();
                listener2.onResult(decimal.toString());
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void requestAd(AdSource2.Listener2 listener2) {
    }

    @Override
    public int getPriority() {
        return 7;
    }
}
