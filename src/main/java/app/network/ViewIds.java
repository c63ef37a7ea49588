/*
 * Hands out view ids. From API 17 it uses View.generateViewId; on older versions it uses a shared
 * counter that returns 1, 2, 3 and so on and wraps to 1 after 16777215, as long as nothing else
 * writes idCounter.
 */
package app.network;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIds {

    public final static AtomicInteger idCounter = new AtomicInteger(1);

    @SuppressLint("NewApi")
    public static int generateId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (;;) {
                final int result = idCounter.get();
                int newValue = result + 1;
                if (newValue > 16777215) {
                    newValue = 1;
                }
                // compareAndSet fails if another thread moved the counter after the read, and the
                // loop then retries, so two callers never both return the same read value.
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }
}
