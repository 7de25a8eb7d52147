package unnamed;

/**
 * ChannelResolver 解析渠道时传入的应用信息（没有调用方读取其成员）
 */
public class RefreshLayout {
}
