/*
 * Shows a withdrawal page, checks the amount entered and sends it to the server in a
 * WithdrawalTask. start passes the current balance, the withdrawable amount and an optional list
 * of remark strings as Intent extras; onCreate reads them and onCreateView fills the balance texts
 * and adds one numbered row per remark. As the user types, amountTextWatcher cuts the input to two
 * decimal places and enables the commit button only while the input is non-empty. A tap on commit
 * checks the format, checks that the amount is positive and within the withdrawable amount, and
 * then calls submitWithdrawal. A successful response opens a dialog that finishes the activity
 * when it is dismissed, and any other result shows a toast.
 */
package com.rallavik.baidu.atme.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberEditText;
import com.rallavik.baidu.atme.activity.WithdrawalActivity;
import com.rallavik.baidu.atme.AtmeResources;

import gpt.WithdrawalTask;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现页
 */
public class WithdrawalFragment extends BaseFragment {
    /**
     * 可提现余额
     */
    private TextView balanceAmountText;
    /**
     * 当前账户余额
     */
    private TextView currentBalanceText;
    /**
     * 提现金额输入框
     */
    private NumberEditText amountInput;
    /**
     * 提现按钮
     */
    private TextView commitButton;
    /**
     * 提现金额
     */
    private BigDecimal withdrawalAmount = new BigDecimal(BigInteger.ZERO);
    /**
     * 剩余金额
     */
    private String leftAmount = "";
    /**
     * 退款金额
     */
    private String refundAmount = "";
    /**
     * 标题bar
     */
    private WhiteTitleBar titleBar;
    /**
     * The hosting activity, set in onCreate and used for the toasts, the dialogs, the task and
     * inflating the remark rows.
     */
    private Context context;
    /**
     * 提现成功弹窗
     */
    private CustomDialog successDialog;
    /**
     * Kept as a field so the callback can read the model back from the same task once the response
     * arrives.
     */
    private WithdrawalTask withdrawalTask;

    /**
     * 提现备注
     */
    private ArrayList withdrawalRemarks;
    /**
     * 提现备注容器
     */
    private LinearLayout remarksContainer;
    /**
     * 金额备注提示
     */
    private TextView moneyRemarksText;
    /**
     * 点击后隐藏键盘的布局
     */
    private LinearLayout drawLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Intent extras may be absent; leftAmount and refundAmount then hold null, and
        // withdrawalRemarks stays null, so no remark rows are added later.
        context = getActivity();
        Intent intent = getActivity().getIntent();
        leftAmount = intent.getStringExtra("left_amount");
        refundAmount = intent.getStringExtra("refund_amount");

        //从intent 获取提现备注列表
        withdrawalRemarks = intent.getStringArrayListExtra("withdrawal_remarks");
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background, so only the inflated layout is drawn behind the page.
        getActivity().getWindow().getDecorView().setBackground(null);
        View rootView = inflater.inflate(AtmeResources.Layout.atme_withdrawal_fragment, null);
        balanceAmountText = (TextView) rootView.findViewById(AtmeResources.Id.withdrawal_balance_amount);
        currentBalanceText = (TextView) rootView.findViewById(AtmeResources.Id.current_balance_amount);
        amountInput = (NumberEditText) rootView.findViewById(AtmeResources.Id.withdrawal_amount);
        commitButton = (TextView) rootView.findViewById(AtmeResources.Id.withdrawal_commit);
        remarksContainer = (LinearLayout) rootView.findViewById(AtmeResources.Id.linearlayout_container);
        moneyRemarksText = (TextView) rootView.findViewById(AtmeResources.Id.money_remarks);
        drawLayout = (LinearLayout) rootView.findViewById(AtmeResources.Id.linearlayout_draw);

        drawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        //将数据源中的备注内容添加到容器中
        if (withdrawalRemarks != null && withdrawalRemarks.size() > 0) {
            // The container is shown only when at least one remark exists; otherwise it keeps the
            // visibility set in the layout.
            remarksContainer.setVisibility(View.VISIBLE);
            addRemarkViews(remarksContainer, withdrawalRemarks);
        }

