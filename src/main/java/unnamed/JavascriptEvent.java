/*
 * Passes 0 as BaseEvent's first argument and the script as its data.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

/**
 * 要在打开的网页中执行的脚本
 */
public class JavascriptEvent extends BaseEvent<String> {

    public JavascriptEvent(String script) {
        super(0, script);
    }
}
