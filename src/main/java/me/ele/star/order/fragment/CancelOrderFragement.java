/*
 * Shows a screen where the user picks one cancellation reason from a list passed in the launching
 * intent, can type a short note, and submits an overtime-cancel request. start packs the order id,
 * a JSON reason list and a cancel type into the intent. onCreate reads them back and parses the
 * JSON with Gson into reasonOptions, and onCreateView builds one selectable row per reason.
 * Selecting a row sets detailRequired and the tip text, and the submit text colour follows whether
 * submitting is allowed. onClick checks the selection and the note, then requestCancel sends the
 * request and, when a response model is parsed, shows a toast, posts CANCEL_SUCCESS on success and
 * finishes the activity.
 */
package me.ele.star.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import app.network.HttpTask;
import app.network.OverTimeCancelSubmitRequest;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.CanelOrderActivity;
import me.ele.star.order.base.CancelOrderOptionItem;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

public class CancelOrderFragement extends BaseFragment implements View.OnClickListener {

    /**
     * Cap on the note length: it drives the remaining-count display and the submit-time length
     * check, and it is passed to the input filter.
     */
    public final static int MAX_INPUT_LENGTH = 50;
    public static final String ORDER_ID_EXTRA = "orderid";
    public static final String CANCEL_REASON_EXTRA = "cancelreason";
    public static final String CANCEL_TYPE_EXTRA = "canceltype";
    public View rootView;
    /**
     * Starts empty but is overwritten in readIntentExtras by the intent extra, which is null when
     * the extra is absent.
     */
    public String orderId = "";

    public LinearLayout optionsContainer;

    public EditText inputEditText;
    /**
     * Stays null when the intent has no reason JSON or parsing fails; then no rows are built and
     * every submit ends with the missing-reason toast.
     */
    public ArrayList<String> reasonOptions;
    public String cancelReason;
    public TextView inputCountView;

    public InputFilter lengthFilter = new CancelOrderLengthFilter(this, MAX_INPUT_LENGTH);
    public TextView submitView;
    public ImageButton backButton;

