/*
 * Extends ConfigBean with the activation answer's fields, so it can go wherever a ConfigBean is
 * expected, for example to an AttributionListener. Every field is public and mutable, and any
 * field the parser leaves out keeps its Java default: false, 0 or null.
 */
package unnamed;

import java.util.List;

/**
 * 设备激活（归因）接口的应答；status 为结果码（200 成功，-1 无网络，-2 失败过，500 请求出错）
 */
public class AttributionResult extends ConfigBean {

    public int status;

    public boolean attributed;

    public String campaign;

    public String source;

    public String medium;

    public String term;

    public boolean installFlag;

    public boolean reinstallFlag;

    public long clickTime;

    public boolean organicFlag;

    public String channel;

    public String network;

    public List<String> mediaSources;

    public int attributionType;

    public boolean inPeriod;

    public List<String> channelList;

    public boolean auditFlag;

    public String userId;

    /** 服务器要求停止运营：以后每次启动都打开停止运营页 */
    public boolean needAppStop;

    public boolean needLogout;

    public boolean adEnabled;

    /**
     * A boxed Long, so an absent delay stays null and is distinct from zero; unboxing it without a
     * null check throws.
     */
    public Long delayMillis;
}
