/*
 * Holds the configuration of one ad position as fastjson reads and writes it: position-level
 * strategy, pool, cache and limit settings, plus two lists of per-ad items, one under the JSON key
 * configs and one under bidConfigs. Each nested PositionConfigItem carries one ad's ids, prices,
 * ordering and display settings. It also derives three values: the effective eCPM, a default
 * bidding type and a lazily built show-count key. Equality and hashing cover every field at both
 * levels, so two beans match only when their item lists match element by element in the same
 * order. The show-count key is cached on first use, and item equals and hashCode also read it, so
 * the fields it is built from should be set before an item is compared, hashed or asked for the
 * key.
 */
package com.xm.ark.adcore.ad.data;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdRequestFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A mutable bean. Setters store the given reference as is, and getters hand back the live field.
 * Both item lists start as empty ArrayLists, so a freshly constructed bean reports isEmpty() as
 * true until items are added or lists are set.
 */
public class PositionConfigBean implements Serializable {


    /**
     * The three values used by the muted fields of both the bean and its items. The bean's muted
     * field starts at MUTED_NO_CONFIG, and the item's muted field starts at the literal 0, which
     * is the same value.
     */
    public static final int MUTED_NO_CONFIG = 0;
    public static final int MUTED_CONFIG_ON = 1;
    public static final int MUTED_CONFIG_OFF = 2;

    /**
     * 是否启用算法策略
     */
    private boolean algStrategy;

    /**
     * 广告配置
     */
    @JSONField(name = "configs")
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();

    /**
     * 竞价广告配置
     */
    @JSONField(name = "bidConfigs")
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();

    /**
     * 自动策略类型，2 和 5 为自动策略
     */
    private int autoStrategyType;


    /**
     * 自动策略ID
     */
    private String autoStrategyId;

    /**
     * 竞价策略类型
     */
    private int bidStrategyType;


    /**
     * 广告池ID
     */
    @JSONField(name = "adPoolId")
    private String adPoolId;

    /**
     * 广告池名称
     */
    @JSONField(name = "adPoolName")
    private String adPoolName;

    /**
     * 间隔时间
     */
    @JSONField(name = "intervalTime")
    private int intervalTime;

    /**
     * 策略ID
     */
    @JSONField(name = "stgId")
    private String stgId;

    /**
     * 策略名称
     */
    @JSONField(name = "stgName")
    private String stgName;


    /**
     * 人群ID
     */
    @JSONField(name = "crowdId")
    private String crowdId;

    /**
     * 模块ID
     */
    @JSONField(name = "moduleId")
    private String moduleId;
    /**
     * 模块名称
     */
    @JSONField(name = "moduleName")
    private String moduleName;

    /**
     * 虚拟广告位id
     */
    @JSONField(name = "vadPosId")
    private String vAdPosId;

    /**
     * 虚拟广告位名称
     */
    @JSONField(name = "vadPosName")
    private String vadPosName;

    /**
     * Read from and written to the JSON key cpAdPosId. It may be null, and it takes part in
     * equals, hashCode and toString like the other string ids.
     */
    @JSONField(name = "cpAdPosId")
    private String cpAdPosId;

    /**
     * 人群包ID,没有为空
     */
    @JSONField(name = "audienceId")
    private String audienceId;

    /**
     * 广告位类型
     */
    @JSONField(name = "adPositionType")
    private int adPositionType;

    /**
     * 广告位类型名称
     */
    @JSONField(name = "adPositionTypeName")
    private String adPositionTypeName;

    /**
     * 广告位名称
     */
    @JSONField(name = "adPosName")
    private String adPosName;

    /**
     * 缓存为空时自动推送
     */
    @JSONField(name = "cacheAfterShow")
    private boolean cacheEmptyAutoPush;


    /**
     * 缓存不为空时自动竞价
     */
    @JSONField(name = "priceRatioStatus")
    private boolean cacheNotEmptyAutoBidding;


    /**
     * 是否支持缓存
     */
    @JSONField(name = "supportCacheStatus")
    private boolean enableCache;

    /**
     * 是否缓存高价广告池
     */
    @JSONField(name = "highStatus")
    private boolean enableCacheHighEcpmAdPool;

    /**
     * 配置是否从缓存中读取
     */
    @JSONField(name = "isCache", serialize = false)
    private boolean isConfigFromCache = false;

    /**
     * 最大展示次数
     */
    @Deprecated
    @JSONField(name = "showLimit")
    private int showLimit = 0;

    /**
     * ECPM上限
     */
    @Deprecated
    @JSONField(name = "ecpmLimit")
    private int ecpmLimit = Integer.MAX_VALUE;

    /**
     * 请求ip
     */
    @JSONField(name = "ip")
    private String ip;

    /**
     * 是否使用最近一个历史配置
     */
    private boolean usePreStg = false;

    /**
     * 指定策略ID
     */
    private String limitStg;

    /**
     * 指定可使用的广告平台
     */
    private List<String> limitPlatform;

    /**
     * 指定可使用的广告
     */
    private List<String> limitAdId;

    /**
     * 是否为本地缓存配置
     */
    @JSONField(serialize = false)
    private boolean isLocalCacheConfig;

    /**
     * Has no JSONField annotation, so fastjson takes its key from the getter and setter name. It
     * stays null until set. In equals it is compared with Map.equals, which matches entries
     * regardless of insertion order.
     */
    private Map<String, Double> predictEcpmMap;

    /**
     * A plain string that is null until set. It is part of equals, hashCode and toString.
     */
    private String predictId;


    /**
     * The serialize=false flag stops fastjson from treating this is-method as a boolean property
     * and writing a derived autoStrategy value into the JSON output. The answer comes from the
     * static overload applied to this bean's autoStrategyType.
     */
    @JSONField(serialize = false)
    public boolean isAutoStrategy() {
        return isAutoStrategy(this.autoStrategyType);
    }

    /**
     * Static so that any strategy type can be tested without a bean, for example an item's own
     * autoStrategyType. Only 2 and 5 count: 2 gives true, 5 gives true, and 0 (the unset default)
     * or 3 gives false.
     */
    @JSONField(serialize = false)
    public static boolean isAutoStrategy(int autoStrategyType) {
        return autoStrategyType == 2 || autoStrategyType == 5;
    }


