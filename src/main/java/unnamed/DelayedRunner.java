package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.telravik.tool.utils.ThreadUtils2;

/**
 * Runs work off the main thread, and posts results back to it.
 */
public class DelayedRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runAsync(Runnable runnable) {
        ThreadUtils2.execute(runnable);
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
