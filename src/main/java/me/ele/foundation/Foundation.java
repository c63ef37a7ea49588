/*
 * Performs one-time startup. The first init call stores the Application as the shared context and
 * calls HostSwitcher.tryFirstNetwork. compareAndSet turns later calls into no-ops, including
 * concurrent ones, and a null argument throws NullPointerException.
 */
package me.ele.foundation;

import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.foundation.domain.HostSwitcher;

public class Foundation {
    private static AtomicBoolean initLock = new AtomicBoolean(false);

    public static void init(android.app.Application application) {
        if (application == null) {
            throw new NullPointerException();
        }
        if (initLock.compareAndSet(false, true)) {
            Application.setApplicationContext(application);
            HostSwitcher.tryFirstNetwork(application);
        }
    }
}
