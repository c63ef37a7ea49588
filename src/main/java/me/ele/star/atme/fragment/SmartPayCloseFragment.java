/*
 * Screen fragment for turning off a fast-payment setting. It reads a status and optional sign text
 * from the hosting activity's intent, shows them in a title bar and a switch-style close button,
 * and leads the user through confirm, request and failure dialogs. Tapping the close button resets
 * failedCount and opens a confirm dialog; confirming sends the close request if a network is
 * present. A successful response sets the button to its closed drawable and finishes the activity,
 * while each failed or errored response raises failedCount and shows a retry dialog, until the
 * count passes MAX_FAILED_COUNT and a contact-service dialog appears instead. Every method first
 * asks InstantFixClassMap for a replacement and, when one is returned, hands the call and its
 * arguments to it instead of running its own body.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;
import app.network.SmartPayCloseRequest;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.SmartPayCloseActivity;
import me.ele.star.atme.model.SmartPaySignTaskModel;
import me.ele.star.atme.view.WhiteTitleBarWithRightImg;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.BaseFragment;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

/**
 * Lifecycle order matters here: onCreate fills status and signText from the intent before
 * onCreateView reads them to set the button drawable and sign text.
 */
public class SmartPayCloseFragment extends BaseFragment {

    /**
     * Opened through UrlRouter when the title bar's right image is tapped.
     */
    public static final String FAST_PAYMENT_HELP_URL = "http://help.example/fly/h5/fastPaymentHelp";
    /**
     * Failure limit compared with a strict greater-than, so failures one to three each show the
     * retry dialog and the fourth shows the contact-service dialog.
     */
    public static final int MAX_FAILED_COUNT = 3;

    public WhiteTitleBarWithRightImg titleBar;
    public TextView signTextView;
    public ViewGroup contentView;
    public TextView closeButton;
    /**
     * Optional text from the "sign_text" extra; when it is null or empty, the layout's own text in
     * signTextView is left as it is.
     */
    public String signText;
    /**
     * Switch state from the "status" extra: 0 selects the close drawable, and any other value,
     * including the default of 1 when the extra is absent, selects the open drawable.
     */
    public int status;
    /**
     * Number of failed close attempts since the close button was last tapped; retries from the
     * failed dialog keep adding to it without a reset.
     */
    public int failedCount = 0;

