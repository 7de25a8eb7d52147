/*
 * Immutable wrapper of one string payload, fixed at construction.
 */
package unnamed;

/**
 * 应用事件总线上发给网页的消息
 */
public class EventMessage {

    private final String data;

    public EventMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
