/*
 * Wraps a FIDO fingerprint SDK as one shared instance that registers, unregisters and queries
 * fingerprint payment for the wallet. Each outcome goes to a ResultCallback as an Action plus one
 * of the CODE_FP_ codes. Every public flow first calls init, which probes the SDK once and sets
 * fingerprintSupported; while that is false the caller only gets CODE_FP_NOT_SUPPORT. Registration
 * runs a password check, then a challenge request bean, then the SDK's authenticator registration
 * on a worker thread, then a bean that uploads the SDK response. The registered, enabled and
 * hasPassword flags are shared state written by these flows and by the update setters, and
 * register and unregister set FidoHelper's waiting flag and clear it again on each exit path.
 */
package com.baidu.wallet.fido.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.baidu.apollon.armor.SafePay;
import com.baidu.apollon.beans.IBeanResponseCallback;
import com.baidu.apollon.utils.NetworkUtils;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.fido.fingerprint.bean.FidoBeanFactory;
import com.baidu.wallet.fido.fingerprint.bean.MfacRegisterBean;
import com.baidu.wallet.fido.fingerprint.bean.RegisterBean;
import com.baidu.wallet.fido.fingerprint.bean.UnregisterBean;
import com.baidu.wallet.fido.fingerprint.datamodel.ChallengeResponse;
import com.baidu.wallet.fido.fingerprint.datamodel.StatusResponse;
import com.baidu.wallet.paysdk.ui.FingerprintSwitchActivity;
import com.lenovo.appsdk.FIDOReInfo;
import com.lenovo.appsdk.FidoAppSDK;
import com.lenovo.appsdk.util.AppSDKFIDOStatus;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class FidoAndroid implements NoProguard {
    private static final String TAG = FidoAndroid.class.getSimpleName();

    /** Action：发起指纹注册 */
    public static String STAT_FP_REGISTER = "fingerprint_register";
    /** Action：发起指纹注销 */
    public static String STAT_FP_UNREGISTER = "fingerprint_unregister";
    /** Action：发起指纹支付 */
    public static String STAT_FP_PAY = "fingerprint_pay";

    /**
     * Receives the outcome of a flow; code is one of the CODE_FP_ constants, except a successful
     * QueryStatus, which reports 0.
     */
    public interface ResultCallback {
        public void onResult(Action action, int code);
    }

    public enum Action {
        Register, Unregister, Auth ,QueryStatus;
    }

    /** fingerprint 支付流程公共返回码 */
    /** 指纹不支持 */
    public static final int CODE_FP_NOT_SUPPORT = 1000;
    /** 无网络*/
    public static final int CODE_FP_NO_NEWWORK = 1001;

    /** 指纹注册成功 */
    public static final int CODE_FP_REG_OK = 1002;
    /** 指纹注册失败 */
    public static final int CODE_FP_REG_FAIL = 1003;
    /** 指纹注册取消 */
    public static final int CODE_FP_REG_CANCEL = 1004;

    /** 指纹解绑成功 */
    public static final int CODE_FP_UNREG_OK = 1005;
    /** 指纹解绑失败 */
    public static final int CODE_FP_UNREG_FAIL = 1006;

    /**
     * Set true only by init, when the SDK initialises and then reports its service INSTALLED;
     * nothing resets it, so the first init that runs fixes the value for the process.
     */
    private boolean fingerprintSupported = false;

    /**
     * Set true after the response upload bean succeeds and false after unregistration succeeds;
     * otherwise it comes from queryStatus or updateRegisterState.
     */
    private boolean registered = false;

    /**
     * Mirrors device_support from the last status query, or the value given to updateEnabled;
     * launchConfig opens the settings screen only while this is true.
     */
    private boolean enabled = false;

    /**
     * Mirrors has_mobile_pwd from the last status query, or the value given to updateHasPwd.
     */
    private boolean hasPassword = false;

    /**
     * Stands in for a null caller callback inside each flow, so a result with no listener is only
     * logged as action and code.
     */
    private ResultCallback dummyCallback = new ResultCallback() { // 避免空判断
        @Override
        public void onResult(Action action, int code) {
            LogUtil.i(TAG, "dummy(" + action.name() + ":" + code + ")");
        }
    };

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds the single FidoAndroid,
     * on the first getInstance call.
     */
    private static class SingletonHolder {
        private static FidoAndroid instance = new FidoAndroid();
    }

    public static FidoAndroid getInstance() {
        return SingletonHolder.instance;
    }

    private FidoAndroid() {
        fingerprintSupported = false;
    }

    /**
     * Both the SDK and the bean factory come from their own getInstance calls, made once when the
     * single FidoAndroid is built.
     */
    private final FidoAppSDK appSdk = FidoAppSDK.getInstance();

    final FidoBeanFactory beanFactory = FidoBeanFactory.getInstance();

    /**
     * 校验支付密码后注册指纹
     *
     * @param cntx   上下文
     * @param regCb  回调结果
     */
    public void register(final Context cntx, final ResultCallback regCb) {
        // After the first init with a non-null context this is only a flag check, so every entry
        // point can call it.
        init(cntx);
        if (!fingerprintSupported) {
            if (regCb != null) {
                regCb.onResult(Action.Register, CODE_FP_NOT_SUPPORT);
            }
            return;
        }
        // The helper is attached and put in waiting state before the password dialog; each later
        // exit of the registration flow clears waiting again.
        FidoHelper.getInstance().attach(cntx);
        FidoHelper.getInstance().setWaiting(true);

        PasswordController.getPassWordInstance().checkPwd(cntx, "from_fingerprint", new PasswordController.IPwdListener() {
            // 无论传null，或者下文通过bean回调传null，都无需在回调中判null了
            ResultCallback callback = (regCb == null) ? dummyCallback : regCb;

            @Override
            public void onSucceed(String pwdObj) {
                // The seed is read once and passed to both handlePwd and encryptProxy, so the
                // processed password and the encrypted seed sent with it come from the same value.
                String seed = PasswordController.getSeed();
                String crypted_seed = SafePay.getInstance().encryptProxy(seed);

                String pwd = PasswordController.handlePwd(pwdObj, seed);
                String hashpwd = SafePay.getInstance().getpwProxy();
                launchRegister2(cntx, pwd, crypted_seed, hashpwd, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.w(TAG, "onFail(" + msg + ")");
                FidoHelper.getInstance().setWaiting(false);
                // A failed or abandoned password step reports CODE_FP_NO_NEWWORK when offline and
                // CODE_FP_REG_CANCEL otherwise; it never yields CODE_FP_REG_FAIL.
                if (!NetworkUtils.isNetworkAvailable(cntx)) {
                    callback.onResult(Action.Register, CODE_FP_NO_NEWWORK);
                } else {
                    callback.onResult(Action.Register, CODE_FP_REG_CANCEL);
                }
            }

        });
    }

    /**
     * Set before the SDK calls rather than after success, so a failed or unsupported init is not
     * retried; only a null context leaves it false for a later attempt.
     */
    private boolean initialized = false; // 确保只调用1次

    /**
     * 初始化FIDO SDK,并检查本地客户端版本
     */
    public FidoAndroid init(Context c) {
        if (!initialized) {
            if (c != null) {
                initialized = true;
                // The SDK receives the application context instead of the caller's context, which
                // may be an Activity.
                c = c.getApplicationContext();
                FIDOReInfo fidoReInfo = appSdk.initFido(c);
                if (fidoReInfo.getStatus() == AppSDKFIDOStatus.SUCCESS) {
                    LogUtil.i(TAG, "initFido(//初始化成功)");
                    // Support also requires checkMfacInstall to report INSTALLED; any other
                    // status, including ones not listed here, only logs and leaves
                    // fingerprintSupported false.
                    fidoReInfo = appSdk.checkMfacInstall(c);
                    if (fidoReInfo.getStatus() == AppSDKFIDOStatus.INSTALLED) {
                        LogUtil.i(TAG, "initFido(//支持指纹服务)");
                        fingerprintSupported = true;
                    } else if (fidoReInfo.getStatus() == AppSDKFIDOStatus.NOT_INSTALLED) {
                        LogUtil.i(TAG, "initFido(//不支持指纹服务)");
                    } else if (fidoReInfo.getStatus() == AppSDKFIDOStatus.NOT_PARAMERROR) {
                        LogUtil.i(TAG, "initFido(//入参Context为空)");
                    } else {
                        LogUtil.i(TAG, "initFido()" + fidoReInfo.getStatus());
                    }
                } else if (fidoReInfo.getStatus() == AppSDKFIDOStatus.FAILED) {
                    LogUtil.i(TAG, "initFido(//初始化失败)");
                } else if (fidoReInfo.getStatus() == AppSDKFIDOStatus.NOT_PARAMERROR) {
                    LogUtil.i(TAG, "initFido(//入参Context为空)");
                }
            }
        }
        return this;
    }

    /**
     * Fetches a challenge through bean 768 with the password material, has the SDK register an
     * authenticator for it, then uploads the SDK response through bean 769. A failure at either
     * bean or in the SDK reports CODE_FP_NO_NEWWORK when offline and CODE_FP_REG_FAIL otherwise;
     * an SDK REG_CANCELED reports CODE_FP_REG_CANCEL.
     */
    private void launchRegister2(final Context cntx, final String pwd, final String crypted_seed, final String pwProxy,
        final ResultCallback callback) {
        LogUtil.e("gq", "launchRegister", null);
        final BaseBean registerBean = beanFactory.getBean(cntx, 768, null);
        ((RegisterBean) registerBean).setParams(pwd, crypted_seed, pwProxy); // 密码和验签
        registerBean.setResponseCallback(new IBeanResponseCallback() {
            @Override
            public void onBeanExecSuccess(int beanId, Object resp, String json) {
                // The challenge bean is destroyed as soon as it answers; the rest of the flow
                // needs only the ChallengeResponse already in resp.
                registerBean.destroyBean();
                final ChallengeResponse response = (ChallengeResponse) resp;
                LogUtil.i(TAG, "onBeanExecSuccess(获取的挑战值:" + response.getUafRequest() + ")");
                // registerAuthenticator is called synchronously and returns only once the SDK has
                // a final status, so it runs on a new thread, and the callbacks in the
                // REG_CANCELED and failure branches below run on that thread.
                new Thread() {
                    @Override
                    public void run() {
                        // Whatever the SDK returns, waiting is cleared 500 ms later unless the
                        // context is an Activity that is already finishing; the result branches
                        // below also clear it.
                        FidoHelper.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (cntx != null) {
                                    if (!(cntx instanceof Activity) || !((Activity) cntx).isFinishing()) {
                                        FidoHelper.getInstance().setWaiting(false);
                                    }
                                }
                            }
                        }, 500);
                        FIDOReInfo fidoReInfo = appSdk.registerAuthenticator(response.getUafRequest());
                        AppSDKFIDOStatus status = fidoReInfo.getStatus();

                        if (status == AppSDKFIDOStatus.REG_SUCCESS) {
                            LogUtil.i(TAG, "onBeanExecSuccess(//获取挑战值成功)");
                            String mfacResp = fidoReInfo.getMfacResponse();
                            // Only the SDK's REG_SUCCESS leads here, where its mfac response is
                            // uploaded through bean 769; the user counts as registered only once
                            // that upload succeeds.
                            final BaseBean bean = beanFactory.getBean(cntx, 769, null);
                            ((MfacRegisterBean) bean).setMfacResponse(mfacResp);
                            bean.setResponseCallback(new IBeanResponseCallback() {
                                @Override
                                public void onBeanExecSuccess(int beanId, Object resp, String json) {
                                    LogUtil.i(TAG, "register(ok)");
                                    FidoHelper.getInstance().setWaiting(false);
                                    bean.destroyBean();
                                    registered = true;
                                    callback.onResult(Action.Register, CODE_FP_REG_OK);
                                }

                                @Override
                                public void onBeanExecFailure(int beanId, int code, String msg) {
                                    LogUtil.i(TAG, "register(failed:" + code + msg + ")");
                                    FidoHelper.getInstance().setWaiting(false);
                                    bean.destroyBean();
                                    if (!NetworkUtils.isNetworkAvailable(cntx)) {
                                        callback.onResult(Action.Register, CODE_FP_NO_NEWWORK);
                                    } else {
                                        callback.onResult(Action.Register, CODE_FP_REG_FAIL);
                                    }
                                }
                            });
                            bean.execBean();
                        } else if (status == AppSDKFIDOStatus.REG_CANCELED) {
                            LogUtil.i(TAG, "launchRegister(用户取消或转到录指纹activity)");
                            FidoHelper.getInstance().setWaiting(false);
                            callback.onResult(Action.Register, CODE_FP_REG_CANCEL);
                        } else {
                            LogUtil.i(TAG, "获取挑战值失败:" + status);
                            FidoHelper.getInstance().setWaiting(false);
                            // SDK statuses other than success or cancel are reported like a
                            // network or server failure, split by whether the device is offline.
                            if (!NetworkUtils.isNetworkAvailable(cntx)) {
                                callback.onResult(Action.Register, CODE_FP_NO_NEWWORK);
                            } else {
                                callback.onResult(Action.Register, CODE_FP_REG_FAIL);
                            }
                        }
                    }
                }.start();
            }

            @Override
            public void onBeanExecFailure(int beanId, int code, String msg) {
                FidoHelper.getInstance().setWaiting(false);
                registerBean.destroyBean();
                if (!NetworkUtils.isNetworkAvailable(cntx)) {
                    callback.onResult(Action.Register, CODE_FP_NO_NEWWORK);
                } else {
                    callback.onResult(Action.Register, CODE_FP_REG_FAIL);
                }
            }
        });
        registerBean.execBean();
    }

    /**
     * 注销指纹
     *
     * @param cntx  上下文
     * @param unregCb 回调结果
     */
    public void unregister(final Context cntx, final ResultCallback unregCb) {
        // Unregistration skips the password check and goes straight to bean 770; on success
        // registered is cleared before the callback fires.
        init(cntx);
        if (!fingerprintSupported) {
            if (unregCb != null) {
                unregCb.onResult(Action.Unregister, CODE_FP_NOT_SUPPORT);
            }
            return;
        }
        FidoHelper.getInstance().attach(cntx);
        FidoHelper.getInstance().setWaiting(true);
        final BaseBean unregBean = beanFactory.getBean(cntx, 770, null);
        ((UnregisterBean) unregBean).setResponseCallback(new IBeanResponseCallback() {
            // 无论传null，或者下文通过bean回调传null，都无需在回调中判null了
            ResultCallback callback = (unregCb == null) ? dummyCallback : unregCb;

            @Override
            public void onBeanExecSuccess(int beanId, Object resp, String json) {
                registered = false;
                FidoHelper.getInstance().setWaiting(false);
                unregBean.destroyBean();
                callback.onResult(Action.Unregister, CODE_FP_UNREG_OK);
            }

            @Override
            public void onBeanExecFailure(int beanId, int code, String msg) {
                FidoHelper.getInstance().setWaiting(false);
                unregBean.destroyBean();
                if (!NetworkUtils.isNetworkAvailable(cntx)) {
                    callback.onResult(Action.Unregister, CODE_FP_NO_NEWWORK);
                } else {
                    callback.onResult(Action.Unregister, CODE_FP_UNREG_FAIL);
                }
            }
        });
        unregBean.execBean();
    }

    /**
     * True only when init found the SDK supported and the SDK returns exactly 1; any exception
     * from init or the SDK is swallowed and yields false.
     */
    public boolean hasEnrolledFingerprints(Context cntx) {
        boolean hasFingerprint = false;
        try {
            init(cntx);
            if (fingerprintSupported) {
                hasFingerprint = (1 == appSdk.hasEnrolledFingerprints(cntx));
            }
        } catch (Exception e) {
        }
        return hasFingerprint;
    }

    /**
     * Takes the first signing certificate of this package, SHA-1 digests its full encoding and
     * prints the digest Base64 encoded without padding or wrapping, with the package name, to
     * standard output. A 20 byte digest prints as 27 characters. Nothing is returned; lookup,
     * certificate and digest errors only print a stack trace.
     */
    public static void genAPKHash(Context cntx) {
        try {
            System.out.println("packageInfo:" + cntx.getPackageName());
            PackageInfo packageInfo = cntx.getPackageManager().getPackageInfo(cntx.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            InputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate c = (X509Certificate) cf.generateCertificate(input);
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            String hash = Base64.encodeToString(publicKey, Base64.NO_PADDING | Base64.NO_WRAP);
            System.out.println("android:apk-key-hash:" + hash);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches server status through bean 771 and refreshes hasPassword, enabled and registered
     * before reporting; unlike register and unregister it does not attach the helper or set
     * waiting.
     */
    public void queryStatus(final Context cntx, final ResultCallback queryCb) {
        init(cntx);
        if (!fingerprintSupported) {
            if (queryCb != null) {
                queryCb.onResult(Action.QueryStatus, CODE_FP_NOT_SUPPORT);
            }
            return;
        }
        final BaseBean statusBean = beanFactory.getBean(cntx, 771, null);
        statusBean.setResponseCallback(new IBeanResponseCallback() {
            // 无论传null，或者下文通过bean回调传null，都无需在回调中判null了
            ResultCallback callback = (queryCb == null) ? dummyCallback : queryCb;

            @Override
            public void onBeanExecSuccess(int beanId, Object resp, String json) {
                LogUtil.i(TAG, "onBeanExecSuccess(QueryStatusBean)");
                statusBean.destroyBean();
                final StatusResponse response = (StatusResponse) resp;
                if (response != null) {
                    if (response.user_info != null) {
                        // A missing user_info or fingerprint object leaves the matching flags
                        // unchanged, and a field counts as true only when it is the string 1.
                        hasPassword = "1".equals(response.user_info.optString("has_mobile_pwd"));
                    }
                    if (response.fingerprint != null) {
                        enabled = "1".equals(response.fingerprint.optString("device_support"));
                        // registered is refreshed only when device_support is 1, so on an
                        // unsupported device it keeps whatever value was last set.
                        if (enabled) {
                            registered = "1".equals(response.fingerprint.optString("user_reg"));
                        }
                    }
                }
                // Success always reports code 0, even for a null response, which changes no flag;
                // the response is printed after the callback.
                callback.onResult(Action.QueryStatus, 0);
                if (response != null) {
                    response.print();
                }
            }

            @Override
            public void onBeanExecFailure(int beanId, int code, String msg) {
                LogUtil.i(TAG, "onBeanExecFailure(QueryStatusBean)");
                FidoHelper.getInstance().setWaiting(false);
                statusBean.destroyBean();
                // A query failure while online is reported as CODE_FP_NOT_SUPPORT, the same code
                // as an unsupported device.
                if (!NetworkUtils.isNetworkAvailable(cntx)) {
                    callback.onResult(Action.QueryStatus, CODE_FP_NO_NEWWORK);
                } else {
                    callback.onResult(Action.QueryStatus, CODE_FP_NOT_SUPPORT);
                }
            }
        });
        statusBean.execBean();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * These setters let callers change the cached flags without a query; the next queryStatus or
     * flow result can overwrite them.
     */
    public void updateEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void updateRegisterState(boolean registered) {
        this.registered = registered;
    }

    public boolean hasPwd() {
        return hasPassword;
    }

    public void updateHasPwd(boolean hasPwd) {
        this.hasPassword = hasPwd;
    }

    /**
     * 打开设置界面
     *
     * @return 是否已打开
     */
    public boolean launchConfig(Context cntx) {
        boolean launched = false;
        // Needs enabled from the last status query or updateEnabled and a non-null context; the
        // registration state is not checked.
        if (isEnabled() && cntx != null) {
            Intent intent = new Intent(cntx, FingerprintSwitchActivity.class);
            cntx.startActivity(intent);
            launched = true;
        }
        return launched;
    }

}
