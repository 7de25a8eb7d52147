/*
 * Holds one static callback and forwards enable changes to its init and update requests to its
 * update, doing nothing while no callback is set.
 */
package unnamed;

public class CallbackRegistry {
    private static Callback2 listener;
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        CallbackRegistry.enabled = enabled;
        if (listener != null) {
            listener.init();
        }
    }

    public static void notifyUpdate() {
        if (listener != null) {
            listener.update();
        }
    }

    public interface Callback2 {

        void init();

        void update();

    }
}
