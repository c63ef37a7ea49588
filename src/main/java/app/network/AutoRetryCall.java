/*
 * Wraps an OkHttp call so an asynchronous request is resent until a response counts as successful
 * or the call is cancelled. Every state change goes through the synchronized transition method,
 * which fires when the current state shares a bit with the given mask. Network-change callbacks,
 * the shared background retry handler and each delegate call's callbacks all race through that
 * method. A failed attempt waits a randomized delay when the network is up, or parks until the
 * listener reports the network back. Only enqueue is supported, and a successful response reaches
 * the caller's callback once, after the listener and any pending retry are released.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.io.IOException;

import me.ele.common.BaseValueProvider;
import me.ele.mt.taco.internal.receiver.NetworkChangeReceiver;
import me.ele.mt.taco.internal.receiver.NetworkChangeReceiver.NetworkChangeListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AutoRetryCall implements Call {
    /**
     * States are single bits so one mask can match several at once. The retry runnable stores
     * RETRYING together with RETRY_PENDING, and both the RETRYING and the RETRY_PENDING masks then
     * match that combined state.
     */
    private static final int STATE_NEW = 1;
    private static final int STATE_ENQUEUED = 2; // enqueue
    private static final int STATE_NETWORK_AVAILABLE = 4; // wait network
    private static final int STATE_RETRY_PENDING = 8; // wait retry send
    private static final int STATE_RETRYING = 16; // start retry
    private static final int STATE_SUCCEEDED = 32; // response delivered
    private static final int STATE_CANCELED = 64; // cancelled
    private static final long MAX_DELAY_MS = 1000 * 120;
    private static final long BASE_DELAY_MS = 1000 * 30;

    /**
     * One background thread is shared by all instances. Each instance posts and removes only its
     * own retryRunnable object, so removeCallbacks never touches another call's retry.
     */
    private static final Handler retryHandler;

    static {
        HandlerThread thread = new HandlerThread("AutoRetryCallThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        retryHandler = new Handler(thread.getLooper());
        retryHandler.sendEmptyMessage(0);
    }

    private int state = STATE_NEW;
    private final Call.Factory delegateFactory;
    private final Request originalRequest;
    private Call currentCall;
    private Callback responseCallback;
    private final Context context;
    protected boolean closed = false;
    private long delayMs = BASE_DELAY_MS;

    /**
     * Registered in the constructor and removed in release. When the network returns, a call
     * parked in NETWORK_AVAILABLE resumes at once. When it drops, a running attempt is parked and
     * its delegate call cancelled. That cancel makes the delegate report onFailure, but
     * scheduleRetry then finds no RETRYING bit and does nothing.
     */
    private final NetworkChangeListener networkListener = new NetworkChangeListener() {
        @Override
        public void onNetworkChanged(boolean available) {
            if (available) {
                transition(STATE_NETWORK_AVAILABLE, STATE_RETRYING, new StateTransition<RuntimeException>() {
                    @Override
                    public void onTransition(int state) {
                        attempt();
                    }
                });
            } else {
                transition(STATE_RETRYING, STATE_NETWORK_AVAILABLE, new StateTransition<RuntimeException>() {
                    @Override
                    public void onTransition(int state) throws RuntimeException {
                        if ((state & STATE_RETRY_PENDING) != 0) {
                            retryHandler.removeCallbacks(retryRunnable);
                        }
                        // A RuntimeException from cancelling the delegate is swallowed so the
                        // state change still completes.
                        try {
                            // 必须做并发处理，AutoRetryCall.attempt 和结束有可能产生线程并发的调用
                            synchronized (originalRequest) {
                                currentCall.cancel();
                            }
                        } catch (RuntimeException skip) {
                        }
                    }
                });
            }
        }
    };

    /**
     * Fires after the randomized delay. It runs an attempt only if the state still has the
     * RETRY_PENDING bit, so a cancel that came first turns it into a no-op.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            transition(STATE_RETRY_PENDING, STATE_RETRYING | STATE_RETRY_PENDING, new StateTransition<RuntimeException>() {
                @Override
                public void onTransition(int state) throws RuntimeException {
                    attempt();
                }
            });
        }
    };

    /**
     * The first delegate call is created up front so timeout() has a call to read before enqueue.
     */
    public AutoRetryCall(Call.Factory delegateFactory, Request originalRequest, Context ctx) {
        this.delegateFactory = delegateFactory;
        this.originalRequest = originalRequest;
        this.context = ctx;
        this.currentCall = delegateFactory.newCall(originalRequest);
        NetworkChangeReceiver.addListener(networkListener);
    }

    @Override
    public Request request() {
        return originalRequest;
    }

    @Override
    public okio.Timeout timeout() {
        return currentCall.timeout();
    }

    /**
     * Synchronous execution is not supported; only enqueue drives the retry loop.
     */
    @Override
    public Response execute() throws IOException {
        throw new UnsupportedOperationException();
    }

    /**
     * Allowed once and only from NEW. A second enqueue, or an enqueue after cancel, throws.
     */
    @Override
    public void enqueue(final Callback callback) {
        if (!transition(STATE_NEW, STATE_ENQUEUED, new StateTransition<RuntimeException>() {
            @Override
            public void onTransition(int state) {
                AutoRetryCall.this.responseCallback = callback;
                AutoRetryCall.this.start();
            }
        })) {
            throw new IllegalStateException("already executed");
        }
    }

    /**
     * Runs the callback while holding this object's lock, so the state write and its side effects
     * are atomic against other transitions. from is a bit mask: cancel passes ~CANCELED, which
     * matches every state except CANCELED itself. Returns false without running the callback when
     * no bit matches.
     */
    private synchronized <T extends Throwable> boolean transition(int from, int to, StateTransition<T> transition) throws T {
        if ((state & from) != 0) {
            int oldState = state;
            state = to;
            transition.onTransition(oldState);
            return true;
        }
        return false;
    }

    abstract static class StateTransition<T extends Throwable> {
        public abstract void onTransition(int state) throws T;
    }

    private void start() {
        transition(STATE_ENQUEUED, STATE_RETRYING, new StateTransition<RuntimeException>() {
            @Override
            public void onTransition(int state) {
                attempt();
            }
        });
    }

    /**
     * Called after a failed attempt, and acts only when the state holds the RETRYING bit.
     */
    private void scheduleRetry() {
        boolean available = NetworkUtils.isNetworkAvailable(context);
        if (available) {
            transition(STATE_RETRYING, STATE_RETRY_PENDING, new StateTransition<RuntimeException>() {
                @Override
                public void onTransition(int state) {
                    // Math.random() is in [0, 1), so the delay lies in (3 s, 30 s]; a draw of 0.5
                    // gives 30000 × 0.55 = 16500 ms.
                    long dur = (long) (BASE_DELAY_MS * (1 - Math.random() * 0.9));
                    retryHandler.postDelayed(retryRunnable, dur);
                }
            });
        } else {
            transition(STATE_RETRYING, STATE_NETWORK_AVAILABLE, new StateTransition<RuntimeException>() {
                @Override
                public void onTransition(int state) throws RuntimeException {
                    // The prior state carries RETRY_PENDING when the attempt was started by
                    // retryRunnable; any queued copy of it is removed before parking.
                    if ((state & STATE_RETRY_PENDING) != 0) {
                        retryHandler.removeCallbacks(retryRunnable);
                    }
                }
            });
        }
    }

    /**
     * Reuses the current delegate call only if it has never run or been cancelled; otherwise it
     * makes a fresh one, because an OkHttp call can be enqueued only once. The lock on
     * originalRequest keeps this swap from racing with the cancels in cancel() and the network
     * listener.
     */
    private void attempt() {
        synchronized (originalRequest) {
            if (currentCall.isExecuted() || currentCall.isCanceled()) {
                currentCall = delegateFactory.newCall(originalRequest);
            }
            currentCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    scheduleRetry();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (isSuccessful(call, response)) {
                        // Delivers only if the state is neither SUCCEEDED nor CANCELED, so a
                        // success racing with cancel yields at most one delivery and the other
                        // response is closed. The user callback runs inside the transition,
                        // holding this object's lock.
                        if (!transition(~(STATE_SUCCEEDED | STATE_CANCELED), STATE_SUCCEEDED, new StateTransition<IOException>() {
                            @Override
                            public void onTransition(int state) throws IOException {
                                release();
                                responseCallback.onResponse(AutoRetryCall.this, response);
                            }
                        })) {
                            // 要么已经 cancel 了，要么已经 success
                            response.close();
                        }
                    } else {
                        // A non-successful response is closed before retrying so its body is
                        // released.
                        response.close();
                        scheduleRetry();
                    }
                }
            });
        }
    }

    /**
     * A 200 status succeeds directly. Any other status peeks at the body without consuming it and
     * parses it as RespEntity JSON. It then fails only when the code is 13 or when reading or
     * parsing throws. For example, status 500 with body {"code":0} counts as success and is
     * delivered.
     */
    public boolean isSuccessful(final Call call, final Response response) {
        if (response.code() == 200) {
            return true;
        } else {
            // 正常返回，非网络异常
            try {
                final RetryCallFactory.RespEntity entity = BaseValueProvider.singleGson().fromJson(response.peekBody(Long.MAX_VALUE).charStream(), RetryCallFactory.RespEntity.class);
                LogHelper.info("AutoRetryFactory", response + " " + entity);
                return entity.code != 13;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
    }

    private void release() {
        retryHandler.removeCallbacks(retryRunnable);
        NetworkChangeReceiver.removeListener(networkListener);
    }

    @Override
    public void cancel() {
        transition(~STATE_CANCELED, STATE_CANCELED, new StateTransition<RuntimeException>() {
            @Override
            public void onTransition(int state) throws RuntimeException {
                if ((state & STATE_SUCCEEDED) == 0) {
                    release();
                    try {
                        // 必须做并发处理，AutoRetryCall.attempt 和结束有可能产生线程并发的调用
                        synchronized (originalRequest) {
                            currentCall.cancel();
                        }
                    } catch (RuntimeException skip) {
                    }
                }
            }
        });
    }

    @Override
    public boolean isExecuted() {
        // True for every state after NEW, including CANCELED and SUCCEEDED.
        return state >= STATE_ENQUEUED;
    }

    @Override
    public boolean isCanceled() {
        // Compares for equality, so only the exact CANCELED state counts.
        return state == STATE_CANCELED;
    }

    @Override
    public Call clone() {
        // Returns a fresh NEW-state call for the same request, sharing no retry state or callback.
        return new AutoRetryCall(delegateFactory, originalRequest, context);
    }
}
