/*
 * A shared instance over one single-thread executor. Callbacks therefore run one at a time, in the
 * order they were submitted, on the same background thread.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the caller's thread: hands a value, as a decimal, to a callback on its worker thread.
 */
public class Scheduler {
    private static final Scheduler INSTANCE = new Scheduler();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static Scheduler getInstance() {
        return INSTANCE;
    }

    public void execute(double value, DecimalCallback callback) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 becomes 0.1 rather
        // than its long binary expansion.
        executor.execute(() -> callback.onDecimal(BigDecimal.valueOf(value)));
    }

    public interface DecimalCallback {
        void onDecimal(BigDecimal decimal);
    }
}
