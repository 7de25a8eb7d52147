/*
 * Fetches ad position configuration through PositionConfigNetController and hands it to the
 * request callbacks, falling back to a locally cached configuration when the network request
 * fails. In the main path, loadConfig sends a successful response to loadPositionConfig, which may
 * swap in a cached strategy. dispatchConfig then copies position-level fields into every config
 * item and reports the result. On failure, loadLocalConfigOnError tries the cache and otherwise
 * turns the VolleyError into a code and message through buildErrorPair. Separate public loaders
 * parse high-eCPM, preload and product-to-position data into their beans, and one process-wide
 * instance is bound to the application context.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.PositionConfigCallback;
import com.xm.ark.adcore.ad.loader.cache.AdConfigCache;
import com.xm.ark.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.StarbabaServerError;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CacheSettings;

/**
 * 描述:获取广告位配置的入口
 */
public class PositionConfigController {
    private static final String tag = StringDecoder.decode("");

    private final Context appContext;
    private final PositionConfigNetController netController;


    private PositionConfigController(Context context) {
        // The application context is kept, not the caller's, because this object lives as long as
        // the singleton.
        appContext = context.getApplicationContext();
        netController = new PositionConfigNetController(appContext);
    }

    /**
     * volatile lets the double-checked locking below publish a fully constructed instance to other
     * threads.
     */
    private static volatile PositionConfigController instance;

    /**
     * 单例模式
     */
    public static PositionConfigController getInstance(Context context) {
        // The context matters only on the first call; later calls return the existing instance and
        // ignore the argument.
        if (instance == null) {
            synchronized (PositionConfigController.class) {
                if (instance == null) {
                    instance = new PositionConfigController(context);
                }
            }
        }
        return instance;
    }


    /**
     * 根据从服务端下发的配置信息，加载具体的广告配置信息
     *
     * @param params                请求的参数
     * @param config 广告位配置
     */
    private void loadPositionConfig(final AdRequestFactory params,
                                    PositionConfigBean config) {
        // The position is marked as pending in AdConfigCache before any result is dispatched.
        AdConfigCache.addPendingKey(params.getPositionId());
        if (config != null) {
            // A bean that arrived from the server is flagged as not coming from the local cache.
            config.setLocalCacheConfig(false);
            // When the server asks for the previous strategy, the cached config for the same
            // position replaces the server bean and records why. If nothing is cached, the server
            // bean is used as is.
            if (config.isUsePreStg()) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + params.getPositionId();
                PositionConfigBean cacheConfig = AdConfigCache.loadPositionConfigFromCache(params.getPositionId());
                if (cacheConfig != null) {
                    if (AdCoreManager.isDebug()) {
                        StringDecoder.decode("");
                        String configMsg = StringDecoder.decode("") + JSON.toJSONString(cacheConfig);
                    }
                    cacheConfig.setUseLocalStgReason(StringDecoder.decode(""));
                    config = cacheConfig;
                }
            }
        }
        // This wrapper decides how a successful bean is stored: savePositionConfig when
        // shouldUseConfig allows it, putPositionConfig otherwise. In both cases it then forwards
        // the result to the request's own callback.
        dispatchConfig(params, new PositionConfigCallback() {
            @Override
            public void onFail(int code, String errorMsg) {
                if (params.getCallback() != null) {
                    params.getCallback().onFail(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(PositionConfigBean bean) {
                if (bean != null) {
                    if (shouldUseConfig(params, bean)) {
                        StringDecoder.decode("");
                        String msg = StringDecoder.decode("") + params.getPositionId() + StringDecoder.decode("");
                        AdConfigCache.savePositionConfig(params.getPositionId(), bean);
                    } else {
                        AdConfigCache.putPositionConfig(params.getPositionId(), bean);
                    }
                }
                if (params.getCallback() != null) {
                    params.getCallback().onSuccess(bean);
                }
            }
        }, config);
    }

    /**
     * 判断下发的配置是否需要保存
     */
    private boolean shouldUseConfig(AdRequestFactory factory, PositionConfigBean bean) {
        // A bid-strategy config is rejected when the request carries no bid product ids, whether
        // null or empty. For example, isBidStrategy true with an empty list gives useConfig false,
        // so the bean goes to putPositionConfig instead of savePositionConfig.
        boolean bidStrategyWithEmptyBidId = bean.isBidStrategy() &&
                (factory.getBidProdIds() == null || factory.getBidProdIds().size() == 0);
        boolean usePreStg = bean.isUsePreStg();
        boolean noCache = usePreStg || bidStrategyWithEmptyBidId;
        boolean useConfig = !noCache;
        // The explanatory messages are built only when logging is on and the config was rejected.
        if (LogUtils.isLogEnable() && !useConfig) {
            if (usePreStg) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + factory.getPositionId() + StringDecoder.decode("");
            } else if (bidStrategyWithEmptyBidId) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + factory.getPositionId() + StringDecoder.decode("");
            }
        }
        return useConfig;
    }

