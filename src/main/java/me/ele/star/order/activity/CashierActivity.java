/*
 * Hosts the cashier payment sheet and acts as its view for loading indicators, messages and
 * anti-spam verification. onCreate finds or creates the CashierFragment dialog under the tag
 * "cashierDialog", gives it this activity as callback and takes its presenter. That presenter
 * later receives submitPayment or onCancel from the verification result. Loading and verification
 * dialogs are owned here and are shown or dismissed on the presenter's request. Leaving by back
 * press or by confirming a message dismisses the fragment, finishes the activity and reports a
 * failed payment to CashierManager.
 */
package me.ele.star.order.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;

import app.network.CashierPresenter;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.order.base.AntispamView;
import me.ele.star.order.base.LoadingHookDialog;
import me.ele.star.order.fragment.CashierFragment;
import me.ele.star.order.model.AntispamVerifyModel;
import me.ele.star.order.model.CashierAntiSpamParams;
import me.ele.star.order.view.AntispamVerifyDialog;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.pay.CashierManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class CashierActivity extends BaseFragmentActivity implements AntispamView {

    public static final String SUCCESS_ALIPAY_WITHHOLD_NOTIFY = "WMSuccessAliPayWithHoldNotifyHost";
    public static final String CANCEL_ALIPAY_WITHHOLD_NOTIFY = "WMCancelAliPayWithHoldNotifyHost";

    public CashierFragment cashierFragment;
    public CashierPresenter cashierPresenter;
    /**
     * Created during construction on the main thread, so posted runnables run on the main looper
     * no matter which thread calls the loading methods.
     */
    public Handler handler = new Handler();
    public Dialog loadingDialog;
    public LoadingHookDialog paymentDialog;
    public AntispamVerifyDialog antiSpamDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingDialog = LoadingDialog.create(this);
        // After recreation the fragment manager restores the dialog fragment. It is therefore
        // looked up by tag and only given the callback again, instead of being shown a second
        // time.
        cashierFragment = (CashierFragment) getSupportFragmentManager().findFragmentByTag("cashierDialog");
        if (cashierFragment == null) {
            cashierFragment = new CashierFragment();
            cashierFragment.setCallback(this);
            cashierFragment.show(getSupportFragmentManager(), "cashierDialog");
        } else {
            cashierFragment.setCallback(this);
        }
        cashierPresenter = cashierFragment.getPayPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the activity reports the cashier exposure again
        // with the order id from the current intent.
        reportCashierShow(cashierFragment.getView());
    }

    private void reportCashierShow(View view) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", parseOrderId(getIntent()));
        map.put("index", "1");
        SpmViewTracker.expose(view, "Module-Show_Cashier", map, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Module-Show_Cashier";
            }

            @Override
            public String getSpmd() {
                return "1";
            }
        });
    }

    /**
     * Reads order_id from the JSON string extra "pay_params"; for example {"order_id":"123"}
     * yields "123". A null intent, a missing or empty extra, unparsable JSON or a null parse
     * result all give null, and parse exceptions are swallowed.
     */
    private String parseOrderId(Intent intent) {
        if (intent == null) {
            return null;
        }

        String json = "";
        if (intent.hasExtra("pay_params")) {
            json = intent.getStringExtra("pay_params");
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                return jsonObject != null ? jsonObject.getString("order_id") : null;
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    @Override
    public boolean isPageTrackEnable() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later onStart exposure report parses the new pay_params.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        final Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", "确定放弃本次付款？");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确定");
        bundle.putBoolean("rightRed", true);

        final CommonDialog dialog = new CommonDialog(CashierActivity.this, bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            // Confirming abandons the payment with the same teardown as in showMessage, plus a
            // click statistic.
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cashierFragment.dismiss();
                CashierActivity.this.finish();
                CashierManager.getInstance().onPayFailed();
                StatReporter2.sendStatistic("owncashier.na.cancelpaybtn", "click");
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        StatReporter2.sendStatistic("owncashier.na.cancelpaylv", "show");
    }

    @Override
    public void showMessage(String message) {
        // A null or empty message shows nothing. The right button ends the payment exactly as
        // confirming a back press does, but without the statistic.
        if (!TextUtils.isEmpty(message)) {
            Bundle bundle = CommonDialog.createArguments();
            bundle.putString("infoText", message);
            bundle.putString("rightText", "确定");
            bundle.putBoolean("rightRed", true);

            final CommonDialog dialog = new CommonDialog(CashierActivity.this, bundle);
            dialog.setButtonClickListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    cashierFragment.dismiss();
                    CashierActivity.this.finish();
                    CashierManager.getInstance().onPayFailed();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Posting through the handler lets the presenter call this from any thread. Exceptions
        // from a window that is already gone are caught and printed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setCanceledOnTouchOutside(true);
                        loadingDialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public LoadingHookDialog getAntispamPresenter() {
        // Each call builds and shows a fresh dialog and overwrites paymentDialog, so only the
        // latest one stays reachable from here.
        paymentDialog = new LoadingHookDialog(this);
        paymentDialog.show();
        return paymentDialog;
    }

    @Override
    public void showVerify(final AntispamVerifyModel model) {
        antiSpamDialog = new AntispamVerifyDialog(this, "", model);

        antiSpamDialog.setCallback(new AntispamVerifyDialog.VerifyCallback() {
            @Override
            public void onVerifyResult(String event, int resultCode, String ticket, HashMap<Object, Object> hashMap) {
                // The verification event, ticket and extra map are stored before branching, so
                // they are set whatever the result code.
                getCashierPresenter().setAntiSpamParams(new CashierAntiSpamParams(event, ticket, hashMap));
                // Code 0 resubmits the payment with those params, and 1 and 2 cancel through the
                // presenter. Any other code does nothing further.
                switch (resultCode) {
                    case 0:
                        getCashierPresenter().submitPayment();
                        break;
                    case 1:
                    case 2:
                        getCashierPresenter().onCancel();
                        break;
                    default:
                        break;
                }
            }
        });

        antiSpamDialog.show();
    }

    @Override
    public void onVerifyFailed(AntispamVerifyModel model) {
        // Opens a new verification dialog when none exists or the last one has closed. Otherwise
        // it shows the new error in the dialog already on screen.
        if (antiSpamDialog == null || !antiSpamDialog.isShowing()) {
            showVerify(model);
        } else if (antiSpamDialog.isShowing()) {
            antiSpamDialog.updateErrorInfo(model);
        }
    }

    @Override
    public void onVerifySuccess() {
        // The null check covers a success reported before any verification dialog was created.
        if (antiSpamDialog != null) {
            antiSpamDialog.dismiss();
        }
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    private CashierPresenter getCashierPresenter() {
        // Fetched again from the fragment if the field is still null, so verification callbacks
        // use the fragment's current presenter.
        if (cashierPresenter == null) {
            cashierPresenter = cashierFragment.getPayPresenter();
        }
        return cashierPresenter;
    }
}