    public OverTimeCancelSubmitRequest orderRequest;
    /**
     * Defaults to "0" but is replaced by the intent extra, possibly with null; the value "1" picks
     * a different submit statistic key.
     */
    public String cancelType = "0";
    /**
     * True only while the row tagged "其他" is selected; a non-blank note is then needed to submit.
     */
    public boolean detailRequired;
    public TextView detailTipsView;
    /**
     * Filled at submit time from the selected row's data and sent as the reason type.
     */
    public String selectedReasonType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read here, before onCreateView runs, so reasonOptions is ready when the
        // rows are built.
        readIntentExtras();
    }


    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        // The view tree is built once and reused when the fragment view is recreated, so all view
        // fields keep pointing at the same views.
        if (rootView == null) {
            rootView = inflater.inflate(OrderResources.LayoutRes.order_cancel, null, false);
            optionsContainer = (LinearLayout) rootView.findViewById(OrderResources.IdRes.canel_order_options_container);
            submitView = (TextView) rootView.findViewById(OrderResources.IdRes.canelorder_actionbar_submit);
            submitView.setOnClickListener(this);
            backButton = (ImageButton) rootView.findViewById(OrderResources.IdRes.canelorder_actionbar_back);
            backButton.setOnClickListener(this);
            inputEditText = (EditText) rootView.findViewById(OrderResources.IdRes.cancel_order_inputer);
            inputCountView = (TextView) rootView.findViewById(OrderResources.IdRes.cancel_order_inputer_tv);
            detailTipsView = (TextView) rootView.findViewById(OrderResources.IdRes.detail_info_tips);

            inputEditText.setCursorVisible(false);
            //点击之后才显示光标
            inputEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputEditText.setCursorVisible(true);
                }
            });
            inputEditText.setFilters(new InputFilter[]{lengthFilter});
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
                        // 剩余可输入字数
                        int count = MAX_INPUT_LENGTH - s.length();
                        if (count <= 0) {
                            inputCountView.setTextColor(0xffff0000);
                            count = 0;
                        } else {
                            inputCountView.setTextColor(Color.parseColor("#808080"));
                        }

                        inputCountView.setText(String.valueOf(count));
                        // Typing can only switch the submit style to enabled, and only when a note
                        // is required; clearing the text does not restore the disabled style here.
                        if (s.length() > 0) {
                            if (detailRequired) {
                                styleSubmitEnabled();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        // Rows are rebuilt on every view creation; populateOptions removes the old rows first, so
        // they are not duplicated.
        if (reasonOptions != null) {
            populateOptions(reasonOptions);
        }
        // Submit starts in the disabled style because no row is selected yet, even when the root
        // view is reused.
        styleSubmitDisabled();
        return rootView;
    }

    public void readIntentExtras() {
        if (getActivity().getIntent() != null) {
            orderId = getActivity().getIntent().getStringExtra(ORDER_ID_EXTRA);
            cancelReason = getActivity().getIntent().getStringExtra(CANCEL_REASON_EXTRA);
            cancelType = getActivity().getIntent().getStringExtra(CANCEL_TYPE_EXTRA);
            // A null or empty reason string leaves reasonOptions as it was, which is null on first
            // creation.
            if (!TextUtils.isEmpty(cancelReason)) {
                try {
                    // A malformed JSON string is caught here and leaves reasonOptions null.
                    reasonOptions = new Gson().fromJson(cancelReason, new ReasonListTypeToken(this).getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    reasonOptions = null;
                }
            }

        }

    }

    private void requestCancel(String cancel) {
        // The request carries the order id, the selected reason type, the trimmed note and the
        // cancel type.
        orderRequest = new OverTimeCancelSubmitRequest(new HttpCallBack() {

            @Override
            public void onStart(HttpTask task) {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();

                // When no model was parsed, only the loading dialog is closed and the screen stays
                // open.
                if (orderRequest.getModel() != null) {
                    // A cancel counts as successful when errorNo is "0"; its toast message is shown
                    // only when not empty. Anything else shows errorMsg instead.
                    if ("0".equals(orderRequest.getModel().getErrorNo())) {
                        if (!TextUtils.isEmpty(orderRequest.getModel().getToastMsg())) {
                            new CustomToast(getActivity(), orderRequest.getModel().getToastMsg()).show();
                        }
                        de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                    } else {
                        new CustomToast(getActivity(), orderRequest.getModel().getErrorMsg()).show();
                    }
                    // The screen closes on any parsed response, whether errorNo was "0" or not.
                    getActivity().finish();
                }


            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType,
                                    Exception exception) {
                // On failure only the dialog is closed, so the user stays on the screen and can
                // submit again.
                dismissLoadingDialog();
            }
        }, getActivity(), orderId, selectedReasonType, cancel, cancelType, 1);
        orderRequest.execute();
    }

    private void populateOptions(List<String> reasonOptions) {
        optionsContainer.removeAllViews();
        optionsContainer.setVisibility(View.VISIBLE);
        // Each reason becomes one row; its text is both the data read back at submit and the tag
        // compared against "其他".
        int size = reasonOptions.size();
        for (int i = 0; i < size; i++) {
            String reason = reasonOptions.get(i);
            CancelOrderOptionItem itemView = new CancelOrderOptionItem(getActivity());
            itemView.setData(reason);
            itemView.setTag(reason);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicking a row that is already selected does nothing; otherwise every row is
                    // cleared first, so at most one row is selected.
                    if (!v.isSelected()) {
                        StatReporter2.sendStatistic("cancelreasonpg.classify", "click");
                        int count = optionsContainer.getChildCount();
                        for (int i = 0; i < count; i++)
                            optionsContainer.getChildAt(i).setSelected(false);
                        v.setSelected(true);
                        // 选择“其他”时必须填写详情
                        if ("其他".equals(v.getTag())) {
                            detailRequired = true;
                            detailTipsView.setText(OrderResources.StringRes.cancel_order_detail_necessary);
                            detailTipsView.setTextColor(Color.parseColor("#f0142d"));
                        } else {
                            detailRequired = false;
                            detailTipsView.setText(OrderResources.StringRes.cancel_order_detail_not_necessary);
                            detailTipsView.setTextColor(Color.parseColor("#a9a9a9"));
                        }
                        // When a note is required and some text is already typed, the submit style
                        // is left unchanged; for example, an enabled style stays enabled.
                        if (!detailRequired) {
                            styleSubmitEnabled();
                        } else {
                            if (TextUtils.isEmpty(inputEditText.getText().toString())) {
                                styleSubmitDisabled();
                            }
                        }
                    }
                }
            });
            if (i == size - 1) {
                itemView.clear();
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 25 dp gap is converted to pixels so the row spacing scales with screen density.
            lp.topMargin = CommonUtils.dipToPx(getActivity(), 25.0F);
            optionsContainer.addView(itemView,lp);
        }
    }

    /**
     * Only the text colour changes; clicks still reach onClick, which checks the rules again.
     */
    private void styleSubmitDisabled() {
        submitView.setTextColor(Color.parseColor("#ff96a5"));
    }

    /**
     * This is the colour the detail tip also uses when a note is required.
     */
    private void styleSubmitEnabled() {
        submitView.setTextColor(Color.parseColor("#f0142d"));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatReporter2.sendStatistic("cancelreasonpg","ready");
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
            // A click that isRapidClick(1000) reports as too close to the previous one is ignored,
            // which stops duplicate requests.
            if (!TimeFormatter.isRapidClick(1000)){
                // A network type of 0 is treated as no connection, and the request is not sent.
                if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                    new CustomToast(getActivity(), "当前网络不可用，请稍后重试").showFor(0);
                } else {
                    // Reset on each submit so a reason left over from an earlier attempt is not
                    // reused.
                    selectedReasonType = null;
                    String inputText = inputEditText.getText().toString().trim();
                    try {
                        int count = optionsContainer.getChildCount();
                        // Every row is scanned; since clicking leaves at most one row selected, at
                        // most one data value is picked up.
                        for (int i = 0; i < count; i++) {
                            if (optionsContainer.getChildAt(i).isSelected())
                                if (optionsContainer.getChildAt(i) instanceof CancelOrderOptionItem)
                                    selectedReasonType = ((CancelOrderOptionItem) optionsContainer.getChildAt(i)).getData();
                        }
                        if (TextUtils.isEmpty(selectedReasonType)) {
                            new CustomToast(getActivity(), "请选择取消理由").show();
                        } else {
                            // The note is trimmed first, so a note of only spaces counts as empty
                            // and passes; a trimmed note of 51 characters fails with the toast
                            // below.
                            if (TextUtils.isEmpty(inputText) || inputText.length() <= MAX_INPUT_LENGTH) {
                                // Example: with "其他" selected and a blank note, this check fails
                                // and the user is asked to describe the reason.
                                if (!detailRequired || !TextUtils.isEmpty(inputText)) {
                                    if ("1".equals(cancelType)) {
                                        StatReporter2.sendStatistic("cancelreasonpg.submit", "click");
                                    }else {
                                        StatReporter2.sendStatistic("cancelreasonpg.submitbtn", "click");
                                    }
                                    // The trimmed note is sent, not the raw input.
                                    requestCancel(inputText);
                                } else {
                                    new CustomToast(getActivity(), "请详细描述取消原因").show();
                                }
                            } else {
                                new CustomToast(getActivity(), "详情信息不能多于50个字").show();
                            }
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
     * Launches CanelOrderActivity with the three extras; cancelReason must be a JSON list that
     * readIntentExtras can parse, or no reason rows appear.
     */
    public static void start(Context context, String orderId, String cancelReason, String cancelType) {
        Intent intent = new Intent();
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        intent.putExtra(CANCEL_REASON_EXTRA, cancelReason);
        intent.putExtra(CANCEL_TYPE_EXTRA, cancelType);
        intent.setClass(context, CanelOrderActivity.class);
        context.startActivity(intent);
    }


}
