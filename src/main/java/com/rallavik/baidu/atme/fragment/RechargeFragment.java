/*
 * Lets the user pick a recharge amount from a grid and pay it through the host's payment helper.
 * onCreate reads the amounts, the pay platform and the remark lines from the extras that launch
 * puts on the hosting activity's intent. It falls back to a built-in amount list and preselects
 * "100", or the first item when "100" is absent. The field selectedAmount is shared by the grid
 * click listener, the button label, the recharge request and the success toast. Pressing the
 * button runs a RechargeTask; when the server returns no error, its app pay parameters go to
 * PayHelp.distributePay with payCallBack, which toasts the result and finishes the activity on
 * success.
 */
package com.rallavik.baidu.atme.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayCallBack;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayHelp;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.baidu.atme.activity.RechargeActivity;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.RechargeModel;
import com.rallavik.baidu.atme.view.RechargeGridView;
import com.rallavik.baidu.atme.view.WhiteTitleBarWithRightImg;
import com.rallavik.router.web.WebRouter;

import gpt.RechargeAmountAdapter;
import gpt.RechargeTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RechargeFragment extends BaseFragment {

    /**
     * Extra keys shared by launch and onCreate; the remarks extra uses the literal
     * "recharge_remarks" in both places instead of a constant.
     */
    private final static String EXTRA_AMOUNT = "amount";
    private final static String EXTRA_PAY_PLAT = "payplat";


    private WhiteTitleBarWithRightImg titleBar;
    private RechargeGridView amountView;
    private TextView agreementLink, rechargeButton;

    private ArrayList<String> amounts; // 充值金额列表
    private LinearLayout remarksContainer;
    private ArrayList remarks;//充值说明集合

    private final String agreementUrl = "http://h5.shop.example/fly/h5/mealCardRemainingUseConfirm";//用户协议
    private final String ruleUrl = "http://h5.shop.example/fly/h5/mealCardRemainingUseRule";//充值规则
    /**
     * Replaced in onCreate by the intent extra; Intent.getStringExtra returns null when that extra
     * is missing.
     */
    private String payPlat = "6";
    private String selectedAmount; // 已选择的充值金额
    private RechargeAmountAdapter amountAdapter;

    /**
     * Fallback amounts used when the intent carries no list or an empty one.
     */
    private String[] defaultAmounts = {"10", "20", "50", "100", "200", "500", "1000"}; // 默认的充值金额列表
    /**
     * Index into amounts for the initial selection; it is also handed to the adapter so the grid
     * highlight matches.
     */
    private int selectedIndex = 0; // 当前默认选择的条目

    private RechargeTask rechargeTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception while reading the extras is caught and printed, leaving the fields as
            // they were.
            payPlat = getActivity().getIntent().getStringExtra(EXTRA_PAY_PLAT);
            amounts = getActivity().getIntent().getStringArrayListExtra(EXTRA_AMOUNT);
            remarks = getActivity().getIntent().getStringArrayListExtra("recharge_remarks");
            if (amounts == null || amounts.size() == 0) { // 未获取到充值金额，使用默认参数
                // Arrays.asList returns a plain List, so it is copied into a new ArrayList to fit
                // the field's type.
                amounts = new ArrayList<String>((Arrays.asList(defaultAmounts)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != amounts) {
            // Matching is by exact string. With the default list, indexOf("100") is 3; with
            // ["30","60"] it is -1, which becomes 0 and selects "30".
            selectedIndex = amounts.indexOf("100");
            // 列表中没有"100"时默认选中第一项
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
        }
        // selectedAmount must be set here because onCreateView uses it for the button label.
        selectedAmount = amounts.get(selectedIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Clears the window's decor background so that only the inflated layout paints behind the
        // content.
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(AtmeResources.Layout.atme_recharge_fragment_4_0, null);


        titleBar = (WhiteTitleBarWithRightImg) view.findViewById(AtmeResources.Id.title_bar);
        initTitleBar();

        amountView = (RechargeGridView) view.findViewById(AtmeResources.Id.recharge_amount_container);
        agreementLink = (TextView) view.findViewById(AtmeResources.Id.recharge_agreement);
        rechargeButton = (TextView) view.findViewById(AtmeResources.Id.recharge_btn_doRecharge);
        remarksContainer = (LinearLayout) view.findViewById(AtmeResources.Id.linearlayout_container);

        // The remarks container is made visible and filled only when at least one remark was
        // passed in.
        if (remarks != null && remarks.size() > 0) {
            remarksContainer.setVisibility(View.VISIBLE);
            addRemarks(remarksContainer, remarks);
        }


        // 金额选择处理
        amountAdapter = new RechargeAmountAdapter(getActivity(), amounts, selectedIndex);
        // The adapter gets the same list and index as the fragment, so position n in the grid is
        // amounts.get(n).
        amountView.setAdapter(amountAdapter);
        agreementLink.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        amountView.setOnItemClickListener(itemClickListener);

        // With the default list this reads "立即充值100元".
        rechargeButton.setText("立即充值" + selectedAmount + "元");
        return view;
    }

    private void initTitleBar() {
        titleBar.setTitle("余额充值");
        titleBar.setRightImg(AtmeResources.Drawable2.global_question_icon);

        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The question icon on the right of the title bar opens the recharge rule page.
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebRouter.openUrl(getActivity(), ruleUrl);
            }
        });
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AtmeResources.Id.recharge_agreement) {//充值使用协议
                WebRouter.openUrl(getActivity(), agreementUrl);
            } else if (v.getId() == AtmeResources.Id.recharge_btn_doRecharge) {//充值
                // Sends the amount currently selected, which the grid click listener keeps up to
                // date.
                requestRecharge(selectedAmount);
            }
        }
    };

    private PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void paySuccess(HashMap<String, Object> hashMap) {
            // The toast reads selectedAmount when the payment result arrives, not when the request
            // was sent.
            new CustomToast(getActivity(), AtmeResources.Drawable2.book_success, "您已成功充值" + selectedAmount + "元").show();
            getActivity().finish();
        }

        @Override
        public void payCancel(HashMap<String, Object> hashMap) {
            new CustomToast(getActivity(), "充值失败").show();
        }

        @Override
        public void payFailed(HashMap<String, Object> hashMap) {
            new CustomToast(getActivity(), "充值取消").show();
        }
    };

    /**
     * Updates the shared selection, the button label and the adapter's highlight;
     * notifyDataSetChanged makes the grid redraw so the old highlight is cleared.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedAmount = amounts.get(position);
            rechargeButton.setText("立即充值" + selectedAmount + "元");
            amountAdapter.setSelectedPosition(position);
            amountAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Builds a RechargeTask for the given amount and the pay platform, shows the loading dialog,
     * then executes; every completion path dismisses the dialog.
     */
    private void requestRecharge(String amount) {
        rechargeTask = new RechargeTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                RechargeModel model = (RechargeModel) rechargeTask.getModel();
                if (model.getErrorNo() == 0) {
                    // App pay parameters returned by the server; when they are empty, the payment
                    // flow is skipped and a failure toast is shown.
                    String payParams = model.getResult().getPayParams().getAppParams();
                    if (!WMUtils.isEmpty(payParams)) {
                        PayHelp.distributePay(getActivity(), payPlat, payParams, null, payCallBack);
                    } else {
                        new CustomToast(getActivity(), "充值失败").show();
                    }
                } else {
                    new CustomToast(getActivity(), model.getErrorMsg()).show();
                }
            }
        }, getActivity(), amount, payPlat);
        // The dialog is shown before execute so it is already up if a callback arrives quickly.
        showLoadingDialog();
        rechargeTask.execute();
    }

    /**
     * Starts RechargeActivity with the amounts, pay platform and remark lines as extras, under the
     * keys onCreate reads back.
     */
    public static void launch(Context context, ArrayList<String> amounts, String payPlat, ArrayList<String> stringArrayList) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amounts);
        intent.putExtra(EXTRA_PAY_PLAT, payPlat);
        intent.putStringArrayListExtra("recharge_remarks", stringArrayList);
        context.startActivity(intent);
    }

    /**
     * 用户自定义布局添加充值说明
     *
     * @param viewGroup 需要添加子view的容器
     * @param list      充值说明集合
     */
    private void addRemarks(ViewGroup viewGroup, List<String> list) {
        // Null or empty input adds no rows.
        if (list == null || list.size() == 0) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            View view  = LayoutInflater.from(getContext()).inflate(AtmeResources.Layout.atme_container_item,null);
            TextView serialNumberView= (TextView) view.findViewById(AtmeResources.Id.Serial_number);
            TextView serialContentView= (TextView) view.findViewById(AtmeResources.Id.Serial_number_content);
            // Rows are numbered from 1, so the first remark shows "1.".
            serialNumberView.setText((i+1)+".");
            serialContentView.setText(list.get(i));
            // Each row fills the container's width and takes its content's height.
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            viewGroup.addView(view);
        }
    }


}
