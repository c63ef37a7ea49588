/*
 * Holds listener implementations whose bodies do nothing unless InstantFixClassMap returns an
 * IncrementalChange. In that case the call, with its state and offset boxed, is handed to the
 * change object.
 */
package app.network;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public interface OverScrollListeners {

    class EmptyUpdateListener implements OverScrollUpdateListener {
        public EmptyUpdateListener() {
            InstantFixClassMap.get(3738, 24673);
        }

        @Override
        public void onOverScrollUpdate(OverScrollDecor decor, int state, float offset) {
            // Without a returned change object, this update is simply dropped.
            IncrementalChange change = InstantFixClassMap.get(3738, 24674);
            if (change != null) {
                change._access$dispatch(24674, this, decor, new Integer(state), new Float(offset));
            }

        }
    }

    class EmptyStateListener implements OverScrollStateListener {
        public EmptyStateListener() {
            InstantFixClassMap.get(3737, 24671);
        }

        @Override
        public void onOverScrollStateChange(OverScrollDecor decor, int oldState, int newState) {
            // Same pattern as above: the old and new states are boxed only to pass them to the
            // change object.
            IncrementalChange change = InstantFixClassMap.get(3737, 24672);
            if (change != null) {
                change._access$dispatch(24672, this, decor, new Integer(oldState), new Integer(newState));
            }

        }
    }
}
