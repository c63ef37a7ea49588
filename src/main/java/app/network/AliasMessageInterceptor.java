/*
 * Passes every message whose target type is not ALIAS straight through; for ALIAS-targeted
 * messages, the subclass's matchesPayload decides whether the chain continues.
 */
package app.network;

import me.ele.mt.taco.internal.message.BaseMessage;

/**
 * 别名消息过滤器
 */
public abstract class AliasMessageInterceptor extends MessageInterceptor {

    @Override
    public boolean accepts(BaseMessage message) {
        if (message.getTarget().type != BaseMessage.MsgType.ALIAS) {
            return true;
        }
        return matchesPayload(message);
    }

    public abstract boolean matchesPayload(BaseMessage message);
}
