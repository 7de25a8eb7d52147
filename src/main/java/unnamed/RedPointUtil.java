/*
 * Holds a process-wide volatile flag, which is false until setShow is called.
 */
package unnamed;

/**
 * Whether the red point (a new-item mark) is to be shown.
 */
public class RedPointUtil {

    private static volatile boolean show;

    public static void setShow(boolean show) {
        RedPointUtil.show = show;
    }
}
