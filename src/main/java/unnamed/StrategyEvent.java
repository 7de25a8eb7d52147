package unnamed;

/**
 * 渠道策略请求的状态事件：1 开始请求，2 成功，3 失败
 */
public class StrategyEvent {

    private final int state;

    public StrategyEvent(int state) {
        this.state = state;
    }
}
