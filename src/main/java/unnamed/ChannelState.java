/*
 * A single volatile flag, so a timeout set on one thread is seen by a loader running on another
 * thread.
 */
package unnamed;

/**
 * 一个 loader 在加载通道上的状态：是否已超时
 */
public class ChannelState {

    public volatile boolean timedOut;
}
