/*
 * Always lets the message continue. For any channel other than "taco-socket", it first updates the
 * socket client's route with the message's enabled flag, key and channel.
 */
package app.network;

import me.ele.mt.taco.internal.message.BaseMessage;

public class ThirdPushInterceptor extends MessageInterceptor {
    @Override
    public boolean accepts(BaseMessage message) {
        if (!"taco-socket".equals(message.getChannel())) {
            TacoLog.getNamedLogger("third push").log("restart taco ");
            TacoSocketClient.getInstance().updateRoute(message.isEnabled(), message.getKey(), message.getChannel());
            return true;
        }
        return true;
    }
}
