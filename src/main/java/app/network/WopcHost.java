/*
 * A call that also sends named events, dispatches other calls and exposes an Android Context.
 */
package app.network;

import android.content.Context;

public abstract class WopcHost extends WopcCall{

    public abstract void sendEvent(String name, String data);

    public abstract void dispatch(WopcCall call);

    public abstract Context getContext();
}