    /**
     * Holds one of the MUTED_* constants and starts at MUTED_NO_CONFIG. It has no annotation, so
     * its JSON key comes from getMuted and setMuted.
     */
    private int muted = MUTED_NO_CONFIG;

    /**
     * Excluded from JSON output by serialize=false, yet still compared in equals and mixed into
     * hashCode. toString does not print it.
     */
    @JSONField(serialize = false)
    private String useLocalStgReason;

    /**
     * 是否为竞价策略
     */
    @JSONField(serialize = false)
    public boolean isBidStrategy() {
        // The answer rests wholly on AdRequestFactory.isBidStrategy applied to bidStrategyType.
        // serialize=false keeps this derived flag out of the written JSON.
        return AdRequestFactory.isBidStrategy(bidStrategyType);
    }

    /**
     * Excluded from JSON output so that no empty property appears when the bean is serialized.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {

        // A null list counts as zero items, because setAdConfig and setBidConfigs accept null and
        // this check must not throw.
        int adCount = adConfig != null ? adConfig.size() : 0;

        int bidCount = bidConfigs != null ? bidConfigs.size() : 0;

        // True only when both counts are zero. For example, two regular items and a null bid list
        // give false, while an empty regular list and a null bid list give true.
        return adCount == 0 && bidCount == 0;
    }


    /**
     * 配置单元数据Bean
     */
    public static class PositionConfigItem implements Serializable {

        /**
         * 广告投放平台
         */
        @JSONField(name = "adPlatform")
        private String adPlatform;

        /**
         * 广告ID
         */
        @JSONField(name = "adId")
        private String adId;

        /**
         * 广告名称
         */
        @JSONField(name = "adName")
        private String adName;

        /**
         * 广告类型
         */
        @JSONField(name = "adType")
        private int adType;

        /**
         * 广告类型名称
         */
        @JSONField(name = "adTypeName")
        private String adTypeName;


        /**
         * 人群ID
         */
        private String crowdId;
        /**
         * 策略ID
         */
        private String stgId;
        /**
         * 策略名称
         */
        private String stgName;
        /**
         * 第三方广告ID
         */
        private String adProductID;
        /**
         * 代码位ID
         */
        private String adPositionID;
        /**
         * 虚拟代码位ID，存在时优先使用
         */
        private String vAdPosId;
        /**
         * 虚拟代码位名称
         */
        private String vadPosName;
        /**
         * 自动策略ID
         */
        private String autoStrategyId;
        /**
         * 展示次数记录的key
         */
        private String recordShowCountKey;

        /**
         * 父级最佳等待时间
         */
        private long parentBestWaiting;


        /**
         * 第三方eCPM
         */
        @JSONField(name = "ecpm")
        private Double thirdEcpm;
        /**
         * 展示eCPM
         */
        @JSONField(name = "revealEcpm")
        private double revealEcpm;
        /**
         * 广告样式
         */
        @JSONField(name = "adStyle")
        private int adStyle = 2;
        /**
         * Deprecated, yet still compared in equals and hashed in hashCode, so setting it changes
         * item equality.
         */
        @Deprecated
        private boolean useModule;
        /**
         * Uses the same JSON key, moduleId, as the bean-level module field.
         */
        @JSONField(name = "moduleId")
        private String moduleId;
        @JSONField(name = "moduleName")
        private String moduleName;
        /**
         * 开屏广告自定义倒计时时间
         */
        private int screenAdCountDown = 3;
        /**
         * 默认最大(10秒)等待时间
         */
        @JSONField(name = "bestWaiting")
        private long bestWaiting = 10 * 1000;
        /**
         * 是否使用app icon
         */
        private boolean useIcon = false;
        /**
         * 最大展示次数
         */
        private int maxShowCount = 0;
        /**
         * ecpm上限
         */
        private int ecpmLimit = Integer.MAX_VALUE;

        /**
         * 外部排序
         */
        @JSONField(name = "outSort")
        private int priorityS;

        /**
         * 内部排序
         */
        @JSONField(name = "inSort")
        private int weightL;
        /**
         * 多层级价格
         */
        private boolean multiLvPrice;

        /**
         * 广告位类型名称
         */
        private String adPositionTypeName;

        /**
         * 广告位类型
         */
        private int adPositionType;
        /**
         * 是否开启分享
         */
        private boolean openShare;
        /**
         * 摇一摇状态
         */
        @JSONField(name = "shakeStatus")
        private boolean shakeStatus;

        /**
         * 竞价类型
         */
        @JSONField(name = "biddingType")
        private int biddingType;

        /**
         * 静音配置，取值见 MUTED_* 常量
         */
        private int muted = 0;

        /**
         * An int read from the JSON key property. It defaults to 0 and takes part in equality and
         * hashing.
         */
        @JSONField(name = "property")
        private int property;

        /**
         * An int that defaults to 0 and has no annotation, so its JSON key comes from its accessor
         * names. It is part of equals and hashCode.
         */
        private int errorClickRate;

        private String cpAdPosId;

        private String adPosName;

        /**
         * Defaults to 0. toString prints it, and equals compares it.
         */
        private int bidStrategyType;

        /**
         * Defaults to 0, which the static PositionConfigBean.isAutoStrategy rejects, so an item
         * with no type set is never treated as auto.
         */
        private int autoStrategyType;

        /**
         * 请求ip
         */
        private String ip;

        /**
         * @return 三方eCPM，为空或为0时使用展示eCPM
         */
        @JSONField(serialize = false)
        public double getEcpmPrice() {
            // Starts at zero so that a missing third-party price falls into the same branch as an
            // explicit zero.
            double ecpm = 0D;
            // The null check is needed because assigning a null Double to a double unboxes it and
            // throws NullPointerException.
            if (getThirdEcpm() != null) {
                ecpm = getThirdEcpm();
            }

            // Only an exact zero triggers the fallback. With thirdEcpm null and revealEcpm 12.5
            // the result is 12.5. With thirdEcpm 8.0 the result is 8.0 whatever revealEcpm holds.
            // A negative third-party value is returned unchanged.
            if (ecpm == 0) {//三方ecpm为空用展示ecpm
                ecpm = getRevealEcpm();
            }
            return ecpm;
        }

