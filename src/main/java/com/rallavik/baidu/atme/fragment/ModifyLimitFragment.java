/*
 * Shows a screen where the user picks a meal-card quota from a grid of tiles, requests an SMS
 * verification code, and submits the code together with the chosen quota. start2 opens the host
 * activity with the phone number and current quota as intent extras. onCreate reads them before
 * building the tiles, so the current quota starts highlighted, and onCreateView then places the
 * already-built tiles into two rows. The limit field is shared state: tile clicks rewrite it
 * through selectionListener, and submitLimit sends whatever it holds. A successful code request
 * starts a 60-second countdown that blocks resending, and onDestroy stops the timer and any
 * pending requests.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberEditText;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.rallavik.baidu.atme.activity.ModifyLimitActivity;
import com.rallavik.baidu.atme.R;
import com.rallavik.baidu.atme.model.SendVerCodeModel;
import com.rallavik.baidu.atme.view.QuotaCornerView;

import trace.ModifyLimitTask;
import trace.SendVerCodeTask;

import java.util.ArrayList;
import java.util.List;

public class ModifyLimitFragment extends BaseFragment {

    /**
     * Length of the resend lockout; with the 1000 ms tick interval the button label counts down in
     * roughly 60 one-second steps.
     */
    private static final int COUNTDOWN_MILLIS = 60 * 1000;

    private Context context;

    private String userPhone;//用户手机号

    /**
     * Starts as the "limit" extra, then holds the amount string of the selected tile, or an empty
     * string after a change leaves no tile highlighted.
     */
    private String limit; //需要设置的饭卡额度

    private TextView commitButton;

    private NumberTextView phoneText;

    private NumberEditText verCodeInput;

    private TextView verifyErrorText;

    private WhiteTitleBar titleBar;

    private ModifyLimitTask modifyLimitTask;//短信验证修改饭卡额度task

    private SendVerCodeTask sendVerCodeTask;//发送短信验证码task

    private CountDownTimer countDownTimer;//时间倒计时

    private TextView getVerCodeButton;//获取验证码的按钮

    private LinearLayout choiceContainer1;//额度列表

    private LinearLayout choiceContainer2;

    /**
     * Six tiles in display order; indices 0 to 2 go to the first row and 3 to 5 to the second.
     */
    private List<QuotaCornerView> quotaViews;//额度列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here so setupQuotaViews, which runs before any view exists, can construct the
        // tiles with it.
        context = getActivity();
        Intent intent = getActivity().getIntent();
        userPhone = intent.getStringExtra("user_phone");
        limit = intent.getStringExtra("limit");
        // The tiles are built in onCreate rather than onCreateView, so limit must already be read
        // from the intent when each tile compares its amount against it.
        setupQuotaViews();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //取消activity背景
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(R.layout.atme_modify_limit_fragment, null);
        choiceContainer1 = (LinearLayout) view.findViewById(R.id.limit_choice_container1);
        choiceContainer2 = (LinearLayout) view.findViewById(R.id.limit_choice_container2);
        commitButton = (TextView) view.findViewById(R.id.modify_limit_commit);
        phoneText = (NumberTextView) view.findViewById(R.id.user_phone);
        phoneText.setText("+86 " + userPhone);
        verCodeInput = (NumberEditText) view.findViewById(R.id.ver_code_input);
        verifyErrorText = (TextView) view.findViewById(R.id.verify_error);
        verCodeInput.addTextChangedListener(textWatcher);
        verCodeInput.setHintTextColor(Color.rgb(120, 120, 120));
        commitButton.setOnClickListener(clickListener);

        // Each tile gets zero width and weight 1, so the three tiles in a row split its width
        // equally. As i runs 0 to 2, row one receives tiles 0, 1, 2 and row two tiles 3, 4, 5, so
        // quotaViews needs at least six entries.
        for (int i = 0; i < 3; i++) {
            choiceContainer1.addView(quotaViews.get(i), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            choiceContainer2.addView(quotaViews.get(i + 3), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        titleBar = (WhiteTitleBar) view.findViewById(R.id.title_bar);
        titleBar.setTitle("额度设置");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        getVerCodeButton = (TextView) view.findViewById(R.id.get_ver_code);
        getVerCodeButton.setOnClickListener(clickListener);
        return view;
    }

    private void setupQuotaViews() {
        quotaViews = new ArrayList<>();
        // Indexes 3, 4 and 5 all carry "300"; the check below highlights every tile whose amount
        // equals limit, so a current limit of "300" highlights all three.
        String[] amounts = new String[]{"50", "100", "200", "300", "300", "300"};
        int numViews = amounts.length;
        for (int i = 0; i < numViews; i++) {
            QuotaCornerView view = new QuotaCornerView(context);
            view.setAmount(amounts[i]);
            if (view.getAmount().equals(limit)) {
                view.highlight();
            }
            // With six amounts the test is i > 3, so tiles 4 and 5 are hidden and disabled.
            // INVISIBLE rather than GONE keeps their space, so tile 3 stays the same width as the
            // tiles in the first row.
            if (i > numViews - 3) {
                view.setVisibility(View.INVISIBLE);
                view.setEnabled(false);
            }
            view.setOnQuotaCornerClickListener(quotaClickListener);
            quotaViews.add(view);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.modify_limit_commit) {
                submitLimit();
            } else if (v.getId() == R.id.get_ver_code) {
                requestVerCode();
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty. The commit button is enabled only once the
            // trimmed text has at least one character, and it reverts to the disabled background
            // when the text is cleared.
            if (s.toString().trim().length() > 0) {
                verCodeInput.setTextColor(Color.rgb(33, 33, 33));
                commitButton.setEnabled(true);
                commitButton.setBackgroundResource(R.drawable.modify_limit_getvrcode_btn_bg);
            } else {
                verCodeInput.setHintTextColor(Color.rgb(120, 120, 120));
                commitButton.setEnabled(false);
                commitButton.setBackgroundResource(R.drawable.withdrawal_commit_disabled_bg);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //额度选中状态变化后更新所选额度
    private ModifyLimitFragment.OnLimitSelectedListener selectionListener =
            new ModifyLimitFragment.OnLimitSelectedListener() {
                @Override
                public void onSelectionChanged() {
                    // Reset first so that the submitted limit is empty if no tile is highlighted.
                    // When several tiles are highlighted, the last one in list order wins; for
                    // example, tiles 3 and 4 both holding "300" give "300".
                    limit = "";
                    for (QuotaCornerView view : quotaViews) {
                        if (view.isHighlighted()) {
                            limit = view.getAmount();
                        }
                    }
                }
            };

    //额度按钮的点击回调
    private QuotaCornerView.OnQuotaCornerClickListener quotaClickListener =
            new QuotaCornerView.OnQuotaCornerClickListener() {
                @Override
                public void onClick(QuotaCornerView clickedView) {
                    // Every other tile is unhighlighted here, while the clicked tile keeps
                    // whatever state QuotaCornerView gave it. The limit is then recomputed from
                    // the highlight states.
                    for (QuotaCornerView view : quotaViews) {
                        if (view != clickedView) {
                            view.unhighlight();
                        }
                    }
                    selectionListener.onSelectionChanged();
                }
            };

    /**
     * 更改限额数据请求
     */
    private void submitLimit() {
        // Repeats the trimmed-empty check from the text watcher; the code sent to the server below
        // is the raw text, not the trimmed one.
        if (verCodeInput.getText().toString().trim().equals("")) {
            CustomToast toast = new CustomToast(context, "请输入验证码");
            toast.show();
            return;
        }
        modifyLimitTask = new ModifyLimitTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // A server error number of "0" means success. Comparing from the literal side also
                // handles a null error number, which falls through to showing the server's
                // message. If the model is missing, only the loading dialog is dismissed.
                if (modifyLimitTask != null && modifyLimitTask.getModel() != null) {
                    String errorCode = ((JSONModel) modifyLimitTask.getModel()).getErrorNo();
                    if ("0".equals(errorCode)) {
                        CustomToast toast = new CustomToast(context, "额度设置成功");
                        toast.show();
                        getActivity().finish();
                        return;
                    } else {
                        verifyErrorText.setText(((JSONModel) modifyLimitTask.getModel()).getErrorMsg());
                    }
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE excepType, Exception e) {
                dismissLoadingDialog();
                CustomToast toast = new CustomToast(context, "额度设置失败");
                toast.show();
            }
        }, getActivity(), verCodeInput.getText().toString(), limit);
        // The dialog is shown before execute so that each callback path, success or exception, can
        // dismiss it.
        showLoadingDialog();
        modifyLimitTask.execute();
    }

    /**
     * 获取验证码请求
     */
    private void requestVerCode() {
        sendVerCodeTask = new SendVerCodeTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // Unlike the modify task, this model reports its error number as an int, so
                // success is compared with 0 directly.
                if (((SendVerCodeModel) sendVerCodeTask.getModel()).getErrorNo() == 0) {
                    getVerCodeButton.setBackgroundResource(R.drawable.modify_limit_getvrcode_btn_disable_bg);
                    // Only a successful send starts the lockout; after a server error or an
                    // exception the button stays enabled, so the user can retry at once.
                    startCountDown();
                } else {
                    verifyErrorText.setText(((SendVerCodeModel) sendVerCodeTask.getModel()).getErrorMsg());
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE excepType, Exception e) {
                dismissLoadingDialog();
                CustomToast toast = new CustomToast(context, "验证码发送失败");
                toast.show();
            }
        }, context, "change");
        showLoadingDialog();
        sendVerCodeTask.execute();
    }

    /**
     * 启动额度设置页面
     */
    public static void start2(Context activity, String phoneNum, String limit) {
        Intent intent = new Intent(activity, ModifyLimitActivity.class);
        // These keys must match the ones read in onCreate; the fragment takes no arguments bundle
        // and reads its data from the activity's intent instead.
        intent.putExtra("user_phone", phoneNum);
        intent.putExtra("limit", limit);
        activity.startActivity(intent);
    }

    // 开始倒计时
    private void startCountDown() {
        // Cancels any earlier countdown so only one timer writes to the button, and also cancels
        // sendVerCodeTask.
        cancelTimers();
        getVerCodeButton.setEnabled(false);
        getVerCodeButton.setTextColor(Color.rgb(120, 120, 120));
        getVerCodeButton.setBackgroundResource(R.drawable.modify_getvercode_btn_bg);

        // onTick receives the remaining time, and integer division drops the fraction; for
        // example, 45700 ms left shows 重新发送(45).
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVerCodeButton.setText(
                        "重新发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                getVerCodeButton.setEnabled(true);
                getVerCodeButton.setBackgroundResource(R.drawable.modify_limit_entrue_btn_bg);
                getVerCodeButton.setText("获取验证码");
                getVerCodeButton.setTextColor(getResources().getColor(R.color.custom_textred));
                // When the lockout ends, any send request still running is cancelled, after the
                // button has been restored to its initial enabled text and colour.
                if (sendVerCodeTask != null) {
                    sendVerCodeTask.cancel();
                }
            }
        }.start();
    }

    /**
     * Both fields are null until the first code request, hence the checks. This runs both when a
     * new countdown starts and when the fragment is destroyed.
     */
    private void cancelTimers() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (sendVerCodeTask != null) {
            sendVerCodeTask.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and the pending requests so their callbacks do not touch views after the
        // fragment is destroyed.
        cancelTimers();
        if (modifyLimitTask != null) {
            modifyLimitTask.cancel();
        }
    }

    /**
     * The callback carries no arguments; its implementation reads the highlight state of every
     * tile itself.
     */
    public interface OnLimitSelectedListener {
        void onSelectionChanged();
    }
}
