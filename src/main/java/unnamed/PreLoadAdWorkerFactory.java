/*
 * Builds a PreLoadAdWorker from a request config that must name its ad in exactly one way: either
 * a position id or a ready SceneAdRequest.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.telravik.tool.utils.LogUtils2;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.wifi.web.adView.PreLoadAdWorker;

public class PreLoadAdWorkerFactory implements AdWorkerProvider {

    public PreLoadAdWorkerFactory() {
    }

    @Override
    public PreLoadAdWorker createWorker(Activity activity, AdRequestConfig config) {
        String positionId = config.getPositionId();
        // Neither source given: logs an error and returns null instead of throwing, so callers
        // must check for null.
        if (TextUtils.isEmpty(positionId) && config.getSceneAdRequest() == null) {
            LogUtils2.e(StringDecoder.decode(""));
            return null;
        }

        // Having both is rejected with null as well, so the choice below always has exactly one
        // source.
        if (!TextUtils.isEmpty(positionId) && config.getSceneAdRequest() != null) {
            LogUtils2.e(StringDecoder.decode(""));
            return null;
        }

        SceneAdRequest sceneAdRequest;
        // A position id is wrapped in a new SceneAdRequest; otherwise the config's own request is
        // passed on.
        if (!TextUtils.isEmpty(positionId)) {
            sceneAdRequest = new SceneAdRequest(positionId);
        } else {
            sceneAdRequest = config.getSceneAdRequest();
        }

        PreLoadAdWorker adWorker = new PreLoadAdWorker(
                activity,
                sceneAdRequest,
                config.getWorkerParams(),
                config.getAdListener());
        return adWorker;
    }
}
