package unnamed;

/**
 * 倒计时每一跳的回调（CountdownTicker）
 */
public interface TickListener {

    void onTick(int tick);
}
