/*
 * Shows a modal verification dialog in which the user requests a code, types it and confirms, or
 * skips or calls instead. It is built on MvpWidget: the dialog forwards the token and model to its
 * presenter and acts on the presenter's calls to the view methods, such as loading, countdown,
 * empty and retry. A single click listener routes taps by view id. Error numbers decide whether an
 * inline message appears or the whole dialog switches to a failed state. Outcomes reach the caller
 * through VerifyCallback, with type 0 for confirm, 1 for skip and 2 for acknowledging a failure.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.network.AntispamVerifyPresenter;

import java.util.HashMap;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.R;
import me.ele.star.order.model.AntispamVerifyModel;
import me.ele.star.waimaihostutils.base.mvp.MvpWidget;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 防刷语音验证码
 *
 */
public class AntispamVerifyDialog extends MvpWidget<AntispamVerifyView, AntispamVerifyPresenter> implements AntispamVerifyView {

    /**
     * The failed layout is chosen only for this exact number. Numbers strictly between 118450 and
     * this value only show an inline message.
     */
    public static final int SPECIAL_ERROR_CODE = 118500;

    /**
     * Passed to startCountDown after a successful send. At 60000 ms the first label shows 60
     * seconds.
     */
    public static final int RESEND_INTERVAL_MS = 60 * 1000;
    /**
     * May stay null. Every call site checks it before use, so without it confirm and skip still
     * run but report nothing.
     */
    public VerifyCallback callback;
    public ViewFlipper viewFlipper;

    public TextView titleText;
    public TextView infoText;
    public TextView phoneText;
    public EditText inputEdit;
    public TextView sendCodeButton;
    public TextView callButton;
    public ImageView backButton;
    public TextView msgText;
    public ImageView closeButton;
    public ImageButton clearButton;
    public TextView errorText;
    public TextView callInfoText;

    public TextView confirmButton;
    public TextView skipText;
    public RelativeLayout inputArea;
    public TextView errorInfoText;

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    /**
     * The order matters: views are bound first because the presenter's callbacks write to these
     * fields, and the presenter needs the model and token before showVerifyCode runs.
     */
    public AntispamVerifyDialog(Activity activity, String verifyToken, AntispamVerifyModel antispamVerifyModel) {
        super(activity, R.layout.order_anti_cheat_voice_dialog);
        bindViews();
        initPresenter(verifyToken, antispamVerifyModel);
        presenter.showVerifyCode();
    }

