/*
 * Shows the fingerprint-payment switch and turns it on or off. A tap on the switch goes to the
 * nested presenter, which reads the switch's selected state back through the host interface. If
 * the switch is selected, the presenter opens the close-confirmation dialog, whose confirm button
 * unregisters. Otherwise it hides the face layout and either registers at once or, when the
 * account has no password, opens a prompt that fetches user info, starts password setup and
 * registers once the password is set. Every FIDO result code is posted to the handler as the
 * message's what value.
 */
package com.baidu.wallet.paysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.apollon.statistics.PayStatisticsUtil;
import com.baidu.apollon.utils.DisplayUtils;
import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.apollon.utils.ResUtils;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.base.widget.BdActionBar;
import com.baidu.wallet.base.widget.FlowLayout;
import com.baidu.wallet.base.widget.dialog.PromptDialog;
import com.baidu.wallet.core.beans.BeanActivity;
import com.baidu.wallet.core.beans.BeanManager;
import com.baidu.wallet.core.beans.BeanRequestCache;
import com.baidu.wallet.core.utils.WalletGlobalUtils;
import com.baidu.wallet.fido.fingerprint.FidoAndroid;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.paysdk.beans.PayBeanFactory;
import com.baidu.wallet.paysdk.beans.UserInfoBean;
import com.baidu.wallet.paysdk.datamodel.PwdRequest;

public class FingerprintSwitchActivity extends BeanActivity implements BaiduPay.IBindCardCallback, FingerprintSwitchView, FingerprintSwitchHost {
    /**
     * Dialog id passed to showDialog for the set-password prompt; onPrepareDialog matches on it,
     * next to the literal 12 used for the close confirmation.
     */
    public static final int DIALOG_FINGERPRINT_SETPASSWORD = 50;
    private static final String TAG = FingerprintSwitchActivity.class.getSimpleName();
    /**
     * Created in onCreate with this activity as its host, and released in onDestroy.
     */
    FingerprintSwitchPresenter presenter;
    private BdActionBar actionBar;
    private ImageButton switchButton;
    private FlowLayout faceLayout;
    private TextView tipsView;
    private Context context;
    private Handler handler;

    /**
     * Kept in step with onResume and onPause and exposed through isResume.
     */
    private boolean resumed = false;

