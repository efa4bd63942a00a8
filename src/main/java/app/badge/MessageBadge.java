package app.badge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.taldetec.shuntai.tools.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.net.MallRepository;
import event.BusEvent;

/**
 * A red dot on a message button while there are unread messages: asks MallRepository for the
 * count when built, and follows the count (bus event 18 with an UnreadInfo) until unregister().
 */
public class MessageBadge {
    /** Bus event code that carries the unread count. */
    public static final int EVENT_UNREAD = 18;

    private final View target;
    private final GradientDrawable dot = new GradientDrawable();

    public MessageBadge(Context context, View target) {
        this.target = target;
        int size = ScreenUtils.dp2px(context, 8);
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        dot.setSize(size, size);
        EventBus.getDefault().register(this);
        MallRepository.getInstance().fetchUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent event) {
        if (event.code == EVENT_UNREAD && event.args.length > 0 && event.args[0] instanceof UnreadInfo) {
            show(((UnreadInfo) event.args[0]).count > 0);
        }
    }

    private void show(boolean unread) {
        target.getOverlay().remove(dot);
        if (unread) {
            int size = dot.getIntrinsicWidth();
            dot.setBounds(target.getWidth() - size, 0, target.getWidth(), size);
            target.getOverlay().add(dot);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