        /**
         * 竞价类型未设置时默认为 1
         */
        @JSONField(serialize = false)
        public int getBiddingTypeByDefault() {
            // Any value of zero or below maps to 1. For example, 0 gives 1, -2 gives 1 and 3 gives
            // 3. serialize=false keeps the derived value out of JSON output.
            return getBiddingType() > 0 ? getBiddingType() : 1;
        }


        /**
         * Prints 13 of the item's values: the ids, strategy and platform fields, thirdEcpm, both
         * sort values, muted, the share and shake flags and biddingType. Literal pieces from
         * StringDecoder.decode sit between them. It never calls getRecordShowCountKey, so printing
         * does not fill the cached key.
         */
        @Override
        public String toString() {
            StringBuilder s = new StringBuilder();
            // StringBuilder.append writes a null String or a null Double as the text null, so
            // unset ids still print without throwing.
            return s.append(StringDecoder.decode(""))
                    .append(getAdProductID())
                    .append(StringDecoder.decode(""))
                    .append(getAdPositionID())
                    .append(StringDecoder.decode(""))
                    .append(getVAdPosId())
                    .append(StringDecoder.decode(""))
                    .append(getBidStrategyType())
                    .append(StringDecoder.decode(""))
                    .append(getAdPlatform())
                    .append(StringDecoder.decode(""))
                    .append(getAdId())
                    .append(StringDecoder.decode(""))
                    .append(getThirdEcpm())
                    .append(StringDecoder.decode(""))
                    .append(getPriorityS())
                    .append(StringDecoder.decode(""))
                    .append(getWeightL())
                    .append(StringDecoder.decode(""))
                    .append(getMuted())
                    .append(StringDecoder.decode(""))
                    .append(isOpenShare())
                    .append(StringDecoder.decode(""))
                    .append(isShakeStatus())
                    .append(StringDecoder.decode(""))
                    .append(getBiddingType())
                    .append(StringDecoder.decode(""))
                    .toString();
        }


