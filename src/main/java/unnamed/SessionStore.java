/*
 * The flag is static, so every SessionStore instance reads and writes the same value.
 */
package unnamed;

/**
 * 本次会话的启动事件是否已上报
 */
public class SessionStore {

    private static volatile boolean reported;

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean value) {
        reported = value;
    }
}
