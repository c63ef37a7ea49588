/*
 * Adapts the network library's Callback2 events into overridable no-op hooks, and drops every
 * event once the bound lifecycle guard reports that its owner is no longer alive. Each Callback2
 * method is final and checks lifecycleGuard.isAlive() before doing anything. handleError then
 * sorts an error by throwable type and status code into the network, server, user or unexpected
 * hook. A static SessionListener, shared by all instances, receives 401 bodies and need-login
 * notices, and a 429 response passes its Retry-After value to RateLimiter. Each bind method
 * replaces the guard and returns this, so binding can be chained onto construction.
 */
package app.network;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;

import me.ele.android.enet.ApiResponse;
import me.ele.android.enet.Call2;
import me.ele.android.enet.Callback2;
import me.ele.android.enet.NetUtils;
import me.ele.android.enet.Request2;
import me.ele.android.enet.biz.BizNetException;
import me.ele.android.enet.biz.ErrorBody;
import me.ele.android.enet.biz.exception.NetworkException;
import me.ele.android.enet.biz.exception.ServerException;
import me.ele.android.enet.biz.exception.UnExpectedException;
import me.ele.android.enet.biz.exception.UserException;
import me.ele.android.enet.track.NetworkLogReporter;
import me.ele.android.enet.track.SlsCountLog;

/**
 * Callback that only forwards results while the bound {@code Activity/Fragment} is still alive.
 * <p>
 * Use one of the {@code bindXXX()} methods to bind a {@code Activity/Fragment} reference.
 */
public class SafeCallback<T> implements Callback2<T> {
    /**
     * Compared with ErrorBody.getName() only for 4xx codes other than 401 and 429.
     */
    private static final String NEED_LOGIN_TAG = "NEED_LOGIN";

    /**
     * The default guard, used when nothing is bound or a bind method gets null. It always reports
     * alive and has a null context, so events are always delivered.
     */
    private static final LifecycleGuard NO_GUARD = new LifecycleGuard() {
        @Override
        public boolean isAlive() {
            return true;
        }

        @Override
        public Context getContext() {
            return null;
        }
    };

    /**
     * This listener is static, so the last call to setSessionListener applies to every instance.
     * Passing null silences the 401 and need-login notifications.
     */
    private static SessionListener sessionListener;

    private LifecycleGuard lifecycleGuard = NO_GUARD;

    public static void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    @Override
    public final void onStart(Call2<T> call) {
        if (lifecycleGuard.isAlive()) {
            onStart();
        }
    }

    @Override
    public final void onResponse(Call2<T> call, final ApiResponse<T> response) {
        // Subclasses receive only the body. Headers and status are not passed to onSuccess.
        if (lifecycleGuard.isAlive()) {
            onSuccess(response.getBody());
        }
    }

    @Override
    public final void onError(Call2<T> call, Throwable t) {
        if (lifecycleGuard.isAlive()) {
            handleError(call, t);
        }
    }


    @Override
    public final void onRetry(Call2<T> call) {
        if (lifecycleGuard.isAlive()) {
            onCancel();
        }
    }

    @Override
    public final void onCancel(Call2<T> call) {
        if (lifecycleGuard.isAlive()) {
            onCancel();
        }
    }

    /**
     * Order matters: IOException is checked first and becomes a NetworkException with code -600. A
     * BizNetException is routed by its code, and any other throwable becomes an
     * UnExpectedException with code -700. Codes below 400, such as 302, are treated as server
     * errors.
     */
    private void handleError(Call2<T> call, Throwable throwable) {
        if (throwable instanceof IOException) {
            onNetworkError(new NetworkException(throwable, -600));
        } else if (throwable instanceof BizNetException) {
            int code = ((BizNetException) throwable).code();
            ErrorBody body = ((BizNetException) throwable).errorMessage();
            // The check for 500 and above must come before the check for 400, or 5xx codes would
            // fall into the user-error branch.
            if (code >= 500) {
                onServerError(ServerException.create(code, body));
            } else if (code >= 400) {
                if (code == 401) {
                    onBizError(body);
                } else if (code == 429) {
                    recordRateLimit(call.getRequest(), (BizNetException) throwable);
                } else if(body != null && NEED_LOGIN_TAG.equals(body.getName())){
                    notifyNeedLogin();
                }
                // Every 4xx code reaches onUserError after its specific action. For example, a 401
                // first calls onBizError and then onUserError, and a 429 records the rate limit
                // and then calls onUserError.
                onUserError(UserException.create(code, body));
            } else {
                onServerError(ServerException.create(code, body));
            }
        } else {
            onUnexpectedError(new UnExpectedException(throwable, -700));
        }
    }

