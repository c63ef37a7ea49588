/*
 * Queues each Interactor request as a TaskQueue task and later replays it against a wrapped
 * Interactor. Every public call packs its arguments into a string key with RequestAction.pack,
 * uses the action's ordinal as the task type, and builds the task through createTask. The codec
 * stores a task as its extras JSON plus the type, and decode rebuilds it through the same
 * createTask. When a task runs, it waits until setSession has supplied a Session, then unpacks its
 * key and calls the matching delegate method, routing some callbacks through the session.
 * createTask also decides, per action, which task types a task names as cancel types and how its
 * persistent and enforced flags are set.
 */
package me.ele.mt.taco.internal.interactor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.network.TaskQueue;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.ele.mt.taco.ITaco;
import me.ele.mt.taco.TacoException;
import me.ele.mt.taco.internal.Interactor;

import static app.network.GsonProvider.gson;

public class PersistentInteractor implements Interactor {

    /**
     * Volatile so that the spin loop in execute sees an assignment made by setSession from any
     * thread.
     */
    private volatile Session session;

    private TaskQueue queue;
    private final Interactor delegate;

    public PersistentInteractor(Interactor interactor, Context ctx) {
        this.delegate = interactor;
        queue = new TaskQueue(ctx, new TaskQueue.TaskCodec() {
            @Override
            public String encode(TaskQueue.Task task) {
                Map extras = task.getExtras();
                String json = gson().toJson(extras);
                // Example: extras {"token":"t"} with type 6 encode as {"token":"t"},6, and null
                // extras encode as null,6 because Gson writes a null object as "null".
                return json + "," + task.getType();
            }

            @Override
            public TaskQueue.Task decode(String key, String body) {
                // The split is at the last comma because the JSON part may contain commas but the
                // type suffix cannot. For example, {"a":"x,y"},3 gives type 3 and JSON
                // {"a":"x,y"}.
                int index = body.lastIndexOf(",");

                if (index < 0) {
                    return null;
                } else {
                    // A non-numeric type, an ordinal out of range in createTask, or malformed JSON
                    // each raise a RuntimeException, and the body is dropped by returning null.
                    try {
                        int type = Integer.parseInt(body.substring(index + 1));
                        String json = body.substring(0, index);
                        // Decoded tasks get a null listener, so only session-based callbacks
                        // survive a round trip. The actions that hand the caller's listener to the
                        // delegate are exactly those that createTask marks setPersistent(false). A
                        // "null" JSON part yields null extras.
                        TaskQueue.Task task = PersistentInteractor.this.createTask(key, type, null,
                                gson().<Map<String, String>>fromJson(json, new TypeToken<Map<String,
                                        String>>() {
                                }.getType()));
                        return task;
                    } catch (RuntimeException e) {
                        //ignore body jsonbroken
                        return null;
                    }
                }
            }
        });
    }

    @Override
    public Call signUp(SignUpCallback callback) {
        // The callback is not stored: the session's token callback gets the result. SIGN_UP packs
        // no arguments.
        return queue.enqueue(createTask(RequestAction.SIGN_UP.pack(), RequestAction.SIGN_UP
                .ordinal(), null, null));
    }

    @Override
    public Call updateDevice(String deviceId, String token, ITaco.Listener listener) {
        return queue.enqueue(createTask(RequestAction.UPDATE_DEVICE_ID.pack(token, deviceId),
                RequestAction.UPDATE_DEVICE_ID.ordinal(), listener, null));
    }

    @Override
    public Call bindAlias(String token, String alias, ITaco.Listener listener) {
        return queue.enqueue(createTask(RequestAction.SET_ALIAS.pack(token, alias),
                RequestAction.SET_ALIAS.ordinal(), listener, null));
    }

    @Override
    public Call unbindAlias(String token, ITaco.Listener listener) {
        return queue.enqueue(createTask(RequestAction.DELETE_ALIAS.pack(token),
                RequestAction.DELETE_ALIAS.ordinal(), listener, null));
    }

    @Override
    public Call bindChannel(String token, int channel, String channelToken, ITaco.Listener listener) {
        // A null or empty channelToken selects SET_CHANNEL_INFO, otherwise SET_CHANNEL. Both run
        // the same delegate.bindChannel call, but each names only its own type as a cancel type.
        RequestAction requestAction = TextUtils.isEmpty(channelToken) ?
                RequestAction.SET_CHANNEL_INFO : RequestAction.SET_CHANNEL;
        return queue.enqueue(createTask(requestAction.pack(token, channel, channelToken),
                requestAction.ordinal(), listener, null));
    }

