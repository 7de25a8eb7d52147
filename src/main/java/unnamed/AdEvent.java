/*
 * EventBus event whose only payload is the integer what passed to BaseEvent.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

/**
 * Posted on EventBus when a web page asks the app for an ad action; what is the page's number for it.
 */
public class AdEvent extends BaseEvent<Object> {

    public AdEvent(int what) {
        super(what);
    }
}
