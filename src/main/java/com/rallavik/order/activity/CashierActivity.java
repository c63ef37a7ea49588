/*
 * Runs the cashier payment flow by showing CashierFragment as a dialog fragment and serving as its
 * presenter for loading, error and anti-spam verification dialogs. onCreate reuses a fragment
 * already registered under the "cashierDialog" tag, such as after the activity is recreated, and
 * in both cases points it back at this activity. The pay presenter is taken from that fragment,
 * and the anti-spam verify callback uses it to continue or cancel the payment. Backing out, or
 * confirming an error, dismisses the fragment, finishes the activity and reports a failed payment
 * to WaimaiPay.
 */
package com.rallavik.order.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.pay.WaimaiPay;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;
import com.rallavik.order.base.AntiSpamLoadingDialog;
import com.rallavik.order.base.CashierPresenter;
import com.rallavik.order.fragment.CashierFragment;
import com.rallavik.order.model.AntispamVerifyModel;
import com.rallavik.order.model.CashierAntiSpamParams;
import com.rallavik.order.view.AntiSpamVerifyDialog;

import gpt.CashierPayPresenter;

import java.util.HashMap;

public class CashierActivity extends BaseFragmentActivity implements CashierPresenter {

    public static final String CANCEL_ALIPAY_WITHHOLD_NOTIFY_HOST = "WMCancelAliPayWithHoldNotifyHost";
    public static final String SUCCESS_ALIPAY_WITHHOLD_NOTIFY_HOST = "WMSuccessAliPayWithHoldNotifyHost";


    protected Dialog progressDialog;

    private CashierFragment cashierFragment;
    private CashierPayPresenter cashierPresenter;
    private AntiSpamLoadingDialog antiSpamDialog;
    private AntiSpamVerifyDialog antiSpamVerifyDialog;
    /**
     * Created with the activity, so Runnables posted by showLoadingDialog and dismissLoadingDialog
     * run on the thread that built it. This lets callers on other threads use those methods.
     */
    private Handler mainHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        progressDialog = CustomProgressDialog.createDialog(this);
        // Looking the fragment up by tag first avoids showing a second cashier dialog when one is
        // already registered. setPresenter runs on both paths so the fragment reports to the
        // current activity instance.
        cashierFragment = (CashierFragment) getSupportFragmentManager().findFragmentByTag("cashierDialog");
        if (cashierFragment == null) {
            cashierFragment = new CashierFragment();
            cashierFragment.setPresenter(this);
            cashierFragment.show(getSupportFragmentManager(), "cashierDialog");
        } else {
            cashierFragment.setPresenter(this);
        }
        cashierPresenter = cashierFragment.getPayPresenter();

    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    protected boolean allowSkipPage() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation instead of closing at once. Only the right button ends the
        // payment; the left one just closes the prompt.
        Bundle bundle = CustomDialog.getDefaultParams();
        bundle.putString("infoText", "确定放弃本次付款？");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "确定");
        bundle.putBoolean("rightRed", true);
        final CustomDialog dialog = new CustomDialog(this, bundle);
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole payment: the cashier fragment closes with the activity, WaimaiPay
                // is told the payment failed, and the cancel click is logged.
                dialog.dismiss();
                cashierFragment.dismiss();
                finish();
                WaimaiPay.getInstance().onPayFailed();

                StatUtils.sendStatistic("owncashier.na.cancelpaybtn", "click");
            }
        });
        dialog.setCancelabe(false);
        dialog.show();
        StatUtils.sendStatistic("owncashier.na.cancelpaylv", "show");
    }

    @Override
    public void showErrorDialog(String error) {
        // An empty or null error shows nothing. Otherwise the right button ends the payment the
        // same way a confirmed back press does, but logs no statistic.
        if (!TextUtils.isEmpty(error)) {
            Bundle bundle = CustomDialog.getDefaultParams();
            bundle.putString("infoText", error);
            bundle.putString("rightText", "确定");
            bundle.putBoolean("rightRed", true);
            final CustomDialog dialog = new CustomDialog(this, bundle);
            dialog.attach(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    cashierFragment.dismiss();
                    finish();
                    WaimaiPay.getInstance().onPayFailed();
                }
            });
            dialog.setCancelabe(false);
            dialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Posted rather than run directly, so it executes on the handler's thread. Any exception
        // thrown while dismissing is printed and swallowed instead of reaching the caller.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The isShowing check stops repeated calls from showing the same dialog twice.
                    // A touch outside the dialog cancels it.
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public AntiSpamLoadingDialog showAntiSpamLoadingDialog() {
        // Builds a new loading dialog on each call and returns it so the caller can close it. The
        // field keeps only the latest one.
        antiSpamDialog = new AntiSpamLoadingDialog(this);
        antiSpamDialog.show();
        return antiSpamDialog;
    }

    @Override
    public void showAntiSpamVerifyDialog(AntispamVerifyModel model) {
        antiSpamVerifyDialog = new AntiSpamVerifyDialog(this, "", model);
        antiSpamVerifyDialog.setVerifyListener(new AntiSpamVerifyDialog.AntiSpamVerifyListener() {
            @Override
            public void onVerify(String ticket, int code, String verifyType, HashMap<Object, Object> params) {
                getCashierPresenter().verifyAntiSpam(new CashierAntiSpamParams(ticket, verifyType, params));
                switch (code) {
                    case 0:
                        getCashierPresenter().proceedPay();
                        break;
                    case 1:
                    case 2:
                        getCashierPresenter().cancelPay();
                        break;
                }
            }
        });

        antiSpamVerifyDialog.showDialog();
    }

    @Override
    public void updateAntiSpamVerifyDialog(AntispamVerifyModel model) {
        // Refreshes the open verify dialog in place. If none exists or it is no longer showing, a
        // new one is built and shown instead.
        if (antiSpamVerifyDialog != null && antiSpamVerifyDialog.isShowing()) {
            if (antiSpamVerifyDialog.isShowing()) {
                antiSpamVerifyDialog.updateModel(model);
            }
        } else {
            showAntiSpamVerifyDialog(model);
        }
    }

    @Override
    public void dismissAntiSpamVerifyDialog() {
        // Does nothing if no verify dialog was ever shown.
        if (antiSpamVerifyDialog != null) {
            antiSpamVerifyDialog.disMissDialog();
        }
    }

    /**
     * Fetches the presenter from the fragment again if onCreate got null, so the anti-spam
     * callback can still reach it later.
     */
    private CashierPayPresenter getCashierPresenter() {
        if (cashierPresenter == null) {
            cashierPresenter = cashierFragment.getPayPresenter();
        }
        return cashierPresenter;
    }

}
