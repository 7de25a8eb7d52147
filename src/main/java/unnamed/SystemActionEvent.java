package unnamed;

/**
 * Posted on EventBus when the system action {@code SystemActionReceiver} listens for arrives.
 */
public class SystemActionEvent {
}
