/*
 * Receives a page's scene path and a flag for whether it changed.
 */
package com.xm.ark.statistics.support;

import com.xm.ark.base.common.ad.SceneAdPath;

public interface SceneAdCallback {

    void onPathChanged(SceneAdPath path, boolean valid);
}
