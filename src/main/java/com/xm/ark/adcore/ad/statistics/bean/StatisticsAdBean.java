/*
 * Holds one ad position's statistics record as a mutable bean: strategy config, request and S2S
 * timestamps, cache and bid figures, share and limit flags, and the ad's own text and app data.
 * makeCommonStatisticsAdBean seeds it from a PositionConfigBean, and the many setters fill in the
 * rest as the ad is requested, cached and shown. The duration getters read the stored timestamps,
 * and the display ones also read SystemClock.uptimeMillis at call time, so their result depends on
 * when they are called. isOpenShare is gated by AdConfigManager.isFrequencyEnabled both in the
 * constructor and in setOpenShare. equals, hashCode and toString walk the same large set of
 * fields, after the base class's own.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推广位维度数据
 */
@Keep
public class StatisticsAdBean extends BaseStatisticsBean {

    /**
     * Marker value of -1; several fields below, such as stratifyBestWaiting, cachePlacementEcpm,
     * targetAdWorkerHashCode and autoStrategyTypeConfig, start at a -1 literal instead of this
     * constant, so changing this value does not change their defaults.
     */
    public static final int NOT_SET = -1;

    // 缓存池的填充方式 NORMAL:普通填充 V_AD_POS:虚推广位填充 AD_SHARE_POOL:广告池填充
    public static final int FILL_TYPE_NORMAL = 0;
    /**
     * Fill codes stored in fillType through setFillType, which keeps any int without checking it
     * against this list; the field's default of 0 equals FILL_TYPE_NORMAL, so a bean whose fill
     * type is never set reports a normal fill.
     */
    public static final int FILL_TYPE_V_AD_POS = 1;
    public static final int FILL_TYPE_AD_SHARE_POOL = 2;
    /**
     * The codes run 0 to 4 without gaps; a new fill method needs a number not already used here,
     * since equals and hashCode compare fillType as a plain int.
     */
    public static final int FILL_TYPE_HIGH_ECPM_POOL = 3;
    public static final int FILL_TYPE_BOTTOM_AD_POOL = 4;

    // 限制方式
    public static final int LIMIT_PRODUCT = 1;
    /**
     * Limit codes for limitType start at 1, so the field's default of 0 matches none of them and
     * shows that no limit type was set.
     */
    public static final int LIMIT_AD_POS_TYPE = 2;
    public static final int LIMIT_SOURCE = 3;
    public static final int LIMIT_CODE_BIT = 4;

    // 预加载的类型 REAL_TIME_REQUEST：实时请求 START_PRELOAD：启动预缓存 PRELOAD_AFTER_IMPRESSION：展示后预加载 CACHE_COMPARISON: 缓存竞价
    public static final int PRELOAD_TYPE_REAL_TIME_REQUEST = 0;
    /**
     * Preload codes for preloadType; the field's default of 0 equals
     * PRELOAD_TYPE_REAL_TIME_REQUEST, so a bean whose preload type is never set counts as a
     * real-time request.
     */
    public static final int PRELOAD_TYPE_START_PRELOAD = 1;
    public static final int PRELOAD_TYPE_PRELOAD_AFTER_IMPRESSION = 2;
    public static final int PRELOAD_TYPE_CACHE_COMPARISON = 3;
    // 填入高 ecpm 缓存池中
    public static final int PRELOAD_TYPE_FILL_HIGH_ECPM = 4;

    // 缓存清理事件
    public static final int CACHE_EVENT_EXPIRED = 1;
    public static final int CACHE_EVENT_HAD_SHOW = 2;
    public static final int CACHE_EVENT_REMOVE = 3;

    // 自动策略类型
    public static final int AUTO_STRATEGY_NONE = 0;
    /**
     * Codes for autoStrategyType; the field's default of 0 equals AUTO_STRATEGY_NONE, while
     * autoStrategyTypeConfig starts at -1 and matches none of them until
     * makeCommonStatisticsAdBean or its setter runs.
     */
    public static final int AUTO_STRATEGY_PREDICT = 1;
    public static final int AUTO_STRATEGY_AUTO = 2;
    /**
     * Its value 4 differs from 0, 1 and 2 above, so an int tested against this group can tell it
     * apart from each auto-strategy code.
     */
    public static final int BID_ALGORITHM_STRATEGY = 4;

    /**
     * Each label comes from StringDecoder.decode once, during class initialization, and is then
     * held as a constant; since it is not a compile-time constant, compare against it with equals
     * and do not use it as a switch case label.
     */
    public static final String STG_FROM_REQUEST = StringDecoder.decode("");
    public static final String STG_FROM_CACHE = StringDecoder.decode("");
    public static final String STG_FROM_REQUEST_COMPARE_ECPM = StringDecoder.decode("");
    public static final String STG_FROM_HIGH_ECPM_POOL = StringDecoder.decode("");
    public static final String STG_FROM_APP_START_PRELOAD = StringDecoder.decode("");
    public static final String STG_FROM_AD_SHOW_RELOAD = StringDecoder.decode("");
    public static final String STG_FROM_BOTTOM_AD_POOL = StringDecoder.decode("");

    /**
     * Request-or-cache labels built the same way as the strategy-source labels above: decoded once
     * at class load and to be compared with equals.
     */
    public static final String AD_FROM_REQUEST = StringDecoder.decode("");
    public static final String AD_FROM_CACHE = StringDecoder.decode("");

    /**
     * Bidding-type labels, decoded once at class load; bidType is a free String, so setBidType
     * accepts these or any other text.
     */
    public static final String BID_TYPE_C2S = StringDecoder.decode("");
    public static final String BID_TYPE_S2S = StringDecoder.decode("");
    public static final String BID_TYPE_C2C = StringDecoder.decode("");

    /*
     * 配置数据
     * */
    private String stgType;
    /**
     * stgId, stgName, crowdId and the two module fields are copied from PositionConfigBean by
     * makeCommonStatisticsAdBean; stgType is not among the copied values and stays null until
     * setStgType is called.
     */
    private String stgId;
    private String stgName;
    private String crowdId;
    /**
     * adModule receives the config's module id (getModuleId) and adModuleName receives its name,
     * so the two are not interchangeable.
     */
    private String adModule;
    private String adModuleName;
    /**
     * 配置返参的响应码
     */
    private int configResultCode;
    /**
     * 配置返参的响应描述
     */
    private String configResultMessage;
    /**
     * 广告的错误描述
     */
    private String adError;
    /*
     * 广告展示类型
     * */
    private String impressionType;
    /**
     * 缓存等待时间
     */
    private long stratifyBestWaiting = -1;
    /**
     * 期望填充数量
     */
    private int fillCount;
    /**
     * 单元请求序号
     */
    private int unitRequestNum;
    /**
     * 单元请求类型
     */
    private String unitRequestType;
    /*
     * 广告拉取顺序
     * */
    private int impressionOrder;
    /*
     * 广告源id
     * */
    private String sourceId;
    /*
     * 投放id
     * */
    private String placementId;
    /*
     * 聚合平台
     * */
    private String mediation;
    /*
     * 聚合平台广告id
     * */
    private String mediationId;
    /*
     * 广告类型
     * */
    private int adType;
    /*
     * 广告样式类型
     * */
    private String adStyle;
    /*
     * 广告样式名称
     * */
    private String adStyleName;
    /*
     * 广告模式
     * */
    private String adMode;
    /*
     * 广告优先级
     * */
    private String priority;

    /*
     * 广告权重值
     * */
    private int weight;

    /**
     * 后台配置预期 ecpm 价格
     */
    private double adEcpm;

    /**
     * ecpm 展示价格，adEcpm 为 0 时使用
     */
    private double adEcpmReveal;

    /**
     * 广告title
     */
    private String adTitle;
    /*
     * 广告描述
     * */
    private String adDesc;
    /*
     * 广告主
     * */
    private String advertiser;

    /*
     * 广告坑位缓存链接
     * */
    private String cachePlacementId;
    /**
     * 广告坑位缓存时对应的广告源id
     */
    private String cacheSourceId;
    /**
     * 广告坑位缓存时 广告源的优先级
     */
    private String cachePlacementPriority;

    /**
     * 推广位当前展示的链接
     */
    private String currentPlacementId;
    /**
     * Source id paired with currentPlacementId, in the same way cacheSourceId pairs with
     * cachePlacementId.
     */
    private String currentSourceId;
    // 走的哪个链接的优先级
    private String currentPlacementPriority;
    /**
     * Level reported next to bidLevel; setWtfRange builds a separate text range and never updates
     * this field.
     */
    private int wtfLevel;

    /**
     * Request timestamps: getAdRequestTake subtracts one from the other, getAdImpressionTake uses
     * the finish time and getS2SRequestPriceTake uses the start time, so all of them must come
     * from one clock; zero or less means not recorded.
     */
    private long startRequestTime;
    private long finishRequestTime;

    /**
     * S2S 请求价格的时间
     */
    private long s2sRequestPriceTime;
    /**
     * 开始请求 S2S 物料的时间
     */
    private long s2sStartRequestMaterialTime;
    /**
     * s2s 物料请求成功时间
     */
    private long s2sRequestMaterialTime;

    /**
     * Show start timestamp; the click, close and reward durations subtract it from
     * SystemClock.uptimeMillis, so it has to be taken on that clock for those results to hold, and
     * zero or less makes each of them return 0.
     */
    private long startShowTime;
    /**
     * Boxed so that null means never recorded; getAdImpressingTake checks for null before
     * unboxing, and because setBeforeShowTime takes a primitive, the field cannot be reset to null
     * through the setter once it has been set.
     */
    private Long beforeShowTime;

