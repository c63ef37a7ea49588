/*
 * Turns a yes/no filter into a chain step: the message carried as the listener's config continues
 * through reload only when accepts returns true; otherwise the chain stops here.
 */
package app.network;

import me.ele.mt.taco.ConfigSource;
import me.ele.mt.taco.internal.message.BaseMessage;

/**
 * 消息接收器
 * 允许对消息做过滤处理
 */
public abstract class MessageInterceptor implements ConfigSource {

    @Override
    public final void setConfigListener(ConfigListener listener) {
        BaseMessage message = (BaseMessage) listener.getConfig();
        if (accepts(message)) {
            listener.reload();
        }
    }

    public abstract boolean accepts(BaseMessage message);
}
