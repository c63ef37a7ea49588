/*
 * Builds and runs one call to a registered component. A Builder fills a fresh RouteBuilder, and
 * build() gives it an id. call() runs it on the calling thread and callAsync() on a pooled worker,
 * both through an InterceptorChain whose added interceptor finds the component in
 * ComponentRegistry and calls onCall. A component that answers later passes its result to
 * sendCallResult, which finds the request through CallTracker and stores it with setResult. That
 * wakes a synchronous caller blocked in awaitResult for up to 3 seconds. The result and
 * interrupted fields are volatile because the component, the worker and the caller may each touch
 * them from a different thread.
 */
package com.rallavik.bumblebee;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One call to a component: the component's name, an action and its parameters. A Builder made by
 * obtain/create/... (or the same factories of Router, Bumblebee, BumblebeeRequest, ComponentRequest,
 * ComponentRouter, ComponentCaller) collects them; call() runs the call through the interceptor chain to the
 * component, which answers with sendCallResult(callId, result).
 */
public class RouteBuilder {

    /**
     * Shared by every builder in the process, so ids differ across components too: if a "pay" call
     * is the seventh build in the process, it gets "pay-7".
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
    /**
     * A cached pool reuses an idle thread or starts a new one, so an async call is not queued
     * behind others still running.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Filled once, either by the first setContext whose application context is an Application or
     * by getApplication's reflective lookup; later contexts don't replace it.
     */
    private static Application application;

    private String componentName;
    private String actionName;
    private Context context;
    private final Map<String, Object> params = new HashMap<String, Object>();
    private String callId;
    private boolean async;
    private ResultCallback resultCallback;
    /**
     * Written by setResult, possibly on the component's thread, and read without a lock in
     * dispatch.
     */
    private volatile CallResult result;
    private volatile boolean interrupted;
    /**
     * Written before the volatile write of interrupted, so a thread that reads interrupted as true
     * also sees this value.
     */
    private CallResult interruptedResult;

    protected RouteBuilder() {
    }

    // ---- entry points ----

    public static Builder obtain(String componentName) {
        return new Builder(componentName);
    }

    public static Builder create(String componentName) {
        return obtain(componentName);
    }

    public static Builder obtainBuilder(String componentName) {
        return obtain(componentName);
    }

    public static Builder newBuilder(String componentName) {
        return obtain(componentName);
    }

    public static Builder of(String componentName) {
        return obtain(componentName);
    }

    public static Builder module(String componentName) {
        return obtain(componentName);
    }

    public static Builder component(String componentName) {
        return obtain(componentName);
    }

    public static Builder with(String componentName) {
        return obtain(componentName);
    }

    public static Builder from(String componentName) {
        return obtain(componentName);
    }

    public static Builder builder(String componentName) {
        return obtain(componentName);
    }

    public static Builder i(String componentName) {
        return obtain(componentName);
    }

    public static Builder forComponent(String componentName) {
        return obtain(componentName);
    }

    public static Builder route(String componentName) {
        return obtain(componentName);
    }

