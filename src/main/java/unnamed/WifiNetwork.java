/*
 * Describes one Wi-Fi network for fastjson, whose annotations bind the public fields to the JSON
 * keys BSSID, SSID, connected, level, saved, capabilities and open. setLevel also derives a
 * signal-strength bucket. Writing the public level field directly skips that and leaves the bucket
 * stale.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.calvevan.app.StringDecoder;
import com.xm.wifi.SignalStrength;

public class WifiNetwork {
    @JSONField(name = "BSSID")
    public String bssid;

    @JSONField(name = "SSID")
    public String ssid;

    @JSONField(name = "connected")
    public boolean connected;

    @JSONField(name = "level")
    public int level;

    @JSONField(name = "saved")
    public boolean saved;

    @JSONField(name = "capabilities")
    public String capabilities;

    @JSONField(name = "open")
    public boolean open;

    public int frequency;
    private SignalStrength signalStrength;

    /**
     * Buckets: above -50 up to 0 is STRONG, above -70 up to -50 is STRONGER, above -80 up to -70
     * is WEAKER, and anything else is WEAK. For example, -50 gives STRONGER, -65 gives STRONGER,
     * -80 gives WEAK, and a positive 5 also gives WEAK.
     */
    public void setLevel(int level) {
        this.level = level;
        if (level > -50 && level <= 0) {
            signalStrength = SignalStrength.STRONG;
        } else if (level > -70 && level <= -50) {
            signalStrength = SignalStrength.STRONGER;
        } else if (level > -80 && level <= -70) {
            signalStrength = SignalStrength.WEAKER;
        } else {
            signalStrength = SignalStrength.WEAK;
        }
    }

    /**
     * Null until setLevel has been called at least once.
     */
    public SignalStrength getSignalStrength() {
        return signalStrength;
    }

    @Override
    public String toString() {
        // Joins each field after its own label string, puts a quote after ssid, bssid and
        // capabilities, and ends with a closing brace.
        return StringDecoder.decode("") + ssid + '\'' +
                StringDecoder.decode("") + bssid + '\'' +
                StringDecoder.decode("") + capabilities + '\'' +
                StringDecoder.decode("") + level +
                StringDecoder.decode("") + connected +
                StringDecoder.decode("") + open +
                StringDecoder.decode("") + saved +
                StringDecoder.decode("") + frequency +
                StringDecoder.decode("") + signalStrength +
                '}';
    }
}