    /**
     * 填充淘汰赛广告配置列表请求的参数
     *
     * @param posConfigs 广告位配置集合
     */
    private void fillPositionList(List<? extends PositionConfigBean> posConfigs) {
        if (posConfigs != null) {
            for (PositionConfigBean config : posConfigs) {
                // High-eCPM positions have no separate position ids, so the pool id stands in for
                // both the cp and v position ids. The item fill below gets a null product id and
                // uses the pool id as the position id.
                config.setCpAdPosId(config.getAdPoolId());
                config.setVAdPosId(config.getAdPoolId());
                config.setAdPosName(config.getAdPoolName());
                fillConfigItems(null, config.getAdPoolId(), config, config.getAdConfig());
                fillConfigItems(null, config.getAdPoolId(), config, config.getBidConfigs());
            }
        }
    }

    /**
     * 将广告位配置的信息填充到各个配置项
     *
     * @param prodId      产品ID
     * @param positionId  广告位ID
     * @param bean        广告位配置
     * @param configItems 配置项列表
     */
    private void fillConfigItems(String prodId, String positionId, PositionConfigBean bean,
                                 ArrayList<PositionConfigBean.PositionConfigItem> configItems) {
        // A null list is skipped. The items are changed in place, so whoever holds the bean sees
        // the copied values.
        if (configItems == null) return;
        for (PositionConfigBean.PositionConfigItem item : configItems) {
            //广告位
            item.setVAdPosId(bean.getVAdPosId());
            item.setVadPosName(bean.getVadPosName());
            // prodId is null when the caller is fillPositionList.
            item.setAdProductID(prodId);
            item.setAdPositionID(positionId);
            //模块
            item.setStgId(bean.getStgId());
            item.setStgName(bean.getStgName());
            item.setCrowdId(bean.getCrowdId());
            item.setModuleId(bean.getModuleId());
            item.setModuleName(bean.getModuleName());
            item.setCpAdPosId(bean.getCpAdPosId());
            item.setAdPosName(bean.getAdPosName());
            //广告类型
            item.setAdPositionType(bean.getAdPositionType());
            item.setAdPositionTypeName(bean.getAdPositionTypeName());
            //广告位属性
            item.setMaxShowCount(bean.getShowLimit());
            item.setEcpmLimit(bean.getEcpmLimit());
            item.setMuted(bean.getMuted());
            item.setAutoStrategyId(bean.getAutoStrategyId());
            item.setAutoStrategyType(bean.getAutoStrategyType());
            item.setIp(bean.getIp());
            item.setBidStrategyType(bean.getBidStrategyType());
        }
    }

    /**
     * 补全广告位配置并回调结果
     *
     * @param factory  请求的参数
     * @param callback 结果回调
     * @param bean     广告位配置
     */
    private void dispatchConfig(AdRequestFactory factory, PositionConfigCallback callback, PositionConfigBean bean) {
        // The report request runs before the callback check, so an algorithm-strategy bean
        // triggers it even when no callback is given.
        if (bean != null && bean.isAlgStrategy()) {
            CacheSettings.getInstance().requestReport();
        }

        if (callback == null) {
            return;
        }

        // A null or empty bean is reported as failure code -1 and is not filled.
        if (bean == null || bean.isEmpty()) {
            callback.onFail(-1, StringDecoder.decode(""));
            return;
        }

        // A blank ip is replaced with AdConfigManager's ip before the items are filled. This order
        // matters, because fillConfigItems copies bean.getIp() into every item.
        if (TextUtils.isEmpty(bean.getIp())) {
            bean.setIp(AdConfigManager.getInstance().getIp());
        }
        //填充请求cp的参数
        fillConfigItems(factory.getAdProductId(), factory.getPositionId(), bean, bean.getAdConfig());
        fillConfigItems(factory.getAdProductId(), factory.getPositionId(), bean, bean.getBidConfigs());

        // The callback receives the same bean object, now changed in place.
        callback.onSuccess(bean);
    }

    /**
     * 在获取广告配置列表请求失败时根据本地配置文件信息进行打底
     *
     * @param factory 请求的参数
     * @param error 请求错误
     */
    private void loadLocalConfigOnError(final AdRequestFactory factory, VolleyError error) {
        PositionConfigBean bean = null;
        // For cache-only requests no cache lookup happens here, so bean stays null and the failure
        // branch reports the error.
        if (!factory.isCacheOnly()) {
            bean = AdConfigCache.loadPositionConfigFromCache(factory.getPositionId());
            StringDecoder.decode("");
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
            String msg = StringDecoder.decode("") + error;
        }

        if (bean != null) {
            bean.setLocalCacheConfig(true);
            // The network error is kept on the fallback bean as a reason string that joins the
            // error code and message.
            Pair<Integer, String> errorInfoPair = buildErrorPair(error);
            String reason = errorInfoPair.first + StringDecoder.decode("") + errorInfoPair.second;
            bean.setUseLocalStgReason(reason);

            // The request callback is passed straight to dispatchConfig, so a config loaded from
            // cache is not saved back by loadPositionConfig's wrapper.
            dispatchConfig(factory, factory.getCallback(), bean);
        } else {
            Pair<Integer, String> errorInfoPair = buildErrorPair(error);

            if (factory.getCallback() != null) {
                factory.getCallback().onFail(errorInfoPair.first, errorInfoPair.second);
            }
        }
    }

