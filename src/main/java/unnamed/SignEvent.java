package unnamed;

/**
 * Posted on EventBus when a web page asks for the sign-in.
 */
public class SignEvent {
}
