package app.network;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ele.mt.taco.ConfigSource;
import me.ele.mt.taco.TokenStore;
import me.ele.mt.taco.internal.message.BaseMessage;

/**
 * 用于构建自定义拦截器的拦截器调用链
 */
public class InterceptorChain {
    private ArrayList<ConfigSource> interceptors;

    /**
     * size is only the initial capacity.
     */
    public InterceptorChain(int size) {
        this.interceptors = new ArrayList<>(size);
    }

    /**
     * Add a custom interceptor
     *
     * @param interceptor the concrete implement instance of {@link ConfigSource}
     * @return the {@link InterceptorChain} instance for method call chain
     */
    public InterceptorChain addInterceptor(ConfigSource interceptor) {
        if (interceptor == null) {
            throw new NullPointerException("interceptor == null");
        }
        this.interceptors.add(interceptor);
        return this;
    }

    /**
     * concat two interceptor list into a new {@link InterceptorChain} instance
     *
     * @param that   another interceptor list
     * @param others more interceptor list, such as varargs
     * @return a concat {@link InterceptorChain} instance
     */
    public InterceptorChain concat(List<ConfigSource> that, ConfigSource... others) {
        // The new chain runs this chain's interceptors, then that, then others. This chain is
        // unchanged.
        InterceptorChain result = new InterceptorChain(this.interceptors.size() + that.size() + others.length);
        result.interceptors.addAll(this.interceptors);
        result.interceptors.addAll(that);
        result.interceptors.addAll(Arrays.asList(others));
        return result;
    }

    /**
     * Start dispatch message
     *
     * @param message the message to dispatch
     */
    public void dispatch(BaseMessage message) {
        // An empty chain throws IndexOutOfBoundsException at once.
        dispatchAt(0, message);
    }

    private void dispatchAt(final int index, final BaseMessage message) {
        // reload() from the last interceptor also lands here, so it throws.
        if (index >= this.interceptors.size()) {
            throw new IndexOutOfBoundsException(index + " is out of range " + this.interceptors.size());
        }
        this.interceptors.get(index).setConfigListener(new ConfigSource.ConfigListener() {
            @NonNull
            @Override
            public TokenStore getConfig() {
                return message;
            }

            @Override
            public void reload() {
                // The next interceptor gets message.copy(), not the instance this one saw.
                dispatchAt(index + 1, message.copy());
            }
        });
    }
}
