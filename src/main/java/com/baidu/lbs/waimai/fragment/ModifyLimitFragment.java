/*
 * Lets the user pick a new quota from a grid of amounts and confirm it with a verification code.
 * onCreate reads the phone number and current limit from the activity's intent and builds six
 * quota views, which onCreateView then places in two rows of three. Tapping a quota clears the
 * other selections and recomputes the shared limit field. The get-code button requests a code and,
 * on success, starts a 60-second countdown. Commit sends the typed code with the limit and closes
 * the activity when the server answers error number "0"; the timer and tasks live in fields so
 * onDestroy can cancel them.
 */
package com.baidu.lbs.waimai.fragment;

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

import com.baidu.lbs.waimai.ModifyLimitActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SendVerCodeModel;
import com.baidu.lbs.waimai.net.http.task.json.ModifyQuotaTask;
import com.baidu.lbs.waimai.net.http.task.json.SendVerCodeTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.QuotaCornerView;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberEditText;
import com.baidu.waimai.comuilib.widget.NumberTextView;

import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

import java.util.ArrayList;
import java.util.List;

public class ModifyLimitFragment extends BaseFragment {

    private LinearLayout choiceContainer1;
    private LinearLayout choiceContainer2;
    private TextView commitButton;
    private NumberTextView phoneText;
    private NumberEditText verCodeInput;
    TextView verifyErrorText;
    Context context;
    private ModifyQuotaTask modifyLimitTask;

    private SendVerCodeTask verCodeTask;
    private TextView getVerCodeButton;

    /**
     * phone is only displayed. limit starts as the intent extra and is overwritten by
     * amountListener after each quota tap, so commit sends whatever amount is selected then, or ""
     * if none is.
     */
    private String phone;
    String limit;
    /**
     * Six views in display order: indices 0-2 go to the first row and 3-5 to the second.
     */
    List<QuotaCornerView> quotaViews;
    private CountDownTimer countDownTimer;

    private WhiteTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initQuotas, which passes it to every QuotaCornerView constructor.
        context = getActivity();
        Intent intent = getActivity().getIntent();
        this.phone = intent.getStringExtra("user_phone");
        this.limit = intent.getStringExtra("limit");

