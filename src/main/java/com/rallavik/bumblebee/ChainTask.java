/*
 * Runs one request's interceptor chain as a Callable, so it can be given to an executor or called
 * inline. runChain marks the request started and records it with CallTracker while it runs. An
 * already interrupted request takes its interrupted result; otherwise the chain produces the
 * result. Once the chain has run, an exception becomes a CODE_EXCEPTION result and null becomes
 * CODE_NO_RESULT, so the request gets a non-null result before its callback is told.
 */
package com.rallavik.bumblebee;

import android.os.Handler;
import android.os.Looper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.concurrent.Callable;

public class ChainTask implements Callable {

    private InterceptorChain chain;

    public ChainTask(InterceptorChain chain) {
        this.chain = chain;
    }

    @Override
    public Object call() throws Exception {
        return runChain();
    }

    public CallResult runChain() throws Exception {
        CallResult result;

        RouteBuilder request = chain.getRequest();
        String tag = request.getTag();

        // onStart and CallTracker.start run outside the try, so if either throws, the exception
        // reaches the caller and CallTracker.end is not called.
        request.onStart();

        CallTracker.start(request);

        try {
            if (request.isInterrupted()) {
                result = request.getInterruptedResult();
            } else {
                try {
                    ComponentUtils.logDebugTagged(tag, "start interceptor chain");
                    result = chain.proceed();
                    ComponentUtils.logDebugTagged(tag, "end interceptor chain, CallResult:" + result);
                } catch (Exception e) {
                    result = CallResult.fromThrowable(e);
                }
            }

        } catch (Exception e) {
            result = CallResult.fromThrowable(e);
        } finally {
            // Runs whether the chain succeeded or failed, and ends the tracking entry by the
            // request's tag.
            CallTracker.end(tag);
        }
        if (result == null) {
            result = CallResult.noResult();
        }
        request.setResult(result);

        notifyCallback(request, result);
        return result;
    }

    /**
     * An async request has its callback posted to the main looper, so it runs later on the main
     * thread. A sync request's callback runs on the current thread. Callback exceptions are logged
     * either way and never reach the caller.
     */
    private void notifyCallback(RouteBuilder request, CallResult result) {
        ResultCallback callback = request.getResultCallback();
        if (callback != null) {
            if (request.isAsync()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CallbackRunnable(callback, request, result));
            } else {
                try {
                    callback.onResult(request, result);
                } catch (Exception e) {
					ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    private class CallbackRunnable implements Runnable {

        private final RouteBuilder request;
        private ResultCallback callback;
        private CallResult result;

        CallbackRunnable(ResultCallback callback, RouteBuilder request,
						 CallResult result) {
            this.request = request;
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            try {
                callback.onResult(request, result);
            } catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
