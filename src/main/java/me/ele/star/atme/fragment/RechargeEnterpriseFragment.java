/*
 * A screen where the user types an enterprise recharge code and redeems it. The text watcher
 * enables the commit button and shows the clear icon only while the trimmed input is non-empty.
 * One shared click listener sends clear, commit and cooperation clicks to their actions. Commit
 * passes the trimmed code to exchangeCode, which shows a loading dialog and runs a
 * RechargeCardRequest. On a result, the callback hides the dialog and shows either a success
 * dialog that closes the activity or a toast with the server's message; on an exception it shows a
 * network-error toast.
 */
package me.ele.star.atme.fragment;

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

import app.network.HttpTask;
import app.network.RechargeCardRequest;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.RechargeEnterpriseActivity;
import me.ele.star.atme.model.RechargeModel;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.WebRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class RechargeEnterpriseFragment extends BaseFragment {

    public WhiteTitleBar titleBar;
    public EditText enterpriseEdit;
    public ImageView clearButton;
    public TextView commitButton;
    public TextView cooperationButton;
    /**
     * Holds the most recent request so that onSuccess can read its model; each commit replaces it
     * with a new request.
     */
    public RechargeCardRequest exchangeRequest;

    // 商务合作H5链接
    public String rechargeCardUrl = "http://recharge.example/pay/rechargecardsmtpl";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(AtmeResource.layout.atme_recharge_enterprise_fragment, null);
        titleBar = (WhiteTitleBar) root.findViewById(AtmeResource.id.title_bar);
        // Must run after titleBar is assigned, because initTitleBar dereferences it.
        initTitleBar();

        enterpriseEdit = (EditText) root.findViewById(AtmeResource.id.et_enterprise);
        clearButton = (ImageView) root.findViewById(AtmeResource.id.iv_enterprise_clear);
        commitButton = (TextView) root.findViewById(AtmeResource.id.tv_enterprise_commit);
        cooperationButton = (TextView) root.findViewById(AtmeResource.id.btn_enterprise_cooperation);

        // Listeners are attached only after all four views are found, because the watcher and
        // click listener use enterpriseEdit, clearButton and commitButton. The watcher fires only
        // on edits, so the initial button state comes from the layout.
        enterpriseEdit.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(clickListener);
        commitButton.setOnClickListener(clickListener);
        cooperationButton.setOnClickListener(clickListener);

        enterpriseEdit.requestFocus();
        enterpriseEdit.setFocusable(true);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTitleBar() {
        titleBar.setTitle("企业兑换码充值");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }
                // The back arrow closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * A single listener shared by three views, dispatching by view id; a click that ClickThrottle
     * reports as fast is dropped before any branch runs.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickThrottle.isFastClick(v)) {
                return;
            }
            if (v.getId() == AtmeResource.id.iv_enterprise_clear) {
                enterpriseEdit.setText("");
            } else if (v.getId() == AtmeResource.id.tv_enterprise_commit) {// 提交
                // Surrounding whitespace is removed, so "  AB12 " is sent as "AB12"; commit is
                // enabled only for non-empty trimmed text, so this is normally non-empty.
                String code = enterpriseEdit.getText().toString().trim();
                exchangeCode(code);
            } else if (v.getId() == AtmeResource.id.btn_enterprise_cooperation) {// 商务合作
                WebRouter.openWebUrl(getActivity(), rechargeCardUrl);
            }
        }
    };

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty: typing "   " hides the clear icon and
            // disables commit, matching the trimming done on submit.
            if (s.toString().trim().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
                commitButton.setBackgroundResource(AtmeResource.drawable.balance_recharge_enterprise_btn_background_selector);
                commitButton.setEnabled(true);
            } else {
                clearButton.setVisibility(View.GONE);
                commitButton.setBackgroundResource(AtmeResource.drawable.withdrawal_commit_disabled_bg);
                commitButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void exchangeCode(String code) {
        exchangeRequest = new RechargeCardRequest(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                // The response can arrive after the fragment has detached, when getActivity
                // returns null, so it returns before touching dialogs or toasts.
                if (getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
                RechargeModel rechargeModel = exchangeRequest.getModel();
                // An error number of 0 means the redemption succeeded; any other value shows the
                // server's error message as a toast and leaves the screen open.
                if (rechargeModel.getErrorNo() == 0) {
                    Bundle args = CommonDialog.createArguments();
                    args.putString("infoText", "兑换成功");
                    args.putString("rightText", "确定");
                    final CommonDialog dialog = new CommonDialog(getActivity(), args);
                    dialog.setButtonClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickThrottle.isFastClick(v)) {
                                return;
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickThrottle.isFastClick(v)) {
                                return;
                            }
                            dialog.dismiss();
                            // Confirming the success dialog dismisses it and then closes the
                            // activity, ending the flow.
                            getActivity().finish();
                        }
                    });
                    dialog.show();
                } else {
                    new CustomToast(getActivity(), rechargeModel.getErrorMsg()).show();
                }
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception ex) {
                if (getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
                // Any exception type gets the same fixed network message; the loading dialog is
                // dismissed first so the screen is usable again.
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show();
            }

        }, getActivity(), code);
        // The loading dialog is shown before execute and dismissed in both onSuccess and
        // onException, except when the fragment has already detached.
        showLoadingDialog();
        exchangeRequest.execute();
    }

    @Override
    public String getCurrentReference() {
        // Returns null as this screen's reference value.
        return null;
    }

    /**
     * Static entry point needing only a Context; the Intent carries no extras, so the activity
     * starts with an empty input.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RechargeEnterpriseActivity.class);
        context.startActivity(intent);
    }

}
