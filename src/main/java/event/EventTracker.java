package event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a {@link BusEvent} with the given code and arguments on the default EventBus, where
 * the activities (see BaseXActivity.onEventBusCome) receive it.
 */
public class EventTracker {

    public static void send(int code, Object... args) {
        EventBus.getDefault().post(new BusEvent(code, args));
    }
}