    /** The running application (from the first context that a call got, else the framework). */
    public static Application getApplication() {
        // Reads ActivityThread.currentApplication by reflection; on failure it logs, returns null
        // and tries again on the next call.
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                ComponentUtils.logError("no application: %s", e);
            }
        }
        return application;
    }

    /** Hands a component's result to the call with that id. */
    public static void sendCallResult(String callId, CallResult callResult) {
        // Only a request that CallTracker holds under this id can take the result; an unknown id
        // is logged and the result is dropped.
        RouteBuilder request = CallTracker.get(callId);
        if (request == null) {
            ComponentUtils.logError("no running call for id %s", callId);
            return;
        }
        // A null result becomes noResult(), because awaitResult keeps waiting while result is null
        // and would otherwise block the caller until the timeout.
        request.setResult(callResult == null ? CallResult.noResult() : callResult);
    }

    public static void sendResult(String callId, CallResult callResult) {
        sendCallResult(callId, callResult);
    }

    public static void finish(String callId, CallResult callResult) {
        sendCallResult(callId, callResult);
    }

    // ---- running ----

    /** Runs the call on this thread and returns the component's result. */
    public BumblebeeResponse call() {
        // Set before the chain is built so that dispatch waits for a late answer; a request used
        // earlier with callAsync would otherwise return at once without a result.
        async = false;
        try {
            // Any Exception thrown inside the chain, from an interceptor or the component, comes
            // back as a CallResult from fromThrowable instead of reaching the caller.
            return BumblebeeResponse.of(newChainTask().runChain());
        } catch (Exception e) {
            return BumblebeeResponse.of(CallResult.fromThrowable(e));
        }
    }

    public BumblebeeResponse execute() {
        return call();
    }

    public BumblebeeResponse u() {
        return call();
    }

    public BumblebeeResponse navigateInternal() {
        return call();
    }

    /** Opens the routed page on this thread. */
    public BumblebeeResponse open() {
        return call();
    }

    /** Runs the call on a worker thread; the callback gets the result on the main thread. */
    public String callAsync(ResultCallback callback) {
        // Set before the task is submitted so that dispatch on the worker sees it and doesn't
        // block waiting for a late answer.
        async = true;
        resultCallback = callback;
        final ChainTask task = newChainTask();
        EXECUTOR.submit(task);
        return getCallId();
    }

    public String callAsync() {
        return callAsync(null);
    }

    private ChainTask newChainTask() {
        InterceptorChain chain = new InterceptorChain(this);
        // The interceptor added here reaches the component through dispatch, and its CallResult is
        // what the chain returns from it.
        chain.addInterceptor(new Interceptor2() {
            @Override
            public CallResult intercept(InterceptorChain chain) {
                return dispatch(chain.getRequest());
            }
        });
        return new ChainTask(chain);
    }

    private static CallResult dispatch(RouteBuilder request) {
        Component component = ComponentRegistry.get(request.componentName);
        // An unregistered name ends the call with CODE_NOT_FOUND and a message such as "no
        // component pay", without any component being asked.
        if (component == null) {
            return CallResult.withCodeMessage(CallResult.CODE_NOT_FOUND, "no component " + request.componentName);
        }
        // true means the answer may come later through sendCallResult; a result the component
        // already sent during onCall is in request.result by now.
        boolean later = component.onCall(request);
        CallResult callResult = request.result;
        // Only a synchronous call that has no result yet and was promised a later answer blocks
        // here. An async call can return null here and get its answer later through setResult.
        // onCall returning false with no result also gives null.
        if (callResult == null && later && !request.async) {
            callResult = request.awaitResult(3000);
        }
        return callResult;
    }

    private synchronized CallResult awaitResult(long timeoutMs) {
        // A deadline instead of a single wait, so a spurious or early wake-up only waits again for
        // the time that is left.
        long end = System.currentTimeMillis() + timeoutMs;
        while (result == null && System.currentTimeMillis() < end) {
            try {
                // end minus now can reach 0 between the loop test and this line, and wait(0) means
                // no time limit, so at least 1 ms is passed.
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                // Interrupting the waiting thread ends the wait with CODE_INTERRUPTED instead of
                // the component's answer.
                return CallResult.withCode(CallResult.CODE_INTERRUPTED);
            }
        }
        // A result that arrives right at the deadline still wins over CODE_TIMEOUT.
        return result != null ? result : CallResult.withCode(CallResult.CODE_TIMEOUT);
    }

    // ---- state that ChainTask and InterceptorChain use ----

    public String getTag() {
        return getCallId();
    }

    public void onStart() {
        // Clears a result left from an earlier run of this request so dispatch doesn't take it as
        // the new answer.
        result = null;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void interrupt(CallResult interruptedResult) {
        this.interruptedResult = interruptedResult;
        this.interrupted = true;
    }

    public CallResult getInterruptedResult() {
        // Gives a plain CODE_INTERRUPTED result when interrupt was passed null.
        return interruptedResult != null ? interruptedResult : CallResult.withCode(CallResult.CODE_INTERRUPTED);
    }

    public synchronized void setResult(CallResult result) {
        // Uses the same monitor as awaitResult, and the field is written before notifyAll, so the
        // woken loop sees the value when it checks again.
        this.result = result;
        notifyAll();
    }

    public CallResult getResult() {
        return result;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public boolean isAsync() {
        return async;
    }

    // ---- what components read ----

    public String getCallId() {
        return callId;
    }

    public String getCallbackId() {
        return callId;
    }

    public String getRequestId() {
        return callId;
    }

    public String getRouteName() {
        return actionName;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getActionName() {
        return actionName;
    }

    public String getAction() {
        return actionName;
    }

    public Context getContext() {
        // Falls back to the application, so a component gets a context even when the caller set
        // none; it is still null if getApplication fails.
        return context != null ? context : getApplication();
    }

    public Map<String, Object> getParams() {
        // Returns the live map, not a copy, so changes a component makes stay on the request.
        return params;
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public Object getParamItem(String key) {
        return params.get(key);
    }

    public Object getObject(String key) {
        return params.get(key);
    }

    public String getString(String key, String defaultValue) {
        Object value = params.get(key);
        // Any value is turned into text with toString, so 42 becomes "42"; only a missing key or a
        // null value gives the default.
        return value == null ? defaultValue : value.toString();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getParamString(String key) {
        return getString(key);
    }

    public String getStringParam(String key) {
        return getString(key);
    }

    public int getInt(String key) {
        Object value = params.get(key);
        // Numbers are cut down to int, so 3.9 gives 3. Text is trimmed and parsed, so " 42 " gives
        // 42. "4.5", "abc", a missing key or null give 0.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = params.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text goes through Boolean.parseBoolean, so "TRUE" is true but "yes" or "1" is false;
        // only a missing key or null gives the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getParamBoolean(String key) {
        return getBoolean(key);
    }

    /**
     * Collects a call. Each setter has the several names that the modules use.
     */
    public static class Builder {

        /**
         * Setters write straight into this request, so build() returns the same object the builder
         * filled.
         */
        private final RouteBuilder request = new RouteBuilder();

        Builder(String componentName) {
            request.componentName = componentName;
        }

        public Builder setContext(Context context) {
            request.context = context;
            // Only the first context whose application context is an Application fills the shared
            // field; a context given later doesn't replace it.
            if (context != null && application == null && context.getApplicationContext() instanceof Application) {
                application = (Application) context.getApplicationContext();
            }
            return this;
        }

        public Builder context(Context context) {
            return setContext(context);
        }

        public Builder withContext(Context context) {
            return setContext(context);
        }

        public Builder from(Context context) {
            return setContext(context);
        }

        public Builder with(Context context) {
            return setContext(context);
        }

        public Builder a(Context context) {
            return setContext(context);
        }

        public Builder setActionName(String actionName) {
            request.actionName = actionName;
            return this;
        }

        public Builder actionName(String actionName) {
            return setActionName(actionName);
        }

        public Builder action(String actionName) {
            return setActionName(actionName);
        }

        public Builder setAction(String actionName) {
            return setActionName(actionName);
        }

        public Builder withAction(String actionName) {
            return setActionName(actionName);
        }

        public Builder withActionName(String actionName) {
            return setActionName(actionName);
        }

        public Builder page(String actionName) {
            return setActionName(actionName);
        }

        public Builder withPage(String actionName) {
            return setActionName(actionName);
        }

        public Builder path(String actionName) {
            return setActionName(actionName);
        }

        public Builder method(String actionName) {
            return setActionName(actionName);
        }

        public Builder b(String actionName) {
            return setActionName(actionName);
        }

        public Builder addParam(String key, Object value) {
            // A key given twice keeps the later value.
            request.params.put(key, value);
            return this;
        }

        public Builder param(String key, Object value) {
            return addParam(key, value);
        }

        public Builder withParam(String key, Object value) {
            return addParam(key, value);
        }

        public Builder putParam(String key, Object value) {
            return addParam(key, value);
        }

        public Builder a(String key, Object value) {
            return addParam(key, value);
        }

        public Builder addParams(Map<String, Object> params) {
            // null is ignored; the given entries overwrite params that have the same keys.
            if (params != null) {
                request.params.putAll(params);
            }
            return this;
        }

        public RouteBuilder build() {
            // Each build draws a new number, so building twice gives the same request a new id.
            request.callId = request.componentName + "-" + SEQUENCE.incrementAndGet();
            return request;
        }

        public RouteBuilder b() {
            return build();
        }

        public BumblebeeResponse call() {
            // Builds and then runs synchronously, so each call through a builder gets a fresh id.
            return build().call();
        }

        public BumblebeeResponse execute() {
            return call();
        }

        public BumblebeeResponse go() {
            return call();
        }

        public BumblebeeResponse open() {
            return call();
        }

        public BumblebeeResponse start() {
            return call();
        }

        public BumblebeeResponse navigate() {
            return call();
        }

        public BumblebeeResponse navigateInternal() {
            return call();
        }

        public BumblebeeResponse dispatch() {
            return call();
        }

        public String callAsync() {
            return build().callAsync();
        }

        public String callAsync(ResultCallback callback) {
            return build().callAsync(callback);
        }
    }
}
