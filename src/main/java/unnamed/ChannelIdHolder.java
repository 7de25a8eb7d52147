/*
 * Mutable static slot shared across the process; it stays null until something assigns it.
 */
package unnamed;

/**
 * The notification channel that push notifications are posted to.
 */
public class ChannelIdHolder {
    public static String channelId;
}