    /**
     * Set only after password setup has been launched from handleResponse, so onDestroy clears the
     * bind-card callback only when this activity registered one.
     */
    private boolean passwordSetByUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The presenter is built before the views exist, but it only touches them later, from the
        // switch's click listener.
        presenter = new FingerprintSwitchPresenterImpl(this);
        setContentView(ResUtils.layout(context, "wallet_cashdesk_pwdfree_activity"));
        initActionBar("bd_wallet_fingerprint_pay_title");
        setupViews();
        // Created last, so FIDO callbacks can post their status codes only after the views are in
        // place.
        handler = new FingerprintSwitchHandler(this);
    }

    @Override
    public void initActionBar(String title) {
        actionBar = (BdActionBar) findViewById(ResUtils.id(getActivity(), "bdactionbar"));
        if (null != actionBar) {
            actionBar.setTitle(ResUtils.string(getActivity(), title));
            actionBar.setLeftZoneOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    GlobalUtils.hideKeyboard(getActivity());
                    onBackPressed();
                }
            });
            // The notify text of the right zone is set but kept hidden.
            actionBar.setRightImgZone2NotifyText(ResUtils.getString(context, "bd_wallet_passfree_save"));
            actionBar.setRightImgZone2NotifyVisibility(View.GONE);
        }
    }

    private void setupViews() {
        ((TextView) findViewById(ResUtils.id(context, "wallet_security_subject")))
                .setText(ResUtils.getString(context, "bd_wallet_fingerprint_pay"));
        switchButton = (ImageButton) findViewById(ResUtils.id(context, "bd_wallet_passfree_switch"));
        // The switch starts from the current FIDO registration state, and the presenter later
        // reads this selected flag to decide between closing and opening.
        switchButton.setSelected(FidoAndroid.getInstance().isRegistered());
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggle();
            }
        });
        faceLayout = (FlowLayout) findViewById(ResUtils.id(context, "wallet_pwdfree_face_layout"));
        // Face tiles are laid out five per row, 70dp high, with 15dp between columns and 10dp
        // between rows.
        faceLayout.setChildViewHeight(DisplayUtils.dip2px(context, 70));
        faceLayout.setHorizontalSpacing(DisplayUtils.dip2px(context, 15));
        faceLayout.setVerticalSpacing(DisplayUtils.dip2px(context, 10));
        faceLayout.setHorizontalChildNum(5);
        tipsView = (TextView) findViewById(ResUtils.id(context, "wallet_pwdfree_tips"));
        // A registered user sees the "open" tip, and anyone else sees the agreement text with its
        // link.
        if (FidoAndroid.getInstance().isRegistered())
            setOpenStateTip();
        else
            initAgreementText();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        if (12 == id) {
            PromptDialog dl = ((PromptDialog) dialog);
            dl.setMessage(ResUtils.string(getActivity(), "bd_wallet_fingerprint_close_tip"));
            dl.setCanceledOnTouchOutside(false);
            dl.setNegativeBtn(ResUtils.string(getActivity(), "ebpay_cancel"),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            WalletGlobalUtils.safeDismissDialog(
                                    FingerprintSwitchActivity.this,
                                    12);
                        }
                    }
            );
            dl.setPositiveBtn(ResUtils.string(getActivity(), "ebpay_confirm"),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Confirming the close logs the unregister event and hides the face
                            // layout and its divider before unregistering. The unregister status
                            // is then handed to the handler unchanged.
                            PayStatisticsUtil.onEvent(getActivity(), FidoAndroid.STAT_FP_UNREGISTER);
                            WalletGlobalUtils.safeDismissDialog(FingerprintSwitchActivity.this, 12);
                            faceLayout.setVisibility(View.GONE);
                            findViewById(ResUtils.id(context, "face_layout_divier")).setVisibility(View.GONE);
                            FidoAndroid.getInstance().unregister(FingerprintSwitchActivity.this, new FidoAndroid.ResultCallback() {

                                @Override
                                public void onResult(FidoAndroid.Action action, int status) {
                                    handler.obtainMessage(status).sendToTarget();
                                }
                            });
                        }
                    }
            );
        } else if (id == DIALOG_FINGERPRINT_SETPASSWORD) {
            PromptDialog dl = ((PromptDialog) dialog);
            dl.setCanceledOnTouchOutside(false);
            dl.setCancelable(true);
            // The message and the positive label are resource ids, not strings.
            int tip = ResUtils.string(getActivity(), "bd_wallet_fingerprint_no_pwd_tips");
            int posStr =  ResUtils.string(getActivity(), "bd_wallet_fingerprint_set_pwd");
            dl.setMessage(tip);
            dl.setNegativeBtn(ResUtils.string(getActivity(), "ebpay_cancel"),
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            WalletGlobalUtils.safeDismissDialog(
                                    FingerprintSwitchActivity.this,
                                    DIALOG_FINGERPRINT_SETPASSWORD);
                        }
                    }
            );
            dl.setPositiveBtn(posStr,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            WalletGlobalUtils.safeDismissDialog(FingerprintSwitchActivity.this, DIALOG_FINGERPRINT_SETPASSWORD);
                            // Bean id 6 asks for user info under this activity's TAG, which lets
                            // onDestroy remove it. The reply comes back through handleResponse or
                            // handleFailure, and both dismiss the progress dialog shown just below
                            // with id -1.
                            UserInfoBean infoBean = (UserInfoBean) PayBeanFactory.getInstance()
                                    .getBean(getActivity(), 6, TAG);
                            infoBean.setResponseCallback(FingerprintSwitchActivity.this);
                            infoBean.execBean();
                            WalletGlobalUtils.safeShowDialog(FingerprintSwitchActivity.this, -1, "");
                        }
                    }
            );
        } else
            super.onPrepareDialog(id, dialog);

    }

    /**
     * Builds the tip as the agreement text, then the agreement name in Chinese book-title
     * brackets. Only the bracketed part is clickable, and a click opens WebViewActivity on the
     * agreement URL.
     */
    public void initAgreementText() {
        String agreement_text = ResUtils.getString(getActivity(),
                "bd_wallet_fingerprint_agreement_tip");
        String agreement_name = ResUtils.getString(getActivity(),
                "bd_wallet_fingerprint_agreement_name");
        final String url = ResUtils.getString(getActivity(), "bd_wallet_fingerprint_agreement_url");
        ClickableSpan agreement_click = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ResUtils.getColor(getActivity(), "wallet_base_mainColor"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Intent intent_service = new Intent(getActivity(), WebViewActivity.class);
                intent_service.putExtra("jump_url", url);
                intent_service.putExtra("webview_title_string",
                        ResUtils.getString(getActivity(),
                                "bd_wallet_fingerprint_agreement_name"));
                FingerprintSwitchActivity.this.startActivity(intent_service);
            }
        };

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(agreement_text).append("《").append(agreement_name).append("》");
        // The span starts where the plain text ends and runs to the end. For example, a
        // 10-character tip with a 4-character name makes a 16-character builder, and the span
        // covers indices 10 to 16, so both brackets and the name are included.
        sb.setSpan(agreement_click, agreement_text.length(), sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView = (TextView) findViewById(ResUtils.id(context, "wallet_pwdfree_tips"));
        tipsView.setText(sb);
        // LinkMovementMethod is what delivers clicks to the ClickableSpan, and the highlight color
        // is set to 0 so a press shows no highlight.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setHighlightColor(0x0000000);
    }

    public void showToastSuc() {

    }

    public void showToastFail() {

    }


    /**
     * Looks tipsView up again and replaces any agreement text with the "open" tip resource.
     */
    public void setOpenStateTip() {
        tipsView = (TextView) findViewById(ResUtils.id(context, "wallet_pwdfree_tips"));
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(ResUtils.string(getActivity(), "bd_wallet_fingerprint_open_tip"));
    }

    @Override
    public void handleResponse(int reqCode, Object result, String msg) {
        // Dismisses the -1 progress dialog that the set-password button opened.
        WalletGlobalUtils.safeDismissDialog(this, -1);
        // Only the user-info reply (request code 6) starts password setup, with this activity as
        // the IBindCardCallback that later receives onChangeSucceed or onChangeFailed.
        if (reqCode == 6) {
            PasswordController.getPassWordInstance().setPasswdByUser(getActivity(), this);
            passwordSetByUser = true;
        }
    }


    @Override
    public void handleFailure(int reqCode, int failureType, String msg) {
        WalletGlobalUtils.safeDismissDialog(this, -1);
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public void register() {
        // Filters the raw status before posting. 1002 and 1003 pass through unchanged, 1004 is
        // rewritten according to fingerprint enrollment, 1001 passes through, and any other status
        // sends no message.
        FidoAndroid.getInstance().register(FingerprintSwitchActivity.this, new FidoAndroid.ResultCallback() {

            @Override
            public void onResult(FidoAndroid.Action action, int status) {
                if (1002 != status && 1003 != status) {
                    if (1004 == status) {
                        // Report 1003 when fingerprints are enrolled, otherwise 1004
                        if (FidoAndroid.getInstance().hasEnrolledFingerprints(
                                getActivity())) {
                            handler.obtainMessage(1003)
                                    .sendToTarget();
                        } else {
                            handler.obtainMessage(1004)
                                    .sendToTarget();
                        }
                    } else if (1001 == status) {
                        handler.obtainMessage(1001)
                                .sendToTarget();
                    }
                } else {
                    handler.obtainMessage(status).sendToTarget();
                }
            }
        });
    }

    @Override
    public void onChangeSucceed(String userId) {
        PwdRequest pwdRequest = (PwdRequest) BeanRequestCache.getInstance().getBeanRequestFromCache("key_pwd_request");
        if (pwdRequest != null) {
            // The has-password flag is updated before register, which lets a later toggle take the
            // direct-register path.
            FidoAndroid.getInstance().updateHasPwd(true);
            PasswordController.getPassWordInstance().setMobilePassword(getActivity(), pwdRequest.mPayPass);
            FidoAndroid.getInstance().register(getActivity(), new FidoAndroid.ResultCallback() {

                @Override
                public void onResult(FidoAndroid.Action action, int status) {
                    handler.obtainMessage(status).sendToTarget();
                }
            });
        } else {
            GlobalUtils.toast(getActivity(),
                    ResUtils.getString(getActivity(), "bd_wallet_fingerprint_reg_failed"));
        }
    }

    @Override
    public void onChangeFailed(String msg) {
        GlobalUtils.toast(getActivity(),
                ResUtils.getString(getActivity(), "bd_wallet_fingerprint_reg_failed"));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isResume() {
        return resumed;
    }

    @Override
    public void setFingerCheck(boolean check) {
        // Called back to move the switch after a result, and this state decides the next toggle's
        // branch.
        switchButton.setSelected(check);
    }

    @Override
    public void hideDialog() {
        // Despite its name, this method shows the set-password prompt
        // (DIALOG_FINGERPRINT_SETPASSWORD) through the safe helper.
        WalletGlobalUtils.safeShowDialog(this, DIALOG_FINGERPRINT_SETPASSWORD, "");
    }

    @Override
    public void showTheDialog(int dialogTipClose) {
        // Uses the plain showDialog, so onPrepareDialog fills in the dialog for whatever id is
        // passed; the presenter passes 12.
        showDialog(dialogTipClose);
    }

    @Override
    public void showFlowLayout() {
        // Despite its name, this method hides the face layout and its divider, just as the close
        // confirmation does.
        faceLayout.setVisibility(View.GONE);
        findViewById(ResUtils.id(this, "face_layout_divier")).setVisibility(View.GONE);
    }

    @Override
    public boolean FingerBtnSelected() {
        return switchButton.isSelected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bind-card callback only if password setup was started here. The presenter is
        // then released, and every bean tagged with TAG is dropped.
        if (passwordSetByUser)
            PasswordController.getPassWordInstance().clearBindCardCallback();
        if (null != presenter)
            presenter.release();
        BeanManager.getInstance().removeAllBeans(TAG);
    }

    /**
     * Static so it keeps no hidden reference to the activity and reaches it only through the
     * FingerprintSwitchHost it is given.
     */
    public static class FingerprintSwitchPresenterImpl implements FingerprintSwitchPresenter {
        FingerprintSwitchHost view;

        public FingerprintSwitchPresenterImpl(FingerprintSwitchHost view) {
            this.view = view;
        }

        @Override
        public void toggle() {
            // A selected switch means fingerprint payment is on, so a tap asks to close it. An
            // unselected switch logs the register event and hides the face layout before starting
            // registration.
            if (view.FingerBtnSelected()) {
                view.showTheDialog(12);
            } else {
                PayStatisticsUtil.onEvent(view.getContext(), FidoAndroid.STAT_FP_REGISTER);
                view.showFlowLayout();
                // Without a password the user is first sent to the set-password prompt; with one,
                // registration starts at once.
                if (!FidoAndroid.getInstance().hasPwd()) {
                    view.hideDialog();
                } else {
                    view.register();
                }
            }
        }

        @Override
        public void release() {
            // Drops the host reference so the presenter no longer points at the destroyed
            // activity.
            view = null;
        }
    }
}
