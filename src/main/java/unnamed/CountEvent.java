/*
 * Mutable event whose count is set after construction and defaults to 0.
 */
package unnamed;

/**
 * Posted on EventBus when a web page reports a count above zero.
 */
public class CountEvent {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }
}
