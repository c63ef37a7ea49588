/*
 * Shows a cancel-order screen. toCancelOrder puts an order id, a JSON array of reason strings and
 * a cancel type into an Intent, and onCreate reads them back. onCreateView then builds one
 * selectable row per reason above a detail field capped at 50 characters. Choosing the row whose
 * text is 其他 makes detail text mandatory, and the submit label's colour changes as a visual cue.
 * Tapping submit checks the network, the selection and the detail rules, then runs
 * CancelOrderTask, whose callback shows a toast, posts CANCEL_SUCCESS on success and finishes the
 * activity.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.CanelOrderActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.OverTimeCancelModel;
import com.baidu.lbs.waimai.net.http.task.json.CancelOrderTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.ClickThrottle;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.lbs.waimai.widget.CancelOrderOptionItem;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import gpt.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单自定义界面
 */

public class CancelOrderFragement extends BaseFragment implements View.OnClickListener {
    private String orderId = "";
    /**
     * getIntentData overwrites this default with the "canceltype" extra, so it becomes null when
     * that extra is absent. onClick only compares it with "1" to pick a statistic key; it is also
     * forwarded to CancelOrderTask.
     */
    private String cancelType = "0";
    private LinearLayout optionsContainer;
    private TextView submitView;
    private EditText inputEditText;
    private TextView countView;
    private ImageButton backButton;
    private TextView detailTipsView;
    private CancelOrderTask cancelTask;
    private boolean reasonRequiresDetail; // 用户选择的取消原因是否需要详情填写
    /**
     * Reset to null on every submit, then filled from whichever row is selected at that moment.
     */
    private String selectedReason;
    /**
     * Parsed once in onCreate. It is null when the extra is missing, empty or not valid JSON, and
     * then no option rows are built.
     */
    private ArrayList<String> reasonList;
    private String cancelReasonJson;
    /**
     * Cached so the hierarchy and its listeners are inflated and wired only once, even if the
     * fragment's view is created again.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.canel_order, null, false);
            optionsContainer = (LinearLayout) rootView.findViewById(R.id.canel_order_options_container);
            submitView = (TextView) rootView.findViewById(R.id.canelorder_actionbar_submit);
            submitView.setOnClickListener(this);
            backButton = (ImageButton) rootView.findViewById(R.id.canelorder_actionbar_back);
            backButton.setOnClickListener(this);
            inputEditText = (EditText) rootView.findViewById(R.id.cancel_order_inputer);
            countView = (TextView) rootView.findViewById(R.id.cancel_order_inputer_tv);
            detailTipsView = (TextView) rootView.findViewById(R.id.detail_info_tips);
            // The cursor stays hidden until the user first taps the field.
            inputEditText.setCursorVisible(false);
            inputEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputEditText.setCursorVisible(true);
                }
            });
            // Length is enforced as text is entered, not only at submit; see detailLengthFilter.
            inputEditText.setFilters(new InputFilter[]{detailLengthFilter});
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Shows how many characters are left: 20 typed gives 30 in grey; 50 typed
                        // gives 0 in red. The filter keeps the length from exceeding 50, and the
                        // clamp covers that limit too.
                        int remain = 50 - s.length();
                        if (remain <= 0) {
                            remain = 0;
                            countView.setTextColor(Color.RED);
                        } else {
                            countView.setTextColor(Color.parseColor("#808080"));
                        }
                        countView.setText(String.valueOf(remain));
                        // Only relevant when detail is mandatory. For other reasons, the row click
                        // has already enabled submit.
                        if (s.length() > 0 && reasonRequiresDetail) {
                            enableSubmit();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
        // Rows are rebuilt on every view creation. showReasonOptions clears the old rows first, so
        // any earlier selection is lost, and disableSubmit then resets the label colour to match.
        if(reasonList!=null) {
            showReasonOptions(reasonList);
        }
        disableSubmit();
        return rootView;
    }

    /**
     * Needs an attached activity, which holds in onCreate. getStringExtra returns null for absent
     * keys, so orderId and cancelType may end up null.
     */
    public void getIntentData() {
        if (getActivity().getIntent() != null) {
            orderId = getActivity().getIntent().getStringExtra("orderid");
            cancelReasonJson = getActivity().getIntent().getStringExtra("cancelreason");
            cancelType = getActivity().getIntent().getStringExtra("canceltype");
            if(!TextUtils.isEmpty(cancelReasonJson)){
                try {
                    // The TypeToken tells Gson to build a List of String. A parse failure is
                    // logged and leaves reasonList null instead of crashing onCreate.
                    reasonList = (new Gson()).fromJson(cancelReasonJson,
                            new TypeToken<List<String>>() {
                            }.getType());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    reasonList = null;
                }
            }

        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final String orderID, int isBuildLock, String cancelReason, String cancelDetail) {
        // Once a model comes back, the activity always finishes, even on a server error.
        // CANCEL_SUCCESS is posted when errorNo is "0"; the toast message shows if present. On an
        // exception only the loading dialog closes, and the page stays open.
        cancelTask = new CancelOrderTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask data) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask data) {
                dismissLoadingDialog();
                if (cancelTask.getModel() != null) {
                    if ("0".equals(((OverTimeCancelModel) cancelTask.getModel()).getErrorNo())) {
                        if (!TextUtils.isEmpty(((OverTimeCancelModel) cancelTask.getModel()).getToastMsg())) {
                            new CustomToast(getActivity(), ((OverTimeCancelModel) cancelTask.getModel()).getToastMsg())
                                    .show();
                        }
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                    } else {
                        new CustomToast(getActivity(), ((OverTimeCancelModel) cancelTask.getModel()).getErrorMsg())
                                .show();
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onException(HttpTask data, EXCEPTION_TYPE e, Exception error) {
                dismissLoadingDialog();
            }
        }, getActivity(), orderID, isBuildLock, cancelReason, cancelDetail, cancelType);
        // Runs the request; the callbacks above own the loading dialog from start to finish.
        cancelTask.execute();
    }