        // The amount field takes focus at once, so typing goes straight into it.
        amountInput.requestFocus();
        titleBar = (WhiteTitleBar) rootView.findViewById(AtmeResources.Id.title_bar);
        titleBar.setTitle("提现");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The two amounts are shown exactly as passed in, with no parsing or formatting.
        currentBalanceText.setText("当前账户余额 " + leftAmount + " 元");
        balanceAmountText.setText("可提现账户余额 " + refundAmount + " 元");
        amountInput.addTextChangedListener(amountTextWatcher);
        commitButton.setOnClickListener(commitClickListener);
        return rootView;
    }

    private boolean isValidAmount(String amount) {
        // The checks run in this order and stop at the first failure, so empty input never reaches
        // the pattern and text such as "abc" fails the pattern before isNotPositive parses it. For
        // example, "12.34" passes all three checks, "0" and "-5" pass the pattern but fail the
        // positive check, and "12.345" fails the pattern.
        return !TextUtils.isEmpty(amount) && matchesAmountPattern(amount) && !isNotPositive(amount);
    }

    private boolean matchesAmountPattern(String amount) {
        // matches() must cover the whole string, so at most two digits may follow the separator; a
        // leading minus sign is allowed by the second alternative and then rejected by
        // isNotPositive.
        String patternStr = "^([0-9]+(.[0-9]{1,2})?)|(-[0-9]+(.[0-9]{1,2})?)$";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(amount);
        return matcher.matches();
    }

    private boolean isNotPositive(String amount) {
        // compareTo ignores scale, so "0.00" counts as zero and is rejected.
        return new BigDecimal(amount).compareTo(BigDecimal.ZERO) <= 0;
    }

    private boolean exceedsBalance(String amount) {
        // Compares by value against the withdrawable amount: if refundAmount is "100.00", then
        // "100" is allowed and "100.01" exceeds it.
        return new BigDecimal(amount).compareTo(new BigDecimal(refundAmount)) > 0;
    }

    private void submitWithdrawal() {
        // The amount is sent as the BigDecimal's string form, which keeps the scale that was
        // typed, so "5.50" is sent as "5.50".
        withdrawalTask = new WithdrawalTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // The server's error number "0" means success; any other value shows the server's
                // own error message in a toast.
                if ("0".equals(((JSONModel) withdrawalTask.getModel()).getErrorNo())) {
                    showSuccessDialog();
                } else {
                    new CustomToast(context, ((JSONModel) withdrawalTask.getModel()).getErrorMsg()).show(0);
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                new CustomToast(context, "提现失败").show();
            }
        }, context, withdrawalAmount.toString());
        // The loading dialog is shown before the task starts, and both onSuccess and onException
        // dismiss it.
        showLoadingDialog();
        withdrawalTask.execute();
    }

    private void showSuccessDialog() {
        Bundle bundle = CustomDialog.getDefaultParams();
        bundle.putString("infoText", "提现申请成功，预计1-15个工作日到账~");
        bundle.putString("leftText", "确定");

        successDialog = new CustomDialog(context, bundle);
        TextView mInfoText = successDialog.getmVdialogInfoText();
        mInfoText.setGravity(Gravity.LEFT);
        successDialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (successDialog != null) {
                    successDialog.dismiss();
                }
            }
        });
        // The activity is finished on every kind of dismissal, not only from the button, so the
        // page closes once the success dialog goes away.
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });
        successDialog.show();
    }

    public static void start(Context context, String leftAmount, String refundAmount, ArrayList<String> remarks) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        intent.putExtra("left_amount", leftAmount);
        intent.putExtra("refund_amount", refundAmount);
        intent.putStringArrayListExtra("withdrawal_remarks", remarks);
        context.startActivity(intent);
    }

    /**
     * 提现按钮点击事件
     */
    private View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check keeps this listener tied to the commit button even though it is a
            // shared field.
            if (v.getId() == AtmeResources.Id.withdrawal_commit) {
                String amountStr = amountInput.getText().toString().trim();
                if (!isValidAmount(amountStr)) {
                    new CustomToast(context, "请输入正确的金额").show();
                } else if (exceedsBalance(amountStr)) {
                    new CustomToast(context, "提现金额超出可提现账户金额，请重新输入").show();
                } else {
                    // withdrawalAmount is updated only after both checks pass, so submitWithdrawal
                    // always sends an amount that has been checked.
                    withdrawalAmount = new BigDecimal(amountStr);
                    submitWithdrawal();
                }
            }
        }
    };

    private TextWatcher amountTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String amountStr = editable.toString();
            // Any non-empty text, even one that will fail validation on commit, enables the
            // button; only an empty field disables it.
            if (!TextUtils.isEmpty(amountStr)) {
                moneyRemarksText.setVisibility(View.VISIBLE);
                if (amountStr.contains(".")) {
                    int pointIndex = amountStr.indexOf(".");
                    // Cuts the input to two decimal places: for "12.345", pointIndex is 2 and
                    // ".345" has 4 characters, so the text becomes "12.34". setText runs this
                    // watcher again, but ".34" has only 3 characters, so there is no further
                    // change.
                    if (amountStr.substring(pointIndex).length() > 3) {
                        amountStr = amountStr.substring(0, pointIndex + 3);
                        amountInput.setText(amountStr);
                        // Puts the cursor back at the end, since replacing the text would
                        // otherwise move it.
                        amountInput.setSelection(amountStr.length());
                    }
                }
                amountInput.setHint("");
                commitButton.setBackgroundResource(AtmeResources.Drawable2.balance_recharge_enterprise_btn_background_selector);
                commitButton.setEnabled(true);
            } else {
                amountInput.setHint(" ¥ 请输入提现余额");
                moneyRemarksText.setVisibility(View.GONE);
                commitButton.setBackgroundResource(AtmeResources.Drawable2.withdrawal_commit_disabled_bg);
                commitButton.setEnabled(false);
            }
        }
    };

    //create 一个 container item, 添加到linearlayout 中
    private void addRemarkViews(ViewGroup container, List<String> remarkList) {
        if (remarkList == null || remarkList.size() == 0) {
            return;
        }
        for (int i = 0; i < remarkList.size(); i++) {
            // Each row is inflated without a parent, so it has no layout params until the
            // full-width, wrap-height params are set below; the numbers start at 1.
            View containerItem = LayoutInflater.from(context).inflate(AtmeResources.Layout.atme_container_item, null);
            TextView serialNumber = (TextView) containerItem.findViewById(AtmeResources.Id.Serial_number);
            TextView serialNumberContent = (TextView) containerItem.findViewById(AtmeResources.Id.Serial_number_content);
            serialNumber.setText((i + 1) + ".");//设置从1开始
            serialNumberContent.setText(remarkList.get(i));

            //设置 containerItem layout params
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerItem.setLayoutParams(layoutParams);
            container.addView(containerItem);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard by using the decor view's window token, and only when the input
        // method reports that it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