    @Override
    public Call reportSdkVersion(String token, String sdkVersion, ITaco.Listener listener) {
        // Only the version is packed into the key. The token travels in extras, which the codec
        // persists, and execute reads it back from there.
        return queue.enqueue(createTask(RequestAction.SDK_VER.pack(sdkVersion),
                RequestAction.SDK_VER.ordinal(), listener, Collections.singletonMap("token",
                        token)));
    }

    @Override
    public Call setChannelOption(String token, int channel, ITaco.Listener listener) {
        // The token is both packed into the key and put in extras. execute reads the copy from the
        // key.
        return queue.enqueue(createTask(RequestAction.UPLOAD_MULTICHANNEL_TOKEN.pack(token,
                channel), RequestAction.UPLOAD_MULTICHANNEL_TOKEN.ordinal(), listener, Collections
                .singletonMap("token", token)));
    }

    @Override
    public Call setTags(String token, List<String> tags, ITaco.Listener listener) {
        return queue.enqueue(createTask(RequestAction.SET_TAGS.pack(token, tags),
                RequestAction.SET_TAGS.ordinal(), listener, Collections.singletonMap("token",
                        token)));
    }

    @Override
    public Call deleteTag(String token, String tag, ITaco.Listener listener) {
        return queue.enqueue(createTask(RequestAction.DELETE_TAG.pack(token, tag),
                RequestAction.DELETE_TAG.ordinal(), listener, Collections.singletonMap
                        ("token", token)));
    }

    @Override
    public Call updateAppVersion(String token, String version, ITaco.Listener listener) {
        return queue.enqueue(createTask(RequestAction.UPDATE_APP_VERSION.pack(token, version),
                RequestAction.UPDATE_APP_VERSION.ordinal(), listener, null));
    }

    public TaskQueue.Task createTask(final String key, final int type, final ITaco.Listener listener,
            final Map<String, String> extras) {
        // A type outside the enum's range throws ArrayIndexOutOfBoundsException here, and decode
        // catches it.
        final RequestAction action = RequestAction.values()[type];
        final Object[] args = action.unpack(key);
        // If the action cannot unpack the key, no task is built and the caller, enqueue or decode,
        // receives null.
        if (args == null) {
            return null;
        }

        final TaskQueue.Task task = new ResultTask(type, key, extras) {
            // Passed to the session's callbacks in place of the caller's listener. onStart calls
            // cancelTask(true), while onSuccess and onError call cancelTask(false).
            ITaco.Listener cancelListener = new ITaco.Listener() {
                @Override
                public void onSuccess() {
                    cancelTask(false);
                }

                @Override
                public void onStart() {
                    cancelTask(true);
                }

                @Override
                public void onError(TacoException e) {
                    cancelTask(false);
                }
            };

            @Override
            Call execute() {
                {
                    // Blocks the running thread, polling every 10 ms, until setSession supplies a
                    // session. An interrupt is swallowed and the wait continues, so a task run
                    // before setSession does not return until a session arrives.
                    while (session == null) {
                        // wait
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                        }
                    }
                }

                switch (action) {
                    case SIGN_UP:
                        return delegate.signUp(session.createTokenCallback(cancelListener));
                    case UPDATE_DEVICE_ID:
                        // Packed as (token, device id).
                        return delegate.updateDevice((String) args[1], (String) args[0],
                                listener);
                    case SET_ALIAS:
                        return delegate.bindAlias((String) args[0], (String) args[1], session
                                .createInteractorCallback(cancelListener));
                    case DELETE_ALIAS:
                        return delegate.unbindAlias((String) args[0], listener);
                    case SET_CHANNEL:
                        return delegate.bindChannel((String) args[0], (Integer) args[1],
                                (String) args[2], session.createInteractorCallback(cancelListener));
                    case SET_CHANNEL_INFO:
                        return delegate.bindChannel((String) args[0], (Integer) args[1],
                                (String) args[2], session.createInteractorCallback(cancelListener));
                    case UPLOAD_MULTICHANNEL_TOKEN:
                        return delegate.setChannelOption((String) args[0], (Integer)
                                        args[1],
                                listener);
                    case SDK_VER:
                        // extras is non-null here for SDK_VER, since reportSdkVersion always
                        // supplies a "token" entry.
                        return delegate.reportSdkVersion(extras.get("token"), (String)
                                        args[0],
                                session.createInteractorCallback(cancelListener));
                    case SET_TAGS:
                        return delegate.setTags((String) args[0], (List<String>) args[1],
                                session.createInteractorCallback(cancelListener));
                    case DELETE_TAG:
                        return delegate.deleteTag((String) args[0], (String) args[1], listener);
                    case UPDATE_APP_VERSION:
                        return delegate.updateAppVersion((String) args[0], (String) args[1],
                                listener);
                }
                // Reached only for an action that has no case above.
                throw new AssertionError();
            }

            @Override
            public Set<Integer> getCancelTypes() {
                // A new set is built on every call. For example, an SDK_VER task falls through and
                // reports {SDK_VER, UPDATE_DEVICE_ID}. UPLOAD_MULTICHANNEL_TOKEN, SET_TAGS,
                // DELETE_TAG and UPDATE_APP_VERSION report an empty set.
                Set<Integer> types = new HashSet<Integer>();

                switch (action) {
                    case SIGN_UP:
                        // SIGN_UP names itself plus the alias, channel, channel info, delete alias
                        // and SDK version types, six in all.
                        types.addAll(Arrays.asList(RequestAction.SIGN_UP.ordinal(),
                                RequestAction.SET_ALIAS.ordinal(),
                                RequestAction.SET_CHANNEL.ordinal(),
                                RequestAction.SET_CHANNEL_INFO.ordinal(),
                                RequestAction.DELETE_ALIAS.ordinal(),
                                RequestAction.SDK_VER.ordinal()
                        ));
                        break;
                    case SET_ALIAS:
                    case DELETE_ALIAS:
                        types.add(RequestAction.DELETE_ALIAS.ordinal());
                        types.add(RequestAction.SET_ALIAS.ordinal());
                        break;
                    case SET_CHANNEL:
                        types.add(RequestAction.SET_CHANNEL.ordinal());
                        break;
                    case SET_CHANNEL_INFO:
                        types.add(RequestAction.SET_CHANNEL_INFO.ordinal());
                        break;
                    case SDK_VER:
                        types.add(RequestAction.SDK_VER.ordinal());
                        // falls through
                    case UPDATE_DEVICE_ID:
                        types.add(RequestAction.UPDATE_DEVICE_ID.ordinal());
                        break;
                    default:
                        break;
                }
                return types;
            }
        };

