package unnamed;

/**
 * Posted on EventBus when a web page turns a feature (withdraw) on or off.
 */
public class ToggleEvent {

    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
