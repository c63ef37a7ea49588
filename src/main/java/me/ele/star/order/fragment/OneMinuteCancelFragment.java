/*
 * Builds a screen where the user picks a cancellation reason for an order and submits it to the
 * server. onCreate decodes a JumpRelate from the hosting activity's "model" intent extra, and
 * start() writes that extra as JSON. onCreateView then turns each reason into a radio button. The
 * selected button and the text in the reason box decide whether submit is enabled, and those same
 * values are sent with the OrderCancelRequest. A global layout listener on the window's decor view
 * watches the keyboard height and scrolls the form down when the keyboard opens; it is registered
 * in onCreate and removed in onDestroy.
 */
package me.ele.star.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

import app.network.HttpTask;
import app.network.OrderCancelRequest;
import app.network.ViewIds;

import java.util.List;

import me.ele.star.order.R;
import me.ele.star.order.activity.OneMinuteCancelActivity;
import me.ele.star.order.model.OneMinCancelModel;
import me.ele.star.order.model.OverTimeCancelModel;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * jumpRelate must be set in onCreate before onCreateView runs, because the reason list and the
 * order id are both read from it.
 */
public class OneMinuteCancelFragment extends BaseFragment {

    // Reason code that requires a free-text description
    public static final String OTHER_REASON_CODE = "0";

    public View rootLayout;
    public ScrollView scrollView;
    public View reasonInputContainer;
    public RadioGroup reasonsContainer;
    public TextView reasonInputerCount;
    public EditText reasonInputer;
    public TextView submitReasonView;

