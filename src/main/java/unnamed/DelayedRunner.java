/*
 * Thin wrappers over ThreadUtils2: runAsync hands the runnable to execute, and post schedules it
 * through postDelayed with zero delay.
 */
package unnamed;

import com.telravik.tool.utils.ThreadUtils2;

/**
 * Runs work off the main thread, and posts results back to it.
 */
public class DelayedRunner {
    public static void runAsync(Runnable runnable) {
        ThreadUtils2.execute(runnable);
    }

    public static void post(Runnable runnable) {
        ThreadUtils2.postDelayed(runnable, 0);
    }
}
