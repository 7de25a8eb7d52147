package unnamed;

/**
 * Posted on EventBus when a web page asks the app to refresh what it shows.
 */
public class NotifyEvent {
}