        /**
         * Lets a subclass override this to refuse equality with plain items. equals asks the other
         * object, not this one, which keeps the relation symmetric.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof PositionConfigItem;
        }

        /**
         * Compares every field through its getter: first all primitive and boolean values, then
         * each reference with a null-safe equals, where two nulls count as equal. Any field added
         * to the class must also be added here and in hashCode.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof PositionConfigItem)) return false;
            final PositionConfigItem other = (PositionConfigItem) o;
            // Without this check, a base item could report itself equal to a subclass instance
            // that would answer false the other way round.
            if (!other.canEqual(this)) return false;

            if (this.isUseModule() != other.isUseModule()) return false;
            if (this.getBidStrategyType() != other.getBidStrategyType()) return false;
            if (this.getAutoStrategyType() != other.getAutoStrategyType()) return false;
            if (this.getAdPositionType() != other.getAdPositionType()) return false;
            if (this.getAdType() != other.getAdType()) return false;
            if (this.getAdStyle() != other.getAdStyle()) return false;
            if (this.getErrorClickRate() != other.getErrorClickRate()) return false;
            if (this.getScreenAdCountDown() != other.getScreenAdCountDown()) return false;
            if (this.getBestWaiting() != other.getBestWaiting()) return false;
            if (this.getParentBestWaiting() != other.getParentBestWaiting()) return false;
            if (this.getPriorityS() != other.getPriorityS()) return false;
            if (this.getWeightL() != other.getWeightL()) return false;
            if (this.isMultiLvPrice() != other.isMultiLvPrice()) return false;
            if (this.isUseIcon() != other.isUseIcon()) return false;
            if (this.getMaxShowCount() != other.getMaxShowCount()) return false;
            if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
            if (this.getProperty() != other.getProperty()) return false;
            if (this.getMuted() != other.getMuted()) return false;
            if (this.isOpenShare() != other.isOpenShare()) return false;
            // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from
            // -0.0. This matches the doubleToLongBits value that hashCode uses.
            if (Double.compare(this.getRevealEcpm(), other.getRevealEcpm()) != 0) return false;
            if (this.isShakeStatus() != other.isShakeStatus()) return false;
            if (this.getBiddingType() != other.getBiddingType()) return false;
            // The boxed third-party price is compared with Double.equals, which follows the same
            // NaN and signed-zero rules as Double.compare above.
            final Object this$thirdEcpm = this.getThirdEcpm();
            final Object other$thirdEcpm = other.getThirdEcpm();
            if (this$thirdEcpm == null ? other$thirdEcpm != null : !this$thirdEcpm.equals(other$thirdEcpm))
                return false;
            final Object this$adProductID = this.getAdProductID();
            final Object other$adProductID = other.getAdProductID();
            if (this$adProductID == null ? other$adProductID != null : !this$adProductID.equals(other$adProductID))
                return false;
            final Object this$adPositionID = this.getAdPositionID();
            final Object other$adPositionID = other.getAdPositionID();
            if (this$adPositionID == null ? other$adPositionID != null : !this$adPositionID.equals(other$adPositionID))
                return false;
            final Object this$vAdPosId = this.getVAdPosId();
            final Object other$vAdPosId = other.getVAdPosId();
            if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId)) return false;
            final Object this$vadPosName = this.getVadPosName();
            final Object other$vadPosName = other.getVadPosName();
            if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
                return false;
            final Object this$stgId = this.getStgId();
            final Object other$stgId = other.getStgId();
            if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
            final Object this$stgName = this.getStgName();
            final Object other$stgName = other.getStgName();
            if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName)) return false;
            final Object this$crowdId = this.getCrowdId();
            final Object other$crowdId = other.getCrowdId();
            if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId)) return false;
            final Object this$autoStrategyId = this.getAutoStrategyId();
            final Object other$autoStrategyId = other.getAutoStrategyId();
            if (this$autoStrategyId == null ? other$autoStrategyId != null : !this$autoStrategyId.equals(other$autoStrategyId))
                return false;
            final Object this$moduleId = this.getModuleId();
            final Object other$moduleId = other.getModuleId();
            if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId)) return false;
            final Object this$moduleName = this.getModuleName();
            final Object other$moduleName = other.getModuleName();
            if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
                return false;
            final Object this$cpAdPosId = this.getCpAdPosId();
            final Object other$cpAdPosId = other.getCpAdPosId();
            if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId))
                return false;
            final Object this$adPosName = this.getAdPosName();
            final Object other$adPosName = other.getAdPosName();
            if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName))
                return false;
            final Object this$adPositionTypeName = this.getAdPositionTypeName();
            final Object other$adPositionTypeName = other.getAdPositionTypeName();
            if (this$adPositionTypeName == null ? other$adPositionTypeName != null : !this$adPositionTypeName.equals(other$adPositionTypeName))
                return false;
            final Object this$adPlatform = this.getAdPlatform();
            final Object other$adPlatform = other.getAdPlatform();
            if (this$adPlatform == null ? other$adPlatform != null : !this$adPlatform.equals(other$adPlatform))
                return false;
            final Object this$adId = this.getAdId();
            final Object other$adId = other.getAdId();
            if (this$adId == null ? other$adId != null : !this$adId.equals(other$adId)) return false;
            final Object this$adName = this.getAdName();
            final Object other$adName = other.getAdName();
            if (this$adName == null ? other$adName != null : !this$adName.equals(other$adName)) return false;
            final Object this$adTypeName = this.getAdTypeName();
            final Object other$adTypeName = other.getAdTypeName();
            if (this$adTypeName == null ? other$adTypeName != null : !this$adTypeName.equals(other$adTypeName))
                return false;
            // Goes through getRecordShowCountKey, so comparing items can build and cache the key
            // on either side. When maxShowCount is 0 or ecpmLimit is Integer.MAX_VALUE, both sides
            // yield null here whatever the stored field holds.
            final Object this$recordShowCountKey = this.getRecordShowCountKey();
            final Object other$recordShowCountKey = other.getRecordShowCountKey();
            if (this$recordShowCountKey == null ? other$recordShowCountKey != null : !this$recordShowCountKey.equals(other$recordShowCountKey))
                return false;
            final Object this$ip = this.getIp();
            final Object other$ip = other.getIp();
            if (this$ip == null ? other$ip != null : !this$ip.equals(other$ip)) return false;
            // Reached only when every field above has matched.
            return true;
        }

        /**
         * Mirrors equals field by field and in the same order, so that equal items always hash
         * alike. Adding or removing a field in one method without the other breaks HashMap and
         * HashSet lookups.
         */
        public int hashCode() {
            // Each step multiplies the running value by 59 and adds the field's part. A boolean
            // adds 79 for true and 97 for false, and a null reference adds 43.
            final int PRIME = 59;
            int result = 1;
            // Worked start: with useModule false the value becomes 1 × 59 + 97 = 156, and that 156
            // is then multiplied by 59 before the next field is added. Overflow simply wraps
            // around.
            result = result * PRIME + (this.isUseModule() ? 79 : 97);
            result = result * PRIME + this.getBidStrategyType();
            result = result * PRIME + this.getAutoStrategyType();
            result = result * PRIME + this.getAdPositionType();
            result = result * PRIME + this.getAdType();
            result = result * PRIME + this.getAdStyle();
            result = result * PRIME + this.getErrorClickRate();
            result = result * PRIME + this.getScreenAdCountDown();
            final long $bestWaiting = this.getBestWaiting();
            // A long is folded into an int by XOR-ing its high 32 bits into its low ones. The
            // default bestWaiting of 10000 has all-zero high bits, so it adds exactly 10000.
            result = result * PRIME + (int) ($bestWaiting >>> 32 ^ $bestWaiting);
            final long $parentBestWaiting = this.getParentBestWaiting();
            result = result * PRIME + (int) ($parentBestWaiting >>> 32 ^ $parentBestWaiting);
            result = result * PRIME + this.getPriorityS();
            result = result * PRIME + this.getWeightL();
            result = result * PRIME + (this.isMultiLvPrice() ? 79 : 97);
            result = result * PRIME + (this.isUseIcon() ? 79 : 97);
            result = result * PRIME + this.getMaxShowCount();
            result = result * PRIME + this.getEcpmLimit();
            result = result * PRIME + this.getProperty();
            result = result * PRIME + this.getMuted();
            result = result * PRIME + (this.isOpenShare() ? 79 : 97);
            // Uses doubleToLongBits so that NaN and signed zero hash the same way Double.compare
            // treats them in equals.
            final long $revealEcpm = Double.doubleToLongBits(this.getRevealEcpm());
            result = result * PRIME + (int) ($revealEcpm >>> 32 ^ $revealEcpm);
            result = result * PRIME + (this.isShakeStatus() ? 79 : 97);
            result = result * PRIME + this.getBiddingType();
            final Object $thirdEcpm = this.getThirdEcpm();
            result = result * PRIME + ($thirdEcpm == null ? 43 : $thirdEcpm.hashCode());
            final Object $adProductID = this.getAdProductID();
            result = result * PRIME + ($adProductID == null ? 43 : $adProductID.hashCode());
            final Object $adPositionID = this.getAdPositionID();
            result = result * PRIME + ($adPositionID == null ? 43 : $adPositionID.hashCode());
            final Object $vAdPosId = this.getVAdPosId();
            result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
            final Object $vadPosName = this.getVadPosName();
            result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
            final Object $stgId = this.getStgId();
            result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
            final Object $stgName = this.getStgName();
            result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
            final Object $crowdId = this.getCrowdId();
            result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
            final Object $autoStrategyId = this.getAutoStrategyId();
            result = result * PRIME + ($autoStrategyId == null ? 43 : $autoStrategyId.hashCode());
            final Object $moduleId = this.getModuleId();
            result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
            final Object $moduleName = this.getModuleName();
            result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
            final Object $cpAdPosId = this.getCpAdPosId();
            result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
            final Object $adPosName = this.getAdPosName();
            result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
            final Object $adPositionTypeName = this.getAdPositionTypeName();
            result = result * PRIME + ($adPositionTypeName == null ? 43 : $adPositionTypeName.hashCode());
            final Object $adPlatform = this.getAdPlatform();
            result = result * PRIME + ($adPlatform == null ? 43 : $adPlatform.hashCode());
            final Object $adId = this.getAdId();
            result = result * PRIME + ($adId == null ? 43 : $adId.hashCode());
            final Object $adName = this.getAdName();
            result = result * PRIME + ($adName == null ? 43 : $adName.hashCode());
            final Object $adTypeName = this.getAdTypeName();
            result = result * PRIME + ($adTypeName == null ? 43 : $adTypeName.hashCode());
            // As in equals, this may build and store the show-count key, so hashing an item can
            // write to it.
            final Object $recordShowCountKey = this.getRecordShowCountKey();
            result = result * PRIME + ($recordShowCountKey == null ? 43 : $recordShowCountKey.hashCode());
            final Object $ip = this.getIp();
            result = result * PRIME + ($ip == null ? 43 : $ip.hashCode());
            return result;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public String getAdName() {
            return adName;
        }

        public int getAdType() {
            return adType;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public String getStgId() {
            return stgId;
        }

        public String getStgName() {
            return stgName;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        /**
         * Read by getRecordShowCountKey to decide which position id goes into the key.
         */
        public String getVAdPosId() {
            return vAdPosId;
        }

        public String getVadPosName() {
            return vadPosName;
        }

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        /**
         * Can return null. getEcpmPrice handles that case, but callers that unbox this value
         * directly must check for null themselves.
         */
        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public double getRevealEcpm() {
            return revealEcpm;
        }

        public int getAdStyle() {
            return adStyle;
        }

        @Deprecated
        public boolean isUseModule() {
            return useModule;
        }

        public String getModuleId() {
            return moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public int getScreenAdCountDown() {
            return screenAdCountDown;
        }

        public long getBestWaiting() {
            return bestWaiting;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public int getEcpmLimit() {
            return ecpmLimit;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public int getWeightL() {
            return weightL;
        }

        public boolean isMultiLvPrice() {
            return multiLvPrice;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public int getBidStrategyType() {
            return bidStrategyType;
        }

        public boolean isOpenShare() {
            return openShare;
        }

        public boolean isShakeStatus() {
            return shakeStatus;
        }

        public int getBiddingType() {
            return biddingType;
        }

        public int getAutoStrategyType() {
            return autoStrategyType;
        }

        public int getMuted() {
            return muted;
        }

        public String getAdTypeName() {
            return adTypeName;
        }

        public int getErrorClickRate() {
            return errorClickRate;
        }

        public long getParentBestWaiting() {
            return parentBestWaiting;
        }

        public int getProperty() {
            return property;
        }

        public String getIp() {
            return ip;
        }

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public String getAdPosName() {
            return adPosName;
        }

        /**
         * Returns null unless both a show limit and an eCPM limit are set. Otherwise it builds the
         * key once and returns the cached value from then on.
         */
        public String getRecordShowCountKey() {
            // maxShowCount defaults to 0, so an item with no show limit never gets a key.
            if (maxShowCount == 0) {
                return null;
            }

            // ecpmLimit defaults to Integer.MAX_VALUE, which this code treats as not set. For
            // example, maxShowCount 3 with ecpmLimit 50 passes both checks, while maxShowCount 3
            // with the default limit returns null.
            if (ecpmLimit == Integer.MAX_VALUE) {
                return null;
            }

            // Built lazily and stored in the field. Later changes to crowdId, adId or the position
            // ids do not change an existing key unless setRecordShowCountKey(null) clears it
            // first. A value stored through the setter is returned as is once both limits are set.
            if (recordShowCountKey == null) {
                String vAdPosId = getVAdPosId();
                // TextUtils.isEmpty treats null and a zero-length string alike, so either one
                // makes the key fall back to adPositionID.
                if (TextUtils.isEmpty(vAdPosId)) {
                    // String concatenation writes a null crowdId, adPositionID or adId as the text
                    // null, so the key is still built, but items that both lack an id can end up
                    // with the same key.
                    recordShowCountKey = crowdId + StringDecoder.decode("")
                            + adPositionID + StringDecoder.decode("")
                            + adId;
                } else {
                    // A non-empty vAdPosId replaces adPositionID in the middle of the key. Pieces
                    // from StringDecoder.decode separate the three parts.
                    recordShowCountKey = crowdId + StringDecoder.decode("")
                            + vAdPosId + StringDecoder.decode("")
                            + adId;
                }

            }

            // May still be null here only if a null was stored and both limits are set, which
            // cannot happen, because the block above fills a null field.
            return recordShowCountKey;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setAdTypeName(String adTypeName) {
            this.adTypeName = adTypeName;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        /**
         * Does not reset a key that has already been built, so change this before the first
         * getRecordShowCountKey call.
         */
        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public void setAutoStrategyId(String autoStrategyId) {
            this.autoStrategyId = autoStrategyId;
        }

        public void setParentBestWaiting(long parentBestWaiting) {
            this.parentBestWaiting = parentBestWaiting;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public void setRevealEcpm(double revealEcpm) {
            this.revealEcpm = revealEcpm;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public void setErrorClickRate(int errorClickRate) {
            this.errorClickRate = errorClickRate;
        }

        @Deprecated
        public void setUseModule(boolean useModule) {
            this.useModule = useModule;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setScreenAdCountDown(int screenAdCountDown) {
            this.screenAdCountDown = screenAdCountDown;
        }

        public void setBestWaiting(long bestWaiting) {
            this.bestWaiting = bestWaiting;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        /**
         * Changing the limit does not clear an already built key. Only the null checks at the top
         * of getRecordShowCountKey read the new value.
         */
        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        /**
         * Setting this back to Integer.MAX_VALUE makes getRecordShowCountKey return null again,
         * although the cached field keeps its old value.
         */
        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        public void setWeightL(int weightL) {
            this.weightL = weightL;
        }

        /**
         * Passing null forces getRecordShowCountKey to rebuild the key from the current ids on its
         * next qualifying call.
         */
        public void setRecordShowCountKey(String recordShowCountKey) {
            this.recordShowCountKey = recordShowCountKey;
        }

        public void setMultiLvPrice(boolean multiLvPrice) {
            this.multiLvPrice = multiLvPrice;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public void setBidStrategyType(int bidStrategyType) {
            this.bidStrategyType = bidStrategyType;
        }

        public void setOpenShare(boolean openShare) {
            this.openShare = openShare;
        }

        public void setShakeStatus(boolean shakeStatus) {
            this.shakeStatus = shakeStatus;
        }

        public void setBiddingType(int biddingType) {
            this.biddingType = biddingType;
        }

        public void setAutoStrategyType(int autoStrategyType) {
            this.autoStrategyType = autoStrategyType;
        }

        public void setMuted(int muted) {
            this.muted = muted;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }


    /**
     * Field initializers run here, so a new bean starts with two empty item lists, muted at
     * MUTED_NO_CONFIG, ecpmLimit at Integer.MAX_VALUE and the remaining values at their Java
     * defaults.
     */
    public PositionConfigBean() {
    }

    /**
     * Its field is read from the JSON key isCache but, because of serialize=false, is never
     * written back out.
     */
    public boolean isConfigFromCache() {
        return this.isConfigFromCache;
    }

    public boolean isLocalCacheConfig() {
        return this.isLocalCacheConfig;
    }

    public boolean isAlgStrategy() {
        return this.algStrategy;
    }

    /**
     * Returns the live list rather than a copy, so items added or removed by a caller change this
     * bean's isEmpty, equals and hashCode results.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return this.adConfig;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return this.bidConfigs;
    }

    public int getAutoStrategyType() {
        return this.autoStrategyType;
    }

    public String getAutoStrategyId() {
        return this.autoStrategyId;
    }

    public int getBidStrategyType() {
        return this.bidStrategyType;
    }

    public String getAdPoolId() {
        return this.adPoolId;
    }

    public String getAdPoolName() {
        return this.adPoolName;
    }

    public int getIntervalTime() {
        return this.intervalTime;
    }

    public String getStgId() {
        return this.stgId;
    }

    public String getStgName() {
        return this.stgName;
    }

    public String getCrowdId() {
        return this.crowdId;
    }

    public String getModuleId() {
        return this.moduleId;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    public String getVAdPosId() {
        return this.vAdPosId;
    }

    public String getVadPosName() {
        return this.vadPosName;
    }

    public String getCpAdPosId() {
        return this.cpAdPosId;
    }

    public String getAudienceId() {
        return this.audienceId;
    }

    public int getAdPositionType() {
        return this.adPositionType;
    }

    public String getAdPositionTypeName() {
        return this.adPositionTypeName;
    }

    public String getAdPosName() {
        return this.adPosName;
    }

    public boolean isCacheEmptyAutoPush() {
        return this.cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return this.cacheNotEmptyAutoBidding;
    }

    public boolean isEnableCache() {
        return this.enableCache;
    }

    public boolean isEnableCacheHighEcpmAdPool() {
        return this.enableCacheHighEcpmAdPool;
    }

    /**
     * Deprecated and defaults to 0, yet still part of equals, hashCode and toString.
     */
    @Deprecated
    public int getShowLimit() {
        return this.showLimit;
    }

    /**
     * Deprecated and defaults to Integer.MAX_VALUE, yet still part of equals, hashCode and
     * toString.
     */
    @Deprecated
    public int getEcpmLimit() {
        return this.ecpmLimit;
    }

    public String getIp() {
        return this.ip;
    }

    public boolean isUsePreStg() {
        return this.usePreStg;
    }

    public String getLimitStg() {
        return this.limitStg;
    }

    /**
     * May be null until set, so callers must check before iterating.
     */
    public List<String> getLimitPlatform() {
        return this.limitPlatform;
    }

    public List<String> getLimitAdId() {
        return this.limitAdId;
    }

    public Map<String, Double> getPredictEcpmMap() {
        return this.predictEcpmMap;
    }

    public String getPredictId() {
        return this.predictId;
    }

    public int getMuted() {
        return this.muted;
    }

    public String getUseLocalStgReason() {
        return this.useLocalStgReason;
    }

    public void setConfigFromCache(boolean isConfigFromCache) {
        this.isConfigFromCache = isConfigFromCache;
    }

    public void setLocalCacheConfig(boolean isLocalCacheConfig) {
        this.isLocalCacheConfig = isLocalCacheConfig;
    }

    public void setAlgStrategy(boolean algStrategy) {
        this.algStrategy = algStrategy;
    }

    /**
     * Accepts null. isEmpty tolerates it, and equals treats two null lists as equal.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    public void setBidStrategyType(int bidStrategyType) {
        this.bidStrategyType = bidStrategyType;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public void setAudienceId(String audienceId) {
        this.audienceId = audienceId;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public void setEnableCacheHighEcpmAdPool(boolean enableCacheHighEcpmAdPool) {
        this.enableCacheHighEcpmAdPool = enableCacheHighEcpmAdPool;
    }

    @Deprecated
    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    @Deprecated
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public void setPredictEcpmMap(Map<String, Double> predictEcpmMap) {
        this.predictEcpmMap = predictEcpmMap;
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    /**
     * Lets a subclass refuse equality with plain beans. equals calls it on the other object to
     * keep the relation symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PositionConfigBean;
    }

    /**
     * Compares every field of the bean, primitives and booleans first and then references with a
     * null-safe equals.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PositionConfigBean)) return false;
        final PositionConfigBean other = (PositionConfigBean) o;
        if (!other.canEqual(this)) return false;
        if (this.getAutoStrategyType() != other.getAutoStrategyType()) return false;
        if (this.getBidStrategyType() != other.getBidStrategyType()) return false;
        if (this.getIntervalTime() != other.getIntervalTime()) return false;
        if (this.getAdPositionType() != other.getAdPositionType()) return false;
        if (this.isCacheEmptyAutoPush() != other.isCacheEmptyAutoPush()) return false;
        if (this.isCacheNotEmptyAutoBidding() != other.isCacheNotEmptyAutoBidding()) return false;
        if (this.isEnableCache() != other.isEnableCache()) return false;
        if (this.isEnableCacheHighEcpmAdPool() != other.isEnableCacheHighEcpmAdPool()) return false;
        if (this.isConfigFromCache() != other.isConfigFromCache()) return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.isUsePreStg() != other.isUsePreStg()) return false;
        if (this.isLocalCacheConfig() != other.isLocalCacheConfig()) return false;
        if (this.isAlgStrategy() != other.isAlgStrategy()) return false;
        if (this.getMuted() != other.getMuted()) return false;
        // ArrayList.equals pairs items by position and calls PositionConfigItem.equals on each
        // pair, so the same items in a different order are not equal. Comparing two beans can
        // therefore build show-count keys inside their items.
        final Object this$adConfig = this.getAdConfig();
        final Object other$adConfig = other.getAdConfig();
        if (this$adConfig == null ? other$adConfig != null : !this$adConfig.equals(other$adConfig)) return false;
        final Object this$bidConfigs = this.getBidConfigs();
        final Object other$bidConfigs = other.getBidConfigs();
        if (this$bidConfigs == null ? other$bidConfigs != null : !this$bidConfigs.equals(other$bidConfigs))
            return false;
        final Object this$autoStrategyId = this.getAutoStrategyId();
        final Object other$autoStrategyId = other.getAutoStrategyId();
        if (this$autoStrategyId == null ? other$autoStrategyId != null : !this$autoStrategyId.equals(other$autoStrategyId))
            return false;
        final Object this$adPoolId = this.getAdPoolId();
        final Object other$adPoolId = other.getAdPoolId();
        if (this$adPoolId == null ? other$adPoolId != null : !this$adPoolId.equals(other$adPoolId)) return false;
        final Object this$adPoolName = this.getAdPoolName();
        final Object other$adPoolName = other.getAdPoolName();
        if (this$adPoolName == null ? other$adPoolName != null : !this$adPoolName.equals(other$adPoolName))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId)) return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName)) return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId)) return false;
        final Object this$moduleId = this.getModuleId();
        final Object other$moduleId = other.getModuleId();
        if (this$moduleId == null ? other$moduleId != null : !this$moduleId.equals(other$moduleId)) return false;
        final Object this$moduleName = this.getModuleName();
        final Object other$moduleName = other.getModuleName();
        if (this$moduleName == null ? other$moduleName != null : !this$moduleName.equals(other$moduleName))
            return false;
        final Object this$vAdPosId = this.getVAdPosId();
        final Object other$vAdPosId = other.getVAdPosId();
        if (this$vAdPosId == null ? other$vAdPosId != null : !this$vAdPosId.equals(other$vAdPosId)) return false;
        final Object this$vadPosName = this.getVadPosName();
        final Object other$vadPosName = other.getVadPosName();
        if (this$vadPosName == null ? other$vadPosName != null : !this$vadPosName.equals(other$vadPosName))
            return false;
        final Object this$cpAdPosId = this.getCpAdPosId();
        final Object other$cpAdPosId = other.getCpAdPosId();
        if (this$cpAdPosId == null ? other$cpAdPosId != null : !this$cpAdPosId.equals(other$cpAdPosId)) return false;
        final Object this$audienceId = this.getAudienceId();
        final Object other$audienceId = other.getAudienceId();
        if (this$audienceId == null ? other$audienceId != null : !this$audienceId.equals(other$audienceId))
            return false;
        final Object this$adPositionTypeName = this.getAdPositionTypeName();
        final Object other$adPositionTypeName = other.getAdPositionTypeName();
        if (this$adPositionTypeName == null ? other$adPositionTypeName != null : !this$adPositionTypeName.equals(other$adPositionTypeName))
            return false;
        final Object this$adPosName = this.getAdPosName();
        final Object other$adPosName = other.getAdPosName();
        if (this$adPosName == null ? other$adPosName != null : !this$adPosName.equals(other$adPosName)) return false;
        final Object this$ip = this.getIp();
        final Object other$ip = other.getIp();
        if (this$ip == null ? other$ip != null : !this$ip.equals(other$ip)) return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg)) return false;
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId))
            return false;
        // Map.equals compares entry sets, so key order plays no part here.
        final Object this$predictEcpmMap = this.getPredictEcpmMap();
        final Object other$predictEcpmMap = other.getPredictEcpmMap();
        if (this$predictEcpmMap == null ? other$predictEcpmMap != null : !this$predictEcpmMap.equals(other$predictEcpmMap))
            return false;
        final Object this$predictId = this.getPredictId();
        final Object other$predictId = other.getPredictId();
        if (this$predictId == null ? other$predictId != null : !this$predictId.equals(other$predictId)) return false;
        final Object this$useLocalStgReason = this.getUseLocalStgReason();
        final Object other$useLocalStgReason = other.getUseLocalStgReason();
        if (this$useLocalStgReason == null ? other$useLocalStgReason != null : !this$useLocalStgReason.equals(other$useLocalStgReason))
            return false;
        // Reached only when every field has matched.
        return true;
    }

    /**
     * Uses the same multiplier, boolean and null constants as the item's hashCode, and the same
     * fields as equals, so equal beans always hash alike.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getAutoStrategyType();
        result = result * PRIME + this.getBidStrategyType();
        result = result * PRIME + this.getIntervalTime();
        result = result * PRIME + this.getAdPositionType();
        result = result * PRIME + (this.isCacheEmptyAutoPush() ? 79 : 97);
        result = result * PRIME + (this.isCacheNotEmptyAutoBidding() ? 79 : 97);
        result = result * PRIME + (this.isEnableCache() ? 79 : 97);
        result = result * PRIME + (this.isEnableCacheHighEcpmAdPool() ? 79 : 97);
        result = result * PRIME + (this.isConfigFromCache() ? 79 : 97);
        result = result * PRIME + this.getShowLimit();
        result = result * PRIME + this.getEcpmLimit();
        result = result * PRIME + (this.isUsePreStg() ? 79 : 97);
        result = result * PRIME + (this.isLocalCacheConfig() ? 79 : 97);
        result = result * PRIME + (this.isAlgStrategy() ? 79 : 97);
        result = result * PRIME + this.getMuted();
        final Object $adConfig = this.getAdConfig();
        // ArrayList.hashCode combines the item hashes in list order, so hashing a bean also runs
        // each item's hashCode, with its show-count key side effect.
        result = result * PRIME + ($adConfig == null ? 43 : $adConfig.hashCode());
        final Object $bidConfigs = this.getBidConfigs();
        result = result * PRIME + ($bidConfigs == null ? 43 : $bidConfigs.hashCode());
        final Object $autoStrategyId = this.getAutoStrategyId();
        result = result * PRIME + ($autoStrategyId == null ? 43 : $autoStrategyId.hashCode());
        final Object $adPoolId = this.getAdPoolId();
        result = result * PRIME + ($adPoolId == null ? 43 : $adPoolId.hashCode());
        final Object $adPoolName = this.getAdPoolName();
        result = result * PRIME + ($adPoolName == null ? 43 : $adPoolName.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $moduleId = this.getModuleId();
        result = result * PRIME + ($moduleId == null ? 43 : $moduleId.hashCode());
        final Object $moduleName = this.getModuleName();
        result = result * PRIME + ($moduleName == null ? 43 : $moduleName.hashCode());
        final Object $vAdPosId = this.getVAdPosId();
        result = result * PRIME + ($vAdPosId == null ? 43 : $vAdPosId.hashCode());
        final Object $vadPosName = this.getVadPosName();
        result = result * PRIME + ($vadPosName == null ? 43 : $vadPosName.hashCode());
        final Object $cpAdPosId = this.getCpAdPosId();
        result = result * PRIME + ($cpAdPosId == null ? 43 : $cpAdPosId.hashCode());
        final Object $audienceId = this.getAudienceId();
        result = result * PRIME + ($audienceId == null ? 43 : $audienceId.hashCode());
        final Object $adPositionTypeName = this.getAdPositionTypeName();
        result = result * PRIME + ($adPositionTypeName == null ? 43 : $adPositionTypeName.hashCode());
        final Object $adPosName = this.getAdPosName();
        result = result * PRIME + ($adPosName == null ? 43 : $adPosName.hashCode());
        final Object $ip = this.getIp();
        result = result * PRIME + ($ip == null ? 43 : $ip.hashCode());
        final Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        final Object $predictEcpmMap = this.getPredictEcpmMap();
        result = result * PRIME + ($predictEcpmMap == null ? 43 : $predictEcpmMap.hashCode());
        final Object $predictId = this.getPredictId();
        result = result * PRIME + ($predictId == null ? 43 : $predictId.hashCode());
        final Object $useLocalStgReason = this.getUseLocalStgReason();
        result = result * PRIME + ($useLocalStgReason == null ? 43 : $useLocalStgReason.hashCode());
        return result;
    }

    /**
     * Prints the position-level values and both item lists, with literal pieces from
     * StringDecoder.decode between them. It leaves out isConfigFromCache and useLocalStgReason, so
     * two beans that differ only in those fields print the same.
     */
    @Override
    public String toString() {

        StringBuilder s = new StringBuilder();

        // The lists print through ArrayList.toString, which calls each item's toString. A null
        // list or null string is written as the text null instead of throwing.
        s.append(StringDecoder.decode(""))
                .append(getAdConfig())
                .append(StringDecoder.decode(""))
                .append(getBidConfigs())
                .append(StringDecoder.decode(""))
                .append(getAutoStrategyType())
                .append(StringDecoder.decode(""))
                .append(getAutoStrategyId())
                .append(StringDecoder.decode(""))
                .append(getBidStrategyType())
                .append(StringDecoder.decode(""))
                .append(getAdPoolId())
                .append(StringDecoder.decode(""))
                .append(getAdPoolName())
                .append(StringDecoder.decode(""))
                .append((getIntervalTime()))
                .append(StringDecoder.decode(""))
                .append((getStgId()))
                .append(StringDecoder.decode(""))
                .append((getStgName()))
                .append(StringDecoder.decode(""))
                .append((getCrowdId()))
                .append(StringDecoder.decode(""))
                .append((getModuleId()))
                .append(StringDecoder.decode(""))
                .append((getModuleName()))
                .append(StringDecoder.decode(""))
                .append((getVAdPosId()))
                .append(StringDecoder.decode(""))
                .append((getVadPosName()))
                .append(StringDecoder.decode(""))
                .append((getCpAdPosId()))
                .append(StringDecoder.decode(""))
                .append((getAudienceId()))
                .append(StringDecoder.decode(""))
                .append((getAdPositionType()))
                .append(StringDecoder.decode(""))
                .append(getAdPositionTypeName())
                .append(StringDecoder.decode(""))
                .append(getAdPosName())
                .append(StringDecoder.decode(""))
                .append(isCacheEmptyAutoPush())
                .append(StringDecoder.decode(""))
                .append(isCacheNotEmptyAutoBidding())
                .append(StringDecoder.decode(""))
                .append(isEnableCache())
                .append(StringDecoder.decode(""))
                .append(isEnableCacheHighEcpmAdPool())
                .append(StringDecoder.decode(""))
                .append(getShowLimit())
                .append(StringDecoder.decode(""))
                .append(getEcpmLimit())
                .append(StringDecoder.decode(""))
                .append(getIp())
                .append(StringDecoder.decode(""))
                .append(isUsePreStg())
                .append(StringDecoder.decode(""))
                .append(getLimitStg())
                .append(StringDecoder.decode(""))
                .append(getLimitPlatform())
                .append(StringDecoder.decode(""))
                .append(getLimitAdId())
                .append(StringDecoder.decode(""))
                .append(isLocalCacheConfig())
                .append(StringDecoder.decode(""))
                .append(isAlgStrategy())
                .append(StringDecoder.decode(""))
                .append(getPredictEcpmMap())
                .append(StringDecoder.decode(""))
                .append(getPredictId())
                .append(StringDecoder.decode(""))
                .append(getMuted())
                .append(StringDecoder.decode(""));


        return s.toString();

    }

}
