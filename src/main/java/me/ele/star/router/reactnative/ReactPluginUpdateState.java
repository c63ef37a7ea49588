/*
 * Lists three plugin update states, each with a numeric value: DEFAULT is -1, DOWNLOADING is 0 and
 * DOWNLOADED is 1.
 */
package me.ele.star.router.reactnative;

import com.android.tools.fd.runtime.InstantFixClassMap;

public enum ReactPluginUpdateState {
    DEFAULT(-1),
    DOWNLOADING(0),
    DOWNLOADED(1);

    public int value;

    private ReactPluginUpdateState(int i) {
        InstantFixClassMap.get(2927, 19059);
        this.value = i;
    }
}
