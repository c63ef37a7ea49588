/*
 * Collects a six-digit payment password for an order received through the intent and submits it as
 * a scan-code payment. onCreate reads the O2OTransInfo extra, then initViews and bindOrderInfo set
 * up the layout and prices; when the sixth digit is typed, onPwdChanged calls submitPayment.
 * Replies return through handleResponse and handleFailure, keyed by bean id. The payment reply
 * either leads to the success page or, for pay type 2, starts order-status polling driven by a
 * CountDownTimer; the forgot-password link fetches user info before handing over to
 * PasswordController. The queryPending flag, shared by the timer callbacks and the response
 * handler, lets a tick send a new status query only after the previous one has returned.
 */
package com.baidu.wallet.scancode.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.apollon.utils.CheckUtils;
import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.apollon.utils.ResUtils;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.controllers.PayController;
import com.baidu.wallet.base.widget.SafeKeyBoardEditText;
import com.baidu.wallet.base.widget.SafeScrollView;
import com.baidu.wallet.base.widget.SixNumberPwdView;
import com.baidu.wallet.base.widget.StrikethroughTextView;
import com.baidu.wallet.base.widget.dialog.PromptDialog;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.StringUtils;
import com.baidu.wallet.core.utils.WalletGlobalUtils;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.paysdk.beans.PayQueryBean;
import com.baidu.wallet.paysdk.beans.UserInfoBean;
import com.baidu.wallet.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.paysdk.datamodel.O2OTransInfo;
import com.baidu.wallet.paysdk.datamodel.PayQueryRequest;
import com.baidu.wallet.paysdk.datamodel.PayRequest;
import com.baidu.wallet.paysdk.payresult.datamodel.PayResultContent;
import com.baidu.wallet.paysdk.ui.PayBaseActivity;
import com.baidu.wallet.scancode.beans.ScanCodeBeanFactory;
import com.baidu.wallet.scancode.beans.ScanCodeLimitPayBean;
import com.baidu.wallet.scancode.datamodel.ScanCodeLimitPayResponse;

/**
 * 扫码支付的密码输入界面。
 */
public class ScanCodePwdPayActivity extends PayBaseActivity implements View.OnClickListener, SixNumberPwdView.OnPwdChangedListener {

    /**
     * Used as the owner tag when beans are created, so onDestroy can remove all of them with one
     * call.
     */
    private static final String TAG = ScanCodePwdPayActivity.class.getSimpleName();

    private Activity activity;

    private O2OTransInfo orderInfo;//记录订单信息。

    private ScanCodeLimitPayBean scanCodeBean;

    private PayQueryBean payQueryBean;

    /**
     * Set true whenever a status query is sent and cleared when a bean 12 reply or a payment reply
     * reaches handleResponse; timer callbacks send nothing while it is true.
     */
    private boolean queryPending = false;//请求已发出但尚未返回，防止重复发起请求

    /**
     * Carries the time left between polling runs: ticks store it, onFinish resets it to 0, and
     * startQueryPolling starts a full 20 s window only when it is 0 or less.
     */
    private long remainingMillis = 0;//订单查询轮询剩余时间

    private CountDownTimer queryTimer;//订单查询轮询计数器

    private PayQueryRequest queryRequest;//订单查询请求数据

    private UserInfoBean userInfoBean;//用户信息

    private SixNumberPwdView pwdInputBox;

    private SafeKeyBoardEditText pwdInput;

    private View pwdErrorLayout;

    private View forgetPwdView;

    private TextView errorTip;

    private SafeScrollView scrollView;

    private LinearLayout rootView;

    private LinearLayout pwdLayout;

    private TextView goodsNameText;

    private StrikethroughTextView originalPriceText;
    private TextView payPriceText;

    /**
     * Set once the forgot-password flow has registered its callback, so onDestroy clears that
     * callback only when one exists.
     */
    private boolean forgetPwdCallbackSet = false;

