/*
 * Holds static math and geometry helpers used for animation: clamping, range checks, linear
 * interpolation, floor division and modulo, point addition, key path matching, and conversion of
 * shape data into an android Path. Every method is static. createPathFromShape reuses one static
 * scratch point across calls.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.List;

public class MathUtils {
    /**
     * If min exceeds max the result is always min, because Math.max is applied last.
     */
    public static float clamp(float a, float min, float max) {
        return Math.max(min, Math.min(max, a));
    }

    /**
     * Adds an entry only when the key path fully resolves to the leaf's name at this depth; the
     * added path is fullPathKeyPath extended with that name and resolved to the leaf.
     */
    public static void addMatchingKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                          KeyPath fullPathKeyPath, KeyPathElementContent leaf) {
        if (keyPath.fullyResolvesTo(leaf.getName(), depth)) {
            accumulator.add(fullPathKeyPath
                    .addKey(leaf.getName()).resolve(leaf));
        }
    }

    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    public static int clampInt(int a, int min, int max) {
        return Math.max(min, Math.min(max, a));
    }

    /**
     * Integer division rounds toward zero, so for -7 / 2 the quotient is -3; the signs differ and
     * -3 * 2 is not -7, so it becomes -4. A zero divisor throws ArithmeticException.
     */
    private static int floorDiv(int x, int y) {
        int r = x / y;

        // if the signs are different and modulo not zero, round down
        if ((x ^ y) < 0 && (r * y != x)) {
            r--;
        }
        return r;
    }


    /**
     * Floor modulo of the two values after truncating them to int.
     */
    static int floorMod(float a, float b) {
        // Both floats are truncated toward zero first: (-7.9, 2.5) becomes (-7, 2), which gives 1.
        return floorModInt((int) a, (int) b);
    }

    /**
     * Calculates x - y * floorDiv(x, y)
     */
    private static int floorModInt(int x, int y) {
        // With floorDiv(-7, 2) = -4 this gives -7 - 2 * -4 = 1, so the result takes the sign of
        // the divisor.
        return x - y * floorDiv(x, y);
    }

    /**
     * Holds the previous vertex while a path is built; it is overwritten on every call.
     */
    private static PointF tempPoint = new PointF();

    public static void createPathFromShape(ShapeData data, Path outPath) {
        outPath.reset();

        PointF initialPoint = data.getInitialPoint();
        outPath.moveTo(initialPoint.x, initialPoint.y);
        // The first curve starts at the initial point, so it is compared against that point.
        tempPoint.set(initialPoint.x, initialPoint.y);

        for (int i = 0; i < data.getCurves().size(); i++) {
            CubicCurveData curveData = data.getCurves().get(i);
            PointF cp1 = curveData.getControlPoint1();
            PointF cp2 = curveData.getControlPoint2();
            PointF vertex = curveData.getVertex();
            if (cp1.equals(tempPoint) && cp2.equals(vertex)) {
                // Control points coincide with the end points, so draw a straight line.
                outPath.lineTo(vertex.x, vertex.y);
            } else {
                outPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
            }

            // The next curve starts where this one ended.
            tempPoint.set(vertex.x, vertex.y);
        }

        if (data.isClosed()) {
            outPath.close();
        }
    }

    public static boolean inRange(float value, float min, float max) {
        return value >= min && value <= max;
    }

    /**
     * The cast truncates toward zero: a = 0, b = -3, progress 0.5 gives -1.5, which becomes -1.
     */
    public static int lerpInt(int a, int b, @FloatRange(from = 0f, to = 1f) float progress) {
        return (int) (a + progress * (b - a));
    }

    public static double lerpDouble(double a, double b, @FloatRange(from = 0f, to = 1f) double progress) {
        return a + progress * (b - a);
    }


    /**
     * Progress 0.25 from 10 to 20 gives 10 + 0.25 * 10 = 12.5; values outside 0..1 extrapolate,
     * since nothing clamps them.
     */
    public static float lerp(float a, float b, @FloatRange(from = 0f, to = 1f) float progress) {
        return a + progress * (b - a);
    }
}
