/*
 * Shows a withdrawal form and submits the withdrawal request. onCreate reads the current balance,
 * the withdrawable balance and an optional list of remark lines from the intent that toWithdrawal
 * builds. onCreateView shows both balances and the numbered remarks, and it attaches a watcher and
 * a commit listener to the amount input. The watcher cuts input to two decimal places and switches
 * the commit button on or off. On commit, the amount is checked for format, for being positive and
 * against the withdrawable balance, then stored in amount. submitWithdrawal then sends a
 * WithdrawalTask behind a loading dialog. An error number of "0" shows a success dialog whose
 * dismissal finishes the activity; any other error number shows the server's message as a toast.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WithdrawalActivity;
import com.baidu.lbs.waimai.net.http.task.json.WithdrawalTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.MessageDialog;
import com.baidu.waimai.comuilib.widget.NumberEditText;

import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WithdrawalFragment extends BaseFragment {

    TextView balanceAmount, currentBalance, commitButton, remarksText;
    NumberEditText amountInput;
    /**
     * Holds the last amount that passed every check on commit; submitWithdrawal reads it when
     * building the task.
     */
    private BigDecimal amount = new BigDecimal(BigInteger.ZERO);
    /**
     * Kept as the strings passed in the intent; refundAmount is parsed as a BigDecimal for every
     * limit check, so it must hold a number.
     */
    private String leftAmount = "", refundAmount = "";
    private WhiteTitleBar titleBar;

    private WithdrawalTask withdrawalTask;
    private MessageDialog dialog;
    private Context context;
    private LinearLayout remarksContainer, drawLayout;
    private ArrayList remarks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here for the toasts, the dialogs and the inflation of remark
        // rows.
        context = getActivity();
        Intent intent = getActivity().getIntent();
        leftAmount = intent.getStringExtra("left_amount");
        refundAmount = intent.getStringExtra("refund_amount");
        remarks = intent.getStringArrayListExtra("withdrawal_remarks");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.withdrawal_fragment, null);
        balanceAmount = (TextView) rootView.findViewById(R.id.withdrawal_balance_amount); // 可提现账户余额
        currentBalance = (TextView) rootView.findViewById(R.id.current_balance_amount); // 当前账户余额
        amountInput = (NumberEditText) rootView.findViewById(R.id.withdrawal_amount);
        commitButton = (TextView) rootView.findViewById(R.id.withdrawal_commit);
        remarksContainer = (LinearLayout) rootView.findViewById(R.id.linearlayout_container); //提现说明容器
        remarksText = (TextView) rootView.findViewById(R.id.money_remarks);
        drawLayout = (LinearLayout) rootView.findViewById(R.id.linearlayout_draw);
        // Tapping the background area hides the soft keyboard.
        drawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        // The remarks container is made visible only when at least one remark line was passed;
        // otherwise its layout visibility is left as it is.
        if (remarks != null && remarks.size() > 0) {
            remarksContainer.setVisibility(View.VISIBLE);
            addRemarkViews(remarksContainer, remarks);
        }
        amountInput.requestFocus(); // 设置获取焦点
        titleBar = (WhiteTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitle("提现");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        currentBalance.setText("当前账户余额 " + leftAmount + " 元"); // 展示当前账户余额
        balanceAmount.setText("可提现账户余额 " + refundAmount + " 元");
        amountInput.addTextChangedListener(amountWatcher);
        commitButton.setOnClickListener(commitClickListener);
        return rootView;
    }

    private View.OnClickListener commitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.withdrawal_commit:

                    String amountStr = amountInput.getText().toString().trim();

                    // Format and positivity are checked before the balance limit, so
                    // exceedsBalance is reached only by strings that already passed isValidAmount.
                    if (!isValidAmount(amountStr)) {
                        new CustomToast(context, "请输入正确的金额").show();
                        return;
                    }
                    if (exceedsBalance(amountStr)) {
                        new CustomToast(context, "提现金额超出可提现账户金额，请重新输入").show();
                        return;
                    }
                    // amount changes only after both checks pass, so a rejected entry leaves the
                    // previous value in place.
                    amount = new BigDecimal(amountStr);
                    submitWithdrawal();
            }
        }
    };

    private TextWatcher amountWatcher = new TextWatcher() {
        private String changeValue, inputValue;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            inputValue = s.toString();
            if (!TextUtils.isEmpty(inputValue)) {
                remarksText.setVisibility(View.VISIBLE); // 温馨提醒条
                // Example: "12.345" gives the fraction part ".345", which is longer than 3, so the
                // text is cut to "12.34" and the cursor moved to the end; the digits are dropped,
                // not rounded.
                if (inputValue.contains(".")) {
                    String moneyValue = inputValue.substring(inputValue.indexOf("."));
                    if (moneyValue.length() > 3) {
                        changeValue = inputValue.substring(0,
                                inputValue.indexOf(".") + 3);
                        // setText fires this watcher again, but by then the fraction part is at
                        // most three characters long, so no further change is made.
                        amountInput.setText(changeValue);
                        amountInput.setSelection(changeValue.length());
                    }
                }
                // Any non-empty input clears the hint, shows the reminder text and enables the
                // commit button with its active background.
                amountInput
                        .setHint("");
                commitButton
                        .setBackgroundResource(R.drawable.balance_recharge_enterprise_btn_background_selector);
                commitButton
                        .setEnabled(true);
            } else {
                // Empty input restores the hint, hides the reminder and disables the commit button
                // with its disabled background.
                amountInput
                        .setHint(" ¥ 请输入提现余额");
                remarksText.setVisibility(View.GONE);
                commitButton.setBackgroundResource(R.drawable.withdrawal_commit_disabled_bg);
                commitButton.setEnabled(false);
            }

        }
    };

    boolean isValidAmount(String amountStr) {
        // Evaluation stops early: empty strings never reach the pattern, and only strings that
        // match the pattern reach the BigDecimal parse in isNotPositive.
        return !TextUtils.isEmpty(amountStr) && matchesAmountPattern(amountStr) && !isNotPositive(amountStr);
    }

    private boolean matchesAmountPattern(String amountStr) {
        // Accepts digits with an optional fraction part of one or two digits, or the same with a
        // leading minus; negative values match here and are then rejected by isNotPositive, for
        // example "-5".
        Pattern pattern = Pattern.compile("^([0-9]+(.[0-9]{1,2})?)|(-[0-9]+(.[0-9]{1,2})?)$");
        return pattern.matcher(amountStr).matches();
    }

    private boolean isNotPositive(String amountStr) {
        BigDecimal amount = new BigDecimal(amountStr);
        // compareTo ignores scale, so "0", "0.0" and "0.00" all count as not positive and are
        // rejected.
        return amount.compareTo(BigDecimal.ZERO) <= 0;
    }

    private boolean exceedsBalance(String amountStr) {
        // compareTo ignores scale; with refundAmount "100", the input "100.00" is equal and not
        // over the limit, while "100.01" is over it.
        return (new BigDecimal(amountStr)).compareTo(new BigDecimal(refundAmount)) > 0;
    }

    /**
     * The callback is built before the loading dialog is shown and the task is executed; both the
     * success and the exception paths dismiss that loading dialog.
     */
    private void submitWithdrawal() {
        withdrawalTask = new WithdrawalTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // The result is read from the task's model; "0".equals also treats a null error
                // number as a failure.
                if ("0".equals(((JSONModel) withdrawalTask.getModel()).getErrorNo())) {
                    showSuccessDialog();
                } else {
                    new CustomToast(context, ((JSONModel) withdrawalTask.getModel()).getErrorMsg()).show(0);
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType, Exception e) {
                dismissLoadingDialog();
                new CustomToast(context, "提现失败").show();
            }
        }, context, amount.toString());
        showLoadingDialog();
        withdrawalTask.execute();
    }

    /**
     * Whichever way the dialog is dismissed, the OnDismissListener finishes the activity.
     */
    private void showSuccessDialog() {
        Bundle bundle = MessageDialog.createBundle();
        bundle.putString("infoText", "提现申请成功，预计1-15个工作日到账~");
        bundle.putString("leftText", "确定");
        dialog = new MessageDialog(context, bundle);
        // The success message is aligned to the left.
        dialog.getInfoView().setGravity(Gravity.LEFT);
        dialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * Each remark gets its own row inflated from container_item and is numbered from 1, so two
     * remarks show as "1." and "2." before their text.
     */
    private void addRemarkViews(ViewGroup root, List<String> remarks) {
        if (remarks != null && remarks.size() != 0) {
            for (int i = 0, length = remarks.size(); i < length; i++) {
                View itemView = LayoutInflater.from(context).inflate(
                        R.layout.container_item, null);
                TextView tvSerialNumber = (TextView) itemView
                        .findViewById(R.id.Serial_number);
                TextView textContent = (TextView) itemView.findViewById(R.id.Serial_number_content);
                tvSerialNumber.setText((i + 1) + ".");
                textContent.setText(remarks.get(i));
                RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(lLayoutParams);
                root.addView(itemView);
            }
        }
    }

    /**
     * Starts WithdrawalActivity with the three extras under the same keys that onCreate reads.
     */
    public static void toWithdrawal(Context context, String leftAmount, String refundAmount, ArrayList<String> remarks) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        intent.putExtra("left_amount", leftAmount);
        intent.putExtra("refund_amount", refundAmount);
        intent.putStringArrayListExtra("withdrawal_remarks", remarks);
        context.startActivity(intent);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active, using the decor view's
        // window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
