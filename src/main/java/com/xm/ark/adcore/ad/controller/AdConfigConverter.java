/*
 * Turns a position config response into a PositionConfigBean by parsing its embedded JSON text
 * with fastjson.
 */
package com.xm.ark.adcore.ad.controller;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;

/**
 * 广告位配置回包转为 PositionConfigBean
 */
class AdConfigConverter {

    static PositionConfigBean convert(AdConfigProto.AdConfigResp resp) {
        return JSON.parseObject(resp.getConfigJson(), PositionConfigBean.class);
    }
}
