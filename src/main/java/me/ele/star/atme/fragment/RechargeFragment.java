/*
 * Shows a balance top-up screen where the user picks an amount from a grid and pays for it.
 * onCreate reads the amount list, payment platform and remark strings from the hosting activity's
 * intent, falls back to a built-in amount list, and picks the starting amount. onCreateView then
 * builds the grid, remark rows and buttons around those fields. Tapping a grid cell updates
 * selectedAmount and the button label. Tapping the button sends a RechargeRequest whose returned
 * app params go to PayHelp.pay, and payCallback reports the outcome. launch writes the intent
 * extras under the same keys that onCreate reads.
 */
package me.ele.star.atme.fragment;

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

import app.network.HttpTask;
import app.network.RechargeGridAdapter;
import app.network.RechargeRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.atme.activity.RechargeActivity;
import me.ele.star.atme.model.RechargeModel;
import me.ele.star.atme.view.RechargeGridView;
import me.ele.star.atme.view.WhiteTitleBarWithRightImg;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.WebRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.pay.PayCallback;
import me.ele.star.waimaihostutils.pay.PayHelp;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class RechargeFragment extends BaseFragment {
    public WhiteTitleBarWithRightImg titleBar;

    public RechargeGridView amountGridView;
    public TextView agreementText;
    public TextView rechargeButton;
    public LinearLayout remarksContainer;
    public RechargeGridAdapter adapter;
    public RechargeRequest rechargeTask;

    public static final String AMOUNT_KEY = "amount";
    public static final String PAY_PLAT_KEY = "payplat";
    /**
     * onCreate overwrites this with getStringExtra, which returns null when the extra is absent,
     * so this default survives only if reading the intent throws first.
     */
    public String payPlat = "6";
    public String selectedAmount;

    public final String agreementUrl = "http://app.example/fly/h5/mealCardRemainingUseConfirm";
    public final String ruleUrl = "http://app.example/fly/h5/mealCardRemainingUseRule";
    /**
     * Used whenever the intent carries no amount list or an empty one.
     */
    public String[] defaultAmounts = {"10", "20", "50", "100", "200", "500", "1000"};
    public ArrayList<String> amounts;
    public ArrayList remarks;
    /**
     * Index into amounts of the cell highlighted at start; it stays 0 when "100" is not offered.
     */
    public int selectedIndex = 0;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Repeated taps within the throttle window are dropped, so one tap cannot send two
            // recharge requests.
            if (ClickThrottle.isFastClick(view)) {
                return;
            }
            if (view.getId() == R.id.recharge_agreement) {
                WebRouter.openWebUrl(getActivity(), agreementUrl);
            } else if (view.getId() == R.id.recharge_btn_doRecharge) {
                requestRecharge(selectedAmount);
            }
        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Position indexes amounts directly because the adapter was built from this same list.
            selectedAmount = amounts.get(position);
            rechargeButton.setText("立即充值" + selectedAmount + "元");
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Only a successful payment closes the activity; the other two outcomes just show a toast and
     * leave the screen open for another try.
     */
    public PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess(HashMap<String, Object> paySuccess) {
            new CustomToast(getActivity(), R.drawable.book_success, "您已成功充值" + selectedAmount + "元").show();
            getActivity().finish();
        }

        @Override
        public void onPayProcessing(HashMap<String, Object> payProcessing) {
            new CustomToast(getActivity(), "充值失败").show();
        }

        @Override
        public void onPayFailed(HashMap<String, Object> payFail) {
            new CustomToast(getActivity(), "充值取消").show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            payPlat = getActivity().getIntent().getStringExtra(PAY_PLAT_KEY);
            amounts = getActivity().getIntent().getStringArrayListExtra(AMOUNT_KEY);
            remarks = getActivity().getIntent().getStringArrayListExtra("recharge_remarks");
            // A null or empty list is replaced by the seven defaults, for example a launch with no
            // amount extra, which then preselects "100" at index 3.
            if (amounts == null || amounts.size() == 0) {
                amounts = new ArrayList<>(Arrays.asList(defaultAmounts));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (amounts != null) {
            // Preselect the "100" amount when the list offers it
            int index = amounts.indexOf("100");
            if (index >= 0) {
                selectedIndex = index;
            }
        }
        // Sets an amount before any tap, so the button label and a request sent without choosing
        // still carry a value; with the defaults this is "100".
        selectedAmount = amounts.get(selectedIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With the window background removed, the fragment layout is the only background drawn.
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(R.layout.atme_recharge_fragment_4_0, null);
        titleBar = (WhiteTitleBarWithRightImg) view.findViewById(R.id.title_bar);
        initTitleBar();

        amountGridView = (RechargeGridView) view.findViewById(R.id.recharge_amount_container);
        agreementText = (TextView) view.findViewById(R.id.recharge_agreement);
        rechargeButton = (TextView) view.findViewById(R.id.recharge_btn_doRecharge);
        remarksContainer = (LinearLayout) view.findViewById(R.id.linearlayout_container);
        // The remarks block is shown and filled only when at least one remark was passed in.
        if (remarks != null && remarks.size() > 0) {
            remarksContainer.setVisibility(View.VISIBLE);
            addRemarks(remarksContainer, remarks);
        }

        // The adapter gets the same list and index as selectedAmount, so the highlighted cell and
        // the button text agree on first display.
        adapter = new RechargeGridAdapter(getActivity(), amounts, selectedIndex);
        amountGridView.setAdapter(adapter);
        agreementText.setOnClickListener(clickListener);
        rechargeButton.setOnClickListener(clickListener);
        amountGridView.setOnItemClickListener(itemClickListener);
        rechargeButton.setText("立即充值" + selectedAmount + "元");

        return view;
    }

    private void initTitleBar() {
        titleBar.setTitle("余额充值");
        titleBar.setRightImg(R.drawable.global_question_icon);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }
                getActivity().finish();
            }
        });
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isFastClick(view)) {
                    return;
                }
                WebRouter.openWebUrl(getActivity(), ruleUrl);
            }
        });
    }

    /**
     * The loading dialog opened here is closed in both onSuccess and onException, so each finished
     * request removes it.
     */
    private void requestRecharge(String amount) {
        rechargeTask = new RechargeRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                // rechargeTask is assigned before execute, so the field already holds this request
                // when the callback runs.
                RechargeModel rechargeStatusModel = rechargeTask.getModel();
                // An error number of 0 means the order was created; any other value shows the
                // server's message instead of paying.
                if (rechargeStatusModel.getErrorNo() == 0) {
                    String payParams = rechargeStatusModel.getResult().getPayParams().getAppParams();
                    // Payment starts only when non-empty app params are returned; otherwise a
                    // failure toast is shown.
                    if (!CommonUtils.isStringEmpty(payParams)) {
                        PayHelp.pay(getActivity(), payPlat, payParams, null, payCallback);
                    } else {
                        new CustomToast(getActivity(), "充值失败").show();
                    }
                } else {
                    new CustomToast(getActivity(), rechargeStatusModel.getErrorMsg()).show();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE except_type, Exception e) {
                dismissLoadingDialog();
                new CustomToast(getActivity(), "当前网络不可用，请稍后重试").show();
            }
        }, getActivity(), amount, payPlat);
        // The dialog is shown before execute, so it is already up when a response arrives and a
        // callback dismisses it.
        showLoadingDialog();
        rechargeTask.execute();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Rows are numbered from 1, so remarks ["a", "b"] produce "1." a and "2." b, stacked in the
     * given order.
     */
    private void addRemarks(ViewGroup parent, List<String> remarks) {
        if (remarks == null || remarks.size() == 0) return;
        int count = remarks.size();
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.atme_container_item, null);
            TextView serialNumberTV = (TextView) view.findViewById(R.id.Serial_number);
            TextView serialNumberContentTV = (TextView) view.findViewById(R.id.Serial_number_content);

            serialNumberTV.setText((i + 1) + ".");
            serialNumberContentTV.setText(remarks.get(i));

            // Each row fills the container width and wraps its height, so long remark text wraps
            // onto more lines.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            parent.addView(view);
        }
    }

    /**
     * Amounts and payPlat go under AMOUNT_KEY and PAY_PLAT_KEY, as onCreate expects. The remarks
     * key is a literal repeated in onCreate, so both uses must change together.
     */
    public static void launch(Context context, ArrayList<String> amounts, String payPlat, ArrayList<String> remarks) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra(AMOUNT_KEY, amounts);
        intent.putExtra(PAY_PLAT_KEY, payPlat);
        intent.putStringArrayListExtra("recharge_remarks", remarks);
        context.startActivity(intent);
    }

}