    /**
     * orderInfo must be read before initViews and bindOrderInfo run, because bindOrderInfo reads
     * both it and the views initViews finds; SOFT_INPUT_STATE_HIDDEN keeps the system keyboard
     * closed when the screen opens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(ResUtils.layout(activity, "wallet_base_pwdpay_activity"));

        initActionBar("ebpay_bd_wallet");
        setIsShowMultiWindowTips(true);

        orderInfo = (O2OTransInfo)activity.getIntent().getSerializableExtra(
                "ORDER_INFO_KEY");
        initViews();
        bindOrderInfo();
    }

    private void initViews() {
        // Views are found by resource name through ResUtils; the promotion title, payment-method
        // and password-free areas are hidden, and the scan-code goods area and password layout are
        // shown.
        rootView = (LinearLayout)findViewById(ResUtils.id(getActivity(), "root_view"));
        scrollView = (SafeScrollView)findViewById(ResUtils.id(getActivity(), "scrollview"));

        findViewById(ResUtils.id(this, "bd_wallet_pwd_huodong_title")).setVisibility(View.INVISIBLE);
        originalPriceText = (StrikethroughTextView)findViewById(ResUtils.id(this, "bd_wallet_orignal_price"));
        payPriceText = (TextView)findViewById(ResUtils.id(this, "bd_wallet_pay_price"));
        findViewById(ResUtils.id(this, "bd_wallet_payment_layout")).setVisibility(View.GONE);
        findViewById(ResUtils.id(this, "bd_wallet_scancode_layout")).setVisibility(View.VISIBLE);
        goodsNameText = (TextView)findViewById(ResUtils.id(this, "bd_wallet_scancode_goodsname"));
        findViewById(ResUtils.id(this, "bd_wallet_pwd_layout")).setVisibility(View.VISIBLE);
        findViewById(ResUtils.id(this, "passfree_protocol_area")).setVisibility(View.GONE);
        findViewById(ResUtils.id(this, "bd_wallet_passfree_layout")).setVisibility(View.GONE);
        pwdLayout= (LinearLayout)findViewById(ResUtils.id(this, "bd_wallet_pwd_layout"));
        pwdInputBox = (SixNumberPwdView)findViewById(ResUtils.id(this, "pwd_input_box"));
        pwdInputBox.setShowInputMethod(true);
        pwdInputBox.addSixNumberPwdChangedListenter(this);
        pwdInput = (SafeKeyBoardEditText)pwdInputBox.findViewById(ResUtils.id(getActivity(), "pwd_input"));
        pwdInput.initSafeKeyBoardParams(rootView, scrollView, pwdLayout, false);
        pwdInput.setDisablePast(true);
        pwdInput.setGap(20);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // At 240 dpi or lower, the head layout of the safe keyboard is hidden.
        if (dm.densityDpi <= 240) {
            pwdInput.setHeadLayoutVisibility(View.GONE);
        }

        pwdErrorLayout = findViewById(ResUtils.id(this, "bd_wallet_pwd_error_layout"));
        // The error area stays hidden until a rejected password reveals it.
        pwdErrorLayout.setVisibility(View.GONE);
        errorTip = (TextView)findViewById(ResUtils.id(this, "error_tip"));
        forgetPwdView = findViewById(ResUtils.id(this, "forget_pwd"));
        forgetPwdView.setOnClickListener(this);
        pwdInputBox = (SixNumberPwdView)findViewById(ResUtils.id(this, "pwd_input_box"));
        pwdInputBox.addSixNumberPwdChangedListenter(this);
        scrollView = (SafeScrollView)findViewById(ResUtils.id(getActivity(), "scrollview"));
        pwdInput = (SafeKeyBoardEditText)pwdInputBox.findViewById(ResUtils.id(getActivity(),
                "pwd_input"));

        setSafeScrollView(scrollView);
    }

    /**
     * Amounts arrive in fen and are turned into display strings with fen2Yuan, and the strings are
     * compared, not numbers. A null or equal total shows only the ebpay_need_pay label. A
     * different total, such as 1000 fen against a pay amount of 900, is shown struck through after
     * the 原价 label.
     */
    private void bindOrderInfo() {
        goodsNameText.setText(orderInfo.goods_name);
        String payAmount = StringUtils.fen2Yuan(orderInfo.pay_amount);
        String totalAmount = StringUtils.fen2Yuan(orderInfo.total_amount);
        if (totalAmount == null || totalAmount.equals(payAmount)) {
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setStrikeText(ResUtils.getString(this, "ebpay_need_pay"), "");
        } else {
            // 需要显示原价，用删除线
            String orignalPrice = String.format(ResUtils.getString(this, 
                    "ebpay_confirm_price"), totalAmount);
            String stryStr = "原价";
            originalPriceText.setStrikeText(stryStr, orignalPrice);
            originalPriceText.setVisibility(View.VISIBLE);
        }
        
        String payPrice = String.format(ResUtils.getString(this, 
                "ebpay_confirm_price"), payAmount);
        payPriceText.setText(payPrice);
        
        pwdInput.initSafeKeyBoardParams(scrollView, scrollView, pwdLayout, false);
        pwdInput.setGap(20);
    }
    
