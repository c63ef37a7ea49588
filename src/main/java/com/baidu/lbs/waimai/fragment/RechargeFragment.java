/*
 * Shows a balance-recharge screen that lets the user pick an amount, pay for it, and see numbered
 * notes under the amount grid. onCreate reads the amount options, pay platform and note lines from
 * the hosting activity's intent and picks a starting amount; onCreateView builds the views from
 * that state, so it must run after onCreate. selectedAmount is the state the parts share: the grid
 * listener replaces it, and the recharge request, the button label and the success toast all read
 * it. A successful request hands its returned app parameters to PayHelp.pay, whose outcome arrives
 * in payCallback. toRecharge starts the hosting activity with extras under the same keys onCreate
 * reads.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.RechargeActivity;
import com.baidu.lbs.waimai.adapter.AmountAdapter;
import com.baidu.lbs.waimai.model.RechargeModel;
import com.baidu.lbs.waimai.net.http.task.json.RechargeTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayResultCallback;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.widget.RechargeGridView;
import com.baidu.lbs.waimai.widget.WhiteTitleBarWithRightImg;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.router.web.WebRouterHelper;

import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import gpt.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RechargeFragment extends BaseFragment {

    private WhiteTitleBarWithRightImg titleBar;
    private RechargeGridView amountGridView;
    private TextView agreementView;
    private RechargeTask rechargeTask;
    /**
     * onCreate overwrites this default with the "payplat" extra, and getStringExtra returns null
     * when that extra is absent, so "6" stays only if reading the intent throws first.
     */
    private String payPlatform = "6";

    private LinearLayout remarksContainer;
    /**
     * Note lines from the "recharge_remarks" extra; addRemarkViews adds one numbered row for each.
     */
    private ArrayList remarks;

    private final String agreementUrl = "http://h5.example/fly/h5/mealCardRemainingUseConfirm";
    private final String ruleUrl = "http://h5.example/fly/h5/mealCardRemainingUseRule";

    /**
     * Fallback options, used when the intent has no "amount" list or an empty one.
     */
    private String[] amountOptions = new String[]{"10", "20", "50", "100", "200", "500", "1000"};

    private ArrayList<String> amounts;
    /**
     * Only the starting highlight handed to AmountAdapter; later grid taps move the adapter's
     * position and leave this field unchanged.
     */
    private int selectedIndex = 0;
    private String selectedAmount;
    private AmountAdapter amountAdapter;
    private TextView rechargeButton;

    public RechargeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read inside a try so a failure is logged instead of aborting fragment
        // creation.
        try {
            payPlatform = getActivity().getIntent().getStringExtra("payplat");
            amounts = getActivity().getIntent().getStringArrayListExtra("amount");
            remarks= getActivity().getIntent().getStringArrayListExtra("recharge_remarks");
            // For example, a missing or empty "amount" list becomes the seven default options,
            // from "10" to "1000".
            if (amounts == null || amounts.size() == 0) {
                amounts = new ArrayList<String>(Arrays.asList(amountOptions));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (amounts != null) {
            // "100" is preselected when it is offered: with the defaults this gives index 3. For a
            // list such as ["30","60"], indexOf returns -1, which is reset to 0, so "30" is
            // selected.
            selectedIndex = amounts.indexOf("100");
            // 没有"100"时选中第一个
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
        }
        // Must follow the index choice so that the button label built in onCreateView already has
        // an amount.
        selectedAmount = amounts.get(selectedIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View convertView = inflater.inflate(R.layout.recharge_fragment_4_0, null);
        titleBar = (WhiteTitleBarWithRightImg) convertView.findViewById(R.id.title_bar);
        initTitleBar();
        amountGridView = (RechargeGridView) convertView.findViewById(R.id.recharge_amount_container);
        agreementView = (TextView) convertView.findViewById(R.id.recharge_agreement);
        rechargeButton = (TextView) convertView.findViewById(R.id.recharge_btn_doRecharge);
        remarksContainer=(LinearLayout)convertView.findViewById(R.id.linearlayout_container);
        //条目存在时展示容器
        if(remarks!=null&&remarks.size()>0){
            //展示注意事项容器
            remarksContainer.setVisibility(View.VISIBLE);
            addRemarkViews(remarksContainer,remarks);
        }
        // The adapter gets the same list and starting index, so the highlighted cell matches
        // selectedAmount.
        amountAdapter = new AmountAdapter(getActivity(), amounts, selectedIndex);
        amountGridView.setAdapter(amountAdapter);
        agreementView.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        amountGridView.setOnItemClickListener(itemClickListener);
        // The label is a fixed prefix, the amount and the unit; the grid listener rebuilds it the
        // same way when the user picks another amount.
        rechargeButton.setText("立即充值" + selectedAmount + "元");
        return convertView;
    }

    /**
     * The left button closes the hosting activity, and the right question icon opens the rules
     * page through WebRouterHelper.
     */
    private void initTitleBar() {
        titleBar.setTitle("余额充值");
        titleBar.setRightImg(R.drawable.global_question_icon);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouterHelper.openUrl(getActivity(), ruleUrl);
            }
        });
    }

    /**
     * 预付款充值
     *
     * @param amount 充值金额
     */
    private void startRecharge(String amount) {

        // Each call builds a new task from the callback, the activity, the amount and the
        // platform. The loading dialog is closed on both exception and success. On success, error
        // number 0 with non-empty app parameters goes on to payment; error number 0 with empty
        // parameters shows a failure toast; any other error number shows the server's own message.
        rechargeTask = new RechargeTask(new HttpCallBack() {

            @Override
            public void onStart(HttpTask arg0) {
            }

            @Override
            public void onException(HttpTask arg0, EXCEPTION_TYPE type, Exception arg2) {
                dismissLoadingDialog();
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show();
            }

            @Override
            public void onSuccess(HttpTask arg0) {
                dismissLoadingDialog();
                // The model is read through the field, which holds the most recently created task.
                RechargeModel rechargeModel = (RechargeModel) rechargeTask.getModel();
                if (rechargeModel.getErrorNo() == 0) {
                    String appParams = rechargeModel.getResult().getPayParams().getAppParams();
                    if (!CommonUtils.isEmpty(appParams)) {
                        PayHelp.pay(getActivity(), payPlatform, appParams, null, payCallback);
                    } else {
                        new CustomToast(getActivity(), "充值失败").show();
                    }
                } else {
                    new CustomToast(getActivity(), rechargeModel.getErrorMsg()).show();
                }
            }
        }, getActivity(), amount, payPlatform);
        // The dialog is shown before execute so it is already up when either callback closes it.
        showLoadingDialog();
        rechargeTask.execute();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes amounts, the same list the adapter displays.
            selectedAmount = amounts.get(position);
            rechargeButton.setText("立即充值" + selectedAmount + "元");
            // Moving the adapter's position and then notifying it redraws the highlight on the
            // tapped cell.
            amountAdapter.setSelectedPosition(position);
            amountAdapter.notifyDataSetChanged();
        }
    };

    /**
     * One listener serves both the agreement text and the recharge button, and it tells them apart
     * by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.recharge_agreement:
                    WebRouterHelper.openUrl(getActivity(), agreementUrl);
                    break;
                case R.id.recharge_btn_doRecharge:
                    // Sends whichever amount is selected at the moment of the tap; every tap
                    // starts a new request.
                    startRecharge(selectedAmount);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the result of PayHelp.pay. Success shows the amount that was charged and closes the
     * activity. Failure or cancel only shows a toast, so the screen stays open for another try.
     */
    PayResultCallback.Listener payCallback = new PayResultCallback.Listener() {
        @Override
        public void onPaySuccess(HashMap<String, Object> map) {
            new CustomToast(getActivity(), R.drawable.book_success, "您已成功充值" + selectedAmount + "元")
                    .show();
            getActivity().finish();
        }

        @Override
        public void onPayFail(HashMap<String, Object> map) {
            new CustomToast(getActivity(), "充值失败")
                    .show();
        }

        @Override
        public void onPayCancel(HashMap<String, Object> map) {
            new CustomToast(getActivity(), "充值取消")
                    .show();
        }
    };

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Packs the amount list, the platform and the notes under the keys "amount", "payplat" and
     * "recharge_remarks", which onCreate reads back.
     */
    public static void toRecharge(Context context, ArrayList<String> values, String payPlatform, ArrayList<String> remarks) {
        Intent go = new Intent(context, RechargeActivity.class);
        go.putExtra("amount", values);
        go.putExtra("payplat", payPlatform);
        go.putStringArrayListExtra("recharge_remarks",remarks);
        context.startActivity(go);
    }


    /**
     * 添加注意事项条目
     * @param vg 注意事项容器
     * @param remarks 注意事项条目
     */
    private void addRemarkViews(ViewGroup vg, List<String> remarks) {
        // With null or empty notes no rows are added. Otherwise rows are numbered from 1:
        // ["a","b"] gives "1." a and "2." b.
        if (remarks == null || remarks.size() == 0) {
            return;
        }
        Context context = getContext();
        int s = remarks.size();
        for (int i = 0; i < s; ++i) {
            View view  = LayoutInflater.from(context).inflate(R.layout.container_item, null);
            TextView serialNumber= (TextView) view.findViewById(R.id.Serial_number);
            TextView serialNumberContent = (TextView) view.findViewById(R.id.Serial_number_content);
            serialNumber.setText((i + 1) + ".");
            serialNumberContent.setText(remarks.get(i));
            // Each row fills the container's width and wraps its height before it is added.
            view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            vg.addView(view);
        }
    }
}
