package event;

/**
 * An app-wide event on the EventBus: a numeric code (333333: bottom-bar tab chosen, args[0] the
 * view id; 332133: cart count changed) and its arguments.
 */
public class BusEvent {
    public final int code;
    public final Object[] args;

    public BusEvent(int code, Object... args) {
        this.code = code;
        this.args = args;
    }
}