    private void submitPayment() {
        // isFastDoubleClick drops a repeat submission that arrives right after the previous one;
        // the progress dialog 0 shown here is dismissed first thing in handleResponse and
        // handleFailure.
        if(!CheckUtils.isFastDoubleClick()) {
            WalletGlobalUtils.safeShowDialog(this, 0, "");
           
            // 写入请求数据
            PayRequest orderRequest = new PayRequest();
            orderRequest.setPayFrom("pay_from_b_sao_c");
            orderRequest.mGoodName = orderInfo.goods_name;
            BeanRequestCache.getInstance().addBeanRequestToCache(orderRequest.getRequestId(), orderRequest);

            // 支付请求
            scanCodeBean = (ScanCodeLimitPayBean)ScanCodeBeanFactory.getInstance().getBean(this,
                    53251, TAG);
            // Bean id 53251 is the id handleResponse and handleFailure match to treat a reply as
            // the payment result; the password is read from the input box at submit time.
            scanCodeBean.setPayParams(
                    orderInfo.sp_no, orderInfo.order_no, orderInfo.pay_code, pwdInputBox.getPwd());
            scanCodeBean.setResponseCallback(this);
            scanCodeBean.execBean();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == forgetPwdView) {
            // 忘记密码
            fetchUserInfo();
        }
            
    }

    @Override
    public void onPwdChanged(int pwdLength) {
        // Only a length of exactly 6 triggers submission; shorter entries, including the reset
        // after a failure, do nothing.
        if (pwdLength == 6) {
            // 密码输完后提交后台，用于验证密码
            submitPayment();
        }

    }

    @Override
    public Dialog onCreateDialog(int ID) {
        return super.onCreateDialog(ID);
    }

    @Override
    public void onPrepareDialog(int ID, Dialog dialog) {
        // Dialog 11 offers cancel or the system settings screen after a network error. Dialog 12
        // shows mDialogMsg, which handleFailure fills before showing it, with a single confirm
        // button. Other ids go to the base class.
        switch (ID) {
            case 11://网络错误
                PromptDialog ld = (PromptDialog)dialog;
                ld.setMessage(ResUtils.getString(this, "ebpay_no_network"));
                ld.setCanceledOnTouchOutside(false);
                ld.setNegativeBtn(ResUtils.string(this, "ebpay_cancel"), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        WalletGlobalUtils.safeDismissDialog(ScanCodePwdPayActivity.this,
                                11);
                    }
                });

