package unnamed;

/**
 * Start tasks of the app: {@link #launch} keeps the configuration the start hands over.
 */
public class TaskLauncher {
    private static Config config;

    public static void launch(Config launchConfig) {
        config = launchConfig;
    }

    public interface Task {
    }

    public static class Config {
    }
}