    protected void onStart() {
    }

    protected void onNetworkError(NetworkException e) {
    }

    protected void onServerError(ServerException e) {
    }

    protected void onUnexpectedError(UnExpectedException e) {
    }

    protected void onUserError(UserException e) {
    }

    /**
     * Callback with the body of the response.
     *
     * @param t the value of response.body
     */
    protected void onSuccess(T t) {
    }

    protected void onFinish() {
    }

    protected void onCancel() {
    }

    /**
     * By default this hands the body to the shared listener. An override that does not call super
     * stops that notification.
     */
    protected void onBizError(ErrorBody body) {
        if (sessionListener != null) {
            sessionListener.onBizError(body);
        }
    }

    /**
     * Reads Retry-After and passes only non-negative parsed values to RateLimiter, keyed by the
     * URL's encoded path. For example, "Retry-After: 30" on ".../api/list?x=1" records 30 for
     * "/api/list", ignoring the query. Every Throwable is swallowed, so a failure here never stops
     * the onUserError call that follows.
     */
    private void recordRateLimit(Request2 request2, BizNetException bizNetException) {
        try{
            String retryAfter = bizNetException.getHeader("Retry-After");
            if (!TextUtils.isEmpty(retryAfter)) {
                long retryTimeSecond = NetUtils.parseLongSafe(retryAfter);
                Uri uri = Uri.parse(request2.getUrl());
                if(retryTimeSecond >= 0){
                    RateLimiter.getInstance().recordBlock(uri.getEncodedPath(), retryTimeSecond);
                    NetworkLogReporter.reportCount(new SlsCountLog.SlsCountLogBuilder("rate_limit_log", "type_rule")
                            .addExtra("url", (Object) request2.getUrl())
                            .addExtra("retryTimeSecond", retryTimeSecond)
                            .build());
                }
            }
        }catch (Throwable e){}
    }

    private void notifyNeedLogin(){
        if(sessionListener != null){
            sessionListener.onNeedLogin();
        }
    }

    /**
     * The guard captures the activity and reports alive until isFinishing() returns true.
     */
    public final SafeCallback<T> bindActivity(@Nullable final Activity activity) {
        if (activity == null) {
            this.lifecycleGuard = NO_GUARD;
        } else {
            this.lifecycleGuard = new LifecycleGuard() {
                @Override
                public boolean isAlive() {
                    return !activity.isFinishing();
                }

                @Override
                public Context getContext() {
                    return activity;
                }
            };
        }

        return this;
    }

    /**
     * isAdded() is checked first, so getActivity() is only dereferenced while the fragment is
     * attached to an activity.
     */
    public final SafeCallback<T> bindFragment(@Nullable final Fragment fragment) {
        if (fragment == null) {
            this.lifecycleGuard = NO_GUARD;
        } else {
            this.lifecycleGuard = new LifecycleGuard() {
                @Override
                public boolean isAlive() {
                    return fragment.isAdded() && !fragment.getActivity().isFinishing();
                }

                @Override
                public Context getContext() {
                    return fragment.getActivity();
                }
            };
        }

        return this;
    }

    /**
     * Same rule as the platform Fragment overload, for the support-library Fragment.
     */
    public final SafeCallback<T> bindFragment(@Nullable final android.support.v4.app.Fragment fragment) {
        if (fragment == null) {
            this.lifecycleGuard = NO_GUARD;
        } else {
            this.lifecycleGuard = new LifecycleGuard() {
                @Override
                public boolean isAlive() {
                    return fragment.isAdded() && !fragment.getActivity().isFinishing();
                }

                @Override
                public Context getContext() {
                    return fragment.getActivity();
                }
            };
        }

        return this;
    }

    /**
     * isAlive gates every callback. getContext returns the bound owner, or null for NO_GUARD.
     */
    interface LifecycleGuard {
        boolean isAlive();
        Context getContext();
    }

    /**
     * Registered once for the whole process through setSessionListener. onBizError receives 401
     * bodies through the default onBizError hook, and onNeedLogin fires for other 4xx bodies named
     * NEED_LOGIN.
     */
    public interface SessionListener {
        /**
         * 收到 401 响应。
         */
        void onBizError(ErrorBody errorBody);

        /**
         * 未登录
         */
        void onNeedLogin();
    }
}
