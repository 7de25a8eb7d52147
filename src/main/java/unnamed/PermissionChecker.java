/*
 * A process-wide flag that is false at start. setGranted sets it and isGranted reads it; nothing
 * stores it between runs.
 */
package unnamed;

/**
 * 网页浏览任务的奖励是否已发放：已发放后网页不再显示浏览任务
 */
public class PermissionChecker {

    private static volatile boolean granted;

    public static boolean isGranted() {
        return granted;
    }

    public static void setGranted(boolean value) {
        granted = value;
    }
}