                ld.setPositiveBtn(ResUtils.string(this, "ebpay_setting"), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        WalletGlobalUtils.safeDismissDialog(ScanCodePwdPayActivity.this,
                                11);
                        // startActivityForResult throws if no activity handles ACTION_SETTINGS;
                        // the exception is swallowed, so the dialog just closes.
                        try {
                            startActivityForResult(
                                    new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
                        } catch (Exception e) {
                        }
                    }
                });
                break;
            case 12:
                PromptDialog ld2 = (PromptDialog)dialog;
                ld2.setMessage(mDialogMsg);
                ld2.setCanceledOnTouchOutside(false);
                ld2.setPositiveBtn(ResUtils.string(this, "ebpay_confirm"), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        WalletGlobalUtils.safeDismissDialog(ScanCodePwdPayActivity.this,
                                12);
                    }
                });
                ld2.hideNegativeButton();
                break;
            default:
                super.onPrepareDialog(ID, dialog);
                break;
        }
    }

    @Override
    public void handleResponse(int actionId, Object response, String rawData) {
        // The progress dialog 0 is dismissed for every reply, whichever bean sent it.
        WalletGlobalUtils.safeDismissDialog(this, 0);
        if (actionId == 6) {
            // Bean 6 is the user-info reply requested by fetchUserInfo. Its user and easypay parts
            // are decrypted and stored before PasswordController starts the forgot-password flow.
            // On success the error area is hidden, a toast is shown and clearTasksTopOf is called;
            // a failure is ignored.
            DirectPayContentResponse rqt = (DirectPayContentResponse)response;
            rqt.user.decrypt();
            rqt.pay.easypay.decrypt();
            rqt.storeResponse(this);
            PasswordController.getPassWordInstance().fogetPasswd(this,
                    new PasswordController.IPwdListener() {
                        @Override
                        public void onSucceed(String trans_data) {
                            if (pwdErrorLayout != null) {
                                pwdErrorLayout.setVisibility(View.GONE);
                            }
                            GlobalUtils.toast(ScanCodePwdPayActivity.this, ResUtils.getString(
                                    ScanCodePwdPayActivity.this, "ebpay_set_pwd_success"));
                            clearTasksTopOf(ScanCodePwdPayActivity.this);
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                        }
                    });
            forgetPwdCallbackSet = true;
        } else if (actionId == 53251 
                && response instanceof ScanCodeLimitPayResponse) {
            // A payment reply clears queryPending, and only a reply passing checkResponseValidity
            // is acted on; notify and score_tip are copied into orderInfo before the branch, so
            // both paths carry them.
            queryPending = false;
            ScanCodeLimitPayResponse rsp = (ScanCodeLimitPayResponse)response;
            if (rsp.checkResponseValidity()) {
                orderInfo.notify = rsp.notify;
                orderInfo.score_tip = rsp.score_tip;
                // Pay type "2", compared ignoring case, means the result must be polled. The bank
                // number and bank send transaction number go into a PayQueryRequest, reused if one
                // exists, which is cached under its request id before polling starts. Any other
                // type goes straight to the success page.
                if ("2".equalsIgnoreCase(rsp.pay_type)) {
                    if (queryRequest == null) {
                        queryRequest = new PayQueryRequest();
                    }
                    queryRequest.mBankNo = rsp.bank_no;
                    queryRequest.mOrderNo = rsp.bank_send_trans_no;
                    BeanRequestCache.getInstance().addBeanRequestToCache(
                            queryRequest.getRequestId(), queryRequest);
                    startQueryPolling();
                } else {
                    orderInfo.paytype_desc = rsp.paytype_desc;
                    notifyPaySuccess(rsp);
                }
            }
        } else {
            // A reply from the status query bean 12 clears queryPending, so the next timer tick
            // may send again, before the base class handles the reply.
            if (actionId == 12) {
                queryPending = false;
            }
            super.handleResponse(actionId, response, rawData);
        }
    }

    @Override
    public void handleFailure(int actionId, int errorCode, String failureMsg) {
        LogUtil.d(TAG, "handleFailure. beanId = " + actionId + ", errcode = "
                + errorCode + ", err msg = " + failureMsg);
        WalletGlobalUtils.safeDismissDialog(this, 0);
        // A failed payment call clears the password boxes, so typing six new digits resubmits.
        // Codes 15414, 15432, 100015 and 100018 show the server message inline with the
        // forgot-password link. Code -8 opens the network dialog 11. Any other code shows dialog
        // 12 with failureMsg, or the fp_get_data_fail string when that is empty.
        if (actionId == 53251) {
            pwdInputBox.resetPwd();
            if (errorCode == 15414
                    || errorCode == 15432
                    || errorCode == 100015) {
                showErrorTip(failureMsg);
                pwdErrorLayout.setVisibility(View.VISIBLE);
            } else if (errorCode == 100018) {
                showErrorTip(failureMsg);
                pwdErrorLayout.setVisibility(View.VISIBLE);
            } else if (errorCode == -8) {
                // 网络错误
                WalletGlobalUtils.safeShowDialog(this,
                        11, "");
            } else {
                mDialogMsg = (TextUtils.isEmpty(failureMsg)) ? ResUtils.getString(this,
                        "fp_get_data_fail") : failureMsg;
                WalletGlobalUtils.safeShowDialog(this,
                        12, "");
            }
        } else {
            super.handleFailure(actionId, errorCode, failureMsg);
        }
        
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen; it shows dialog 18, which onPrepareDialog leaves to the
        // base class.
        WalletGlobalUtils.safeShowDialog(this, 18, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no tick sends a query after the screen is gone; removeAllBeans
        // drops every bean created under TAG.
        if (queryTimer != null) {
            queryTimer.cancel();
            queryTimer = null;
        }
        BeanManager.getInstance().removeAllBeans(TAG);
        if (forgetPwdCallbackSet) {
            PasswordController.getPassWordInstance().clearForgetPasswdCallback();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据支付返回结果展示支付成功页面
     * 
     * @param result 支付返回结果
     */
    private void notifyPaySuccess(ScanCodeLimitPayResponse result) {
        // A null result does nothing. Otherwise a fresh PayRequest with the goods name is cached.
        // The notify, score tip and pay-type text, plus the amounts and prompts from pay_result
        // when it is present, are copied into a PayResultContent. PayController then shows the
        // success page and this screen finishes without animation.
        if (result != null) {
            // 添加请求数据
            PayRequest orderRequest = new PayRequest();
            orderRequest.mGoodName = orderInfo.goods_name;
            orderRequest.setPayFrom("pay_from_b_sao_c");
            BeanRequestCache.getInstance().addBeanRequestToCache(
                    orderRequest.getRequestId(), orderRequest);

            PayResultContent con = new PayResultContent();
            con.notify = result.notify;
            con.score_tip = result.score_tip;
            con.paytype_desc = result.paytype_desc;
            if (result.pay_result != null) {
                con.coupon_msg = result.pay_result.coupon_msg;
                con.coupon_find_prompt = result.pay_result.coupon_find_prompt;
                con.cash_amount = result.pay_result.cash_amount;
                con.total_amount = result.pay_result.total_amount;
                con.discount_amount = result.pay_result.discount_amount;
                con.pay_detail_info = result.pay_result.pay_detail_info;
                con.paytype_info = result.pay_result.paytype_info;
                con.discount_prefix = result.pay_result.discount_prefix;
                con.order_prefix= result.pay_result.order_prefix;
            }
            PayController.getInstance().paySucess(this, con, false, 1);
            finishWithoutAnim();
        }
    }

    /**
     * 获取用户信息
     */
    private void fetchUserInfo() {
        // The user-info bean is created on the first tap and reused on later ones, and its reply
        // returns to handleResponse as bean 6.
        WalletGlobalUtils.safeShowDialog(this, 0, "");
        if (userInfoBean == null) {
            userInfoBean = (UserInfoBean)PayBeanFactory.getInstance().getBean(this,
                    6, TAG);
        }
        userInfoBean.setResponseCallback(ScanCodePwdPayActivity.this);
        userInfoBean.execBean();
    }

    /**
     * 密码校验错误提示
     */
    private void showErrorTip(String error) {
        // Reveals the error area with the message and shows the forgot-password link; the
        // forgot-password success path hides the error area again.
        pwdErrorLayout.setVisibility(View.VISIBLE);
        errorTip.setText(error);
        errorTip.setText(error);

        // 显示忘记密码
        forgetPwdView.setVisibility(View.VISIBLE);
    }

    /**
     * 轮询查询订单状态
     */
    private void startQueryPolling() {
        // The query bean (id 12) is created once; one query is sent at once with queryPending set,
        // and any older timer is then replaced.
        if (payQueryBean == null) {
            payQueryBean = (PayQueryBean)PayBeanFactory.getInstance().getBean(this,
                    12, TAG);
        }
        queryPending = true;
        WalletGlobalUtils.safeShowDialog(this, 0,
                ResUtils.getString(this, "ebpay_safe_handle"));
        payQueryBean.setResponseCallback(ScanCodePwdPayActivity.this);
        payQueryBean.execBean();
        if (queryTimer != null) {
            queryTimer.cancel();
            queryTimer = null;
        }
        // The timer runs for the time left from an earlier run, or 20000 ms when none is left, and
        // ticks every 3000 ms. A first run lasts 20 s; if an earlier timer was replaced with 8000
        // ms left, the new one runs only 8000 ms.
        queryTimer = new CountDownTimer(remainingMillis <= 0 ? 20 * 1000 : remainingMillis,
                3 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // Each tick records the time left and sends a new query only when the previous one
                // has come back; otherwise it waits for the next tick.
                if (queryPending) {
                    LogUtil.logd("######. onTick. query return = " + System.currentTimeMillis());
                    return;
                } else {
                    LogUtil.logd("######. onTick. query = "
                            + System.currentTimeMillis()
                            + " , remain millis = " + millisUntilFinished);
                    queryPending = true;
                    payQueryBean.setResponseCallback(ScanCodePwdPayActivity.this);
                    payQueryBean.execBean();
                }
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                // At the end, one last query is sent if none is pending, and remainingMillis is
                // back at 0, so the next polling run gets a full 20 s.
                if (queryPending) {
                    LogUtil.logd("######. onFinish. query return = " + System.currentTimeMillis());
                    return;
                } else {
                    queryPending = true;
                    payQueryBean.setResponseCallback(ScanCodePwdPayActivity.this);
                    payQueryBean.execBean();
                    LogUtil.logd("######. onTick. query = " + System.currentTimeMillis());
                }
            }
        };
        queryTimer.start();
    }

}
