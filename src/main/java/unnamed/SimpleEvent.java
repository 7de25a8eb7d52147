/*
 * An event carrying an integer code and a message, both passed unchanged to BaseEvent.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

public class SimpleEvent extends BaseEvent {

    public SimpleEvent(int code, String message) {
        super(code, message);
    }
}
