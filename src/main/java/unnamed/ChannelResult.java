package unnamed;

/**
 * ChannelResolver 解析出的渠道（没有调用方读取其成员）
 */
public class ChannelResult {
}
