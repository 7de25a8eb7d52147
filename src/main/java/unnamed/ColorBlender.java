/*
 * Mixes two packed ARGB colours channel by channel, so that a colorSelect of 0 gives colorRes and
 * a colorSelect of 1 gives colorDest.
 */
package unnamed;

public class ColorBlender {

    /**
     * 按比例在两个ARGB格式的颜色值之间插值
     */
    public static int blendColor(float colorSelect, int colorRes, int colorDest) {
        int sa = (colorRes >> 24) & 0xFF;
        int sr = (colorRes >> 16) & 0xFF;
        int sg = (colorRes >> 8) & 0xFF;
        int sb = colorRes & 0xFF;
        int da = (colorDest >> 24) & 0xFF;
        int dr = (colorDest >> 16) & 0xFF;
        int dg = (colorDest >> 8) & 0xFF;
        int db = colorDest & 0xFF;

        // Each channel moves from source toward destination by the fraction, truncated toward
        // zero; e.g. sa=0, da=255 and 0.5 give 0+(int)127.5=127. Fractions outside 0..1 are not
        // clamped.
        int ra = sa + (int) (colorSelect * (da - sa));
        int rr = sr + (int) (colorSelect * (dr - sr));
        int rg = sg + (int) (colorSelect * (dg - sg));
        int rb = sb + (int) (colorSelect * (db - sb));

        return (ra << 24) | (rr << 16) | (rg << 8) | rb;
    }
}
