/*
 * Runnable whose run has no work of its own. It asks InstantFixClassMap for an IncrementalChange
 * and, only when one is returned, hands the call to that object's _access$dispatch.
 */
package me.ele.star.atme.fragment;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * @description: 空任务，只在有补丁时分发
 */
public class DeferredRunnable implements Runnable {

    public DeferredRunnable() {
        InstantFixClassMap.get(1310, 8327);
    }

    @Override
    public void run() {
        final IncrementalChange incrementalChange = InstantFixClassMap
                .get(1310, 8328);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8328, this);
        }
    }
}