    public InputMethodManager inputMethodManager;
    /**
     * Last measured keyboard height in pixels, starting at 0. updateKeyboardState calls the
     * listener only when this value changes, so repeated layout passes with the same height do
     * nothing.
     */
    public int keyboardHeight = 0;
    public KeyboardListener keyboardListener;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Holds the order id and the reason list, decoded from JSON in onCreate.
     */
    public OverTimeCancelModel.JumpRelate jumpRelate;
    /**
     * The checked radio button, or null when none is checked. Its tag holds the Reason_list item
     * it was built from.
     */
    public RadioButton selectedReason;

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is produced by start(), which serializes a JumpRelate with Gson, so the same
        // class is used to decode it here.
        jumpRelate = new Gson().fromJson(getActivity().getIntent().getStringExtra("model"), OverTimeCancelModel.JumpRelate.class);
        keyboardListener = new KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Scrolling is posted rather than run inline so it happens after the current
                // layout pass, once the ScrollView has taken its new, smaller size.
                new Handler().post(() -> scrollToBottom());
            }

            public final void scrollToBottom() {
                View contentView = scrollView;
                if (contentView != null) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }

            @Override
            public void onKeyboardHidden() {
            }
        };
        // Global layout callbacks fire on every layout change of the window, and the keyboard
        // opening or closing is one such change.
        layoutListener = this::updateKeyboardState;
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Treats whatever part of the screen the visible frame does not cover, besides the status bar,
     * as keyboard. For example, with a 1920 px screen, a 72 px status bar and a 1000 px visible
     * frame, the height is 848. That is above 1920/3 = 640, so the keyboard counts as shown. A
     * visible frame of 1848 gives 0 and counts as hidden.
     */
    public final void updateKeyboardState() {
        Rect rect = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(rect);
        int rootViewHeight = Utils.getScreenHeight(getActivity());
        int statusBarHeight = 0;
        // The status bar height is looked up from the platform's own dimension resource. If that
        // resource is not found, the height stays 0 and the status bar is counted as keyboard
        // space.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        int visibleDisplayHeight = rect.bottom - rect.top;
        // Whatever the visible frame does not cover (besides the status bar) is taken by the keyboard
        int keyboardHeight = (rootViewHeight - statusBarHeight) - visibleDisplayHeight;
        if (keyboardHeight != getKeyboardHeight()) {
            setKeyboardHeight(keyboardHeight);
            // The one-third-of-screen threshold keeps small changes, such as navigation bar
            // insets, from being read as the keyboard.
            if (keyboardHeight > rootViewHeight / 3) {
                keyboardListener.onKeyboardShown(keyboardHeight);
            } else {
                keyboardListener.onKeyboardHidden();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener that onCreate added to the activity window, so it does not keep
        // this fragment reachable or call into views after teardown.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.order_one_min_cancel_fragment, null, false);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        reasonInputContainer = contentView.findViewById(R.id.reason_input_container);
        // The free-text box stays hidden until the reason whose code is OTHER_REASON_CODE is
        // checked.
        reasonInputContainer.setVisibility(View.GONE);
        reasonInputerCount = (TextView) contentView.findViewById(R.id.reason_inputer_count);
        reasonInputer = (EditText) contentView.findViewById(R.id.reason_inputer);
        submitReasonView = (TextView) contentView.findViewById(R.id.submit_reason_tv);
        rootLayout = contentView.findViewById(R.id.root_layout);
        scrollView = (ScrollView) contentView.findViewById(R.id.onemin_scrollView);

        contentView.findViewById(R.id.back).setOnClickListener(this::onBackClick);

        reasonsContainer = (RadioGroup) contentView.findViewById(R.id.one_min_reasons_container);
        reasonsContainer.setOnCheckedChangeListener(this::onReasonChecked);
        // Reasons are added after the checked-change listener is set, so any later check goes
        // through onReasonChecked.
        addReasonViews(reasonsContainer, jumpRelate.getReason_list());

        reasonInputer.addTextChangedListener(new TextWatcher() {
            // Length after the previous edit. The toast fires only when the text goes from 50 or
            // fewer characters to more than 50, not on every keystroke while it stays over the
            // limit.
            public int previousLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = (s != null ? s.toString() : "").length();
                reasonInputerCount.setText(String.format("%s/%s", length, 50));
                updateSubmitButton();
                if (previousLength <= 50 && length > 50) {
                    new CustomToast(getActivity(), "最多输入50个字").showFor(1);
                }
                previousLength = length;
            }
        });
        submitReasonView.setOnClickListener(this::submitCancel);
        updateSubmitButton();
        return contentView;
    }

    public final void onBackClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Finds the button again by id through the group, because an id that matches no button (the
     * group uses -1 when it is cleared) yields null. In that case the text box is hidden and
     * selectedReason becomes null.
     */
    public final void onReasonChecked(RadioGroup reasonsContainer, int checkId) {
        RadioButton reasonItem = (RadioButton) this.reasonsContainer.findViewById(checkId);
        if (reasonItem != null) {
            if (reasonInputContainer != null) {
                // The tag is the Reason_list item set in addReasonViews, so the cast holds for
                // every button created there.
                if (OTHER_REASON_CODE.equals(((OverTimeCancelModel.Reason_list) reasonItem.getTag()).getCode())) {
                    reasonInputContainer.setVisibility(View.VISIBLE);
                } else {
                    reasonInputContainer.setVisibility(View.GONE);
                }
            }
        } else if (reasonInputContainer != null) {
            reasonInputContainer.setVisibility(View.GONE);
        }
        // Recomputes the submit state, because switching between "other" and a fixed reason
        // changes whether text is required.
        this.selectedReason = reasonItem;
        updateSubmitButton();
    }

    /**
     * When submission is allowed, the keyboard is hidden and the request is sent. Otherwise one
     * toast explains the first failing rule: no reason selected, empty description, or a
     * description longer than 50 characters.
     */
    public final void submitCancel(View v) {
        if (canSubmit()) {
            hideKeyboard();
            // The order id, the reason code and the reason text are read at click time. For the
            // "other" code the text is what the user typed; for any other code it is the reason's
            // own label.
            new OrderCancelRequest(new HttpCallBack() {

                @Override
                public void onStart(HttpTask task) {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(HttpTask task) {
                    dismissLoadingDialog();
                    OneMinCancelModel model = ((OrderCancelRequest) task).getModel();
                    // An errorNo of "0" means success. In both branches the activity finishes
                    // after showing a toast, and the server's message is shown when it is not
                    // empty.
                    if ("0".equals(model.getErrorNo())) {
                        new CustomToast(getActivity(), "取消原因提交成功").showFor(0);
                        getActivity().finish();
                    } else {
                        String message = model.getErrorMsg();
                        if (TextUtils.isEmpty(message)) {
                            message = "取消失败，请重试";
                        }
                        new CustomToast(getActivity(), message).showFor(0);
                        getActivity().finish();
                    }
                    // The CANCEL_SUCCESS event is posted after either branch, so subscribers hear
                    // about it whatever errorNo was. Only onException skips it.
                    de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.CANCEL_SUCCESS));
                }

                @Override
                public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                    dismissLoadingDialog();
                    new CustomToast(getActivity(), "取消失败，请重试").showFor(0);
                }
            }, v.getContext(), this.jumpRelate.getOrderId(), getSelectedReasonCode(), getSubmitReason()).execute();
            return;
        }
        if (selectedReason == null) {
            new CustomToast(getActivity(), "请选择取消理由").show();
            return;
        }
        OverTimeCancelModel.Reason_list reason = (OverTimeCancelModel.Reason_list) selectedReason.getTag();
        if (OTHER_REASON_CODE.equals(reason.getCode()) && TextUtils.isEmpty(getReasonText())) {
            new CustomToast(getActivity(), "请详细描述取消原因").show();
        } else if (OTHER_REASON_CODE.equals(reason.getCode()) && reasonInputer.getText().toString().length() > 50) {
            new CustomToast(getActivity(), "详情信息不能多于50个字").show();
        }
    }

    /**
     * Returns null only when the EditText has no Editable. An empty box returns an empty string.
     */
    public String getReasonText() {
        if (reasonInputer.getText() != null) {
            return reasonInputer.getText().toString();
        }
        return null;
    }

    /**
     * Gives null when no reason is checked. submitCancel calls it only after canSubmit has passed,
     * so a reason is present there.
     */
    public String getSelectedReasonCode() {
        return this.selectedReason != null ? ((OverTimeCancelModel.Reason_list) this.selectedReason.getTag()).getCode() : null;
    }

    /**
     * For the "other" code the typed text is sent; for any other code the reason's label is sent.
     */
    public String getSubmitReason() {
        String reason = null;
        if (this.selectedReason != null) {
            OverTimeCancelModel.Reason_list reason_list = (OverTimeCancelModel.Reason_list) this.selectedReason.getTag();
            if (OTHER_REASON_CODE.equals(reason_list.getCode())) {
                reason = getReasonText();
            } else {
                reason = reason_list.getReason();
            }
        }
        return reason;
    }

    /**
     * Called after every text change and every selection change, so the button always matches
     * canSubmit.
     */
    public void updateSubmitButton() {
        if (canSubmit()) {
            submitReasonView.setEnabled(true);
        } else {
            submitReasonView.setEnabled(false);
        }
    }

    /**
     * True when a reason is checked and it is not "other", or when it is "other" with 1 to 50
     * characters typed. For example, 0 or 51 characters makes it false.
     */
    public boolean canSubmit() {
        boolean result = true;
        if (this.selectedReason != null) {
            if (OTHER_REASON_CODE.equals(((OverTimeCancelModel.Reason_list) this.selectedReason.getTag()).getCode())) {
                String reason = getReasonText();
                if (reason != null) {
                    int length = reason.length();
                    if (length <= 0 || length > 50) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Each reason gets a 1-pixel divider added above it and a 50dp-high radio button. That is two
     * children per item, placed in list order.
     */
    private void addReasonViews(RadioGroup container, List<OverTimeCancelModel.Reason_list> reasonList) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (OverTimeCancelModel.Reason_list reasonItem : reasonList) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.order_one_min_reason_item, null, false);
            View lineView = new View(getActivity());
            lineView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            container.addView(lineView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            rb.setText(reasonItem.getReason());
            // Ids are generated so the RadioGroup can tell the buttons apart and report which one
            // is checked. An inflated button has no id of its own here.
            rb.setId(ViewIds.generateId());
            rb.setTag(reasonItem);
            container.addView(rb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(getActivity(), 50.0f)));
        }
    }

    /**
     * Does nothing except show a toast when the network type reads as 0. Otherwise it passes the
     * model to OneMinuteCancelActivity as a JSON extra named "model", which onCreate reads back.
     */
    public static void start(Activity context, OverTimeCancelModel.JumpRelate jumpRelate) {
        if (NetworkUtils.getNetworkType(context) == 0) {
            new CustomToast(context, "当前网络不可用，请稍后重试").showFor(0);
            return;
        }
        Intent intent = new Intent(context, OneMinuteCancelActivity.class);
        intent.putExtra("model", new Gson().toJson(jumpRelate));
        context.startActivity(intent);
    }

    private int getKeyboardHeight() {
        return this.keyboardHeight;
    }

    private void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    private void hideKeyboard() {
        if (this.inputMethodManager != null && this.reasonInputer != null) {
            this.inputMethodManager.hideSoftInputFromWindow(this.reasonInputer.getWindowToken(), 0);
        }
    }

    /**
     * Keyboard callbacks fired by updateKeyboardState. They are called only when the measured
     * height changes, and the shown case receives that height.
     */
    private interface KeyboardListener {
        void onKeyboardHidden();

        void onKeyboardShown(int i);
    }
}
