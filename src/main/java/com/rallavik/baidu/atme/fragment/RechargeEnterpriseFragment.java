/*
 * Lets the user type an enterprise redemption code, submit it to the server, and see the outcome
 * as a toast or a confirmation dialog. onCreateView wires one shared click listener to the clear
 * icon, the submit button and the cooperation link. It also adds a text watcher that shows or
 * hides the clear icon and enables or disables the submit button as the trimmed input turns
 * non-empty or empty. Submitting builds an EnterpriseRechargeTask, shows a loading dialog and
 * executes the task. The callback closes that dialog, then either opens a success dialog that
 * finishes the hosting activity or toasts the server's error message.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.baidu.atme.activity.RechargeEnterpriseActivity;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.RechargeModel;
import com.rallavik.router.web.WebRouter;

import gpt.EnterpriseRechargeTask;

public class RechargeEnterpriseFragment extends BaseFragment {

    private WhiteTitleBar titleBar;
    private EditText codeEditText;
    private ImageView clearIcon;
    private TextView commitButton, cooperationButton;

    /**
     * Page opened in the web router when the cooperation button is tapped.
     */
    private String cooperationUrl = "http://h5.shop.example/pay/rechargecardsmtpl";
    /**
     * Keeps the task created by the latest submit so the success callback can read its parsed
     * model; each call to exchange replaces it.
     */
    private EnterpriseRechargeTask exchangeTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root view gets no layout params from the fragment's
        // container.
        View view = inflater.inflate(AtmeResources.Layout.atme_recharge_enterprise_fragment, null);
        titleBar = (WhiteTitleBar) view.findViewById(AtmeResources.Id.title_bar);
        // initTitleBar uses the titleBar field, so it has to run after the field is assigned on
        // the line above.
        initTitleBar();
        codeEditText = (EditText) view.findViewById(AtmeResources.Id.et_enterprise);
        clearIcon = (ImageView) view.findViewById(AtmeResources.Id.iv_enterprise_clear);
        commitButton = (TextView) view.findViewById(AtmeResources.Id.tv_enterprise_commit);
        cooperationButton = (TextView) view.findViewById(AtmeResources.Id.btn_enterprise_cooperation);

        // The watcher reacts only to edits, so until the first edit the clear icon and submit
        // button keep whatever state the layout defines.
        codeEditText.addTextChangedListener(textWatcher);
        clearIcon.setOnClickListener(clickListener);
        commitButton.setOnClickListener(clickListener);
        cooperationButton.setOnClickListener(clickListener);

        //进入页面弹起软件盘
        codeEditText.requestFocus();
        codeEditText.setFocusable(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getCurrentReference() {
        // No page reference is reported for this screen.
        return null;
    }

    private void initTitleBar() {
        titleBar.setTitle("企业兑换码充值");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole hosting activity instead of popping this
                // fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * One listener serves three views and dispatches on the view id; a click from any other id is
     * ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AtmeResources.Id.iv_enterprise_clear) {//清空文本框
                codeEditText.setText("");
            } else if (v.getId() == AtmeResources.Id.tv_enterprise_commit) {//提交兑换
                // The code is trimmed before sending, so " AB12 " is submitted as "AB12".
                String code = codeEditText.getText().toString().trim();
                exchange(code);
            } else if (v.getId() == AtmeResources.Id.btn_enterprise_cooperation) {//商务合作
                WebRouter.openUrl(getActivity(), cooperationUrl);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty. For "   " the trimmed length is 0, so the
            // clear icon is hidden and submit is disabled, which means submit can only fire with
            // non-blank text.
            if (s.toString().trim().length() > 0) {
                //文本框有内容，清空按钮可见，提交按钮为可用状态
                clearIcon.setVisibility(View.VISIBLE);
                commitButton.setBackgroundResource(AtmeResources.Drawable2.balance_recharge_enterprise_btn_background_selector);
                commitButton.setEnabled(true);
            } else {
                //文本框无内容，清空按钮隐藏，提交按钮不可用状态
                clearIcon.setVisibility(View.GONE);
                commitButton.setBackgroundResource(AtmeResources.Drawable2.withdrawal_commit_disabled_bg);
                commitButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void exchange(String code) {
        // The callback runs after the request completes, so each branch must cope with the
        // fragment having lost its activity in the meantime.
        exchangeTask = new EnterpriseRechargeTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                // When the fragment is detached, getActivity returns null, and the toast and
                // dialog calls need a context, so the callback returns before touching any UI.
                if (getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show();
            }

            @Override
            public void onSuccess(HttpTask task) {
                if (getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();

                // The model is read from the field, not from the task parameter, so it belongs to
                // whichever task exchange created most recently.
                RechargeModel model = (RechargeModel) exchangeTask.getModel();
                // An error number of 0 marks a successful redemption; any other value is shown
                // using the server's message text.
                if (model.getErrorNo() == 0) {
                    Bundle params = CustomDialog.getDefaultParams();
                    params.putString("infoText", "兑换成功");
                    params.putString("rightText", "确定");
                    final CustomDialog dialog = new CustomDialog(getActivity(), params);

                    // attach takes two listeners: the first does nothing, and the second dismisses
                    // the dialog before finishing the activity.
                    dialog.attach(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
                    dialog.show();
                } else {
                    new CustomToast(getActivity(), model.getErrorMsg()).show();
                }
            }
        }, getActivity(), code);
        // The loading dialog is shown before execute; onException and onSuccess dismiss it unless
        // they return early because the activity is gone.
        showLoadingDialog();
        exchangeTask.execute();
    }

    /**
     * Starts RechargeEnterpriseActivity with no extras; the fragment needs none.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RechargeEnterpriseActivity.class);
        context.startActivity(intent);
    }
}
