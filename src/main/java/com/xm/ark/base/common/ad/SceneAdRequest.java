/*
 * The ad position id is fixed at construction; the path is held as a private copy that is never
 * null.
 */
package com.xm.ark.base.common.ad;

/**
 * A request for the ads of one ad position, with the path it is shown from.
 */
public class SceneAdRequest {
    private final String adProductId;
    private SceneAdPath adPath = new SceneAdPath();

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }

    /**
     * Returns the same string as getAdProductId; no conversion to int happens.
     */
    public String getSceneAdIdInt() {
        return adProductId;
    }

    public void setAdPath(SceneAdPath adPath) {
        // Copying means later changes to the caller's SceneAdPath don't reach this request; null
        // resets to an empty path.
        this.adPath = adPath != null ? new SceneAdPath(adPath) : new SceneAdPath();
    }

    public String getActivityEntrance() {
        return adPath.getActivityEntrance();
    }

    public void setActivityEntrance(String activityEntrance) {
        adPath.setActivityEntrance(activityEntrance);
    }

    public String getActivitySource() {
        return adPath.getActivitySource();
    }

    public void setActivitySource(String activitySource) {
        adPath.setActivitySource(activitySource);
    }
}
