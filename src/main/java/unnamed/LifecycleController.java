/*
 * The page calls resume, pause and destroy as its own lifecycle moves.
 */
package unnamed;

/**
 * A presenter that follows its page's lifecycle.
 */
public interface LifecycleController {
    void resume();

    void pause();

    void destroy();
}
