/*
 * Provides one shared DownloadCenter: getInstance returns Holder.INSTANCE, which the JVM creates
 * once, on the first initialization of Holder. getInstance and attach first ask InstantFixClassMap
 * for an IncrementalChange and hand the call to it when one is returned.
 */
package app.network;

import android.content.Context;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class DownloadCenter {
    private DownloadCenter() {
        InstantFixClassMap.get(3318, 21502);
    }

    public static DownloadCenter getInstance() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3318, 21503);
        if (incrementalChange != null) {
            return (DownloadCenter) incrementalChange._access$dispatch(21503, new Object[0]);
        }
        return Holder.INSTANCE;
    }

    /**
     * Without a dispatch target, the context is neither stored nor used.
     */
    public void attach(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3318, 21504);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21504, this, context);
        }
    }

    public static class Holder {
        public static final DownloadCenter INSTANCE = new DownloadCenter();

        private Holder() {
            InstantFixClassMap.get(3317, 21500);
        }
    }
}
