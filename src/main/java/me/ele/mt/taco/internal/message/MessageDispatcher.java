/*
 * Routes each received push message through one lazily built interceptor chain and, at its end,
 * delivers it to the app. Callers get a single shared dispatcher from getInstance, set a
 * MessageHandler callback and an ITaco, and register Subscriptions and ConfigSources. dispatch
 * then snapshots the subscriptions, joins the push listeners and a final side-effect step onto the
 * chain, and passes the message in. The final step records analytics and posts the callback and
 * each subscriber to the main thread, so those calls run there.
 */
package me.ele.mt.taco.internal.message;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.network.Analytics;
import app.network.AliasMessageInterceptor;
import app.network.ExecutorInterceptor;
import app.network.InterceptorChain;
import app.network.LocalCache;
import app.network.MessageIdFilterInterceptor;
import app.network.NotificationInterceptor;
import app.network.SideEffectInterceptor;
import app.network.Subscription;
import app.network.TacoLog;
import app.network.ThirdPushInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.mt.taco.ConfigSource;
import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.MessageHandler;

public class MessageDispatcher {

    /**
     * Bound to the main looper, so every runnable posted below runs on the UI thread whichever
     * thread dispatch is called from.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static MessageDispatcher instance;
    private final List<Subscription> messageListeners = new ArrayList<>();
    private final List<ConfigSource> pushListeners = new ArrayList<>();
    private final LocalCache aliasProvider;
    private final Application application;
    private volatile InterceptorChain dispatchChain;
    private MessageHandler callback;
    private ITaco taco;

    private MessageDispatcher(Application application, LocalCache aliasProvider) {
        this.application = application;
        this.aliasProvider = aliasProvider;
    }

    /**
     * Only the first call's arguments are used; later calls return the same dispatcher and ignore
     * theirs.
     */
    public static synchronized MessageDispatcher getInstance(Application application, LocalCache aliasProvider) {
        if (instance == null) {
            instance = new MessageDispatcher(application, aliasProvider);
        }
        return instance;
    }


    public void setCallback(@NonNull MessageHandler callback) {
        this.callback = callback;
    }

    public void setTaco(ITaco taco) {
        this.taco = taco;
    }

    public void addPushListener(ConfigSource listener) {
        this.pushListeners.add(listener);
    }

    /**
     * The subscriber array is copied under the same lock that add and remove use, so listeners
     * changing during delivery neither throw nor change this message's recipients.
     */
    public void dispatch(@NonNull final BaseMessage message) {
        final Subscription[] subscribers;
        synchronized (messageListeners) {
            subscribers = messageListeners.toArray(new Subscription[0]);
        }
        // The side-effect step is built anew for each message and closes over this call's
        // subscriber snapshot.
        getDispatchChain().concat(pushListeners, new SideEffectInterceptor() {
            @Override
            public void handle(final BaseMessage message) {
                HashMap<String, Object> sortedMap = new HashMap<>();
                sortedMap.put("msg_id", message.getKey());
                sortedMap.put("channel", message.getChannel());
                Analytics.countWithDetails("taco_sdk_received_message", sortedMap, null);
                TacoLog.getNamedLogger("MessageDispatcher").debug("handle message id: " + message.getKey());
                // Without a callback the message still reaches the subscribers.
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Milliseconds from the message's receive time to the moment this
                            // runnable runs, cast to int; e.g. received at 1000 and run at 1250
                            // gives 250.
                            Analytics.timing("taco_sdk_performance_time_from_message_received_to_client_delivered",
                                    (int) (System.currentTimeMillis() - message.getReceiveTime()));
                            callback.handleMessage(message.getKey(), message.getData(), message.getChannel());
                        }
                    });
                }
                // Subscribers get only messages that have a topic; a message whose token is null
                // skips them, while the callback above still fires.
                if (message.getToken() != null) {
                    for (final Subscription subscriber : subscribers) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.dispatch(message);
                            }
                        });
                    }
                }
            }
        }).dispatch(message);
    }

    /**
     * Guarded by the list itself, matching the snapshot in dispatch and the lock in
     * removeMessageListener.
     */
    public void addMessageListener(Subscription subscription) {
        synchronized (messageListeners) {
            messageListeners.add(subscription);
        }
    }

    public void removeMessageListener(Subscription subscription) {
        synchronized (messageListeners) {
            messageListeners.remove(subscription);
        }
    }

    /**
     * Double-checked lazy creation: the volatile field lets threads that already see a chain skip
     * the lock, and the second check inside the lock stops two threads from building two chains.
     */
    private InterceptorChain getDispatchChain() {
        if (dispatchChain == null) {
            synchronized (this) {
                if (dispatchChain == null) {
                    // Interceptors are added in this order: ThirdPushInterceptor,
                    // ExecutorInterceptor, the alias check below, MessageIdFilterInterceptor, then
                    // NotificationInterceptor. The this passed to NotificationInterceptor is the
                    // dispatcher, because that call sits outside the anonymous class.
                    dispatchChain = new InterceptorChain(4).addInterceptor(new ThirdPushInterceptor()).addInterceptor(new ExecutorInterceptor()).addInterceptor(new AliasMessageInterceptor() {

                        @Override
                        public boolean matchesPayload(BaseMessage baseMessage) {
                            String actualKey = baseMessage.getTarget().alias;
                            final String expectedKey = aliasProvider.getAlias();
                            boolean accept = true;
                            if (!TextUtils.isEmpty(actualKey) && !expectedKey.equals(actualKey)) {
                                accept = false;
                            }
                            if (!accept) {
                                HashMap<String, Object> sortedMap = new HashMap<>();
                                sortedMap.put("msg_id", baseMessage.getKey());
                                sortedMap.put("mismatched_alias", baseMessage.getTarget().alias);
                                sortedMap.put("expected_alias", expectedKey);
                                Analytics.countWithDetails("taco_sdk_received_unexpected_alias_message", sortedMap, null);
                                TacoLog.getNamedLogger("MessageDispatcher").debug("filter case  cache alias: " + expectedKey + " and alias of msg : " + actualKey);
                                // taco must have been set through setTaco before this can run,
                                // because the posted runnable calls it.
                                if (!TextUtils.isEmpty(expectedKey)) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            taco.withKey(expectedKey);
                                        }
                                    });
                                }

                            }
                            return accept;
                        }
                    }).addInterceptor(new MessageIdFilterInterceptor(application)).addInterceptor(new NotificationInterceptor(application, this));
                }
            }
        }
        return dispatchChain;
    }

}
