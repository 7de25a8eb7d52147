/*
 * Public fields parsed from the prejudge and attribution answers; isActive only reads active. It
 * is also the base of AttributionResult, so both answers share these fields.
 */
package unnamed;

import java.util.List;

/**
 * 设备预判 / 归因接口的应答（JsonParser 解析）；priority 为结果码（200 成功，-1 无网络，-2 失败过，500 请求出错）
 */
public class ConfigBean {

    public String name;

    public boolean active;

    public int timeout;

    public int version;

    /**
     * Null unless the parser fills it, so check it before reading its fields.
     */
    public AdStrategy strategy;

    public boolean enabled;

    public String label;

    public boolean silent;

    public List<String> packages;

    public long timestamp;

    public int priority;

    public boolean isActive() {
        return active;
    }
}