        // Runs in onCreate so quotaViews is already filled when onCreateView adds its entries to
        // the rows.
        initQuotas();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.modify_limit_fragment, null);
        choiceContainer1 = (LinearLayout) root
                .findViewById(R.id.limit_choice_container1);
        choiceContainer2 = (LinearLayout) root
                .findViewById(R.id.limit_choice_container2);
        commitButton = (TextView) root.findViewById(R.id.modify_limit_commit);
        phoneText = (NumberTextView) root.findViewById(R.id.user_phone);
        phoneText.setText("+86 " + phone);
        verCodeInput = (NumberEditText) root.findViewById(R.id.ver_code_input);
        verifyErrorText = (TextView) root.findViewById(R.id.verify_error);
        // The watcher enables or disables the commit button as the code input changes.
        verCodeInput.addTextChangedListener(textWatcher);
        verCodeInput.setHintTextColor(Color.rgb(120, 120, 120));
        commitButton.setOnClickListener(clickListener);

        // Fills both rows in one pass: i=0 adds views 0 and 3, i=2 adds views 2 and 5. Zero width
        // with weight 1 makes each row split its width into equal thirds.
        for (int i = 0; i < 3; i++) {
            choiceContainer1.addView(quotaViews.get(i),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            choiceContainer2.addView(quotaViews.get(i + 3),
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        titleBar = (WhiteTitleBar) root.findViewById(R.id.title_bar);
        titleBar.setTitle("额度设置");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        getVerCodeButton = (TextView) root.findViewById(R.id.get_ver_code);
        getVerCodeButton.setOnClickListener(clickListener);

        return root;
    }

    /**
     * One listener for both buttons, dispatching on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.modify_limit_commit:
                    commit();
                    break;
                case R.id.get_ver_code:
                    requestVerCode();
                    break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Input that is only whitespace counts as empty and disables commit.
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
    };

    private void initQuotas() {
        quotaViews = new ArrayList<QuotaCornerView>();
        String[] amounts = {"50", "100", "200", "300", "300", "300"};
        for (int i = 0, length = amounts.length; i < length; i++) {
            QuotaCornerView v = new QuotaCornerView(context);
            v.setAmount(amounts[i]);
            if (v.getAmount().equals(limit)) {
                v.selectView();
            }
            // With length 6 this is i > 3, so indices 4 and 5 become invisible and disabled.
            // INVISIBLE keeps their layout space, so the visible "300" cell in the second row
            // still takes one third of the width.
            if (i > length - 3) {
                v.setVisibility(View.INVISIBLE);
                v.setEnabled(false);
            }
            v.setOnQuotaCornerClickListener(quotaClickListener);
            quotaViews.add(v);
        }
    }


    private AmountChangeListener amountListener = new AmountChangeListener() {

        @Override
        public void onAmountChanged() {
            // Reset first, so the limit ends up "" if no view is selected. If several are
            // selected, the last one in list order wins.
            limit = "";
            for (QuotaCornerView v : quotaViews) {
                if (v.isSelect()) {
                    limit = v.getAmount();
                }
            }
        }
    };

    private QuotaCornerView.OnQuotaCornerClickListener quotaClickListener = new QuotaCornerView.OnQuotaCornerClickListener() {

        @Override
        public void onClick(QuotaCornerView v) {
            // Deselects every view except the tapped one, leaving the tapped view's own state to
            // QuotaCornerView. The limit is recomputed only after the others are cleared.
            for (QuotaCornerView view : quotaViews) {
                if (view != v) {
                    view.disSelectView();
                }
            }

            amountListener.onAmountChanged();
        }
    };

    private void commit() {
        // Trims before checking, so a code of only spaces is rejected with a toast and no request
        // is sent.
        if (verCodeInput.getText().toString().trim().equals("")) {
            new CustomToast(context, "请输入验证码").show();
            return;
        }

        // The code is sent untrimmed even though the check above trims it. The limit is the field
        // as last set by the intent or by the quota listeners.
        modifyLimitTask = new ModifyQuotaTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        dismissLoadingDialog();
                        // errorNo is compared as the string "0". Any other value shows the server
                        // message under the input and keeps the screen open; a null model only
                        // dismisses the dialog.
                        if (modifyLimitTask != null && modifyLimitTask.getModel() != null) {
                            if ("0".equals(modifyLimitTask.getModel().getErrorNo())) {
                                new CustomToast(context, "额度设置成功").show();
                                getActivity().finish();
                            } else {
                                verifyErrorText.setText(modifyLimitTask.getModel()
                                        .getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type,
                                            Exception e) {
                        dismissLoadingDialog();
                        new CustomToast(context, "额度设置失败").show();
                    }
                }, getActivity(),
                verCodeInput.getText().toString(),
                limit);

        // Shown before execute; onSuccess and onException both dismiss it.
        showLoadingDialog();
        modifyLimitTask.execute();

    }

    /**
     * Static launcher; its extra keys match the ones onCreate reads back.
     */
    public static void toModifyLimit(Context context, String phone, String limit) {
        Intent intent = new Intent(context,
                ModifyLimitActivity.class);
        intent.putExtra("user_phone", phone);
        intent.putExtra("limit", limit);
        context.startActivity(intent);
    }

    private void requestVerCode() {
        this.verCodeTask = new SendVerCodeTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {

                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        dismissLoadingDialog();
                        // Here the error number is compared as an int, with 0 meaning the code was
                        // sent. Otherwise the server message goes to the same error text used by
                        // commit.
                        if (((SendVerCodeModel) verCodeTask.getModel()).getErrorNo() == 0) {
                            getVerCodeButton.setBackgroundResource(R.drawable.modify_limit_getvrcode_btn_disable_bg);

                            startCountDown();

                        } else {
                            verifyErrorText.setText(((SendVerCodeModel) verCodeTask
                                    .getModel()).getErrorMsg());
                        }

                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type,
                                            Exception e) {
                        dismissLoadingDialog();
                        new CustomToast(context, "验证码发送失败").show();

                    }
                }, context, "change");

        showLoadingDialog();
        verCodeTask.execute();
    }

    void startCountDown() {
        // Cancels any earlier timer so two countdowns never write to the button at once. It also
        // cancels verCodeTask, which has just succeeded.
        cancelTasks();
        getVerCodeButton.setEnabled(false);
        getVerCodeButton.setTextColor(Color.rgb(120, 120, 120));
        getVerCodeButton.setBackgroundResource(R.drawable.modify_getvercode_btn_bg);
        // Counts down 60 seconds in 1-second ticks. onTick receives the remaining milliseconds and
        // integer division truncates them, so 58999 shows 重新发送(58).
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long miniSecond) {
                getVerCodeButton.setText("重新发送("
                        + miniSecond / 1000 + ")");

            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label and red text so a new code can be
                // requested.
                getVerCodeButton.setEnabled(true);
                getVerCodeButton.setBackgroundResource(R.drawable.modify_limit_entrue_btn_bg);
                getVerCodeButton.setText("获取验证码");
                getVerCodeButton.setTextColor(getResources().getColor(
                        R.color.custom_textred));
                if (verCodeTask != null) {
                    verCodeTask.cancel();
                }
            }
        }.start();
    }

    /**
     * modifyLimitTask is not cancelled here; onDestroy cancels it separately.
     */
    private void cancelTasks() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (verCodeTask != null) {
            verCodeTask.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and the pending requests so their callbacks stop touching views after
        // the fragment is gone.
        cancelTasks();
        if (modifyLimitTask != null) {
            modifyLimitTask.cancel();
        }
    }

    /**
     * Only amountListener implements this in the shown code; quotaClickListener calls it after
     * clearing the other selections.
     */
    public interface AmountChangeListener {
        void onAmountChanged();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }
}
