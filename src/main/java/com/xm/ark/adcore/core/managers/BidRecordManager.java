package com.xm.ark.adcore.core.managers;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 按广告位记录竞价信息，用于生成百度请求参数
 */
public class BidRecordManager {

    private static final String TAG = StringDecoder.decode("");
    private static final String EXTRA_KEY = StringDecoder.decode("");

    private static final String RECORDS_KEY = StringDecoder.decode("");
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();
    private final MMKV mmkvStore;

    public static BidRecordManager getInstance() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final BidRecordManager INSTANCE = new BidRecordManager();

        private InstanceHolder() {
        }
    }

    private BidRecordManager() {
        mmkvStore = MMKVUtils.mmkvWithID(StringDecoder.decode(""));
        loadRecords();
    }

    /**
     * 从本地获取竞价数据
     */
    private void loadRecords() {
        String data = mmkvStore.decodeString(RECORDS_KEY, "");
        if (!TextUtils.isEmpty(data)) {
            String loadMessage = StringDecoder.decode("") + data;
            Map<Integer, BidRecordBean> records = JSON.parseObject(data, new TypeReference<Map<Integer, BidRecordBean>>() {
            });
            if (records != null && !records.isEmpty()) {
                bidRecords.putAll(records);
            }
        }if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 保存竞价数据
     */
    private void saveRecords() {
        String data = JSON.toJSONString(bidRecords);
        String saveMessage = StringDecoder.decode("") + data;
        mmkvStore.encode(RECORDS_KEY, data);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private boolean isExpired(BidRecordBean bean) {
        long time = System.currentTimeMillis();
        boolean isExpired = time - bean.requestTime > 24 * 60 * 60 * 1000;
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }return isExpired;
    }

    private void saveRecordsAsync() {
        ThreadUtils.runInGlobalWorkThread(() -> {
            saveRecords();
        });
        for(int i = 0; i < 10; i++)
        {
        }
    }

    public ArrayMap<String, String> getBaiduParams(int adPosType, boolean firstTryComplete) {
        ArrayMap<String, String> baiduParams = null;
        BidRecordBean bean = bidRecords.get(adPosType);
        if (bean != null) {
            if (!isExpired(bean)) {
                baiduParams = new ArrayMap<>();
                if (StringDecoder.decode("").equals(bean.sourceType)) {
                    baiduParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    baiduParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    baiduParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bean.sourceType)) {
                    baiduParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    baiduParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                baiduParams.put(StringDecoder.decode(""), (int) ((bean.ecpm + AdConfigManager.getInstance().getLossPrice().doubleValue()) * 100) + "");
                baiduParams.put(StringDecoder.decode(""), firstTryComplete ? StringDecoder.decode("") : StringDecoder.decode(""));
                boolean isShowed = bean.isShowed;
                baiduParams.put(StringDecoder.decode(""), isShowed ? StringDecoder.decode("") : StringDecoder.decode(""));
            } else {
                bidRecords.remove(adPosType);
                saveRecordsAsync();
            }
        }
        if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }return baiduParams;
    }

    /**
     * 加载成功的回调
     */
    public void notifyLoaded(boolean isFromPreloadCache, String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
        String loadedMessage = StringDecoder.decode("") + sourceSessionId + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + adPosType + StringDecoder.decode("") + adPosId + StringDecoder.decode("") + adPositionId + StringDecoder.decode("") + sourceType + StringDecoder.decode("") + isFromPreloadCache + StringDecoder.decode("") + sessionId + StringDecoder.decode("") + isShowed + StringDecoder.decode("") + requestTime;
        if (sourceSessionId != null && adPositionId != null) {
            BidRecordBean oldBean = bidRecords.get(adPosType);
            if (oldBean != null && LogUtils.isLogEnable()) {
                String oldRecordMessage = StringDecoder.decode("") + JSON.toJSONString(oldBean);
            }
            if (oldBean == null || isExpired(oldBean) || !sessionId.equals(oldBean.sessionId) || oldBean.ecpm < ecpm) {
                bidRecords.put(adPosType, new BidRecordBean(sessionId, sourceSessionId, adPosId, adPositionId, adPosType, ecpm, sourceType, isShowed, requestTime));
                saveRecordsAsync();
            }
            for(int i = 0; i < 10; i++)
            {
            }
            return;
        }
        for(int i = 0; i < 10; i++)
        {
        }
    }

    /**
     * 展示的回调
     */
    public void notifyShowed(String channel, String sessionId, int adPosType) {
        String showMessage = StringDecoder.decode("") + sessionId + StringDecoder.decode("") + adPosType + StringDecoder.decode("") + channel;
        BidRecordBean bean = bidRecords.get(adPosType);
        if (bean != null && sessionId != null && sessionId.equals(bean.sourceSessionId)) {
            bean.isShowed = true;
            saveRecordsAsync();
        }if (64 * 1024 * 1024L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Keep
    private static class BidRecordBean {
        public String sessionId;
        public String sourceSessionId;
        public String adPosId;
        public String adPositionId;
        public int adPosType;
        public double ecpm;
        public String sourceType;
        public boolean isShowed;
        public long requestTime;

        public BidRecordBean() {
        }

        public BidRecordBean(String sessionId, String sourceSessionId, String adPosId, String adPositionId, int adPosType, double ecpm, String sourceType, boolean isShowed, long requestTime) {
            this.sessionId = sessionId;
            this.sourceSessionId = sourceSessionId;
            this.adPosId = adPosId;
            this.adPositionId = adPositionId;
            this.adPosType = adPosType;
            this.ecpm = ecpm;
            this.sourceType = sourceType;
            this.isShowed = isShowed;
            this.requestTime = requestTime;
        }
    }
}