    /**
     * 缓存池中广告的 ecpm
     */
    private double cachePlacementEcpm = -1;

    /**
     * 广告展示的当前 ecpm
     */
    private double currentPlacementEcpm = -1;

    /**
     * Image and icon strings of the ad; the class only stores and reports them, and they take part
     * in equals, hashCode and toString.
     */
    private String adImage;
    private String adIcon;
    /**
     * 该字段已弃用
     */
    @Deprecated
    private String csjRequestId;
    /**
     * Request id held next to the deprecated csjRequestId; both are compared in equals and mixed
     * into hashCode.
     */
    private String placementRequestId;
    /**
     * SDK version kept twice, as a number and as a name, each with its own setter; nothing keeps
     * the two in step.
     */
    private int adSdkVersionCode;
    private String adSdkVersionName;
    private String adpoolAdposId;
    /**
     * Impression counters that the caller supplies; this class only stores them and never
     * increments them.
     */
    private int todayImpTimes;
    private int totalImpTimes;
    /*
     * 自定义：广告请求id组合字符串
     * */
    private String aderIds;
    /*
     * 自定义：广告来源id
     * */
    private String adFromId;
    /*
     * 自定义：广告应用名称
     * */
    private String adAppName;
    /*
     * 自定义：广告应用开发者
     * */
    private String adAppDeveloperName;
    /*
     * 自定义：广告应用包名
     * */
    private String adAppPackageName;
    /*
     * 自定义：广告反射的异常类名
     * */
    private String adReflectionAbnormalClassName;
    /*
     * 自定义：缓存存活时长
     * */
    private long cacheTake;
    /**
     * 广告池的缓存坑位对应的 ecpm的最大值
     */
    private double adPoolCachePlacementEcpm = -1;
    /**
     * Starts at -1 like adPoolCachePlacementEcpm, so -1 in a report shows that the setter was not
     * called or was given -1; both are compared with Double.compare in equals.
     */
    private double winAdPoolCachePlacementEcpm = -1;
    /**
     * 当前坑位的展示限制数
     */
    private int showLimit = 0;
    /**
     * 当前坑位的 ecpm 的限制
     */
    private int ecpmLimit = Integer.MAX_VALUE;
    /**
     * 当前坑位展示广告的 awd.hashCode
     */
    private int targetAdWorkerHashCode = -1;
    /**
     * 项目id
     */
    private String projectId;
    /**
     * 广告位所属产品的广告 id
     */
    private String positionId;
    /**
     * 标识当前的链接是否为分包，默认false非分包
     */
    private boolean isSubPackage;

    /**
     * Plain flag, false by default, changed only through setSourceRequestUpload.
     */
    private boolean isSourceRequestUpload;

    /**
     * 标识当前的链接是否为已安装，默认false未安装
     */
    private boolean isInstall;

    /**
     * <p>
     * 自动配置的类型
     * <p>
     * 0 关闭， 1 预测， 2 自动
     */
    private int autoStrategyType;
    /**
     * 自动策略的版本
     */
    private String autoStrategyVersion;
    /**
     * Starts at -1 so that a bean which did not come from makeCommonStatisticsAdBean, and never
     * had the setter called, can be told apart from one configured as AUTO_STRATEGY_NONE (0).
     */
    private int autoStrategyTypeConfig = -1;
    /**
     * Counter stored as given; nothing in this class increments it.
     */
    private int autoConfigWtfCount;
    /**
     * Tri-state flag: null means not decided. equals and hashCode accept null, but a caller who
     * unboxes getHasAutoConfig into a boolean gets a NullPointerException while it is null.
     */
    private Boolean hasAutoConfig = null;

    /**
     * Held by reference: the getter returns this same object and the setter stores the caller's
     * object, so changes made to it elsewhere show up in toString, equals and hashCode.
     */
    private JSONObject eventDataJsonObject;

    // 缓存池的填充方式 NORMAL:普通填充 V_AD_POS:虚推广位填充
    private int fillType;

    /**
     * 广告展示时的缓存池信息
     */
    private String cachePoolStrWhenAdShow;

    /**
     * 记录缓存补充的推广位数据
     */
    private String fillAdpos;

    /**
     * 记录广告源 sessionId
     */
    private String sourceSessionId;

    /**
     * 标识需要被限制展示的限制来源
     */
    private String limitStg;

    /**
     * 标识被限制投放的应用
     */
    private List<String> limitPlatform;

    /**
     * 标识被限制的广告
     */
    private List<String> limitAdId;

    // 限制方式
    private int limitType;

    // 是否使用本地缓存的配置
    private boolean isUseLocalStg;

    // 会话 id
    private String mSessionId;

    /**
     * 互动类型打点
     */
    private Boolean isShowWithView, isCilckSame, isSameResource;

    /**
     * 预加载类型
     */
    private int preloadType;

    /**
     * 是否开启共享
     */
    private boolean isOpenShare;

    /**
     * 单个广告是否开启共享
     */
    private boolean isSingleAdOpenShare;

    /**
     * 标识当前推广位打开时，使用的广告源中是否有算法策略
     */
    private boolean isPredict;
    /**
     * 预测的 ecpm 结果
     */
    private String predictEcpm;
    /**
     * 预测 id
     */
    private String predictId;

    /**
     * 缓存价格
     */
    private Double cachePrice;
    /**
     * Nullable Double, printed as null by toString when unset and hashed as 43 while null.
     */
    private Double promotionPrdEcpm;

    /**
     * Bid result fields, each set independently by its own setter; bidPrice and bidSourceId sit
     * next to their Max counterparts, and bidType is free text.
     */
    private int bidLevel;
    private double bidPrice;
    private double bidPriceMax;
    private String bidType;
    private String bidSourceId;
    private String bidSourceIdMax;
    /**
     * Built only by setBidRange and setWtfRange from two ints; neither field has a setter that
     * takes a ready string, so both stay null until their setter is called.
     */
    private String bidRange;
    private String wtfRange;

    /**
     * 使用本地缓存配置的原因
     */
    private String fetchLocalStgReason;

    /**
     * isOpenShare starts from AdConfigManager.isFrequencyEnabled(), so a new bean is open for
     * sharing exactly when frequency control is enabled at construction; every other field keeps
     * its declared default.
     */
    public StatisticsAdBean() {
        this.isOpenShare = AdConfigManager.isFrequencyEnabled();
    }

