package com.xm.ark.adcore.core;
import android.os.Build;
import android.os.SystemClock;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;

import unnamed.AdStatsReporter2;

public class AdWorker {
    @Deprecated
    public static final String LABEL_EMPTY = com.calvevan.app.StringDecoder.decode("");

    protected String positionId;
    private final String adScene;

    private int adPositionType;

    private com.xm.ark.adcore.core.bean.BottomAdPoolItemHolder adRequestInfo;

    private SceneAdRequest sceneRequest;

    /**
     * Receives the result of the position config request and reports it to statistics.
     */
    private static class ConfigResultListener implements com.xm.ark.adcore.ad.listener.PositionConfigCallback {
        private final AdWorker worker;
        private final String sessionId;

        ConfigResultListener(String sessionId, AdWorker worker) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        @Override
        public void updateStatus(int resultCode, String resultMessage) {
            if (worker == null || worker.isAdReady()) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            long startRequestTime = worker.getConfig(sessionId).getStartRequestTime();
            String logs;
            if (resultCode == -2) {
                com.calvevan.app.StringDecoder.decode("");
                logs = com.calvevan.app.StringDecoder.decode("") +
                        this.worker.adScene + com.calvevan.app.StringDecoder.decode("") + resultCode + " " + resultMessage +
                        com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
                com.calvevan.app.StringDecoder.decode("");
            } else {
                logs = this.worker.adScene + com.calvevan.app.StringDecoder.decode("") + resultCode + " " + resultMessage;
            }

            long advanceRequestTime = SystemClock.uptimeMillis() - startRequestTime;
            String advanceImageMsg = com.calvevan.app.StringDecoder.decode("") +
                    this.worker.adScene + com.calvevan.app.StringDecoder.decode("") + advanceRequestTime;
            StatisticsAdBean bean = new StatisticsAdBean();
            bean.setTargetAdWorkerHashCode(worker.hashCode());
            bean.setSessionId(sessionId);
            bean.setAdPosId(worker.adScene);
            bean.setStartRequestTime(startRequestTime);
            if (worker.isCacheOnly()) {
                bean.setFinishRequestTime(worker.getLastRequestTime());
            } else {
                bean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            if (worker.hasPendingError()) {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            } else if (worker.isCacheOnly()) {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            } else if (worker.isBiddingStg()) {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            } else if (worker.isExpired()) {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            } else if (worker.hasFlag512()) {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            } else {
                bean.setStgType(com.calvevan.app.StringDecoder.decode(""));
            }
            bean.setConfigResultCode(resultCode);
            bean.setConfigResultMessage(resultMessage);
            bean.setLoadMode(worker.getLoadMode());
            if (worker.getParams() != null) {
                bean.setEventDataJsonObject(worker.getParams().getEventDataJsonObject());
            }

            AdStatsReporter2.reportStrategy(bean);
            com.xm.ark.statistics.StatisticsManager.getInstance(worker.getContext()).reportAppInfo(3, worker.adScene, "", "", resultMessage);

            ThreadUtils.runInUIThread(() -> worker.notifyFailed(resultMessage));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

    }
}
