/*
 * Shows a withdrawal form. The current balance, the withdrawable balance and an optional numbered
 * list of remarks come from intent extras that start() puts and onCreate reads back. A text
 * watcher keeps the amount field to at most two decimals and enables the submit button only while
 * the field holds text. On submit, the amount is checked for format, for being above zero and
 * against the withdrawable limit, then stored in amount and sent through a CashAmountRequest while
 * a loading dialog shows. An error number of zero opens a success dialog whose dismissal finishes
 * the activity; other results and exceptions show a toast.
 */
package me.ele.star.atme.fragment;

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

import app.network.CashAmountRequest;
import app.network.HttpTask;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.WithdrawalActivity;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberEditText;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class WithdrawalFragment extends BaseFragment {
    private LinearLayout drawLayout;
    private TextView withdrawalBalanceAmount;
    private TextView currentBalanceAmount;
    private NumberEditText withdrawalAmountInput;
    private TextView withdrawalCommitButton;
    private LinearLayout remarksContainer;
    private TextView moneyRemarks;
    /**
     * Amount last accepted on submit; requestWithdrawal sends its string form, so it must be set
     * before that call.
     */
    private BigDecimal amount = new BigDecimal(BigInteger.ZERO);
    private CashAmountRequest withdrawalRequest;
    /**
     * Both balances are display strings replaced by the intent extras in onCreate; refundAmount is
     * also parsed as the upper limit for a withdrawal.
     */
    private String leftAmount = "";
    private String refundAmount = "";
    private WhiteTitleBar titleBar;
    /**
     * Remark lines from the intent, shown numbered in remarksContainer only when the list is
     * non-empty.
     */
    private ArrayList withdrawalRemarks;
    private Context context;
    private View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped, so one quick double tap cannot send two requests.
            if (ClickThrottle.isFastClick(v)) {
                return;
            }
            if (v.getId() == R.id.withdrawal_commit) {
                String amountInput = withdrawalAmountInput.getText().toString().trim();
                // Format and positivity are checked before the limit, so exceedsRefundAmount only
                // ever parses text that already passed the pattern.
                if (!isValidAmount(amountInput)) {
                    new CustomToast(context, "请输入正确的金额").show();
                } else {
                    if (exceedsRefundAmount(amountInput)) {
                        new CustomToast(context, "提现金额超出可提现账户金额，请重新输入").show();
                    } else {
                        // Stored only after both checks pass; for example "25.5" against a limit
                        // of "30" becomes 25.5 and is sent as "25.5".
                        amount = new BigDecimal(amountInput);
                        requestWithdrawal();
                    }
                }
            }
        }
    };
    private TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (!TextUtils.isEmpty(str)) {
                moneyRemarks.setVisibility(View.VISIBLE);
                // Keeps at most two digits after the point: for "12.345" the tail ".345" has
                // length 4, so the text becomes "12.34". setText fires this watcher again, but
                // then the tail ".34" has length 3 and nothing changes, so the rewrite does not
                // repeat.
                if (str.contains(".")) {
                    if (str.substring(str.indexOf(".")).length() > 3) {
                        str = str.substring(0, str.indexOf(".") + 3);
                        withdrawalAmountInput.setText(str);
                        // Puts the cursor back at the end of the shortened text.
                        withdrawalAmountInput.setSelection(str.length());
                    }
                }
                withdrawalAmountInput.setHint("");

                // Any non-empty text enables submit; whether it is a valid amount is only checked
                // when the button is clicked.
                withdrawalCommitButton.setBackgroundResource(R.drawable.balance_recharge_enterprise_btn_background_selector);
                withdrawalCommitButton.setEnabled(true);
            } else {
                // An empty field restores the hint, hides the remarks line and disables submit, so
                // the button stays off until text is typed again.
                withdrawalAmountInput.setHint(" ¥ 请输入提现余额");
                moneyRemarks.setVisibility(View.GONE);
                withdrawalCommitButton.setBackgroundResource(R.drawable.withdrawal_commit_disabled_bg);
                withdrawalCommitButton.setEnabled(false);
            }
        }
    };

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is the context for toasts, dialogs, inflation and the request.
        context = getActivity();
        // These extras are the ones put by start(); a missing extra leaves the matching field
        // null.
        Intent intent = getActivity().getIntent();
        leftAmount = intent.getStringExtra("left_amount");
        refundAmount = intent.getStringExtra("refund_amount");
        //提现说明提示数据
        withdrawalRemarks = intent.getStringArrayListExtra("withdrawal_remarks");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        View v = inflater.inflate(R.layout.atme_withdrawal_fragment, null);
        withdrawalBalanceAmount = (TextView) v.findViewById(R.id.withdrawal_balance_amount);
        currentBalanceAmount = (TextView) v.findViewById(R.id.current_balance_amount);
        withdrawalAmountInput = (NumberEditText) v.findViewById(R.id.withdrawal_amount);
        withdrawalCommitButton = (TextView) v.findViewById(R.id.withdrawal_commit);
        remarksContainer = (LinearLayout) v.findViewById(R.id.linearlayout_container);
        moneyRemarks = (TextView) v.findViewById(R.id.money_remarks);
        drawLayout = (LinearLayout) v.findViewById(R.id.linearlayout_draw);
        // Tapping the background area hides the soft keyboard, with fast repeat taps ignored.
        drawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) {
                    return;
                } else {
                    hideSoftInput();
                }
            }
        });
        // The remarks section keeps its layout visibility unless at least one remark was passed
        // in.
        if (withdrawalRemarks != null && withdrawalRemarks.size() > 0) {
            remarksContainer.setVisibility(View.VISIBLE);
            addRemarkViews(remarksContainer, withdrawalRemarks);
        }
        withdrawalAmountInput.requestFocus();

        titleBar = (WhiteTitleBar) v.findViewById(R.id.title_bar);
        titleBar.setTitle("提现");
        // The title bar's back button finishes the activity, with fast repeat taps ignored.
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }
                getActivity().finish();
            }
        });

        currentBalanceAmount.setText("当前账户余额 " + leftAmount + " 元");
        withdrawalBalanceAmount.setText("可提现账户余额 " + refundAmount + " 元");

        // Listeners are attached only after every view is found, because the watcher and the click
        // handler use the input field, moneyRemarks and the button.
        withdrawalAmountInput.addTextChangedListener(amountTextWatcher);
        withdrawalCommitButton.setOnClickListener(commitClickListener);

        return v;
    }

    /**
     * 判断提现金额输入是否正确合法
     */
    private boolean isValidAmount(String amountInput) {

        // Empty input fails at once; otherwise the text must match the pattern and be above zero.
        // For example, "-3" and "0" match the pattern but fail the positivity test.
        if (TextUtils.isEmpty(amountInput)) {
            return false;
        }
        return matchesAmountPattern(amountInput) && !isNotPositive(amountInput);
    }

    private boolean matchesAmountPattern(String amountInput) {
        // Accepts a run of digits with an optional separator and one or two more digits, or the
        // same with a leading minus; matches() requires the whole string to fit one alternative.
        Pattern pattern = Pattern.compile("^([0-9]+(.[0-9]{1,2})?)|(-[0-9]+(.[0-9]{1,2})?)$");
        return pattern.matcher(amountInput).matches();
    }

    private boolean isNotPositive(String amountInput) {
        BigDecimal amount = new BigDecimal(amountInput);
        // compareTo ignores scale, so "0.00" counts as not positive, just like "0".
        if (amount.compareTo(BigDecimal.ZERO) > 0) {
            //（提现金额有效）
            return false;
        }
        //（提现金额无效）
        return true;
    }

    private boolean exceedsRefundAmount(String amountInput) {
        // Compares by value, not scale: "30.00" against a limit of "30" is equal and allowed,
        // while "30.01" exceeds it.
        BigDecimal amount = new BigDecimal(amountInput);
        BigDecimal refundAmount1 = new BigDecimal(refundAmount);
        if (amount.compareTo(refundAmount1) > 0) {
            //（提现金额无效）
            return true;
        }
        return false;
    }

    private void requestWithdrawal() {
        // The request is kept in a field because the success callback reads its parsed model from
        // it.
        withdrawalRequest = new CashAmountRequest(new HttpCallBack() {
            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // An error number of "0" means success; any other value shows the message returned
                // with the response.
                if ("0".equals(withdrawalRequest.getModel().getErrorNo())) {
                    showSuccessDialog();
                } else {
                    new CustomToast(context, withdrawalRequest.getModel().getErrorMsg()).showFor(0);
                }
            }

            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exception_type, Exception e) {
                dismissLoadingDialog();
                new CustomToast(context, "提现失败").show();
            }
        }, context, amount.toString());

        // The loading dialog is shown before execute, and both onSuccess and onException close it.
        showLoadingDialog();
        withdrawalRequest.execute();
    }

    private CommonDialog successDialog;

    private void showSuccessDialog() {
        Bundle param = CommonDialog.createArguments();
        param.putString("infoText", "提现申请成功，预计1-15个工作日到账~");
        param.putString("leftText", "确定");
        successDialog = new CommonDialog(context, param);
        successDialog.getInfoTextView().setGravity(Gravity.LEFT);
        successDialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }
                if (successDialog != null) {
                    successDialog.dismiss();
                }
            }
        });
        // Dismissal by any means finishes the activity, so the form is not reused after a
        // successful request.
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });

        successDialog.show();
    }

    private void addRemarkViews(ViewGroup container, List<String> data) {
        // Inflates one row per remark, numbered from 1, so the second entry shows "2." beside its
        // text; null or empty data adds nothing.
        if (data != null && data.size() != 0) {
            int remarkSize = data.size();
            for (int i = 0; i < remarkSize; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.atme_container_item, null);
                TextView moneyRemarkNumber = (TextView)
                        view.findViewById(R.id.Serial_number);
                TextView remarkNumberContent = (TextView) view
                        .findViewById(R.id.Serial_number_content);
                moneyRemarkNumber.setText((i + 1) + ".");
                remarkNumberContent.setText(data.get(i));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
                container.addView(view);
            }
        }
    }

    /**
     * Launches WithdrawalActivity with bill as the current balance, reportUrl as the withdrawable
     * balance and mRemarks as the remark lines, under the keys that onCreate reads.
     */
    public static void start(Context context, String bill, String reportUrl, ArrayList<String> mRemarks) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        intent.putExtra("left_amount", bill);
        intent.putExtra("refund_amount", reportUrl);
        intent.putStringArrayListExtra("withdrawal_remarks", mRemarks);
        context.startActivity(intent);
    }

    private void hideSoftInput() {
        //隐藏软键盘方法
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks to hide the keyboard only when the input method manager reports that it is active;
        // the decor view's token covers the whole window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(
                    getActivity().getWindow().getDecorView().getWindowToken()
                    , 0);
        }
    }
}
