/*
 * Single callback that is invoked when the speed test finishes.
 */
package unnamed;

/**
 * The page that hosts a speed test: told when the test has finished.
 */
public interface FragmentBinder {
    void onFinish();
}