    /**
     * Builds one CancelOrderOptionItem per reason, in list order, and tags each with its reason
     * text so the click handler can recognise the 其他 row.
     */
    private void showReasonOptions(List<String> reasons) {
        optionsContainer.removeAllViews();
        optionsContainer.setVisibility(View.VISIBLE);
        int size = reasons.size();
        for (int i = 0; i < size; i++) {
            String reason = reasons.get(i);
            CancelOrderOptionItem item = new CancelOrderOptionItem(getActivity());
            item.setData(reason);
            item.setTag(reason);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected is ignored, so neither the
                    // statistic nor the tips are sent or updated again.
                    if (v.isSelected()) {
                        return;
                    }
                    StatUtils.sendStatistic("cancelreasonpg.classify", "click");
                    // Deselects every row before selecting the tapped one, which keeps the
                    // selection to one row at most; onClick relies on this when it reads the
                    // selected row.
                    int count = optionsContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        optionsContainer.getChildAt(i).setSelected(false);
                    }
                    v.setSelected(true);
                    // Only an exact match on the tag string makes detail mandatory; every other
                    // reason makes it optional.
                    if ("其他".equals(v.getTag())) {
                        reasonRequiresDetail = true;
                        detailTipsView.setText(R.string.cancel_order_detail_necessary);
                        detailTipsView.setTextColor(Color.parseColor("#ff2d4b"));
                    } else {
                        reasonRequiresDetail = false;
                        detailTipsView.setText(R.string.cancel_order_detail_not_necessary);
                        detailTipsView.setTextColor(Color.parseColor("#a9a9a9"));
                    }
                    if (!reasonRequiresDetail) {
                        enableSubmit();
                    } else {
                        // If detail text has already been typed, the colour is left unchanged; the
                        // submit checks decide whether the request actually goes out.
                        if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                            disableSubmit();
                        }
                    }
                }
            });
            // The last row hides its divider, so no trailing separator appears below the list.
            if (i == size - 1) {
                item.hideDivider();
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 25 dp gap is converted to pixels for the current screen density.
            layoutParams.topMargin = DensityUtils.dip2px(getActivity(), 25.0F);
            optionsContainer.addView(item, layoutParams);
        }
    }

    /**
     * Changes only the colour. The click listener stays attached, and onClick does its own
     * validation whatever colour is shown.
     */
    private void disableSubmit() {
        submitView.setTextColor(Color.parseColor("#ff96a5"));
    }

    private void enableSubmit() {
        submitView.setTextColor(Color.parseColor("#ff2d4b"));
    }

    /**
     * Overrides LengthFilter's filtering with its own 50-character rule, which also shows a toast
     * whenever input is cut.
     */
    private InputFilter detailLengthFilter = new InputFilter.LengthFilter(50) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after removing the span being replaced. For example, a 45-character text
            // with an 8-character insertion gives keep 5, which is less than 8, so a toast shows
            // and only the first 5 characters are inserted.
            int keep = 50 - (dest.length() - (dend - dstart));
            if (keep < (end - start)) {
                new CustomToast(CancelOrderFragement.this.getActivity(), "最多输入50个字").show();
            }
            // With no room left, the whole insertion is dropped. If the insertion fits (keep at
            // least end minus start), returning null accepts it as is.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page-ready statistic each time the screen comes back to the foreground.
        StatUtils.sendStatistic("cancelreasonpg", "ready");

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v == submitView) {
            // Repeated taps within the throttle window are dropped, which keeps duplicate cancel
            // requests from starting.
            if (ClickThrottle.isFastClick(new long[]{1000L})) {
                return;
            }
            // 0: 网络不可用
            if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0) {
                CustomToast customToast = new CustomToast(getActivity(),
                        "当前网络不可用，请稍后重试");
                customToast.show(0);
                return;
            }
            // Cleared first so a reason from an earlier submit can never leak into this one.
            selectedReason = null;
            // Detail is trimmed before it is checked, so input made only of spaces counts as
            // empty.
            String detail = inputEditText.getText().toString().trim();
            try {
                // 选中项
                int count = optionsContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (optionsContainer.getChildAt(i).isSelected()) {
                        // The reason is read through getOptItemData, not from the tag; both are
                        // set from the same string in showReasonOptions.
                        if (optionsContainer.getChildAt(i) instanceof CancelOrderOptionItem) {
                            selectedReason = ((CancelOrderOptionItem) optionsContainer.getChildAt(i)).getOptItemData();
                        }
                    }
                }
                // The checks run in this order, and only the first failure is shown: missing
                // reason, detail too long, then mandatory detail missing.
                if (TextUtils.isEmpty(selectedReason)) {
                    new CustomToast(getActivity(), "请选择取消理由").show();
                } else if (!TextUtils.isEmpty(detail) && detail.length() > 50) {
                    new CustomToast(getActivity(), "详情信息不能多于50个字").show();

                } else if (reasonRequiresDetail && TextUtils.isEmpty(detail)) {
                    new CustomToast(getActivity(), "请详细描述取消原因").show();
                } else {
                    // A cancel type of "1" reports under one statistic key; any other value, null
                    // included, uses the other key.
                    if("1".equals(cancelType)){
                        StatUtils.sendStatistic("cancelreasonpg.submit", "click");
                    }else{
                        StatUtils.sendStatistic("cancelreasonpg.submitbtn", "click");
                    }
                    // isBuildLock is always passed as 1 from this screen.
                    cancelOrder(orderId, 1, selectedReason, detail);
                }
            } catch (Exception e) {
            }
        } else if (v == backButton) {
            getActivity().finish();
        }
    }

    /**
     * Writes the three extras that getIntentData reads; reason must be a JSON array of strings for
     * any option rows to appear.
     */
    public static void toCancelOrder(Context context,String orderId, String reason, String type) {
        Intent intent = new Intent();
        intent.putExtra("orderid", orderId);
        intent.putExtra("cancelreason", reason);
        intent.putExtra("canceltype", type);
        intent.setClass(context, CanelOrderActivity.class);
        context.startActivity(intent);
    }
}
