/*
 * Runs handle on every message and always returns false, so the message never goes further down
 * the chain.
 */
package app.network;

import me.ele.mt.taco.internal.message.BaseMessage;

/**
 * 处理消息后不再向下传递
 */
public abstract class SideEffectInterceptor extends MessageInterceptor {

    @Override
    public boolean accepts(BaseMessage message) {
        handle(message);
        return false;
    }

    public abstract void handle(BaseMessage message);
}
