/*
 * Accepts a listener that supplies a non-null TokenStore config and can be told to reload.
 */
package me.ele.mt.taco;

import android.support.annotation.NonNull;

public interface ConfigSource {

    void setConfigListener(ConfigListener listener);

    interface ConfigListener {
        @NonNull
        TokenStore getConfig();

        void reload();
    }

}
