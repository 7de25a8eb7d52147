/*
 * Round-trips the text through fastjson, parsing it into objects and serializing again, so the
 * output is fastjson's compact form of the same data.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * 把服务端下发的配置字符串转成本地保存的 JSON 文本（无法解析时抛出异常）
 */
public final class ConfigStringConverter {

    private ConfigStringConverter() {
    }

    public static String convert(String json) {
        return JSON.toJSONString(JSON.parse(json));
    }
}
