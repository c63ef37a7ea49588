package me.ele.mt.grand;

import android.os.Message;
import android.support.annotation.NonNull;

/**
 * Delivers messages to listeners; the first listener that returns true consumes a message.
 */
public interface Tracker2 {

    void post(@NonNull Message message);

    void addListener(@NonNull Listener listener);

    void removeListener(@NonNull Listener listener);

    interface Listener {
        boolean onMessage(@NonNull Message message);
    }
}