    /**
     * Only queries the replacement map and discards the result; the field initializer above still
     * sets failedCount to 0.
     */
    public SmartPayCloseFragment() {
        InstantFixClassMap.get(1373, 8637);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A non-null IncrementalChange takes over the whole call, so super.onCreate and
        // loadIntentExtras run only when no replacement is registered.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8638);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8638, this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            // Must run before onCreateView, which passes status to updateSwitchIcon.
            loadIntentExtras();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8639);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(8639, this, inflater, container, savedInstanceState);
        } else {
            super.onCreateView(inflater, container, savedInstanceState);
            // Clears the window's decor background so only the inflated layout is drawn behind the
            // fragment.
            getActivity().getWindow().getDecorView().setBackground(null);
            // Inflated with no parent and attachToRoot false, so the view is returned to the
            // framework to attach rather than added here.
            contentView = (ViewGroup) inflater.inflate(AtmeResource.layout
                    .atme_smart_pay_close_fragment, null, false);
            titleBar = (WhiteTitleBarWithRightImg) contentView.findViewById(AtmeResource.id
                    .title_bar);
            signTextView = (TextView) contentView.findViewById(AtmeResource.id.sign_text);
            closeButton = (TextView) contentView.findViewById(AtmeResource.id.close_button);

            // Needs closeButton from the lookup above; calling it earlier would dereference a null
            // field.
            updateSwitchIcon(status);
            // Also needs titleBar, signTextView and closeButton to be found first, since it
            // configures all three.
            setupListeners();
            return contentView;
        }
    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8640);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8640, this);
        } else {
            super.onResume();
        }
    }

    private void loadIntentExtras() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8641);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8641, this);
        } else {
            // Missing extra falls back to 1, which updateSwitchIcon treats as the open state.
            status = getActivity().getIntent().getIntExtra("status", 1);
            // Null when the extra is absent; setupListeners checks for that before using it.
            signText = getActivity().getIntent().getStringExtra("sign_text");
        }
    }

    private void setupListeners() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8642);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8642, this);
        } else {
            titleBar.setTitle("极速支付");
            // Skips both null and empty text so the layout's default stays visible.
            if (signText != null && !signText.isEmpty()) {
                signTextView.setText(signText);
            }

            titleBar.setRightImg(AtmeResource.drawable.global_question_icon);

            // Back button: closes the hosting activity, with fast repeat taps ignored by
            // ClickThrottle.
            titleBar.setLeftListener(new View.OnClickListener() {
                {
                    // Instance initializer of the listener; it only queries the replacement map
                    // and ignores the result.
                    InstantFixClassMap.get(1363, 8613);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1363, 8614);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8614, this, v);
                    } else if (!ClickThrottle.isFastClick(v)) {
                        getActivity().finish();
                    }
                }
            });

            // Help image: routes to FAST_PAYMENT_HELP_URL with the fragment's context.
            titleBar.setRightListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(1365, 8617);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1365, 8618);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8618, this, v);
                    } else if (!ClickThrottle.isFastClick(v)) {
                        UrlRouter.route(FAST_PAYMENT_HELP_URL, getContext());
                    }
                }
            });

            // Close button: starts a fresh attempt cycle and asks for confirmation before any
            // request is sent.
            closeButton.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(1366, 8619);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1366, 8620);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8620, this, v);
                    } else if (!ClickThrottle.isFastClick(v)) {
                        // Resetting here means the limit counts failures per confirm cycle, not
                        // over the fragment's whole life.
                        setFailedCount(SmartPayCloseFragment.this, 0);
                        promptCloseConfirm(SmartPayCloseFragment.this);
                        // Reported after the dialog is shown, once per unthrottled tap whether or
                        // not the user later confirms.
                        StatReporter2.sendStatistic("freepasswordpayment.smartpay.closesetupbtn", "click");
                    }
                }
            });
        }
    }

    /**
     * Picks the button drawable from a state value; applySwitchState also calls it with 0 after a
     * successful close.
     */
    private void updateSwitchIcon(int status) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8643);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8643, this, new Integer(status));
        } else {
            if (status == 0) {
                closeButton.setBackgroundResource(AtmeResource.drawable.close);
            } else {
                closeButton.setBackgroundResource(AtmeResource.drawable.open);
            }
        }
    }

    private void requestCloseSmartPay() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8644);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8644, this);
        } else {
            // A network type of 0 is treated as no connection: a toast is shown and no request is
            // sent.
            int networkType = NetworkUtils.getNetworkType(getContext());
            if (networkType == 0) {
                new CustomToast(getContext(), getContext().getString(AtmeResource.string.network_disconnected)).showFor(0);
            } else {
                // Builds a SmartPayCloseRequest through the dispatcher singleton and passes an
                // anonymous ResponseCallback2 whose onSuccess and onFailure drive the dialogs
                // below; onStart and onFinish do nothing without a replacement.
                RequestDispatcherImpl.getInstance()
                        .setPrimary(new SmartPayCloseRequest(getContext()))
                        .removeCallback(new ResponseCallback2() {
                            {
                                InstantFixClassMap.get(1367, 8621);
                            }

                            @Override
                            public void onStart() {
                                IncrementalChange incrementalChange1 = InstantFixClassMap.get(1367, 8622);
                                if (incrementalChange1 != null) {
                                    incrementalChange1._access$dispatch(8622, this);
                                }
                            }

                            @Override
                            public void onFinish() {
                                IncrementalChange incrementalChange1 = InstantFixClassMap.get(1367, 8623);
                                if (incrementalChange1 != null) {
                                    incrementalChange1._access$dispatch(8623, this);
                                }
                            }

                            @Override
                            public void onSuccess(Object model) {
                                IncrementalChange incrementalChange1 = InstantFixClassMap.get(1367, 8626);
                                if (incrementalChange1 != null) {
                                    incrementalChange1._access$dispatch(8626, this, model);
                                } else {
                                    // Casts the response model to SmartPaySignTaskModel; a model
                                    // of another type would throw ClassCastException here.
                                    handleSignResult((SmartPaySignTaskModel) model);
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                // Transport failures are counted like a response that reports no
                                // success.
                                IncrementalChange incrementalChange1 = InstantFixClassMap.get(1367, 8625);
                                // Same counting as the unsuccessful branch of handleSignResult:
                                // raise the count, then choose a dialog from the new value.
                                if (incrementalChange1 != null) {
                                    incrementalChange1._access$dispatch(8625, this, error);
                                } else {
                                    // Return value is the count before the increment and is
                                    // ignored; the new value is read back through getFailedCount.
                                    incrementFailedCount(SmartPayCloseFragment.this);
                                    // Example: with failedCount at 3 before this call, it becomes
                                    // 4, 4 > 3, and the contact-service dialog is shown.
                                    if (getFailedCount(SmartPayCloseFragment.this) > MAX_FAILED_COUNT) {
                                        onTooManyFailures(SmartPayCloseFragment.this);
                                    } else {
                                        onCloseFailed(SmartPayCloseFragment.this);
                                        // Only the first failure of a cycle (count 1) is reported,
                                        // so repeated retries do not send more of this statistic.
                                        if (getFailedCount(SmartPayCloseFragment.this) == 1) {
                                            StatReporter2.sendStatistic
                                                    ("freepasswordpayment.smartpay" +
                                                            ".disablefailedlv", "click");
                                        }
                                    }
                                }
                            }

                            // Handles a parsed response: success closes the screen, and anything
                            // else follows the same failure counting as onFailure.
                            public void handleSignResult(SmartPaySignTaskModel model) {
                                IncrementalChange incrementalChange1 = InstantFixClassMap.get(1367, 8624);
                                if (incrementalChange1 != null) {
                                    incrementalChange1._access$dispatch(8624, this, model);
                                } else {
                                    // Success sets the button to the closed drawable before
                                    // finishing, so the state is visible if the activity lingers.
                                    if (model.isSuccess()) {
                                        applySwitchState(SmartPayCloseFragment.this, 0);
                                        getActivity().finish();
                                    }

                                    // Separate check rather than an else, reading isSuccess again
                                    // from the model.
                                    if (!model.isSuccess()) {
                                        incrementFailedCount(SmartPayCloseFragment.this);
                                        // Same threshold as onFailure: counts 1 to 3 lead to the
                                        // retry dialog, 4 and above to the contact-service dialog.
                                        if (getFailedCount(SmartPayCloseFragment.this) > MAX_FAILED_COUNT) {
                                            onTooManyFailures(SmartPayCloseFragment.this);
                                        } else {
                                            onCloseFailed(SmartPayCloseFragment.this);
                                            if (getFailedCount(SmartPayCloseFragment.this) == 1) {
                                                StatReporter2.sendStatistic
                                                        ("freepasswordpayment.smartpay" +
                                                                ".disablefailedlv", "click");
                                            }
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Builds a two-button CommonDialog whose right button text is drawn red, and shows it.
     */
    private void showCloseConfirmDialog() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8645);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8645, this);
        } else {
            Bundle dialogArgs = CommonDialog.createArguments();
            dialogArgs.putString("infoText", "确定关闭极速支付？");
            dialogArgs.putString("leftText", "取消");
            dialogArgs.putString("rightText", "关闭");
            dialogArgs.putBoolean("rightRed", true);
            // Held in a final local so both anonymous listeners can dismiss it.
            final CommonDialog dialog = new CommonDialog(getContext(), dialogArgs);

            // First listener only dismisses and reports the cancel tap; the second one sends the
            // close request.
            dialog.setButtonClickListeners(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(1368, 8627);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1368, 8628);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8628, this, v);
                    } else if (!ClickThrottle.isFastClick(v)) {
                        dialog.dismiss();
                        StatReporter2.sendStatistic("freepasswordpayment.smartpay.closecancelbtn", "click");
                    }
                }
            }, new View.OnClickListener() {
                {
                    InstantFixClassMap.get(1369, 8629);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1369, 8630);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8630, this, v);
                    } else if (!ClickThrottle.isFastClick(v)) {
                        // The request is started before the dismiss; its callback may later open
                        // another dialog from this fragment.
                        requestClose(SmartPayCloseFragment.this);
                        dialog.dismiss();
                        StatReporter2.sendStatistic("freepasswordpayment.smartpay.closeconfirmbtn", "click");
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Shown for failures one to MAX_FAILED_COUNT; its retry button calls requestClose again
     * without resetting failedCount, so repeated retries move toward the contact-service dialog.
     */
    private void showCloseFailedDialog() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8646);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8646, this);
        } else {
            Bundle dialogArgs = CommonDialog.createArguments();
            dialogArgs.putString("infoText", "极速支付关闭失败");
            dialogArgs.putString("leftText", "取消");
            // Second listener below is the one that retries; the first only dismisses.
            dialogArgs.putString("rightText", "重试");
            dialogArgs.putBoolean("rightRed", true);
            final CommonDialog dialog = new CommonDialog(getContext(), dialogArgs);

            dialog.setButtonClickListeners(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(1370, 8631);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1370, 8632);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8632, this, v);
                    } else if (!ClickThrottle.isFastClick(v)) {
                        dialog.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                {
                    InstantFixClassMap.get(1371, 8633);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1371, 8634);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8634, this, v);
                    } else if (!ClickThrottle.isFastClick(v)) {
                        // The retry goes straight to the request, with no confirm dialog and no
                        // network check beyond the one inside requestCloseSmartPay.
                        requestClose(SmartPayCloseFragment.this);
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Shown once failedCount passes MAX_FAILED_COUNT; it sends no further close request, only
     * offers a phone call.
     */
    private void showContactServiceDialog() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8647);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8647, this);
        } else {
            Bundle dialogArgs = CommonDialog.createArguments();
            dialogArgs.putString("title", "极速支付关闭失败");
            dialogArgs.putString("infoText", "联系客服：5550-0100");
            dialogArgs.putString("leftText", "取消");
            dialogArgs.putString("rightText", "拨打电话");
            dialogArgs.putBoolean("rightRed", true);
            // Unlike the other two dialogs, this one also sets a title in its arguments.
            final CommonDialog dialog = new CommonDialog(getContext(), dialogArgs);

            dialog.setButtonClickListeners(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(1372, 8635);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1372, 8636);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8636, this, v);
                    } else if (!ClickThrottle.isFastClick(v)) {
                        dialog.dismiss();
                    }
                }
            }, new View.OnClickListener() {
                {
                    InstantFixClassMap.get(1364, 8615);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1364, 8616);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8616, this, v);
                    } else if (!ClickThrottle.isFastClick(v)) {
                        // Dismisses first, then hands the number to CommonUtils.callPhone; the
                        // dialed string is the displayed number without its separator.
                        dialog.dismiss();
                        CommonUtils.callPhone(getContext(), "55500100");
                    }
                }
            });

            dialog.show();
        }
    }

    /**
     * Without a replacement this returns null, so the fragment supplies no page reference of its
     * own.
     */
    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8648);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(8648, this) : null;
    }

    /**
     * Entry point for callers: packs the sign text and status into an intent under the same keys
     * that loadIntentExtras reads, then starts SmartPayCloseActivity from the given context.
     */
    public static void launch(Context context, String signText, int status) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8649);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8649, context, signText, new Integer(status));
        } else {
            Intent intent = new Intent();
            intent.putExtra("sign_text", signText);
            intent.putExtra("status", status);
            // setClass makes the intent explicit, so no intent resolution takes place.
            intent.setClass(context, SmartPayCloseActivity.class);
            context.startActivity(intent);
        }
    }

    // Accessors used by the anonymous listeners and the request callback.
    public static int setFailedCount(SmartPayCloseFragment fragment, int count) {
        // Returns the assigned value, so a call with 0 yields 0.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8650);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(8650, fragment, new Integer(count))).intValue() : (fragment.failedCount = count);
    }

    /**
     * Lets the close-button listener open the confirm dialog, which is private.
     */
    public static void promptCloseConfirm(SmartPayCloseFragment fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8651);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8651, fragment);
        } else {
            fragment.showCloseConfirmDialog();
        }
    }

    /**
     * Passes the state to updateSwitchIcon; 0 sets the close drawable, any other value the open
     * one.
     */
    public static void applySwitchState(SmartPayCloseFragment fragment, int state) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8652);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8652, fragment, new Integer(state));
        } else {
            fragment.updateSwitchIcon(state);
        }
    }

    /**
     * Postfix increment, so the result is the value before raising it; callers read the new value
     * with getFailedCount.
     */
    public static int incrementFailedCount(SmartPayCloseFragment fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8653);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(8653, fragment)).intValue() : fragment.failedCount++;
    }

    /**
     * Reads failedCount; the callback compares this value with MAX_FAILED_COUNT after each
     * increment.
     */
    public static int getFailedCount(SmartPayCloseFragment fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8654);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(8654, fragment)).intValue() : fragment.failedCount;
    }

    /**
     * Called once the failure count passes the limit; opens the contact-service dialog.
     */
    public static void onTooManyFailures(SmartPayCloseFragment fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8655);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8655, fragment);
        } else {
            fragment.showContactServiceDialog();
        }
    }

    /**
     * Called for failures within the limit; opens the dialog with the retry button.
     */
    public static void onCloseFailed(SmartPayCloseFragment fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8656);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8656, fragment);
        } else {
            fragment.showCloseFailedDialog();
        }
    }

    /**
     * Shared by the confirm and retry buttons; the network check and request setup happen in
     * requestCloseSmartPay.
     */
    public static void requestClose(SmartPayCloseFragment fragment) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1373, 8657);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8657, fragment);
        } else {
            fragment.requestCloseSmartPay();
        }
    }
}
