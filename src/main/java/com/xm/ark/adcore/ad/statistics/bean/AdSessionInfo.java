/*
 * A mutable bean for one ad load session, with one private field and one getter-setter pair per
 * value. Nothing validates or derives values, so each getter returns exactly what was last set, or
 * Java's default. There is no locking; a session filled from several threads needs outside
 * synchronization.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 一次广告加载会话的统计：广告位、策略、配置、结果、价格和耗时
 */
public class AdSessionInfo {

    /**
     * String fields start as null and int fields as 0 until set. No setter checks its argument.
     */
    private String adPosition;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String sceneKey;
    private String sceneName;
    private String sessionId;
    private int priority;
    private String strategyId;
    private int strategyType;
    private int configState;
    private int statusCode;
    private int loadMode;
    /**
     * Stored separately from resultCode, loadResult and fillResult; nothing here keeps these
     * consistent with one another.
     */
    private boolean loadSuccess;
    private int resultCode;
    private String message;
    private String failReason;
    /**
     * The long timestamps and requestTime default to 0. No method computes a duration from them,
     * so the caller does any subtraction.
     */
    private long timestamp;
    private long startTimestamp;
    private long requestTime;
    /**
     * Boxed, unlike the other times, so null means unset while 0 is a real value. getLoadStart can
     * return null, and unboxing that throws.
     */
    private Long loadStart;
    private int fillResult;
    private int loadResult;
    /**
     * ecpm, ecpmReveal and bidPrice are doubles defaulting to 0.0, so an unset price cannot be
     * told apart from a price of zero.
     */
    private double ecpm;
    private double ecpmReveal;
    private double bidPrice;
    private String bidRange;
    private String bidSource;
    private int bidType;
    /**
     * Defaults to false, so a session that never records a lookup reads as not found.
     */
    private boolean loaderFound;
    private int stepIndex;

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    /**
     * The getter and setter use the VAdPosId capitalisation, while the name pair uses VadPosName.
     * Property names derived from accessors differ between the two.
     */
    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getSceneKey() {
        return sceneKey;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public int getConfigState() {
        return configState;
    }

    public void setConfigState(int configState) {
        this.configState = configState;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public Long getLoadStart() {
        return loadStart;
    }

    /**
     * Accepts null, which clears the recorded start.
     */
    public void setLoadStart(Long loadStart) {
        this.loadStart = loadStart;
    }

    public int getFillResult() {
        return fillResult;
    }

    public void setFillResult(int fillResult) {
        this.fillResult = fillResult;
    }

    public int getLoadResult() {
        return loadResult;
    }

    public void setLoadResult(int loadResult) {
        this.loadResult = loadResult;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpmReveal() {
        return ecpmReveal;
    }

    public void setEcpmReveal(double ecpmReveal) {
        this.ecpmReveal = ecpmReveal;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getBidRange() {
        return bidRange;
    }

    public void setBidRange(String bidRange) {
        this.bidRange = bidRange;
    }

    public String getBidSource() {
        return bidSource;
    }

    public void setBidSource(String bidSource) {
        this.bidSource = bidSource;
    }

    public int getBidType() {
        return bidType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public boolean isLoaderFound() {
        return loaderFound;
    }

    public void setLoaderFound(boolean loaderFound) {
        this.loaderFound = loaderFound;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }
}
