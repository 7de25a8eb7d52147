/*
 * Represents a width-to-height ratio reduced to lowest terms, with a shared cache so that each
 * reduced pair maps to one instance. Instances come from of, ofSize or parse, and all three go
 * through of, which divides both sides by their greatest common divisor before looking up the
 * cache. Equality, hashing and ordering all use the float value of width divided by height, while
 * toString prints the reduced pair.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

/**
 * Holds an aspect ratio, aka the relationship between width & height. The ratio between can be
 * expressed in many different ways.
 */
public class AspectRatio implements Comparable<AspectRatio> {

    /**
     * Keyed by the reduced "width:height" string; of fills it and nothing in this class removes
     * entries.
     */
    @VisibleForTesting
    static final HashMap<String, AspectRatio> cache = new HashMap<>(16);

    private final int width;
    private final int height;

    private AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Euclid's algorithm: for 1920 and 1080 the (a, b) pairs go (1080, 840), (840, 240), (240,
     * 120), (120, 0), returning 120.
     */
    private static int gcd(int a, int b) {
        while (b != 0) {
            int temp = b;
            b = a % b; // % is remainder
            a = temp;
        }
        return a;
    }

    @NonNull
    public static AspectRatio of(int width, int height) {
        int gcd = gcd(width, height);
        // With 1920 and 1080 the divisor is 120, giving 16:9; a divisor of zero or below leaves
        // both sides as they were.
        if (gcd > 0) {
            width /= gcd;
        }
        if (gcd > 0) {
            height /= gcd;
        }

        // Because the sides are reduced first, 1920x1080 and 16:9 share the key "16:9" and get the
        // same instance.
        String key = width + ":" + height;
        AspectRatio ratio = cache.get(key);
        if (ratio == null) {
            ratio = new AspectRatio(width, height);
            cache.put(key, ratio);
        }
        return ratio;
    }

    @NonNull
    public static AspectRatio ofSize(@NonNull Dimensions size) {
        return of(size.getWidth(), size.getHeight());
    }

    @NonNull
    public static AspectRatio parse(@NonNull String string) {
        // A string like "4:3" splits into two parts; any other count throws, and a non-numeric
        // part makes parseInt throw NumberFormatException.
        String[] strings = string.split(":");

        if (strings.length != 2) {
            throw new NumberFormatException("Illegal AspectRatio string. Must be x:y");
        }
        int x = Integer.parseInt(strings[0]);
        int y = Integer.parseInt(strings[1]);
        return of(x, y);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (this == other) {
            return true;
        }
        if (other instanceof AspectRatio) {
            AspectRatio otherRatio = (AspectRatio) other;
            // Compares the float quotients rather than the stored sides, so equality agrees with
            // hashCode and compareTo.
            return getRatio() == otherRatio.getRatio();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(getRatio());
    }

    @Override
    @NonNull
    public String toString() {
        return "" + width + ":" + height;
    }

    /**
     * Calculates the inverse of {@code this}.
     *
     * @return the inverse of this ratio
     */
    @NonNull
    public AspectRatio inverse() {
        return of(height, width);
    }

    @Override
    public int compareTo(@NonNull AspectRatio another) {
        return Float.compare(getRatio(), another.getRatio());
    }

    /**
     * Tells whether {@code this} approximately matches that dimensions with a given tolerance.
     */
    public boolean matches(@NonNull Dimensions target, float tolerance) {
        // Both sides are quotients: 16:9 against a 1280x720 target gives about 1.778 each, a
        // difference of 0, which passes any non-negative tolerance.
        return Math.abs(getRatio() - ofSize(target).getRatio()) <= tolerance;
    }

    @SuppressWarnings("WeakerAccess")
    public float getRatio() {
        // Float division, so 4:3 gives about 1.333.
        return ((float) width / (float) height);
    }
}
