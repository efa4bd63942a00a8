package event;

/**
 * The result of a WeChat payment, posted on the EventBus; code 1 means paid.
 */
public class WxPayEvent {
    private final int code;

    public WxPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
