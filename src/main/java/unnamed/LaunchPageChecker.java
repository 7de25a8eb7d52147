package unnamed;

/**
 * 接入方检查启动页的实现类（SceneAdParams.launchPageChecker），结果以 T 回调
 */
public interface LaunchPageChecker<T> {
}