    /**
     * 加载淘汰赛配置
     *
     * @param listener 结果回调
     */
    public void loadHighEcpmConfig(final ICommonRequestListener<HighEcpmPositionConfigBean> listener) {
        // Parse results and errors both go to the listener. On error, only the error message is
        // passed on.
        netController.requestPositionConfigJson(json -> {
            parseHighEcpmConfig(listener, json);
        }, error -> {
            listener.onFail(error.getMessage());
        });
    }

    /**
     * 解析淘汰赛配置
     *
     * @param listener 结果回调
     */
    private void parseHighEcpmConfig(final ICommonRequestListener<HighEcpmPositionConfigBean> listener, JSONObject jsonObject) {
        // fastjson maps the whole response onto the bean, and each of the four position lists is
        // then filled with its pool ids.
        HighEcpmPositionConfigBean bean = JSON.parseObject(jsonObject.toString(), HighEcpmPositionConfigBean.class);
        if (bean != null) {
            fillPositionList(bean.highEcpmPositions);
            fillPositionList(bean.bannerPositions);
            fillPositionList(bean.splashPositions);
            fillPositionList(bean.feedPositions);
        }
        // onSuccess is called even when parsing gives null.
        listener.onSuccess(bean);
    }

    /***
     * 请求预加载配置
     *
     * @param resultListener 结果回调
     */
    public void loadPreLoadConfig(ICommonRequestListener<PreLoadBean> resultListener) {
        netController.requestPositionConfig(jsonObject -> {
            // A null parse result is reported as failure instead of success.
            PreLoadBean preLoadBean = JSON.parseObject(jsonObject.toString(), PreLoadBean.class);
            if (preLoadBean != null) {
                resultListener.onSuccess(preLoadBean);
            } else {
                resultListener.onFail(StringDecoder.decode(""));
            }
        }, error -> {
            resultListener.onFail(error.getMessage());
        });
    }

    /**
     * 获取广告配置列表<br>
     *
     * @param factory {@link AdRequestFactory}
     */
    public void loadConfig(final AdRequestFactory factory) {
        // Main entry for a single position request: a response goes through loadPositionConfig,
        // and an error goes through the cache fallback.
        netController.requestAdConfig(factory, positionConfigBean -> {
            loadPositionConfig(factory, positionConfigBean);
        }, error -> {
            //使用本地缓存配置
            loadLocalConfigOnError(factory, error);
        });
    }

    private Pair<Integer, String> buildErrorPair(VolleyError error) {
        // By default the code is -1 and the message is the error's simple class name plus its
        // message. For example, a TimeoutError becomes 500 with a fixed message. A ParseError
        // becomes -500 with every stack frame appended, and a StarbabaServerError keeps the
        // server's own code.
        int errorCode = -1;
        String errorMsg = error.getClass().getSimpleName() + StringDecoder.decode("") + error.getMessage();
        if (error instanceof StarbabaServerError) {
            errorCode = ((StarbabaServerError) error).getErrorCode();
            errorMsg = StringDecoder.decode("") + errorMsg;
        } else if (error instanceof ParseError) {
            errorCode = -500;
            StringBuilder errorMsgBuffer = new StringBuilder();
            StackTraceElement[] elements = error.getStackTrace();
            for (StackTraceElement item : elements) {
                errorMsgBuffer.append(StringDecoder.decode(""));
                errorMsgBuffer.append(item.toString());
            }
            errorMsg += errorMsgBuffer.toString();
        } else if (error instanceof TimeoutError) {
            errorCode = 500;
            errorMsg = StringDecoder.decode("");
        }
        return new Pair<>(errorCode, errorMsg);
    }

    /***
     * 加载广告位列表
     */
    public void loadAdProdIdList(ICommonRequestListener<List<AdProdID2PosAdIDBean>> listener) {
        netController.requestPositionConfigPlain(jsonObject -> {
            // The product-to-position list is read from one array in the response. A missing array
            // and a network error both end in onFail(null).
            JSONArray result = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (result == null) {
                listener.onFail(null);
            } else {
                listener.onSuccess(JSON.parseArray(result.toString(), AdProdID2PosAdIDBean.class));
            }
        }, volleyError -> {
            listener.onFail(null);
        });
    }
}
