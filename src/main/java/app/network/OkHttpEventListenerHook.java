/*
 * Build-time hook that intercepts calls to okhttp3.EventListener.factory(listener). The original
 * call still builds its factory, and the result is wrapped in MonitoringEventListenerFactory so
 * that clients configured this way record timings.
 */
package app.network;

import me.ele.lancet.base.Origin;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

import okhttp3.EventListener;

@TargetClass("okhttp3.EventListener")
public class OkHttpEventListenerHook {

    @Proxy("factory")
    public static EventListener.Factory proxyEventListenerFactory(EventListener listener) {
        EventListener.Factory factory = (EventListener.Factory)Origin.call();
        return new MonitoringEventListenerFactory(factory);
    }

}