        // Net result of these checks: SET_ALIAS, DELETE_ALIAS, DELETE_TAG and
        // UPLOAD_MULTICHANNEL_TOKEN are non-persistent and enforced. SIGN_UP is only enforced, and
        // UPDATE_DEVICE_ID and UPDATE_APP_VERSION are only non-persistent. SET_CHANNEL,
        // SET_CHANNEL_INFO, SDK_VER and SET_TAGS keep the Task defaults.
        if (action == RequestAction.SET_ALIAS || action == RequestAction.DELETE_ALIAS) {
            task.setPersistent(false);
            task.setEnforced(true);
        }

        if (action == RequestAction.DELETE_TAG) {
            task.setPersistent(false);
            task.setEnforced(true);
        }

        if (action == RequestAction.UPLOAD_MULTICHANNEL_TOKEN) {
            task.setPersistent(false);
            task.setEnforced(true);
        }

        if (action == RequestAction.SIGN_UP) {
            task.setEnforced(true);
        } else if (action == RequestAction.DELETE_ALIAS || action == RequestAction
                .UPDATE_DEVICE_ID || action == RequestAction.UPDATE_APP_VERSION) {
            task.setPersistent(false);
        }
        return task;
    }

    @Override
    public void updateCredentials(@NonNull String appKey, @NonNull String appSecret) {
        // Passed straight to the delegate without going through the queue.
        delegate.updateCredentials(appKey, appSecret);
    }

    public void setSession(Session session) {
        // Ends the wait of every task spinning in execute.
        this.session = session;
    }

    abstract static class ResultTask extends TaskQueue.Task {

        /**
         * Holds the Call from the last execute. It starts as a reference to null and becomes null
         * itself once the task is cancelled, which is the marker run checks. Because it is weak,
         * the Call can be collected, and a later cancel then finds nothing to cancel.
         */
        private WeakReference<Call> result = new WeakReference<Call>(null);

        public ResultTask(int type, String data, Map<String, String> extras) {
            super(type, data, extras);
        }

        /**
         * Synchronized on the task, so concurrent run calls on one task execute one after the
         * other.
         */
        @Override
        public synchronized void run() {
            if (result == null) {
                return; // already cancelled
            }
            // Any earlier reference is replaced, so onCancel only reaches the Call from the latest
            // execute.
            result = new WeakReference<Call>(execute());
        }

        @Override
        protected void onCancel() {
            // Cancels the in-flight Call if it is still reachable, then nulls result so that any
            // later run skips execute.
            if (result != null) {
                Call temp = result.get();
                if (temp != null) {
                    temp.cancel();
                }
                result = null;
            }
        }

        /**
         * Implemented by the anonymous subclass in createTask. It returns whatever Call the
         * delegate method returns.
         */
        abstract Call execute();

    }
}
