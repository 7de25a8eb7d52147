/*
 * One public volatile flag, false at start, that any class may read or set.
 */
package unnamed;

/**
 * 互动广告网页是否已发放奖励（网页通过 TuiAHdWebInterface.reward 告知）
 */
public class RewardState {

    public static volatile boolean rewarded;
}