    /**
     * 通用初始化 展示配置数据
     *
     * @param pcb：推广位配置数据
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean pcb) {
        // pcb must not be null, since the first getter call on it would throw
        // NullPointerException; each call builds a fresh bean, so two calls never share state.
        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        // The first six values go into BaseStatisticsBean fields through inherited setters; from
        // stgId on they fill fields declared in this class.
        statisticsAdBean.setAdPosDbId(pcb.getCpAdPosId());
        statisticsAdBean.setvAdPosId(pcb.getVAdPosId());
        statisticsAdBean.setvAdPosName(pcb.getVadPosName());
        statisticsAdBean.setAdPosName(pcb.getAdPosName());
        statisticsAdBean.setAdPositionType(pcb.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(pcb.getAdPositionTypeName());
        statisticsAdBean.setStgId(pcb.getStgId());
        statisticsAdBean.setStgName(pcb.getStgName());
        statisticsAdBean.setCrowdId(pcb.getCrowdId());
        statisticsAdBean.setAdModule(pcb.getModuleId());
        statisticsAdBean.setAdModuleName(pcb.getModuleName());
        // Config limits replace the declared defaults of Integer.MAX_VALUE for ecpmLimit and 0 for
        // showLimit.
        statisticsAdBean.setEcpmLimit(pcb.getEcpmLimit());
        statisticsAdBean.setShowLimit(pcb.getShowLimit());
        // The config's from-cache flag becomes isUseLocalStg, and its stated reason is kept in
        // fetchLocalStgReason for the same report.
        statisticsAdBean.setUseLocalStg(pcb.isConfigFromCache());
        statisticsAdBean.setFetchLocalStgReason(pcb.getUseLocalStgReason());
        statisticsAdBean.setPredict(pcb.isAlgStrategy());
        // setPredictEcpm flattens the config's map of predicted ecpm values into text here; a null
        // map leaves an empty string, not null.
        statisticsAdBean.setPredictEcpm(pcb.getPredictEcpmMap());
        statisticsAdBean.setPredictId(pcb.getPredictId());
        // The same config value seeds both autoStrategyType and autoStrategyTypeConfig and
        // replaces the latter's -1 default; later setters can change either one alone, and equals
        // treats them as separate fields.
        statisticsAdBean.setAutoStrategyType(pcb.getAutoStrategyType());
        statisticsAdBean.setAutoStrategyTypeConfig(pcb.getAutoStrategyType());
        // isOpenShare is not touched here, so the returned bean keeps the value the constructor
        // read from AdConfigManager.
        return statisticsAdBean;
    }

    @Override
    public String toString() {
        // Joins one label from StringDecoder.decode with each field value in a fixed order and
        // adds a closing label. Null references print as null, lists print through List.toString
        // and eventDataJsonObject through JSONObject.toString. The labels are decoded again on
        // every call, so each toString costs one decode per field.
        return StringDecoder.decode("") + stgType +
                StringDecoder.decode("") + stgId +
                StringDecoder.decode("") + stgName +
                StringDecoder.decode("") + crowdId +
                StringDecoder.decode("") + adModule +
                StringDecoder.decode("") + adModuleName +
                StringDecoder.decode("") + configResultCode +
                StringDecoder.decode("") + configResultMessage +
                StringDecoder.decode("") + adError +
                StringDecoder.decode("") + impressionType +
                StringDecoder.decode("") + stratifyBestWaiting +
                StringDecoder.decode("") + fillCount +
                StringDecoder.decode("") + unitRequestNum +
                StringDecoder.decode("") + unitRequestType +
                StringDecoder.decode("") + impressionOrder +
                StringDecoder.decode("") + sourceId +
                StringDecoder.decode("") + placementId +
                StringDecoder.decode("") + mediation +
                StringDecoder.decode("") + mediationId +
                StringDecoder.decode("") + adType +
                StringDecoder.decode("") + adStyle +
                StringDecoder.decode("") + adStyleName +
                StringDecoder.decode("") + adMode +
                StringDecoder.decode("") + priority +
                StringDecoder.decode("") + weight +
                StringDecoder.decode("") + adEcpm +
                StringDecoder.decode("") + adEcpmReveal +
                StringDecoder.decode("") + advertiser +
                StringDecoder.decode("") + adTitle +
                StringDecoder.decode("") + adDesc +
                StringDecoder.decode("") + adIcon +
                StringDecoder.decode("") + adImage +
                StringDecoder.decode("") + startRequestTime +
                StringDecoder.decode("") + finishRequestTime +
                StringDecoder.decode("") + s2sRequestPriceTime +
                StringDecoder.decode("") + s2sStartRequestMaterialTime +
                StringDecoder.decode("") + s2sRequestMaterialTime +
                StringDecoder.decode("") + startShowTime +
                StringDecoder.decode("") + beforeShowTime +
                StringDecoder.decode("") + cachePlacementId +
                StringDecoder.decode("") + cacheSourceId +
                StringDecoder.decode("") + cachePlacementEcpm +
                StringDecoder.decode("") + cachePlacementPriority +
                StringDecoder.decode("") + currentPlacementId +
                StringDecoder.decode("") + currentSourceId +
                StringDecoder.decode("") + currentPlacementEcpm +
                StringDecoder.decode("") + currentPlacementPriority +
                StringDecoder.decode("") + promotionPrdEcpm +
                StringDecoder.decode("") + adpoolAdposId +
                StringDecoder.decode("") + adSdkVersionName +
                StringDecoder.decode("") + adSdkVersionCode +
                StringDecoder.decode("") + todayImpTimes +
                StringDecoder.decode("") + totalImpTimes +
                StringDecoder.decode("") + aderIds +
                StringDecoder.decode("") + adFromId +
                StringDecoder.decode("") + adAppName +
                StringDecoder.decode("") + adAppDeveloperName +
                StringDecoder.decode("") + adAppPackageName +
                StringDecoder.decode("") + adReflectionAbnormalClassName +
                StringDecoder.decode("") + cacheTake +
                StringDecoder.decode("") + adPoolCachePlacementEcpm +
                StringDecoder.decode("") + winAdPoolCachePlacementEcpm +
                StringDecoder.decode("") + showLimit +
                StringDecoder.decode("") + ecpmLimit +
                StringDecoder.decode("") + projectId +
                StringDecoder.decode("") + isSubPackage +
                StringDecoder.decode("") + isSourceRequestUpload +
                StringDecoder.decode("") + csjRequestId +
                StringDecoder.decode("") + placementRequestId +
                StringDecoder.decode("") + isInstall +
                StringDecoder.decode("") + targetAdWorkerHashCode +
                StringDecoder.decode("") + eventDataJsonObject +
                StringDecoder.decode("") + cachePoolStrWhenAdShow +
                StringDecoder.decode("") + fillType +
                StringDecoder.decode("") + fillAdpos +
                StringDecoder.decode("") + sourceSessionId +
                StringDecoder.decode("") + limitType +
                StringDecoder.decode("") + limitStg +
                StringDecoder.decode("") + limitPlatform +
                StringDecoder.decode("") + limitAdId +
                StringDecoder.decode("") + isUseLocalStg +
                StringDecoder.decode("") + mSessionId +
                StringDecoder.decode("") + isShowWithView +
                StringDecoder.decode("") + isCilckSame +
                StringDecoder.decode("") + isSameResource +
                StringDecoder.decode("") + preloadType +
                StringDecoder.decode("") + isOpenShare +
                StringDecoder.decode("") + isPredict +
                StringDecoder.decode("") + predictEcpm +
                StringDecoder.decode("") + predictId +
                StringDecoder.decode("") + cachePrice +
                StringDecoder.decode("") + isSingleAdOpenShare +
                StringDecoder.decode("") + bidType +
                StringDecoder.decode("") + bidSourceId +
                StringDecoder.decode("") + bidSourceIdMax +
                StringDecoder.decode("") + bidPrice +
                StringDecoder.decode("") + bidPriceMax +
                StringDecoder.decode("") + bidLevel +
                StringDecoder.decode("") + wtfLevel +
                StringDecoder.decode("") + bidRange +
                StringDecoder.decode("") + wtfRange +
                StringDecoder.decode("") + autoStrategyVersion +
                StringDecoder.decode("") + autoStrategyType +
                StringDecoder.decode("") + autoStrategyTypeConfig +
                StringDecoder.decode("") + autoConfigWtfCount +
                StringDecoder.decode("") + hasAutoConfig +
                StringDecoder.decode("") + fetchLocalStgReason +
                StringDecoder.decode("");
    }

    public String getAderIds() {
        return aderIds;
    }

    public void setAderIds(String aderIds) {
        this.aderIds = aderIds;
    }

    public String getAdFromId() {
        return adFromId;
    }

    public void setAdFromId(String adFromId) {
        this.adFromId = adFromId;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public void setCacheTake(long cacheTake) {
        this.cacheTake = cacheTake;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Stores the id that belongs to the ad position's owning product.
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public long getS2sRequestPriceTime() {
        return s2sRequestPriceTime;
    }

    /**
     * Read by getS2SRequestPriceTake, which subtracts startRequestTime from this value.
     */
    public void setS2sRequestPriceTime(long s2sRequestPriceTime) {
        this.s2sRequestPriceTime = s2sRequestPriceTime;
    }

    public long getS2sRequestMaterialTime() {
        return s2sRequestMaterialTime;
    }

    /**
     * End point of getS2SRequestMaterialTake, which subtracts s2sStartRequestMaterialTime from it.
     */
    public void setS2sRequestMaterialTime(long s2sRequestMaterialTime) {
        this.s2sRequestMaterialTime = s2sRequestMaterialTime;
    }

    /**
     * Returns -1 until a waiting time is set, because of the field's initializer.
     */
    public long getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public void setAdSdkVersionCode(int adSdkVersionCode) {
        this.adSdkVersionCode = adSdkVersionCode;
    }

    public String getStgType() {
        return stgType;
    }

