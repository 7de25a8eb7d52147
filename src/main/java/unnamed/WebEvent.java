package unnamed;

import com.xm.ark.base.common.BaseEvent;

import org.json.JSONObject;

/**
 * A web page's call passed on over EventBus: its type and its data.
 */
public class WebEvent extends BaseEvent<JSONObject> {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
