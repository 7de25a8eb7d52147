package unnamed;

/**
 * Posted on EventBus when a web page asks for the login.
 */
public class LoginEvent {
}
