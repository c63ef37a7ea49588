/*
 * Wraps an OkHttp Call so it stays in a shared list of active calls from construction until it
 * finishes. execute and both enqueue callbacks remove it in a finally block, and the remaining
 * methods delegate. Adds and removes lock on the list itself, so other code reading that list
 * should lock on it too.
 */
package app.network;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class TrackedCall implements Call{

    private final Call delegate;//内部引用
    private final List<Call> activeCalls;//外部引用

    /**
     * Registration happens at construction, before any execute or enqueue, so a wrapper that is
     * never run stays in the list.
     */
    public TrackedCall(Call call, List<Call> list) {
        this.delegate = call;
        this.activeCalls = list;
        synchronized (activeCalls) {
            activeCalls.add(this);
        }
    }

    @Override
    public okio.Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    /**
     * The finally block removes the call whether the delegate returns or throws.
     */
    @Override
    public Response execute() throws IOException {
        try {
            return delegate.execute();
        } finally {
            releaseCall();
        }
    }

    private void releaseCall() {
        synchronized (activeCalls) {
            activeCalls.remove(this);
        }
    }

    /**
     * Callbacks receive this wrapper rather than the delegate. Removal happens after the callback
     * returns or throws.
     */
    @Override
    public void enqueue(final Callback callback) {
        this.delegate.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    callback.onFailure(TrackedCall.this, e);
                } finally {
                    releaseCall();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onResponse(TrackedCall.this, response);
                } finally {
                    releaseCall();
                }
            }
        });
    }

    /**
     * Does not remove the call; removal follows when execute ends or the delegate reports the
     * failure to the callback.
     */
    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    /**
     * The clone gets its own wrapper, added at once to the same active list.
     */
    @Override
    public Call clone() {
        return new TrackedCall(delegate.clone(), activeCalls);
    }
}