    /**
     * The only way stgType gets a value, because makeCommonStatisticsAdBean does not set it.
     */
    public void setStgType(String stgType) {
        this.stgType = stgType;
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

    public String getAdModule() {
        return adModule;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    /**
     * Stored without checking; the default of 0 is what a report shows when no config response
     * code was recorded.
     */
    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
    }

    public String getAdError() {
        return adError;
    }

    public void setAdError(String adError) {
        this.adError = adError;
    }

    public String getImpressionType() {
        return impressionType;
    }

    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    public String getUnitRequestType() {
        return unitRequestType;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    /**
     * Any int is kept; the default of 0 is what a report shows when the order was never set.
     */
    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getMediation() {
        return mediation;
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
    }

    public String getMediationId() {
        return mediationId;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public void setAdStyleName(String adStyleName) {
        this.adStyleName = adStyleName;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public void setTodayImpTimes(int todayImpTimes) {
        this.todayImpTimes = todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public void setTotalImpTimes(int totalImpTimes) {
        this.totalImpTimes = totalImpTimes;
    }

    public String getAdMode() {
        return adMode;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * Priority is kept as a String, so equals compares text: "1" and "01" count as different
     * priorities.
     */
    public void setPriority(String priority) {
        this.priority = priority;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    /**
     * A value of exactly 0 makes getTrueEcpm fall back to adEcpmReveal, so storing 0 here is not
     * the same as storing a real zero price.
     */
    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    /**
     * getTrueEcpm reports this value only when adEcpm is 0; otherwise it is only stored and
     * compared.
     */
    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    /**
     * Zero or less makes getAdRequestTake and getS2SRequestPriceTake return 0, whatever the other
     * timestamps hold.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    /**
     * Zero or less makes getAdImpressionTake return 0; a later value is subtracted from
     * startShowTime there and from this field's partner in getAdRequestTake.
     */
    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public long getS2sStartRequestMaterialTime() {
        return s2sStartRequestMaterialTime;
    }

    /**
     * Zero or less makes getS2SRequestMaterialTake return 0.
     */
    public void setS2sStartRequestMaterialTime(long s2sStartRequestMaterialTime) {
        this.s2sStartRequestMaterialTime = s2sStartRequestMaterialTime;
    }

    public long getStartShowTime() {
        return startShowTime;
    }

    /**
     * Must be an uptimeMillis reading for the click, close and reward durations, which subtract it
     * from the current uptime.
     */
    public void setStartShowTime(long startShowTime) {
        this.startShowTime = startShowTime;
    }

    /**
     * May return null when no value was recorded, so a caller unboxing it to long must check
     * first.
     */
    public Long getBeforeShowTime() {
        return beforeShowTime;
    }

    /**
     * Autoboxes into the Long field; storing 0 gives a non-null 0, which getAdImpressingTake still
     * treats as unset.
     */
    public void setBeforeShowTime(long beforeShowTime) {
        this.beforeShowTime = beforeShowTime;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public void setCachePlacementId(String cachePlacementId) {
        this.cachePlacementId = cachePlacementId;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public void setCacheSourceId(String cacheSourceId) {
        this.cacheSourceId = cacheSourceId;
    }

    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    /**
     * The default of -1 marks that no cached-ad ecpm was recorded.
     */
    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        this.cachePlacementEcpm = cachePlacementEcpm;
    }

    public String getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        this.cachePlacementPriority = cachePlacementPriority;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public void setCurrentSourceId(String currentSourceId) {
        this.currentSourceId = currentSourceId;
    }

    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    /**
     * The default of -1 marks that no showing-ad ecpm was recorded.
     */
    public void setCurrentPlacementEcpm(double currentPlacementEcpm) {
        this.currentPlacementEcpm = currentPlacementEcpm;
    }

    public String getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }

    public void setCurrentPlacementPriority(String currentPlacementPriority) {
        this.currentPlacementPriority = currentPlacementPriority;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    /**
     * The default of -1 marks that no pool maximum was recorded.
     */
    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        return winAdPoolCachePlacementEcpm;
    }

    public void setWinAdPoolCachePlacementEcpm(double winAdPoolCachePlacementEcpm) {
        this.winAdPoolCachePlacementEcpm = winAdPoolCachePlacementEcpm;
    }

    /**
     * Picks the configured ecpm unless it is exactly 0. For example, adEcpm 0 and adEcpmReveal
     * 12.5 give 12.5, while adEcpm 8.0 gives 8.0 whatever the reveal value is. The == test also
     * treats -0.0 as 0, and NaN is never equal to 0, so a NaN adEcpm is returned as it is.
     */
    public double getTrueEcpm() {
        if (getAdEcpm() == 0) {
            return getAdEcpmReveal();
        } else {
            return getAdEcpm();
        }
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public void setAdpoolAdposId(String adpoolAdposId) {
        this.adpoolAdposId = adpoolAdposId;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public void setAdSdkVersionName(String adSdkVersionName) {
        this.adSdkVersionName = adSdkVersionName;
    }

    public int getShowLimit() {
        return showLimit;
    }

    /**
     * Overwrites the default of 0; the value is stored, not enforced, in this class.
     */
    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    /**
     * Overwrites the default of Integer.MAX_VALUE; the value is stored, not enforced, in this
     * class.
     */
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public int getTargetAdWorkerHashCode() {
        return targetAdWorkerHashCode;
    }

    /**
     * The default of -1 stays until an ad worker's hash code is recorded.
     */
    public void setTargetAdWorkerHashCode(int targetAdWorkerHashCode) {
        this.targetAdWorkerHashCode = targetAdWorkerHashCode;
    }

    /**
     * Returns the held JSONObject itself, not a copy, so edits through it change this bean.
     */
    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    /**
     * Keeps the caller's object; later changes to it change this bean's equality and hash.
     */
    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
    }

    public boolean isSubPackage() {
        return isSubPackage;
    }

    public void setSubPackage(boolean subPackage) {
        isSubPackage = subPackage;
    }

    public boolean isSourceRequestUpload() {
        return isSourceRequestUpload;
    }

    public void setSourceRequestUpload(boolean sourceRequestUpload) {
        isSourceRequestUpload = sourceRequestUpload;
    }

    @Deprecated
    public String getCsjRequestId() {
        return csjRequestId;
    }

    @Deprecated
    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public boolean isInstall() {
        return isInstall;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    /**
     * Milliseconds since the show started, measured on SystemClock.uptimeMillis, which does not
     * count deep sleep. For example, startShowTime 5000 and an uptime of 7300 give 2300. It
     * returns 0 when no start was recorded and clamps a negative difference, such as a start taken
     * later than now, to 0.
     */
    public long getAdClickTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Same computation as getAdClickTake; the value depends on the moment of the call, so it
     * measures the close only when called at that event.
     */
    public long getAdCloseTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /*
    播放时长 = 当前时间 - 开始展示的时间
     */
    public long getAdRewardTake() {
        // An unset start and a start later than the current uptime both yield 0, so the result is
        // never negative.
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Same formula again; what separates it from the other display durations is only when the
     * caller reads it.
     */
    public long getAdRewardCloseTake() {
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * 广告请求耗时
     */
    public long getAdRequestTake() {
        // For example, start 1000 and finish 1350 give 350; with the finish still 0 the difference
        // is -1000, which max clamps to 0.
        if (startRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, finishRequestTime - startRequestTime);
    }

    /**
     * 展示前到开始展示的耗时
     */
    public long getAdImpressingTake() {
        // The null test comes first so the unboxing in the next test cannot throw. For example,
        // beforeShowTime 2000 and startShowTime 2450 give 450, while either one being zero or less
        // gives 0.
        if (beforeShowTime == null || beforeShowTime <= 0 || startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, startShowTime - beforeShowTime);
    }

    /**
     * 请求完成到开始展示的耗时
     */
    public long getAdImpressionTake() {
        // Only the finish time is guarded: if the show has not started, 0 minus the finish time is
        // negative and max turns it into 0. For example, finish 3000 and show 3200 give 200.
        if (finishRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, startShowTime - finishRequestTime);
    }

    /**
     * S2S 物料请求的时长
     */
    public long getS2SRequestMaterialTake() {
        // For example, material start 400 and success 520 give 120; a success time still at 0
        // gives a negative difference that becomes 0.
        if (s2sStartRequestMaterialTime <= 0) {
            return 0;
        }
        return Math.max(0, s2sRequestMaterialTime - s2sStartRequestMaterialTime);
    }

    /**
     * S2S 请求价格的时长
     */
    public long getS2SRequestPriceTake() {
        // Measures from the general request start, not from a price-specific start; a price time
        // still at 0 gives a negative difference that max turns into 0.
        if (startRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, s2sRequestPriceTime - startRequestTime);
    }

    public String getAutoStrategyVersion() {
        return autoStrategyVersion;
    }

    public void setAutoStrategyVersion(String autoStrategyVersion) {
        this.autoStrategyVersion = autoStrategyVersion;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    /**
     * Expects one of the AUTO_STRATEGY_ codes but stores any int as given.
     */
    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public int getAutoStrategyTypeConfig() {
        return autoStrategyTypeConfig;
    }

    /**
     * Overwrites the -1 default; makeCommonStatisticsAdBean passes the same value it gives
     * autoStrategyType.
     */
    public void setAutoStrategyTypeConfig(int autoStrategyTypeConfig) {
        this.autoStrategyTypeConfig = autoStrategyTypeConfig;
    }

    public int getAutoConfigWtfCount() {
        return autoConfigWtfCount;
    }

    public void setAutoConfigWtfCount(int autoConfigWtfCount) {
        this.autoConfigWtfCount = autoConfigWtfCount;
    }

    public Boolean getHasAutoConfig() {
        return hasAutoConfig;
    }

    /**
     * Accepts null, which puts the flag back into its undecided state.
     */
    public void setHasAutoConfig(Boolean hasAutoConfig) {
        this.hasAutoConfig = hasAutoConfig;
    }

    public String getCachePoolStrWhenAdShow() {
        return cachePoolStrWhenAdShow;
    }

    public void setCachePoolStrWhenAdShow(String cachePoolStrWhenAdShow) {
        this.cachePoolStrWhenAdShow = cachePoolStrWhenAdShow;
    }

    public int getFillType() {
        return fillType;
    }

    /**
     * Expects one of the FILL_TYPE_ codes but stores any int as given.
     */
    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public String getFillAdpos() {
        return fillAdpos;
    }

    public void setFillAdpos(String fillAdpos) {
        this.fillAdpos = fillAdpos;
    }

    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public void setSourceSessionId(String sourceSessionId) {
        this.sourceSessionId = sourceSessionId;
    }

    public String getLimitStg() {
        return limitStg;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it also changes this bean.
     */
    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up in toString, equals
     * and hashCode.
     */
    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * Keeps the caller's list reference, with the same sharing as setLimitPlatform.
     */
    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public int getLimitType() {
        return limitType;
    }

    /**
     * Expects one of the LIMIT_ codes; the default of 0 matches none of them.
     */
    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public boolean isUseLocalStg() {
        return isUseLocalStg;
    }

    public void setUseLocalStg(boolean useLocalStg) {
        isUseLocalStg = useLocalStg;
    }

    public String getMSessionId() {
        return mSessionId;
    }

    public void setMSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public Boolean getIsShowWithView() {
        return isShowWithView;
    }

    public void setIsShowWithView(Boolean showWithView) {
        isShowWithView = showWithView;
    }

    public Boolean getIsCilckSame() {
        return isCilckSame;
    }

    public void setIsCilckSame(Boolean cilckSame) {
        isCilckSame = cilckSame;
    }

    public Boolean getIsSameResource() {
        return isSameResource;
    }

    public void setIsSameResource(Boolean sameResource) {
        isSameResource = sameResource;
    }

    public int getPreloadType() {
        return preloadType;
    }

    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    public boolean isOpenShare() {
        return isOpenShare;
    }

    public void setOpenShare(boolean openShare) {
        // The argument is kept only while AdConfigManager.isFrequencyEnabled() returns true;
        // otherwise the field is forced to false. For example, setOpenShare(true) with frequency
        // disabled leaves false, and the flag is checked again on every call.
        this.isOpenShare = !AdConfigManager.isFrequencyEnabled() ? false : openShare;
    }

    public void setPredict(boolean predict) {
        isPredict = predict;
    }

    public boolean isPredict() {
        return isPredict;
    }

    public String getPredictEcpm() {
        return predictEcpm;
    }

    /**
     * Takes a map but stores text, so getPredictEcpm returns the flattened string and not the map.
     */
    public void setPredictEcpm(Map<String, Double> predictEcpm) {
        StringBuilder builder = new StringBuilder();
        // A null map skips the loop and leaves an empty string, so after this call the field is
        // never null.
        if (null != predictEcpm) {
            // Entries appear in the map's own iteration order, so an ordered map gives a stable
            // string for equals and hashCode.
            for (Map.Entry<String, Double> entry : predictEcpm.entrySet()) {
                // Each entry adds its key, a separator from StringDecoder.decode, the value in
                // Double's text form (for example 1.5, or null for a null value), and a second
                // separator, so the text also ends with a separator.
                builder.append(entry.getKey());
                builder.append(StringDecoder.decode(""));
                builder.append(entry.getValue());
                builder.append(StringDecoder.decode(""));
            }
        }
        this.predictEcpm = builder.toString();
    }

    public String getPredictId() {
        return predictId;
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }

    /**
     * Unlike setOpenShare, this flag is not gated by AdConfigManager and keeps whatever value is
     * passed.
     */
    public void setSingleAdOpenShare(boolean singleAdOpenShare) {
        this.isSingleAdOpenShare = singleAdOpenShare;
    }

    public boolean isSingleAdOpenShare() {
        return isSingleAdOpenShare;
    }

    public Double getCachePrice() {
        return cachePrice;
    }

    /**
     * Accepts null, which toString prints as null and hashCode counts as 43.
     */
    public void setCachePrice(Double cachePrice) {
        this.cachePrice = cachePrice;
    }

    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    /**
     * Accepts null in the same way as setCachePrice.
     */
    public void setPromotionPrdEcpm(Double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
    }

    public String getBidType() {
        return bidType;
    }

    /**
     * Stores any text; the BID_TYPE_ labels are decoded at runtime, so compare against them with
     * equals.
     */
    public void setBidType(String bidType) {
        this.bidType = bidType;
    }

    public String getBidSourceId() {
        return bidSourceId;
    }

    public void setBidSourceId(String bidSourceId) {
        this.bidSourceId = bidSourceId;
    }

    public String getBidSourceIdMax() {
        return bidSourceIdMax;
    }

    public void setBidSourceIdMax(String bidSourceIdMax) {
        this.bidSourceIdMax = bidSourceIdMax;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    /**
     * Stored independently of bidPriceMax; this setter does not compare the two.
     */
    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public double getBidPriceMax() {
        return bidPriceMax;
    }

    public void setBidPriceMax(double bidPriceMax) {
        this.bidPriceMax = bidPriceMax;
    }

    public int getBidLevel() {
        return bidLevel;
    }

    public void setBidLevel(int bidLevel) {
        this.bidLevel = bidLevel;
    }

    public int getWtfLevel() {
        return wtfLevel;
    }

    public void setWtfLevel(int wtfLevel) {
        this.wtfLevel = wtfLevel;
    }

    public String getBidRange() {
        return bidRange;
    }

    /**
     * The middle term is a String, so Java joins the parts instead of adding them: levels 3 and 5
     * give "3", the separator, then "5", never 8.
     */
    public void setBidRange(int bidLevel1, int bidLevel2) {
        this.bidRange = bidLevel1 + StringDecoder.decode("") + bidLevel2;
    }

    public String getWtfRange() {
        return wtfRange;
    }

    /**
     * Joins the two levels as text in the same way as setBidRange and leaves wtfLevel unchanged.
     */
    public void setWtfRange(int wtfLevel1, int wtfLevel2) {
        this.wtfRange = wtfLevel1 + StringDecoder.decode("") + wtfLevel2;
    }

    public String getFetchLocalStgReason() {
        return fetchLocalStgReason;
    }

    public void setFetchLocalStgReason(String fetchLocalStgReason) {
        this.fetchLocalStgReason = fetchLocalStgReason;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity short cut: a bean always equals itself without any field being compared.
        if (o == this) return true;
        // Rejects null and any object that is not a StatisticsAdBean or a subclass of it.
        if (!(o instanceof StatisticsAdBean)) return false;
        final StatisticsAdBean other = (StatisticsAdBean) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality
        // with a plain StatisticsAdBean, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // The base class compares its own fields first; a mismatch there ends the check before any
        // field of this class is read.
        if (!super.equals(o)) return false;
        // Primitive fields are compared first because they need no null handling.
        if (this.getConfigResultCode() != other.getConfigResultCode()) return false;
        if (this.getStratifyBestWaiting() != other.getStratifyBestWaiting()) return false;
        if (this.getFillCount() != other.getFillCount()) return false;
        if (this.getUnitRequestNum() != other.getUnitRequestNum()) return false;
        if (this.getImpressionOrder() != other.getImpressionOrder()) return false;
        if (this.getAdType() != other.getAdType()) return false;
        if (this.getWeight() != other.getWeight()) return false;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // agrees with doubleToLongBits in hashCode.
        if (Double.compare(this.getAdEcpm(), other.getAdEcpm()) != 0) return false;
        if (Double.compare(this.getAdEcpmReveal(), other.getAdEcpmReveal()) != 0) return false;
        if (this.getStartRequestTime() != other.getStartRequestTime()) return false;
        if (this.getFinishRequestTime() != other.getFinishRequestTime()) return false;
        if (this.getS2sRequestPriceTime() != other.getS2sRequestPriceTime()) return false;
        if (this.getS2sStartRequestMaterialTime() != other.getS2sStartRequestMaterialTime()) return false;
        if (this.getS2sRequestMaterialTime() != other.getS2sRequestMaterialTime()) return false;
        if (this.getStartShowTime() != other.getStartShowTime()) return false;
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0) return false;
        if (Double.compare(this.getCurrentPlacementEcpm(), other.getCurrentPlacementEcpm()) != 0) return false;
        if (this.getAdSdkVersionCode() != other.getAdSdkVersionCode()) return false;
        if (this.getTodayImpTimes() != other.getTodayImpTimes()) return false;
        if (this.getTotalImpTimes() != other.getTotalImpTimes()) return false;
        if (this.getCacheTake() != other.getCacheTake()) return false;
        if (Double.compare(this.getAdPoolCachePlacementEcpm(), other.getAdPoolCachePlacementEcpm()) != 0) return false;
        if (Double.compare(this.getWinAdPoolCachePlacementEcpm(), other.getWinAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.isSubPackage() != other.isSubPackage()) return false;
        if (this.isSourceRequestUpload() != other.isSourceRequestUpload()) return false;
        if (this.isInstall() != other.isInstall()) return false;
        if (this.getTargetAdWorkerHashCode() != other.getTargetAdWorkerHashCode()) return false;
        if (this.getFillType() != other.getFillType()) return false;
        if (this.getLimitType() != other.getLimitType()) return false;
        if (this.isUseLocalStg() != other.isUseLocalStg()) return false;
        if (this.getPreloadType() != other.getPreloadType()) return false;
        if (this.isOpenShare() != other.isOpenShare()) return false;
        if (this.isPredict() != other.isPredict()) return false;
        if (this.isSingleAdOpenShare() != other.isSingleAdOpenShare()) return false;
        if (Double.compare(this.getBidPrice(), other.getBidPrice()) != 0) return false;
        if (Double.compare(this.getBidPriceMax(), other.getBidPriceMax()) != 0) return false;
        if (this.getBidLevel() != other.getBidLevel()) return false;
        if (this.getWtfLevel() != other.getWtfLevel()) return false;
        if (this.getAutoStrategyType() != other.getAutoStrategyType()) return false;
        if (this.getAutoStrategyTypeConfig() != other.getAutoStrategyTypeConfig()) return false;
        if (this.getAutoConfigWtfCount() != other.getAutoConfigWtfCount()) return false;
        // From here on, reference fields follow one pattern: null matches only null, and anything
        // else goes to that object's equals.
        final Object this$beforeShowTime = this.getBeforeShowTime();
        final Object other$beforeShowTime = other.getBeforeShowTime();
        if (this$beforeShowTime == null ? other$beforeShowTime != null : !this$beforeShowTime.equals(other$beforeShowTime))
            return false;
        final Object this$promotionPrdEcpm = this.getPromotionPrdEcpm();
        final Object other$promotionPrdEcpm = other.getPromotionPrdEcpm();
        if (this$promotionPrdEcpm == null ? other$promotionPrdEcpm != null : !this$promotionPrdEcpm.equals(other$promotionPrdEcpm))
            return false;
        final Object this$isShowWithView = this.getIsShowWithView();
        final Object other$isShowWithView = other.getIsShowWithView();
        if (this$isShowWithView == null ? other$isShowWithView != null : !this$isShowWithView.equals(other$isShowWithView))
            return false;
        final Object this$isCilckSame = this.getIsCilckSame();
        final Object other$isCilckSame = other.getIsCilckSame();
        if (this$isCilckSame == null ? other$isCilckSame != null : !this$isCilckSame.equals(other$isCilckSame))
            return false;
        final Object this$isSameResource = this.getIsSameResource();
        final Object other$isSameResource = other.getIsSameResource();
        if (this$isSameResource == null ? other$isSameResource != null : !this$isSameResource.equals(other$isSameResource))
            return false;
        final Object this$cachePrice = this.getCachePrice();
        final Object other$cachePrice = other.getCachePrice();
        if (this$cachePrice == null ? other$cachePrice != null : !this$cachePrice.equals(other$cachePrice))
            return false;
        final Object this$hasAutoConfig = this.getHasAutoConfig();
        final Object other$hasAutoConfig = other.getHasAutoConfig();
        if (this$hasAutoConfig == null ? other$hasAutoConfig != null : !this$hasAutoConfig.equals(other$hasAutoConfig))
            return false;
        final Object this$stgType = this.getStgType();
        final Object other$stgType = other.getStgType();
        if (this$stgType == null ? other$stgType != null : !this$stgType.equals(other$stgType)) return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName)) return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId)) return false;
        final Object this$adModule = this.getAdModule();
        final Object other$adModule = other.getAdModule();
        if (this$adModule == null ? other$adModule != null : !this$adModule.equals(other$adModule)) return false;
        final Object this$adModuleName = this.getAdModuleName();
        final Object other$adModuleName = other.getAdModuleName();
        if (this$adModuleName == null ? other$adModuleName != null : !this$adModuleName.equals(other$adModuleName))
            return false;
        final Object this$configResultMessage = this.getConfigResultMessage();
        final Object other$configResultMessage = other.getConfigResultMessage();
        if (this$configResultMessage == null ? other$configResultMessage != null : !this$configResultMessage.equals(other$configResultMessage))
            return false;
        final Object this$adError = this.getAdError();
        final Object other$adError = other.getAdError();
        if (this$adError == null ? other$adError != null : !this$adError.equals(other$adError)) return false;
        final Object this$impressionType = this.getImpressionType();
        final Object other$impressionType = other.getImpressionType();
        if (this$impressionType == null ? other$impressionType != null : !this$impressionType.equals(other$impressionType))
            return false;
        final Object this$unitRequestType = this.getUnitRequestType();
        final Object other$unitRequestType = other.getUnitRequestType();
        if (this$unitRequestType == null ? other$unitRequestType != null : !this$unitRequestType.equals(other$unitRequestType))
            return false;
        final Object this$sourceId = this.getSourceId();
        final Object other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null : !this$sourceId.equals(other$sourceId)) return false;
        final Object this$placementId = this.getPlacementId();
        final Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !this$placementId.equals(other$placementId))
            return false;
        final Object this$mediation = this.getMediation();
        final Object other$mediation = other.getMediation();
        if (this$mediation == null ? other$mediation != null : !this$mediation.equals(other$mediation)) return false;
        final Object this$mediationId = this.getMediationId();
        final Object other$mediationId = other.getMediationId();
        if (this$mediationId == null ? other$mediationId != null : !this$mediationId.equals(other$mediationId))
            return false;
        final Object this$adStyle = this.getAdStyle();
        final Object other$adStyle = other.getAdStyle();
        if (this$adStyle == null ? other$adStyle != null : !this$adStyle.equals(other$adStyle)) return false;
        final Object this$adStyleName = this.getAdStyleName();
        final Object other$adStyleName = other.getAdStyleName();
        if (this$adStyleName == null ? other$adStyleName != null : !this$adStyleName.equals(other$adStyleName))
            return false;
        final Object this$adMode = this.getAdMode();
        final Object other$adMode = other.getAdMode();
        if (this$adMode == null ? other$adMode != null : !this$adMode.equals(other$adMode)) return false;
        final Object this$priority = this.getPriority();
        final Object other$priority = other.getPriority();
        if (this$priority == null ? other$priority != null : !this$priority.equals(other$priority)) return false;
        final Object this$advertiser = this.getAdvertiser();
        final Object other$advertiser = other.getAdvertiser();
        if (this$advertiser == null ? other$advertiser != null : !this$advertiser.equals(other$advertiser))
            return false;
        final Object this$adTitle = this.getAdTitle();
        final Object other$adTitle = other.getAdTitle();
        if (this$adTitle == null ? other$adTitle != null : !this$adTitle.equals(other$adTitle)) return false;
        final Object this$adDesc = this.getAdDesc();
        final Object other$adDesc = other.getAdDesc();
        if (this$adDesc == null ? other$adDesc != null : !this$adDesc.equals(other$adDesc)) return false;
        final Object this$adIcon = this.getAdIcon();
        final Object other$adIcon = other.getAdIcon();
        if (this$adIcon == null ? other$adIcon != null : !this$adIcon.equals(other$adIcon)) return false;
        final Object this$adImage = this.getAdImage();
        final Object other$adImage = other.getAdImage();
        if (this$adImage == null ? other$adImage != null : !this$adImage.equals(other$adImage)) return false;
        final Object this$cachePlacementId = this.getCachePlacementId();
        final Object other$cachePlacementId = other.getCachePlacementId();
        if (this$cachePlacementId == null ? other$cachePlacementId != null : !this$cachePlacementId.equals(other$cachePlacementId))
            return false;
        final Object this$cacheSourceId = this.getCacheSourceId();
        final Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null ? other$cacheSourceId != null : !this$cacheSourceId.equals(other$cacheSourceId))
            return false;
        final Object this$cachePlacementPriority = this.getCachePlacementPriority();
        final Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null ? other$cachePlacementPriority != null : !this$cachePlacementPriority.equals(other$cachePlacementPriority))
            return false;
        final Object this$currentPlacementId = this.getCurrentPlacementId();
        final Object other$currentPlacementId = other.getCurrentPlacementId();
        if (this$currentPlacementId == null ? other$currentPlacementId != null : !this$currentPlacementId.equals(other$currentPlacementId))
            return false;
        final Object this$currentSourceId = this.getCurrentSourceId();
        final Object other$currentSourceId = other.getCurrentSourceId();
        if (this$currentSourceId == null ? other$currentSourceId != null : !this$currentSourceId.equals(other$currentSourceId))
            return false;
        final Object this$currentPlacementPriority = this.getCurrentPlacementPriority();
        final Object other$currentPlacementPriority = other.getCurrentPlacementPriority();
        if (this$currentPlacementPriority == null ? other$currentPlacementPriority != null : !this$currentPlacementPriority.equals(other$currentPlacementPriority))
            return false;
        final Object this$adpoolAdposId = this.getAdpoolAdposId();
        final Object other$adpoolAdposId = other.getAdpoolAdposId();
        if (this$adpoolAdposId == null ? other$adpoolAdposId != null : !this$adpoolAdposId.equals(other$adpoolAdposId))
            return false;
        final Object this$adSdkVersionName = this.getAdSdkVersionName();
        final Object other$adSdkVersionName = other.getAdSdkVersionName();
        if (this$adSdkVersionName == null ? other$adSdkVersionName != null : !this$adSdkVersionName.equals(other$adSdkVersionName))
            return false;
        final Object this$aderIds = this.getAderIds();
        final Object other$aderIds = other.getAderIds();
        if (this$aderIds == null ? other$aderIds != null : !this$aderIds.equals(other$aderIds)) return false;
        final Object this$adFromId = this.getAdFromId();
        final Object other$adFromId = other.getAdFromId();
        if (this$adFromId == null ? other$adFromId != null : !this$adFromId.equals(other$adFromId)) return false;
        final Object this$adAppName = this.getAdAppName();
        final Object other$adAppName = other.getAdAppName();
        if (this$adAppName == null ? other$adAppName != null : !this$adAppName.equals(other$adAppName)) return false;
        final Object this$adAppDeveloperName = this.getAdAppDeveloperName();
        final Object other$adAppDeveloperName = other.getAdAppDeveloperName();
        if (this$adAppDeveloperName == null ? other$adAppDeveloperName != null : !this$adAppDeveloperName.equals(other$adAppDeveloperName))
            return false;
        final Object this$adAppPackageName = this.getAdAppPackageName();
        final Object other$adAppPackageName = other.getAdAppPackageName();
        if (this$adAppPackageName == null ? other$adAppPackageName != null : !this$adAppPackageName.equals(other$adAppPackageName))
            return false;
        final Object this$adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        final Object other$adReflectionAbnormalClassName = other.getAdReflectionAbnormalClassName();
        if (this$adReflectionAbnormalClassName == null ? other$adReflectionAbnormalClassName != null : !this$adReflectionAbnormalClassName.equals(other$adReflectionAbnormalClassName))
            return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        final Object this$csjRequestId = this.getCsjRequestId();
        final Object other$csjRequestId = other.getCsjRequestId();
        if (this$csjRequestId == null ? other$csjRequestId != null : !this$csjRequestId.equals(other$csjRequestId))
            return false;
        final Object this$placementRequestId = this.getPlacementRequestId();
        final Object other$placementRequestId = other.getPlacementRequestId();
        if (this$placementRequestId == null ? other$placementRequestId != null : !this$placementRequestId.equals(other$placementRequestId))
            return false;
        // JSONObject's own equals decides this field, and the object is the shared reference held
        // by the bean.
        final Object this$eventDataJsonObject = this.getEventDataJsonObject();
        final Object other$eventDataJsonObject = other.getEventDataJsonObject();
        if (this$eventDataJsonObject == null ? other$eventDataJsonObject != null : !this$eventDataJsonObject.equals(other$eventDataJsonObject))
            return false;
        final Object this$cachePoolStrWhenAdShow = this.getCachePoolStrWhenAdShow();
        final Object other$cachePoolStrWhenAdShow = other.getCachePoolStrWhenAdShow();
        if (this$cachePoolStrWhenAdShow == null ? other$cachePoolStrWhenAdShow != null : !this$cachePoolStrWhenAdShow.equals(other$cachePoolStrWhenAdShow))
            return false;
        final Object this$fillAdpos = this.getFillAdpos();
        final Object other$fillAdpos = other.getFillAdpos();
        if (this$fillAdpos == null ? other$fillAdpos != null : !this$fillAdpos.equals(other$fillAdpos)) return false;
        final Object this$sourceSessionId = this.getSourceSessionId();
        final Object other$sourceSessionId = other.getSourceSessionId();
        if (this$sourceSessionId == null ? other$sourceSessionId != null : !this$sourceSessionId.equals(other$sourceSessionId))
            return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg)) return false;
        // List.equals compares the elements in order, so the same platforms in a different order
        // make the beans unequal.
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId)) return false;
        final Object this$mSessionId = this.getMSessionId();
        final Object other$mSessionId = other.getMSessionId();
        if (this$mSessionId == null ? other$mSessionId != null : !this$mSessionId.equals(other$mSessionId))
            return false;
        // predictEcpm is compared as the flattened string from setPredictEcpm, so the same map
        // content in another iteration order counts as different.
        final Object this$predictEcpm = this.getPredictEcpm();
        final Object other$predictEcpm = other.getPredictEcpm();
        if (this$predictEcpm == null ? other$predictEcpm != null : !this$predictEcpm.equals(other$predictEcpm))
            return false;
        final Object this$predictId = this.getPredictId();
        final Object other$predictId = other.getPredictId();
        if (this$predictId == null ? other$predictId != null : !this$predictId.equals(other$predictId)) return false;
        final Object this$bidType = this.getBidType();
        final Object other$bidType = other.getBidType();
        if (this$bidType == null ? other$bidType != null : !this$bidType.equals(other$bidType)) return false;
        final Object this$bidSourceId = this.getBidSourceId();
        final Object other$bidSourceId = other.getBidSourceId();
        if (this$bidSourceId == null ? other$bidSourceId != null : !this$bidSourceId.equals(other$bidSourceId))
            return false;
        final Object this$bidSourceIdMax = this.getBidSourceIdMax();
        final Object other$bidSourceIdMax = other.getBidSourceIdMax();
        if (this$bidSourceIdMax == null ? other$bidSourceIdMax != null : !this$bidSourceIdMax.equals(other$bidSourceIdMax))
            return false;
        final Object this$bidRange = this.getBidRange();
        final Object other$bidRange = other.getBidRange();
        if (this$bidRange == null ? other$bidRange != null : !this$bidRange.equals(other$bidRange)) return false;
        final Object this$wtfRange = this.getWtfRange();
        final Object other$wtfRange = other.getWtfRange();
        if (this$wtfRange == null ? other$wtfRange != null : !this$wtfRange.equals(other$wtfRange)) return false;
        final Object this$autoStrategyVersion = this.getAutoStrategyVersion();
        final Object other$autoStrategyVersion = other.getAutoStrategyVersion();
        if (this$autoStrategyVersion == null ? other$autoStrategyVersion != null : !this$autoStrategyVersion.equals(other$autoStrategyVersion))
            return false;
        final Object this$fetchLocalStgReason = this.getFetchLocalStgReason();
        final Object other$fetchLocalStgReason = other.getFetchLocalStgReason();
        if (this$fetchLocalStgReason == null ? other$fetchLocalStgReason != null : !this$fetchLocalStgReason.equals(other$fetchLocalStgReason))
            return false;
        // Reached only when every listed field matches; a field added to the class takes part in
        // equality only if it is added here and in hashCode too.
        return true;
    }

    /**
     * Subclasses that add fields should override this to accept only their own type, so that
     * equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof StatisticsAdBean;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result times 59 plus the field's hash, and int overflow wraps
        // silently. Because almost every field is mutable, a bean held as a HashMap key or HashSet
        // element must not change while stored, or lookups will miss it.
        final int PRIME = 59;
        // Starting from the base class hash lets its fields count, matching the super.equals call
        // in equals.
        int result = super.hashCode();
        result = result * PRIME + this.getConfigResultCode();
        final long $stratifyBestWaiting = this.getStratifyBestWaiting();
        // A long is folded by XOR-ing its high half into its low half; for the default -1 this
        // gives 0xFFFFFFFF00000000, which the int cast turns into 0.
        result = result * PRIME + (int) ($stratifyBestWaiting >>> 32 ^ $stratifyBestWaiting);
        result = result * PRIME + this.getFillCount();
        result = result * PRIME + this.getUnitRequestNum();
        result = result * PRIME + this.getImpressionOrder();
        result = result * PRIME + this.getAdType();
        result = result * PRIME + this.getWeight();
        // doubleToLongBits gives the raw bits, so 0.0 and -0.0 hash differently while every NaN
        // hashes alike, which agrees with Double.compare in equals.
        final long $adEcpm = Double.doubleToLongBits(this.getAdEcpm());
        result = result * PRIME + (int) ($adEcpm >>> 32 ^ $adEcpm);
        final long $adEcpmReveal = Double.doubleToLongBits(this.getAdEcpmReveal());
        result = result * PRIME + (int) ($adEcpmReveal >>> 32 ^ $adEcpmReveal);
        final long $startRequestTime = this.getStartRequestTime();
        result = result * PRIME + (int) ($startRequestTime >>> 32 ^ $startRequestTime);
        final long $finishRequestTime = this.getFinishRequestTime();
        result = result * PRIME + (int) ($finishRequestTime >>> 32 ^ $finishRequestTime);
        final long $s2sRequestPriceTime = this.getS2sRequestPriceTime();
        result = result * PRIME + (int) ($s2sRequestPriceTime >>> 32 ^ $s2sRequestPriceTime);
        final long $s2sStartRequestMaterialTime = this.getS2sStartRequestMaterialTime();
        result = result * PRIME + (int) ($s2sStartRequestMaterialTime >>> 32 ^ $s2sStartRequestMaterialTime);
        final long $s2sRequestMaterialTime = this.getS2sRequestMaterialTime();
        result = result * PRIME + (int) ($s2sRequestMaterialTime >>> 32 ^ $s2sRequestMaterialTime);
        final long $startShowTime = this.getStartShowTime();
        result = result * PRIME + (int) ($startShowTime >>> 32 ^ $startShowTime);
        final long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        result = result * PRIME + (int) ($cachePlacementEcpm >>> 32 ^ $cachePlacementEcpm);
        final long $currentPlacementEcpm = Double.doubleToLongBits(this.getCurrentPlacementEcpm());
        result = result * PRIME + (int) ($currentPlacementEcpm >>> 32 ^ $currentPlacementEcpm);
        result = result * PRIME + this.getAdSdkVersionCode();
        result = result * PRIME + this.getTodayImpTimes();
        result = result * PRIME + this.getTotalImpTimes();
        final long $cacheTake = this.getCacheTake();
        result = result * PRIME + (int) ($cacheTake >>> 32 ^ $cacheTake);
        final long $adPoolCachePlacementEcpm = Double.doubleToLongBits(this.getAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($adPoolCachePlacementEcpm >>> 32 ^ $adPoolCachePlacementEcpm);
        final long $winAdPoolCachePlacementEcpm = Double.doubleToLongBits(this.getWinAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($winAdPoolCachePlacementEcpm >>> 32 ^ $winAdPoolCachePlacementEcpm);
        result = result * PRIME + this.getShowLimit();
        result = result * PRIME + this.getEcpmLimit();
        // Booleans add 79 for true and 97 for false, so the two states change the result
        // differently.
        result = result * PRIME + (this.isSubPackage() ? 79 : 97);
        result = result * PRIME + (this.isSourceRequestUpload() ? 79 : 97);
        result = result * PRIME + (this.isInstall() ? 79 : 97);
        result = result * PRIME + this.getTargetAdWorkerHashCode();
        result = result * PRIME + this.getFillType();
        result = result * PRIME + this.getLimitType();
        result = result * PRIME + (this.isUseLocalStg() ? 79 : 97);
        result = result * PRIME + this.getPreloadType();
        result = result * PRIME + (this.isOpenShare() ? 79 : 97);
        result = result * PRIME + (this.isPredict() ? 79 : 97);
        result = result * PRIME + (this.isSingleAdOpenShare() ? 79 : 97);
        final long $bidPrice = Double.doubleToLongBits(this.getBidPrice());
        result = result * PRIME + (int) ($bidPrice >>> 32 ^ $bidPrice);
        final long $bidPriceMax = Double.doubleToLongBits(this.getBidPriceMax());
        result = result * PRIME + (int) ($bidPriceMax >>> 32 ^ $bidPriceMax);
        result = result * PRIME + this.getBidLevel();
        result = result * PRIME + this.getWtfLevel();
        result = result * PRIME + this.getAutoStrategyType();
        result = result * PRIME + this.getAutoStrategyTypeConfig();
        result = result * PRIME + this.getAutoConfigWtfCount();
        final Object $beforeShowTime = this.getBeforeShowTime();
        // A null reference adds 43; Long, Double and Boolean wrappers add their own hashCode.
        result = result * PRIME + ($beforeShowTime == null ? 43 : $beforeShowTime.hashCode());
        final Object $promotionPrdEcpm = this.getPromotionPrdEcpm();
        result = result * PRIME + ($promotionPrdEcpm == null ? 43 : $promotionPrdEcpm.hashCode());
        final Object $isShowWithView = this.getIsShowWithView();
        result = result * PRIME + ($isShowWithView == null ? 43 : $isShowWithView.hashCode());
        final Object $isCilckSame = this.getIsCilckSame();
        result = result * PRIME + ($isCilckSame == null ? 43 : $isCilckSame.hashCode());
        final Object $isSameResource = this.getIsSameResource();
        result = result * PRIME + ($isSameResource == null ? 43 : $isSameResource.hashCode());
        final Object $cachePrice = this.getCachePrice();
        result = result * PRIME + ($cachePrice == null ? 43 : $cachePrice.hashCode());
        final Object $hasAutoConfig = this.getHasAutoConfig();
        result = result * PRIME + ($hasAutoConfig == null ? 43 : $hasAutoConfig.hashCode());
        final Object $stgType = this.getStgType();
        result = result * PRIME + ($stgType == null ? 43 : $stgType.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $adModule = this.getAdModule();
        result = result * PRIME + ($adModule == null ? 43 : $adModule.hashCode());
        final Object $adModuleName = this.getAdModuleName();
        result = result * PRIME + ($adModuleName == null ? 43 : $adModuleName.hashCode());
        final Object $configResultMessage = this.getConfigResultMessage();
        result = result * PRIME + ($configResultMessage == null ? 43 : $configResultMessage.hashCode());
        final Object $adError = this.getAdError();
        result = result * PRIME + ($adError == null ? 43 : $adError.hashCode());
        final Object $impressionType = this.getImpressionType();
        result = result * PRIME + ($impressionType == null ? 43 : $impressionType.hashCode());
        final Object $unitRequestType = this.getUnitRequestType();
        result = result * PRIME + ($unitRequestType == null ? 43 : $unitRequestType.hashCode());
        final Object $sourceId = this.getSourceId();
        result = result * PRIME + ($sourceId == null ? 43 : $sourceId.hashCode());
        final Object $placementId = this.getPlacementId();
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $mediation = this.getMediation();
        result = result * PRIME + ($mediation == null ? 43 : $mediation.hashCode());
        final Object $mediationId = this.getMediationId();
        result = result * PRIME + ($mediationId == null ? 43 : $mediationId.hashCode());
        final Object $adStyle = this.getAdStyle();
        result = result * PRIME + ($adStyle == null ? 43 : $adStyle.hashCode());
        final Object $adStyleName = this.getAdStyleName();
        result = result * PRIME + ($adStyleName == null ? 43 : $adStyleName.hashCode());
        final Object $adMode = this.getAdMode();
        result = result * PRIME + ($adMode == null ? 43 : $adMode.hashCode());
        final Object $priority = this.getPriority();
        result = result * PRIME + ($priority == null ? 43 : $priority.hashCode());
        final Object $advertiser = this.getAdvertiser();
        result = result * PRIME + ($advertiser == null ? 43 : $advertiser.hashCode());
        final Object $adTitle = this.getAdTitle();
        result = result * PRIME + ($adTitle == null ? 43 : $adTitle.hashCode());
        final Object $adDesc = this.getAdDesc();
        result = result * PRIME + ($adDesc == null ? 43 : $adDesc.hashCode());
        final Object $adIcon = this.getAdIcon();
        result = result * PRIME + ($adIcon == null ? 43 : $adIcon.hashCode());
        final Object $adImage = this.getAdImage();
        result = result * PRIME + ($adImage == null ? 43 : $adImage.hashCode());
        final Object $cachePlacementId = this.getCachePlacementId();
        result = result * PRIME + ($cachePlacementId == null ? 43 : $cachePlacementId.hashCode());
        final Object $cacheSourceId = this.getCacheSourceId();
        result = result * PRIME + ($cacheSourceId == null ? 43 : $cacheSourceId.hashCode());
        final Object $cachePlacementPriority = this.getCachePlacementPriority();
        result = result * PRIME + ($cachePlacementPriority == null ? 43 : $cachePlacementPriority.hashCode());
        final Object $currentPlacementId = this.getCurrentPlacementId();
        result = result * PRIME + ($currentPlacementId == null ? 43 : $currentPlacementId.hashCode());
        final Object $currentSourceId = this.getCurrentSourceId();
        result = result * PRIME + ($currentSourceId == null ? 43 : $currentSourceId.hashCode());
        final Object $currentPlacementPriority = this.getCurrentPlacementPriority();
        result = result * PRIME + ($currentPlacementPriority == null ? 43 : $currentPlacementPriority.hashCode());
        final Object $adpoolAdposId = this.getAdpoolAdposId();
        result = result * PRIME + ($adpoolAdposId == null ? 43 : $adpoolAdposId.hashCode());
        final Object $adSdkVersionName = this.getAdSdkVersionName();
        result = result * PRIME + ($adSdkVersionName == null ? 43 : $adSdkVersionName.hashCode());
        final Object $aderIds = this.getAderIds();
        result = result * PRIME + ($aderIds == null ? 43 : $aderIds.hashCode());
        final Object $adFromId = this.getAdFromId();
        result = result * PRIME + ($adFromId == null ? 43 : $adFromId.hashCode());
        final Object $adAppName = this.getAdAppName();
        result = result * PRIME + ($adAppName == null ? 43 : $adAppName.hashCode());
        final Object $adAppDeveloperName = this.getAdAppDeveloperName();
        result = result * PRIME + ($adAppDeveloperName == null ? 43 : $adAppDeveloperName.hashCode());
        final Object $adAppPackageName = this.getAdAppPackageName();
        result = result * PRIME + ($adAppPackageName == null ? 43 : $adAppPackageName.hashCode());
        final Object $adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        result = result * PRIME + ($adReflectionAbnormalClassName == null ? 43 : $adReflectionAbnormalClassName.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $csjRequestId = this.getCsjRequestId();
        result = result * PRIME + ($csjRequestId == null ? 43 : $csjRequestId.hashCode());
        final Object $placementRequestId = this.getPlacementRequestId();
        result = result * PRIME + ($placementRequestId == null ? 43 : $placementRequestId.hashCode());
        final Object $eventDataJsonObject = this.getEventDataJsonObject();
        // Relies on JSONObject's hashCode for the shared JSON object the bean holds.
        result = result * PRIME + ($eventDataJsonObject == null ? 43 : $eventDataJsonObject.hashCode());
        final Object $cachePoolStrWhenAdShow = this.getCachePoolStrWhenAdShow();
        result = result * PRIME + ($cachePoolStrWhenAdShow == null ? 43 : $cachePoolStrWhenAdShow.hashCode());
        final Object $fillAdpos = this.getFillAdpos();
        result = result * PRIME + ($fillAdpos == null ? 43 : $fillAdpos.hashCode());
        final Object $sourceSessionId = this.getSourceSessionId();
        result = result * PRIME + ($sourceSessionId == null ? 43 : $sourceSessionId.hashCode());
        final Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        // The list hash is built from its elements, so editing a stored list changes this bean's
        // hash.
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        final Object $mSessionId = this.getMSessionId();
        result = result * PRIME + ($mSessionId == null ? 43 : $mSessionId.hashCode());
        final Object $predictEcpm = this.getPredictEcpm();
        result = result * PRIME + ($predictEcpm == null ? 43 : $predictEcpm.hashCode());
        final Object $predictId = this.getPredictId();
        result = result * PRIME + ($predictId == null ? 43 : $predictId.hashCode());
        final Object $bidType = this.getBidType();
        result = result * PRIME + ($bidType == null ? 43 : $bidType.hashCode());
        final Object $bidSourceId = this.getBidSourceId();
        result = result * PRIME + ($bidSourceId == null ? 43 : $bidSourceId.hashCode());
        final Object $bidSourceIdMax = this.getBidSourceIdMax();
        result = result * PRIME + ($bidSourceIdMax == null ? 43 : $bidSourceIdMax.hashCode());
        final Object $bidRange = this.getBidRange();
        result = result * PRIME + ($bidRange == null ? 43 : $bidRange.hashCode());
        final Object $wtfRange = this.getWtfRange();
        result = result * PRIME + ($wtfRange == null ? 43 : $wtfRange.hashCode());
        final Object $autoStrategyVersion = this.getAutoStrategyVersion();
        result = result * PRIME + ($autoStrategyVersion == null ? 43 : $autoStrategyVersion.hashCode());
        final Object $fetchLocalStgReason = this.getFetchLocalStgReason();
        result = result * PRIME + ($fetchLocalStgReason == null ? 43 : $fetchLocalStgReason.hashCode());
        // Uses the same fields as equals, so equal beans always produce equal hashes.
        return result;
    }
}
