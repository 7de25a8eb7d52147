/*
 * Decides whether an event matches upload filtering. It uses a filter list from the scene ad
 * service, three decoded special event names and a result code from the event's parameters. When
 * no rule matches, it falls back to an optional delegate filter.
 */
package unnamed;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.support.SceneEventFilter;

import java.util.List;

import org.json.JSONObject;

public class UploadEventFilter implements SceneEventFilter {

    private final SceneEventFilter delegate;

    UploadEventFilter(SceneEventFilter delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean matches(String eventName, JSONObject param) {
        boolean matched = false;
        // A null or empty list leaves filterState false, so only the delegate can match ordinary
        // events.
        List<String> filterUploadEventList = ModuleService.getService(IModuleSceneAdService.class).getFilterUploadEventList();
        // optInt returns 0 when the key is missing, so an event without this field counts as code
        // 0.
        boolean isApiReqCode0Event = param.optInt(StringDecoder.decode("")) == 0;
        boolean filterState = filterUploadEventList != null && filterUploadEventList.size() > 0 && filterUploadEventList.contains(eventName);
        // True only for listed events whose code is anything but 200, including a missing code,
        // which reads as 0.
        boolean isApiReqCode5000Event = filterState && param.optInt(StringDecoder.decode("")) != 200;
        boolean isFilterUploadEvent = StringDecoder.decode("").equals(eventName);
        boolean isApiReqCode0EventOfThisModule = StringDecoder.decode("").equals(eventName);
        boolean isApiReqCode5000EventOfThisModule = StringDecoder.decode("").equals(eventName);
        // Ordinary events match whenever they are listed. Each special name matches only under its
        // own condition, for example the code-0 name with a code field of 0.
        if (!isApiReqCode5000EventOfThisModule && !isApiReqCode0EventOfThisModule && !isFilterUploadEvent) {
            if (filterState) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return true;
            }
        } else {
            if ((isApiReqCode0EventOfThisModule && isApiReqCode0Event)
                    || (isApiReqCode5000EventOfThisModule && isApiReqCode5000Event)
                    || (isFilterUploadEvent && filterState)) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        }

        // Reached only when no rule above returned true; a null delegate leaves the result false.
        if (delegate != null) {
            if (delegate.matches(eventName, param)) {
                matched = true;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return matched;
    }
}
