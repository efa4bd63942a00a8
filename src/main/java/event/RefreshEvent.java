package event;

/**
 * Posted on the EventBus to ask the screens showing data of a kind (type) to load it again; type 3
 * is the home flash sale, whose session ended.
 */
public class RefreshEvent {

    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
