/*
 * Adds login and security-component handling around each request and resends it when one of these
 * asks for it. A 401 logs the user out, may open a login dialog, and blocks the calling thread on
 * a shared latch until onEvent gets the dialog's cancel event. If that event's key is "1", the
 * request is sent again. needsFcProcessing then copies the headers into responseHeaders and asks
 * the security component whether to act. If it should, processFcContent blocks on a second latch
 * until the callback sets needResend and resendHeader, which may trigger one more send with an
 * x-bx-resend header. Fields carry these callback results back into intercept.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.middletier.fc.FCAction;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import de.greenrobot.event.EventBus;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.GotoLoginDialogActivity;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.UrlExpiryCache;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SecurityRetryInterceptor implements Interceptor {
    public Context context;
    public String resendHeader;
    public boolean needResend;
    /**
     * Holds the first value of each response header. needsFcProcessing rebuilds it, and
     * processFcContent reuses it, so needsFcProcessing must run first.
     */
    public HashMap responseHeaders;
    public boolean loginCancelled;
    /**
     * Every request that gets a 401 while a dialog is pending waits on this same latch, so one
     * cancel event releases them all. A new latch is made only when none exists or the last one
     * has already been released.
     */
    public CountDownLatch loginLatch;
    /**
     * Toasts are posted here because they must be shown from the main thread.
     */
    public Handler mainHandler;

    public SecurityRetryInterceptor(Context context) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The bypass applies only while the helper is uninitialised and only to the privacy path;
        // any other path goes through the checks below.
        if (!SecurityHelper.getInstance().isInitialized()) {
            if (chain != null && chain.request() != null && chain.request().url() != null &&
                    "/shopui/na/v1/privacyManage".equalsIgnoreCase(chain.request().url().encodedPath())) {
                return chain.proceed(chain.request());
            }
        }
        // When the full URL string is in the expiry cache, a busy toast is shown on the main
        // thread and the call is cancelled.
        if (UrlExpiryCache.getInstance().isCached(chain.request().url().toString())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    new CustomToast(SecurityRetryInterceptor.this.context, "服务器正忙，等一下马上回来").show();
                }
            });
            Call call = chain.call();
            call.cancel();
        }
        Response response = chain.proceed(chain.request());
        boolean cancelledLogin = false;
        if (response.code() == 401) {
            if (UserSession.isLogin()) {
                UserSession.logout();
            }
            String topActivityName = CommonUtils.getTopActivityName(context);
            // On the splash screen no dialog opens and a preload-intercepted event is posted
            // instead. If the login dialog or login activity is already on top, nothing new is
            // started, but the request still waits below.
            if ("com.baidu.lbs.waimai.com.baidu.lbs.waimai.SplashActivity".equals(topActivityName)) {
                EventBus.getDefault().post(new MessageEvent("1", MessageEvent.Type.ON_PRELOAD_INTERCEPTED));
            } else if (!"com.baidu.lbs.waimai.me.ele.star.waimaihostutils.GotoLoginDialogActivity".equals(topActivityName)
                    && !"com.baidu.lbs.waimai.me.ele.signin.ui.login.LoginActivity".equals(topActivityName)) {
                Intent activity = new Intent(context, GotoLoginDialogActivity.class);
                // Starting an activity from a non-Activity context needs NEW_TASK.
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activity);
            }

            // Block until the login dialog reports its result through onEvent
            CountDownLatch waitLatch;
            // Runs under the same lock as onEvent's countDown and unregister, so a latch can't be
            // replaced or unregistered halfway through registration.
            synchronized (this) {
                if (loginLatch == null || loginLatch.getCount() == 0) {
                    loginLatch = new CountDownLatch(1);
                }
                waitLatch = loginLatch;
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
            try {
                // The wait has no timeout; only an ON_GOTOLOGIN_CANCEL event releases it. On
                // interruption, the current loginCancelled value is used.
                waitLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cancelledLogin = loginCancelled;
        }
        // loginCancelled is read only by a request that waited for the login result. When it is
        // true, that request is sent again and the first response is discarded.
        if (cancelledLogin) {
            // The first response is closed before proceeding again so its body is released.
            response.close();
            response = chain.proceed(chain.request());
        }
        if (needsFcProcessing(response)) {
            final CountDownLatch latch = new CountDownLatch(1);
            processFcContent(response, latch);
            try {
                // onAction releases this latch.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // needResend is true only after a RETRY action whose sub-action is neither WUA nor
            // LOGIN.
            if (needResend) {
                Request request = null;
                // With no resend value, the original request is sent again as-is.
                if (!TextUtils.isEmpty(resendHeader)) {
                    request = chain.request()
                            .newBuilder()
                            .addHeader("x-bx-resend", resendHeader)
                            .build();
                }
                response.close();
                response = chain.proceed(request == null ? chain.request() : request);
            }
        }
        return response;
    }

    private boolean needsFcProcessing(Response response) {
        try {
            // A header with values "a" and "b" is stored as "a". Headers with null or empty value
            // lists are skipped.
            responseHeaders = new HashMap();
            Set<Map.Entry<String, List<String>>> entrySet = response.headers().toMultimap().entrySet();
            for (Map.Entry<String, List<String>> entry : entrySet) {
                if (entry.getValue() == null || entry.getValue().size() == 0) {
                    continue;
                }
                responseHeaders.put(entry.getKey(), entry.getValue().get(0));
            }
            // A missing component means no processing.
            if (SecurityHelper.getInstance().getComponent() != null &&
                    SecurityHelper.getInstance().getComponent().needFCProcessOrNot(response.code(), responseHeaders, IFCComponent.ResponseHeaderType.KVO)) {
                return true;
            }
        } catch (SecException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void processFcContent(final Response response, final CountDownLatch latch) {
        try {
            IFCActionCallback ifcActionCallback = new IFCActionCallback() {
                @Override
                public void onPreAction(long l, boolean b) {

                }

                @Override
                public void onAction(long l, FCAction.FCMainAction fcMainAction, long subAction, HashMap map) {
                    // Reset at each callback so a previous action's resend decision is not reused.
                    needResend = false;
                    resendHeader = null;
                    switch (fcMainAction) {
                        case FAIL: {
                            if (subAction == FCAction.FCSubAction.FL.getValue()) {
                                if (!TextUtils.isEmpty(response.request().url().toString())) {
                                    String[] split = response.request().url().toString().split("\\?");
                                    String url = split[0];
                                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(response.headers().get("bx-sleep"))) {
                                        // The bx-sleep value is added to currentTimeMillis, so it
                                        // is treated as milliseconds; e.g. 5000 at time T gives an
                                        // expiry of T+5000.
                                        UrlExpiryCache.getInstance().putExpiry(url, System.currentTimeMillis() + Long.parseLong(response.headers().get("bx-sleep")));
                                    }
                                }
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        new CustomToast(SecurityRetryInterceptor.this.context, "服务器正忙，等一下马上回来").show();
                                    }
                                });
                            } else if (subAction == FCAction.FCSubAction.LOGIN.getValue()) {
                                String str = CommonUtils.getTopActivityName(SecurityRetryInterceptor.this.context);
                                // Login is skipped when the login activity is already on top.
                                // Otherwise a logged-in user is logged out first, then login
                                // starts.
                                if (!"com.baidu.lbs.waimai.me.ele.signin.ui.login.LoginActivity".equals(str)) {
                                    if (UserSession.isLogin()) {
                                        UserSession.logout();
                                    }
                                    UserSession.login(SecurityRetryInterceptor.this.context);
                                }
                            }
                        }
                        break;
                        case RETRY: {
                            // A WUA retry does nothing, so needResend stays false and no resend
                            // happens.
                            if (subAction == FCAction.FCSubAction.WUA.getValue()) {
                            } else if (subAction == FCAction.FCSubAction.LOGIN.getValue()) {
                                String str = CommonUtils.getTopActivityName(SecurityRetryInterceptor.this.context);
                                if (!"com.baidu.lbs.waimai.me.ele.signin.ui.login.LoginActivity".equals(str)) {
                                    if (UserSession.isLogin()) {
                                        UserSession.logout();
                                    }
                                    UserSession.login(SecurityRetryInterceptor.this.context);
                                }
                            } else {
                                needResend = true;
                                if (map != null && !map.isEmpty()) {
                                    Object resend = map.get("x-bx-resend");
                                    if (resend != null) {
                                        // The map value is cast directly to String.
                                        resendHeader = (String) resend;
                                    }
                                }
                            }

                        }
                        break;

                        case TIMEOUT: {
                            // A timeout only shows a network-error toast; the response is returned
                            // unchanged.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    new CustomToast(SecurityRetryInterceptor.this.context, "当前网络异常，请稍后重试").show();
                                }
                            });
                        }
                        break;
                        default:
                            break;
                    }
                    // Counted down after every action, including the default case, so intercept
                    // always resumes after a callback.
                    latch.countDown();
                }
            };
            // Uses the responseHeaders map built by needsFcProcessing for this response.
            SecurityHelper.getInstance().getComponent().processFCContent(response.code(), responseHeaders, ifcActionCallback, IFCComponent.ResponseHeaderType.KVO);
        } catch (SecException e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers events here while this interceptor is registered. Only ON_GOTOLOGIN_CANCEL
     * matters: key "1" sets loginCancelled so the waiting request resends, and any other key
     * clears it.
     */
    public void onEvent(MessageEvent event) {
        if (event == null) {
            return;
        }

        if (event.getType() == MessageEvent.Type.ON_GOTOLOGIN_CANCEL) {
            if ("1".equals(event.key)) {
                loginCancelled = true;
            } else {
                loginCancelled = false;
            }
            synchronized (this) {
                if (loginLatch != null) {
                    loginLatch.countDown();
                }
                // Unregistered after each release; the next 401 registers again.
                EventBus.getDefault().unregister(this);
            }
        }
    }
}
