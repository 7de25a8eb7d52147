package unnamed;

import com.xm.ark.base.common.BaseEvent;

/**
 * 发给网页的消息（键值对），what 为 0 时由打开的网页执行
 */
public class WebMessageEvent extends BaseEvent<KeyValuePair> {

    public WebMessageEvent(int what, KeyValuePair data) {
        super(what, data);
    }
}
