package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.mt.taco.ITaco;

/**
 * taco的listener
 *
 */
public final class TacoListener extends ITaco.Listener {

    public TacoListener() {
        InstantFixClassMap.get(3312, 21470);
    }

    /**
     * Without a registered patched implementation, the success event is dropped.
     */
    @Override
    public void onSuccess() {
        IncrementalChange $change = InstantFixClassMap.get(3312, 21471);
        if ($change != null) {
            $change._access$dispatch(21471, new Object[]{this});
        }
    }
}
