/*
 * Lets the user pick a credit limit from a grid of amount tiles, request an SMS verification code,
 * and submit the chosen amount together with that code. onCreate reads the phone and current limit
 * from the hosting activity's intent and builds the tiles, which onCreateView then places three
 * per row while wiring the input watcher and button listener. A tile click unhighlights the other
 * tiles and has `callback` recompute `limit`, which submitLimit sends with the typed code. A
 * successful code request starts a countdown on the get-code button, and onDestroy cancels the
 * timer and both requests.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.HttpTask;
import app.network.CreditLimitRequest;
import app.network.SendVerCodeRequest;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.ModifyLimitActivity;
import me.ele.star.atme.view.QuotaCornerView;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberEditText;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

public class ModifyLimitFragment extends BaseFragment {

    public LinearLayout leftContainer;
    public LinearLayout rightContainer;

    public TextView commitButton;

    public WhiteTitleBar titleBar;

    public NumberTextView phoneView;

    public NumberEditText codeInput;

    public TextView errorView;

    public TextView getCodeButton;

    public String phone;

    /**
     * Selected amount as a string, first taken from the intent extra and later rewritten by
     * `callback` from whichever tile is highlighted.
     */
    public String limit;

    public Context context;

    public CreditLimitRequest submitRequest;

    public SendVerCodeRequest verifyCodeRequest;

    public CountDownTimer timer;

    /**
     * Six tiles: indices 0 to 2 go in the left row and 3 to 5 in the right row, so onCreateView
     * needs at least six entries.
     */
    public List<QuotaCornerView> quotaViews;

    /**
     * 60 * 1000 = 60000, passed as the countdown length with 1000 as the tick interval.
     */
    public static final int COUNTDOWN_MILLIS = 60 * 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Intent intent = getActivity().getIntent();
        phone = intent.getStringExtra("user_phone");
        limit = intent.getStringExtra("limit");
        // Must run after `context` and `limit` are set, because each tile is built with `context`
        // and compared against `limit`; it also has to precede onCreateView, which reads
        // `quotaViews`.
        initQuotaViews();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().setBackground(null);
        View view = inflater.inflate(AtmeResource.layout.atme_modify_limit_fragment, null);
        leftContainer = (LinearLayout) view.findViewById(AtmeResource.id.limit_choice_container1);
        rightContainer = (LinearLayout) view.findViewById(AtmeResource.id.limit_choice_container2);
        commitButton = (TextView) view.findViewById(AtmeResource.id.modify_limit_commit);
        phoneView = (NumberTextView) view.findViewById(AtmeResource.id.user_phone);
        phoneView.setText("+86 " + phone);

        codeInput = (NumberEditText) view.findViewById(AtmeResource.id.ver_code_input);
        errorView = (TextView) view.findViewById(AtmeResource.id.verify_error);
        codeInput.addTextChangedListener(textWatcher);
        codeInput.setHintTextColor(Color.rgb(120, 120, 120));
        commitButton.setOnClickListener(clickListener);

        // With i = 0, 1, 2 the left row gets tiles 0, 1, 2 and the right row gets 3, 4, 5; width 0
        // with weight 1 makes the three tiles in a row share its width equally.
        for (int i = 0; i < 3; i++) {
            leftContainer.addView(quotaViews.get(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            rightContainer.addView(quotaViews.get(i + 3), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }

        titleBar = (WhiteTitleBar) view.findViewById(AtmeResource.id.title_bar);
        titleBar.setTitle("额度设置");
        // The title bar's back action only finishes the activity when the click is not throttled,
        // so a double tap does not fire twice.
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    ModifyLimitFragment.this.getActivity().finish();
                }
            }
        });

        getCodeButton = (TextView) view.findViewById(AtmeResource.id.get_ver_code);
        getCodeButton.setOnClickListener(clickListener);

        return view;
    }

    private void initQuotaViews() {
        quotaViews = new ArrayList<>();
        // Six entries match the six slots the two rows need.
        String[] amounts = new String[]{"50", "100", "200", "300", "300", "300"};
        int length = amounts.length;
        // With length 6 the hiding test is i > 3, which matches indices 4 and 5 only.
        for (int i = 0; i < length; i++) {
            QuotaCornerView quotaView = new QuotaCornerView(this.context);
            quotaView.setAmount(amounts[i]);
            // A tile starts highlighted when its amount text equals the incoming limit, so the
            // current limit shows as preselected.
            if (quotaView.getAmount().equals(limit)) {
                quotaView.highlightAmount();
            }
            // the last two slots only fill the grid and stay hidden
            if (i > length - 3) {
                quotaView.setVisibility(View.INVISIBLE);
                quotaView.setEnabled(false);
            }
            quotaView.setOnQuotaCornerClickListener(quotaClickListener);
            quotaViews.add(quotaView);
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty, so the commit button is enabled and restyled
            // only once a non-blank character is typed.
            if (s.toString().trim().length() > 0) {
                codeInput.setTextColor(Color.rgb(33, 33, 33));
                commitButton.setEnabled(true);
                commitButton.setBackgroundResource(AtmeResource.drawable.modify_limit_getvrcode_btn_bg);
            } else {
                codeInput.setHintTextColor(Color.rgb(120, 120, 120));
                commitButton.setEnabled(false);
                commitButton.setBackgroundResource(AtmeResource.drawable.withdrawal_commit_disabled_bg);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void submitLimit() {
        // Repeats the watcher's trimmed-empty test as a guard and shows a toast instead of sending
        // a request.
        if (codeInput.getText().toString().trim().equals("")) {
            new CustomToast(context, "请输入验证码").show();
        } else {
            // The request carries the untrimmed code text and the current `limit`, which is
            // whatever `callback` last computed from the tiles.
            submitRequest = new CreditLimitRequest(new HttpCallBack() {
                @Override
                public void onStart(HttpTask req) {

                }

                @Override
                public void onSuccess(HttpTask req) {
                    dismissLoadingDialog();
                    // With no model, the dialog is dismissed and nothing else happens. Error
                    // number "0", compared as a string, means success and closes the screen. Any
                    // other value shows the server message and keeps the screen open.
                    if (submitRequest != null && submitRequest.getModel() != null) {
                        if ("0".equals(submitRequest.getModel().getErrorNo())) {
                            new CustomToast(context, "额度设置成功").show();
                            getActivity().finish();
                        } else {
                            errorView.setText(submitRequest.getModel().getErrorMsg());
                        }
                    }
                }

                @Override
                public void onException(HttpTask apiResponse, EXCEPTION_TYPE type, Exception e) {
                    dismissLoadingDialog();
                    new CustomToast(context, "额度设置失败").show();
                }
            }, getActivity(), codeInput.getText().toString(), limit);
            // The loading dialog is shown before execute, and both onSuccess and onException
            // dismiss it.
            showLoadingDialog();
            submitRequest.execute();
        }
    }

    private void requestVerifyCode() {
        verifyCodeRequest = new SendVerCodeRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask req) {

            }

            @Override
            public void onSuccess(HttpTask req) {
                dismissLoadingDialog();
                // Here the error number is compared as an int; only 0 restyles the button and
                // starts the countdown, while other values show the server message.
                if (verifyCodeRequest.getModel().getErrorNo() == 0) {
                    getCodeButton.setBackgroundResource(AtmeResource.drawable.modify_limit_getvrcode_btn_disable_bg);
                    startCountdown();
                } else {
                    errorView.setText(verifyCodeRequest.getModel().getErrorMsg());
                }
            }

            @Override
            public void onException(HttpTask apiResponse, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                new CustomToast(context, "验证码发送失败").show();
            }

        }, context, "change");
        showLoadingDialog();
        verifyCodeRequest.execute();
    }

    /**
     * The extra keys written here are the same ones onCreate reads back from the activity's
     * intent.
     */
    public static void launch(Context context, String phone, String limit) {
        Intent intent = new Intent(context, ModifyLimitActivity.class);
        intent.putExtra("user_phone", phone);
        intent.putExtra("limit", limit);
        context.startActivity(intent);
    }

    private void startCountdown() {
        // Cancels any running timer first so that a second successful request does not leave two
        // countdowns running at once.
        cancelRequests();
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(Color.rgb(120, 120, 120));
        getCodeButton.setBackgroundResource(AtmeResource.drawable.modify_getvercode_btn_bg);
        timer = new VerifyCodeCountdown(this, COUNTDOWN_MILLIS, 1000);
        timer.start();
    }

    /**
     * Covers the timer and the verification request only; onDestroy cancels `submitRequest` on its
     * own.
     */
    private void cancelRequests() {
        if (timer != null) {
            timer.cancel();
        }

        if (verifyCodeRequest != null) {
            verifyCodeRequest.cancel();
        }
    }

    public QuotaCornerView.OnQuotaCornerClickListener quotaClickListener = new QuotaCornerView.OnQuotaCornerClickListener() {
        @Override
        public void onClick(QuotaCornerView v) {
            // Clears the highlight on every tile except the clicked one. The clicked tile's own
            // state is left to QuotaCornerView, and `callback` then reads the resulting selection.
            for (QuotaCornerView qv :
                    quotaViews) {
                if (qv != v) {
                    qv.unhighlightAmount();
                }
            }
            callback.onSelectionChanged();
        }
    };

    public SelectionCallback callback = new SelectionCallback() {
        @Override
        public void onSelectionChanged() {
            // Reset first so that `limit` ends up empty when no tile is highlighted; otherwise it
            // takes the amount of the last highlighted tile in list order.
            limit = "";
            for (QuotaCornerView qv :
                    quotaViews) {
                if (qv.isHighlighted()) {
                    limit = qv.getAmount();
                }
            }
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener, so the fast-click check applies to commit and
            // get-code alike, and the view id decides which action runs.
            if (!ClickThrottle.isFastClick(v)) {
                if (v.getId() == AtmeResource.id.modify_limit_commit) {
                    submitLimit();
                } else if (v.getId() == AtmeResource.id.get_ver_code) {
                    requestVerifyCode();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops the timer and the pending requests, so their callbacks do not touch a
        // destroyed fragment.
        cancelRequests();
        // The submit request is cancelled here because cancelRequests does not cover it.
        if (submitRequest != null) {
            submitRequest.cancel();
        }
    }

    /**
     * Invoked by `quotaClickListener` after the highlights change, so `limit` always follows the
     * visible selection.
     */
    public interface SelectionCallback {
        void onSelectionChanged();
    }
}
