package guard;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets one submission run at a time: tryAcquire() succeeds only while no other holds the guard,
 * release() frees it.
 */
public class SubmitGuard {
    private final AtomicBoolean busy = new AtomicBoolean();

    public boolean tryAcquire() {
        return busy.compareAndSet(false, true);
    }

    public void release() {
        busy.set(false);
    }
}
