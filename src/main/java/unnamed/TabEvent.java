package unnamed;

import com.xm.ark.base.common.BaseEvent;

/**
 * Posted on EventBus when a web page asks the main page to switch tabs; what is the tab.
 */
public class TabEvent extends BaseEvent<Object> {

    public TabEvent(int what) {
        super(what);
    }
}
