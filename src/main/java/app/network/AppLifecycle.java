/*
 * Holds a single eagerly created instance whose init and dispatchEvent do nothing on their own.
 * They only act when a replacement implementation is registered for them, in which case the call
 * and its arguments are forwarded.
 */
package app.network;

import android.app.Application;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class AppLifecycle {

    /**
     * Public and not final, so code outside this class can reassign it.
     */
    public static AppLifecycle instance = new AppLifecycle();

    public static AppLifecycle getInstance() {
        IncrementalChange $change = InstantFixClassMap.get(3311, 21465);
        return $change == null ? instance
                : (AppLifecycle) $change._access$dispatch(21465, new Object[0]);
    }

    private AppLifecycle() {
        InstantFixClassMap.get(3311, 21466);
    }

    public void init(Application app) {
        IncrementalChange $change = InstantFixClassMap.get(3311, 21467);
        if ($change != null) {
            $change._access$dispatch(21467, new Object[]{this, app});
        }
    }

    public void dispatchEvent(Object event) {
        IncrementalChange $change = InstantFixClassMap.get(3311, 21468);
        if ($change != null) {
            $change._access$dispatch(21468, new Object[]{this, event});
        }
    }
}
