package com.baidu.sapi2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.BindWidgetAction;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the passport SDK's web view (com.baidu.sapi2), which no registry serves. The
 * sign-in service is not rebuilt: each page is a plain local form whose buttons call the page
 * bridge; signing in makes a local session in SapiAccountManager and reports to the listeners.
 */
public class SapiWebView extends android.webkit.WebView {
    public static final String EXTRA_SUPPORT_VOICE_CODE = "supportVoiceCode";
    public static final String EXTRA_BIND_WIDGET_CONFLICT_DETECT = "bindWidgetConflictDetect";

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface OnBackCallback {
        void onBack();
    }

    public interface ChangePwdCallback {
        void onSuccess();
    }

    public interface BindWidgetCallback {
        void onPhoneNumberExist(String phoneNumber);
    }

    private OnFinishCallback finishCallback;
    private OnBackCallback backCallback;
    private AuthorizationListener authorizationListener;
    private Handler socialLoginHandler;
    private ChangePwdCallback changePwdCallback;
    private BindWidgetCallback bindWidgetCallback;
    private View noNetworkView;
    private View timeoutView;
    private SocialType socialType;
    private final Handler mainHandler = new Handler();
    private final PageBridge bridge = new PageBridge();

    public SapiWebView(Context context) {
        super(context);
        setUp();
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public SapiWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setUp() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(bridge, "sapi");
    }

    public PageBridge getPageBridge() {
        return bridge;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        finishCallback = callback;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        backCallback = callback;
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    public void setSocialLoginHandler(Handler handler) {
        socialLoginHandler = handler;
    }

    public void setChangePwdCallback(ChangePwdCallback callback) {
        changePwdCallback = callback;
    }

    public void setBindWidgetCallback(BindWidgetCallback callback) {
        bindWidgetCallback = callback;
    }

    public void setProgressBar(ProgressBar progressBar) {
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
    }

    public void setNoNetworkView(View view) {
        noNetworkView = view;
    }

    public void setTimeoutView(View view) {
        timeoutView = view;
    }

    public void loadLogin(List<String> extras) {
        loadLogin(0, extras);
    }

    public void loadLogin(int type, List<String> extras) {
        StringBuilder social = new StringBuilder();
        for (SocialType t : SocialType.values()) {
            if (t != SocialType.UNKNOWN) {
                social.append("<button onclick=\"sapi.social(").append(t.getType()).append(")\">")
                        .append(t.getName()).append("</button>");
            }
        }
        showPage(type == 1 ? "短信登录" : "帐号登录",
                "<input id=\"a\" placeholder=\"帐号\"/><button onclick=\"sapi.login(document.getElementById('a').value)\">登录</button>"
                        + social);
    }

    public void loadRegist() {
        showPage("注册", "<input id=\"a\" placeholder=\"帐号\"/><button onclick=\"sapi.login(document.getElementById('a').value)\">注册</button>");
    }

    public void loadSocialLogin(SocialType type) {
        socialType = type;
        showPage(type != null ? type.getName() : "",
                "<button onclick=\"sapi.login('" + (type != null ? type.name().toLowerCase() : "social") + "')\">授权登录</button>");
    }

    public void loadModifyPwd(String bduss) {
        showPage("修改密码", "<input type=\"password\"/><button onclick=\"sapi.changePwd()\">确定</button>");
    }

    public void loadOperationRecord(String bduss) {
        showPage("操作记录", "<p>-</p><button onclick=\"sapi.back()\">返回</button>");
    }

    public void loadBindWidget(BindWidgetAction action, String bduss, List<String> extras) {
        showPage(action != null ? action.getName() : "",
                "<input id=\"p\"/><button onclick=\"sapi.bind(document.getElementById('p').value)\">确定</button>");
    }

    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The no-network and timeout views are only ever hidden here, because each page is built
     * locally and its load cannot fail or time out.
     */
    private void showPage(String title, String body) {
        if (noNetworkView != null) {
            noNetworkView.setVisibility(View.GONE);
        }
        if (timeoutView != null) {
            timeoutView.setVisibility(View.GONE);
        }
        loadDataWithBaseURL(null, "<html><body><h3>" + title + "</h3>" + body + "</body></html>",
                "text/html", "utf-8", null);
    }

    /**
     * What the page's buttons call; each answer is handed to the listeners on the main thread.
     */
    public class PageBridge {
        @JavascriptInterface
        public void login(final String name) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(name)) {
                        if (authorizationListener != null) {
                            authorizationListener.onFailed(-1, "empty account");
                        }
                        return;
                    }
                    SapiAccount account = new SapiAccount();
                    account.username = name;
                    account.displayname = name;
                    account.uid = String.valueOf(name.hashCode() & 0x7fffffff);
                    account.bduss = UUID.randomUUID().toString();
                    account.ptoken = UUID.randomUUID().toString();
                    account.stoken = UUID.randomUUID().toString();
                    SapiAccountManager.getInstance().validate(account);
                    if (authorizationListener != null) {
                        authorizationListener.onSuccess();
                    }
                }
            });
        }

        @JavascriptInterface
        public void social(final int type) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (socialLoginHandler != null) {
                        socialLoginHandler.sendMessage(Message.obtain(socialLoginHandler, type));
                    }
                }
            });
        }

        @JavascriptInterface
        public void changePwd() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (changePwdCallback != null) {
                        changePwdCallback.onSuccess();
                    }
                }
            });
        }

        @JavascriptInterface
        public void bind(final String phone) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SapiAccount account = SapiAccountManager.getInstance().getSession();
                    if (account != null && phone != null && phone.equals(account.username)
                            && bindWidgetCallback != null) {
                        bindWidgetCallback.onPhoneNumberExist(phone);
                    } else if (finishCallback != null) {
                        finishCallback.onFinish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void back() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (backCallback != null) {
                        backCallback.onBack();
                    } else if (finishCallback != null) {
                        finishCallback.onFinish();
                    }
                }
            });
        }
    }
}