    private void initPresenter(String verifyToken, AntispamVerifyModel antispamVerifyModel) {
        presenter.setVerifyModel(antispamVerifyModel);
        presenter.setVerifyToken(verifyToken);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void showAntispamVerify(AntispamVerifyModel model) {
        msgText.setText(presenter.getCallHint());
        titleText.setText(model.getTitle());
        infoText.setText(model.getDescription());
        phoneText.setText("手机号码: " + model.getUserPhone());
        inputArea.setVisibility(View.VISIBLE);
        sendCodeButton.setText(model.getSendCodeButtonDesc());
        callInfoText.setText(model.getCallbackDesc());
        if (model.isShowCallback()) {
            callInfoText.setVisibility(View.VISIBLE);
        } else {
            callInfoText.setVisibility(View.GONE);
        }

        // The link stays disabled until the send button is tapped, and it is enabled in the
        // verify_btn branch.
        setCallInfoEnabled(false);
        confirmButton.setText(model.getConfirmButtonDesc());

        // The margin is multiplied by the density before the cast to int, so at density 2.75 it is
        // 55 px. The margin is larger when there is no skip option below.
        LinearLayout.LayoutParams paramsInfoText = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
        if (model.isShowSkipoption()) {
            skipText.setVisibility(View.VISIBLE);
            skipText.setText(model.getSkipoptionDesc());
            paramsInfoText.topMargin = (int) (20 * Utils.getDensity(activity));
        } else {
            paramsInfoText.topMargin = (int) (35 * Utils.getDensity(activity));
            skipText.setVisibility(View.GONE);
        }
        confirmButton.setLayoutParams(paramsInfoText);

        // Confirm is enabled only while the input holds text. The clear button uses INVISIBLE
        // rather than GONE, so it keeps its layout space. Any edit blanks the inline error.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    confirmButton.setEnabled(false);
                    clearButton.setVisibility(View.INVISIBLE);

                } else {
                    confirmButton.setEnabled(true);
                    clearButton.setVisibility(View.VISIBLE);
                }
                errorText.setText(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Back presses cannot close the dialog, so it only closes through close, skip or the
        // failed-state confirm.
        setCancelable(false);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancels the presenter's pending work however the dialog closes, so no countdown
                // or request outlives it.
                presenter.cancelTasks();
            }
        });

        // Both error views start hidden, and the branch below reopens at most one of them.
        errorInfoText.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);

        int errNo = presenter.getErrorNo();
        // For example, 118451 through 118499 show the presenter's message, while 118450 falls
        // through and 118500 opens the failed layout. Any other number leaves both views hidden.
        if (errNo > 118450 && errNo < 118500) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(presenter.getErrorMsg());
        } else if (errNo == SPECIAL_ERROR_CODE) {
            showVerifyFailed(model);
        }
    }

    private void bindViews() {
        viewFlipper = (ViewFlipper) dialog.findViewById(R.id.viewfilpper);
        titleText = (TextView) dialog.findViewById(R.id.dialog_title);
        backButton = (ImageView) dialog.findViewById(R.id.back_btn);
        callButton = (TextView) dialog.findViewById(R.id.call_btn);
        msgText = (TextView) dialog.findViewById(R.id.msg_tv);
        closeButton = (ImageView) dialog.findViewById(R.id.close);
        phoneText = (TextView) dialog.findViewById(R.id.tel_text);
        inputEdit = (EditText) dialog.findViewById(R.id.input_ed);
        clearButton = (ImageButton) dialog.findViewById(R.id.input_clear);
        sendCodeButton = (TextView) dialog.findViewById(R.id.verify_btn);
        errorText = (TextView) dialog.findViewById(R.id.error_tv);
        confirmButton = (TextView) dialog.findViewById(R.id.confirm);
        skipText = (TextView) dialog.findViewById(R.id.skip_tv);
        callInfoText = (TextView) dialog.findViewById(R.id.call_info_tv);
        infoText = (TextView) dialog.findViewById(R.id.dialog_info_text);
        inputArea = (RelativeLayout) dialog.findViewById(R.id.input_area);
        errorInfoText = (TextView) dialog.findViewById(R.id.dialog_err_text);

        // Nine views share one listener, which dispatches on the view id.
        backButton.setOnClickListener(clickListener);
        callButton.setOnClickListener(clickListener);
        msgText.setOnClickListener(clickListener);
        callInfoText.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        sendCodeButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        skipText.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_btn) {
                // Returns to the first flipper page after call_info_tv has moved forward.
                viewFlipper.showPrevious();
            } else if (v.getId() == R.id.call_btn) {
                // 拨打电话
                if (!CommonUtils.callPhone(activity, presenter.getVerifyModel().getCallbackPhone())) {
                    new CustomToast(activity, "不好意思，服务不可用").show();
                }
            } else if (v.getId() == R.id.msg_tv) {
                // Tapping the hint text triggers the same dial logic as the call button.
                callButton.performClick();

            } else if (v.getId() == R.id.call_info_tv) {
                viewFlipper.showNext();

            } else if (v.getId() == R.id.close) {
                dismiss();
            } else if (v.getId() == R.id.input_clear) {
                inputEdit.setText(null); // 清空

            } else if (v.getId() == R.id.verify_btn) { // 发识别码，需要获取risk并提交
                StatReporter2.sendStatistic("request.verifycode", "click");
                // Tapping send is what makes the call-info link usable.
                setCallInfoEnabled(true);
                presenter.sendVerifyCode(activity,
                        presenter.getVerifyToken(),
                        presenter.fetchRiskExt());

            } else if (v.getId() == R.id.confirm) {
                StatReporter2.sendStatistic("confirm.verifycode", "click");
                VerifyCallback callback = AntispamVerifyDialog.this.callback;
                if (callback != null) {
                    // Type 0 passes the typed code. The dialog stays open, so the caller decides
                    // whether to dismiss it or to feed back an error through updateErrorInfo.
                    callback.onVerifyResult(inputEdit.getText().toString(), 0,
                            presenter.fetchRiskExt(), null);
                }

            } else if (v.getId() == R.id.skip_tv) {
                // Dismissal comes before the callback, which then reports type 1 with an empty
                // code plus the presenter's skip info.
                dismiss();
                StatReporter2.sendStatistic("skip.verifycode", "click");

                VerifyCallback callback = AntispamVerifyDialog.this.callback;
                if (callback != null) {
                    callback.onVerifyResult("", 1, presenter.fetchRiskExt(), presenter
                            .fetchSkipReturnInfo());
                }
            }
        }
    };


    @Override
    public void showLoading() {
        // Disabling the button blocks a second request while one is in flight.
        sendCodeButton.setEnabled(false);
    }

    @Override
    public void showCountdown(long millisUntilFinished) {
        // Integer division drops the remainder, so 59500 ms shows 59.
        String remainSeconds = activity.getString(R.string.get_voice_verify_code_again, millisUntilFinished / 1000);
        sendCodeButton.setText(remainSeconds);
    }

    @Override
    public void hideLoading() {
        // Restores the normal send label and cancels the presenter's verify task if one exists.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(presenter.getSendCodeButtonDesc());
        if (null != presenter.getVerifyTask()) {
            presenter.getVerifyTask().cancel();
        }

    }

    @Override
    public void showError() {
        // Despite its name, this puts the send button into a pending state and clears the inline
        // error.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText("正在请求...");
        errorText.setText(null);

    }

    @Override
    public void showEmpty() {
        // Error number "0" in the task's model counts as success and starts the resend countdown.
        // Any other value re-enables sending and shows the returned message. The task and its
        // model are assumed to be non-null.
        if (presenter.getVerifyTask().getModel().getErrorNo().equals("0")) {
            presenter.startCountDown(RESEND_INTERVAL_MS);
            errorText.setVisibility(View.GONE);
        } else {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText(presenter.getSendCodeButtonDesc());
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(presenter.getVerifyTask().getModel().getErrorMsg());
        }
    }

    @Override
    public void onRetry() {
        // Makes sending possible again and shows a fixed failure text instead of a server message.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(presenter.getSendCodeButtonDesc());
        errorText.setVisibility(View.VISIBLE);
        errorText.setText("获取验证码失败");
    }


    /**
     * Lets the caller apply a later result, typically after confirm. Unlike showAntispamVerify, it
     * reads the number from the given model and hides the inline error for unmatched numbers.
     */
    public void updateErrorInfo(AntispamVerifyModel model) {
        phoneText.setText("手机号码: " + model.getUserPhone());
        int errNo = model.getErrorNo();
        if (errNo > 118450 && errNo < 118500) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(model.getErrorMsg());
        } else if (errNo == SPECIAL_ERROR_CODE) {
            showVerifyFailed(model);
        } else {
            errorText.setVisibility(View.GONE);
        }

    }

    /**
     * The text color, the arrow drawable and the enabled state change together. Nothing happens
     * when the model hides the callback option.
     */
    private void setCallInfoEnabled(Boolean enabled) {
        if (presenter.getVerifyModel().isShowCallback()) {
            if (enabled) {
                callInfoText.setEnabled(true);
                callInfoText.setTextColor(Color.parseColor("#5286f2"));
                callInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_right_arrow, 0);
            } else {
                callInfoText.setTextColor(Color.parseColor("#eeeeee"));
                callInfoText.setEnabled(false);
                callInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gray_right_arrow, 0);
            }
        }
    }

    /**
     * Replaces the form with the model's error message and falls back to default title and button
     * texts when the model's are empty. Close, input, skip and call info are all hidden, so
     * confirm is left as the only exit.
     */
    private void showVerifyFailed(AntispamVerifyModel model) {
        titleText.setText(TextUtils.isEmpty(model.getTitle()) ? "验证未通过" : model.getTitle());
        errorInfoText.setText(model.getErrorMsg());
        confirmButton.setText(TextUtils.isEmpty(model.getConfirmButtonDesc()) ? "知道了" : model.getConfirmButtonDesc());
        infoText.setVisibility(View.GONE);
        phoneText.setVisibility(View.INVISIBLE);
        callInfoText.setVisibility(View.GONE);
        skipText.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        inputArea.setVisibility(View.INVISIBLE);
        errorInfoText.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        // Dropping the listener keeps the hidden close view from firing.
        closeButton.setOnClickListener(null);
        confirmButton.setEnabled(true);
        // Replaces the shared listener for confirm. The replacement stays even if updateErrorInfo
        // later receives a different error number, so confirm keeps reporting type 2 from then on.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AntispamVerifyDialog.this.dismiss();
                if (callback != null) {
                    // Type 2 sends an empty code and an empty third argument, together with the
                    // skip info.
                    callback.onVerifyResult("", 2, "", presenter.fetchSkipReturnInfo());
                }
            }
        });
    }


    /**
     * The third argument carries presenter.fetchRiskExt() for types 0 and 1, whatever its
     * parameter name says.
     */
    public interface VerifyCallback {
        void onVerifyResult(String result, int type, String type_pay_password, HashMap<Object, Object> skipReturnInfo);
    }

    @Override
    public AntispamVerifyPresenter createPresenter() {
        return new AntispamVerifyPresenter();
    }

}
