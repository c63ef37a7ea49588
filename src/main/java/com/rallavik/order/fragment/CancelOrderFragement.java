/*
 * Shows a cancel-order screen: the reasons passed in the launching intent as a JSON string array
 * become a single-choice list, and a free-text detail box is capped at 50 characters by an input
 * filter and a live counter. readIntent runs in onCreate, so reasonList is ready when onCreateView
 * builds the options. Picking the option tagged 其他 sets detailRequired, which makes the detail
 * text mandatory and steers the submit button's colour. The submit tap checks timing, network,
 * selection and detail, then runs a CancelOrderTask whose callback toasts the server message and
 * finishes the activity.
 */
package com.rallavik.order.fragment;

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

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.CanelOrderActivity;
import com.rallavik.order.base.CancelOrderOptionItem;

import gpt.CancelOrderTask;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderFragement extends BaseFragment implements View.OnClickListener {

    private static final int MAX_LENGTH = 50;
    /**
     * These three keys are written by start and read back by readIntent, so a change to one side
     * must be made on the other.
     */
    private static final String EXTRA_ORDER_ID = "orderid";
    private static final String EXTRA_CANCEL_REASON = "cancelreason";
    private static final String EXTRA_CANCEL_TYPE = "canceltype";
    private String orderId = "";
    /**
     * Overwritten by readIntent; only the value "1" changes which statistic the submit tap sends,
     * and the value is passed through to CancelOrderTask.
     */
    private String cancelType = "0";
    private View rootView;
    private LinearLayout optionsContainer;
    private TextView submitButton;
    private ImageButton backButton;
    private CancelOrderTask cancelTask;
    private String cancelReason;
    private ArrayList<String> reasonList;
    /**
     * Recomputed from the selected option on each submit tap and reset to null first, so it is
     * null when nothing is selected.
     */
    private String selectedReason;
    private EditText detailInput;
    /**
     * True only while the option tagged 其他 is selected; it makes the detail text mandatory on
     * submit and lets typing recolour the submit button.
     */
    private boolean detailRequired;
    private TextView tipsText;
    private TextView counterText;
    /**
     * Computes how many characters still fit once the range being replaced is removed, then
     * accepts all, part or none of the incoming text.
     */
    private InputFilter lengthFilter = new InputFilter.LengthFilter(MAX_LENGTH) {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            int destLen = dest.length();
            int sourceEnd = end - start; // 所输入内容的长度

            // 剩余可输入的字数
            int keep = MAX_LENGTH - (destLen - (dend - dstart));

            // Toasts whenever the input is cut short or refused; a deletion has sourceEnd 0 and
            // never triggers it.
            if (keep < sourceEnd) {
                CustomToast customToast = new CustomToast(getActivity(), "最多输入50个字");
                customToast.show();
            }
            // With keep 2 and a 5-character paste, only the first 2 characters are kept; with keep
            // 0 or less nothing is inserted; null tells the EditText to take the source unchanged.
            if (keep <= 0) {
                return "";
            } else if (keep >= sourceEnd) {
                return null;// 可以接受
            } else {
                return source.subSequence(start, start + keep);// 只接受一部分字符
            }
        }
    };

    public CancelOrderFragement() {
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window's decor background so that only the inflated layout paints the screen.
        getActivity().getWindow().getDecorView().setBackground(null);
        // The root view is kept across calls, so views and listeners are wired only once; the
        // options and button colour below are still refreshed on every call.
        if (rootView == null) {
            rootView = inflater.inflate(OrderResources.Layout.order_cancel, null, false);
            optionsContainer = (LinearLayout) rootView.findViewById(OrderResources.Id.canel_order_options_container);
            submitButton = (TextView) rootView.findViewById(OrderResources.Id.canelorder_actionbar_submit);
            submitButton.setOnClickListener(this);
            backButton = (ImageButton) rootView.findViewById(OrderResources.Id.canelorder_actionbar_back);
            backButton.setOnClickListener(this);
            detailInput = (EditText) rootView.findViewById(OrderResources.Id.cancel_order_inputer);
            counterText = (TextView) rootView.findViewById(OrderResources.Id.cancel_order_inputer_tv);
            tipsText = (TextView) rootView.findViewById(OrderResources.Id.detail_info_tips);
            // The cursor stays hidden until the field is tapped for the first time.
            detailInput.setCursorVisible(false);
            detailInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailInput.setCursorVisible(true);
                }
            });
            // setFilters replaces the whole filter array, so this length filter is the only one on
            // the field.
            detailInput.setFilters(new InputFilter[]{lengthFilter});
            detailInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Remaining count: 30 characters typed gives 20 in grey; 50 gives 0 in
                        // red; values at or below 0 are clamped to 0.
                        int num = MAX_LENGTH - s.length();
                        if (num <= 0) {
                            num = 0;
                            counterText.setTextColor(Color.RED);
                        } else {
                            counterText.setTextColor(Color.parseColor("#808080"));
                        }
                        counterText.setText(String.valueOf(num));
                        // Typing enables the button only for the required case; options that do
                        // not require detail already enabled it when they were selected.
                        if (s.length() > 0) {
                            if (detailRequired) {
                                enableSubmitButton();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
        // reasonList is null when the extra is missing or its JSON failed to parse; the options
        // container is then left untouched.
        if (reasonList != null) {
            showReasonOptions(reasonList);
        }
        // Starts in the disabled colour, matching the freshly rebuilt options, none of which is
        // selected.
        disableSubmitButton();
        return rootView;
    }

    /**
     * getStringExtra returns null for an absent key, so a missing extra replaces the field
     * defaults with null.
     */
    public void readIntent() {
        if (getActivity().getIntent() != null) {
            orderId = getActivity().getIntent().getStringExtra(EXTRA_ORDER_ID);
            cancelReason = getActivity().getIntent().getStringExtra(EXTRA_CANCEL_REASON);
            cancelType = getActivity().getIntent().getStringExtra(EXTRA_CANCEL_TYPE);
            if (!TextUtils.isEmpty(cancelReason)) {
                try {
                    Gson gson = new Gson();
                    // A value such as ["a","b"] gives a two-element list; malformed JSON lands in
                    // the catch block and leaves reasonList null.
                    reasonList = gson.fromJson(cancelReason, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    reasonList = null;
                }
            }
        }
    }

    private void submitCancel(String orderId, int flag, String reason, String otherMsg) {
        // The task is stored in cancelTask because onSuccess reads its model through that field
        // once the request returns.
        cancelTask = new CancelOrderTask(new HttpCallBack() {

            @Override
            public void onSuccess(HttpTask task) {
                // If the model is null, only the loading dialog is dismissed and the screen stays
                // open.
                dismissLoadingDialog();
                if (cancelTask.getModel() != null) {
                    // The success path needs errorNo "0"; the toast message shows when not empty.
                    // Otherwise getErrorMsg is shown instead. Either way the activity finishes.
                    if ("0".equals(cancelTask.getModel().getErrorNo())) {
                        if (!TextUtils.isEmpty(cancelTask.getModel().getToastMsg())) {
                            CustomToast customToast = new CustomToast(getActivity(), cancelTask.getModel().getToastMsg());
                            customToast.show();
                        }
                        de.greenrobot.event.c.a().e(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                    } else {
                        CustomToast customToast = new CustomToast(getActivity(), cancelTask.getModel().getErrorMsg());
                        customToast.show();
                    }
                    // Runs after both the success and the error branch, so any parsed response
                    // closes the screen.
                    getActivity().finish();
                }
            }

            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onException(HttpTask task, HttpCallBack.EXCEPTION_TYPE exception, Exception e) {
                // A failed request only hides the loading dialog, leaving the user's selection and
                // text in place for another try.
                dismissLoadingDialog();
            }

        }, getActivity(), orderId, flag, reason, otherMsg, cancelType, null);
        cancelTask.execute();
    }

    private void showReasonOptions(List<String> reasons) {
        // Clearing first keeps repeated calls (one per onCreateView) from stacking duplicate
        // options.
        optionsContainer.removeAllViews();
        optionsContainer.setVisibility(View.VISIBLE);
        final int count = reasons.size();
        CancelOrderOptionItem optionItem = null;
        for (int i = 0; i < count; i++) {
            String reason = reasons.get(i);
            optionItem = new CancelOrderOptionItem(getActivity());
            optionItem.setData(reason);
            // The tag holds the reason text, which the click handler compares with 其他 to decide
            // whether detail is required.
            optionItem.setTag(reason);
            optionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the option that is already selected does nothing and sends no
                    // statistic; otherwise every sibling is cleared first, so at most one option
                    // is selected.
                    if (!view.isSelected()) {
                        StatUtils.sendStatistic("cancelreasonpg.classify", "click");
                        int count = optionsContainer.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View child = optionsContainer.getChildAt(i);
                            child.setSelected(false);
                        }
                        view.setSelected(true);

                        if ("其他".equals(view.getTag())) {
                            detailRequired = true;
                            tipsText.setText(OrderResources.String.cancel_order_detail_necessary);
                            tipsText.setTextColor(Color.parseColor("#f0142d"));
                        } else {
                            detailRequired = false;
                            tipsText.setText(OrderResources.String.cancel_order_detail_not_necessary);
                            tipsText.setTextColor(Color.parseColor("#a9a9a9"));
                        }

                        // When detail is required but text is already present, the button colour
                        // is left as it was.
                        if (!detailRequired) {
                            enableSubmitButton();
                        } else {
                            if (TextUtils.isEmpty(detailInput.getText().toString())) {
                                disableSubmitButton();
                            }
                        }
                    }
                }
            });
            // Only the last option in the list gets reset().
            if (i == count - 1) {
                optionItem.reset();
            }

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 25dp top margin is converted to pixels for the device density before each option
            // is added.
            param.topMargin = WMUtils.dip2px(getActivity(), 25);
            optionsContainer.addView(optionItem, param);
        }
    }

    /**
     * Enabling and disabling only change the text colour; the button stays clickable, and onClick
     * runs its own checks.
     */
    private void disableSubmitButton() {
        submitButton.setTextColor(Color.parseColor("#ff96a5"));
    }

    private void enableSubmitButton() {
        submitButton.setTextColor(Color.parseColor("#f0142d"));
    }

    @Override
    public void onResume() {
        super.onResume();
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
        if (v == submitButton) {
            // Taps that isFastClick reports inside the 1000 ms window are dropped, so quick double
            // taps do not send two cancel requests.
            if (!TimeUtil.isFastClick(1000L)) {
                int netStatus = NetworkStatsUtil.checkNetStatus(getActivity());
                // A status of 0 stops the submit and shows a no-network toast.
                if (netStatus == 0) {
                    CustomToast customToast = new CustomToast(getActivity(), "当前网络不可用，请稍后重试");
                    customToast.show(0);
                } else {
                    selectedReason = null;
                    String detailMsg = detailInput.getText().toString().trim();
                    try {
                        // Takes the data of the selected option; the single-selection rule in the
                        // option click handler means at most one child matches.
                        final int count = optionsContainer.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View child = optionsContainer.getChildAt(i);
                            if (child.isSelected() && child instanceof CancelOrderOptionItem) {
                                CancelOrderOptionItem optionItem = (CancelOrderOptionItem) optionsContainer.getChildAt(i);
                                selectedReason = optionItem.getData();
                            }
                        }
                        // Checks run in order and the first failure stops the submit: no reason,
                        // then trimmed detail over 50 characters, then missing detail when it is
                        // required.
                        if (TextUtils.isEmpty(selectedReason)) {
                            CustomToast customToast = new CustomToast(getActivity(), "请选择取消理由");
                            customToast.show();
                        } else if (!TextUtils.isEmpty(detailMsg) && detailMsg.length() > 50) {
                            CustomToast customToast = new CustomToast(getActivity(), "详情信息不能多于50个字");
                            customToast.show();
                        } else if (detailRequired && TextUtils.isEmpty(detailMsg)) {
                            CustomToast customToast = new CustomToast(getActivity(), "请详细描述取消原因");
                            customToast.show();
                        } else {
                            if ("1".equals(cancelType)) {
                                StatUtils.sendStatistic("cancelreasonpg.submit", "click");
                            } else {
                                StatUtils.sendStatistic("cancelreasonpg.submitbtn", "click");
                            }
                            // Sends the trimmed detail text with flag 1.
                            submitCancel(orderId, 1, selectedReason, detailMsg);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else if (v == backButton) {
            getActivity().finish();
        }
    }

    /**
     * cancelReason must be a JSON array of strings for readIntent to build the options; the other
     * extras are passed through as given.
     */
    public static void start(Context context, String orderId, String
            cancelReason, String cancelType) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_CANCEL_REASON, cancelReason);
        intent.putExtra(EXTRA_CANCEL_TYPE, cancelType);
        intent.setClass(context, CanelOrderActivity.class);
        context.startActivity(intent);
    }

}
