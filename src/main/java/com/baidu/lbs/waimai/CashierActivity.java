/*
 * Hosts the cashier payment UI as a dialog fragment and acts as its CashierEventHandler, so the
 * fragment and its presenter call back here to show loading, error and anti-spam verification
 * dialogs. onCreate reuses a fragment already registered under the tag "cashierDialog" or shows a
 * new one, binds this activity as its handler in both cases, and takes the presenter from it.
 * Abandoning the payment, by confirming the back prompt or the error alert, dismisses the
 * fragment, finishes the activity and cancels the pending payment through PayManager.
 * Loading-dialog changes are posted through a Handler so they run on the main thread.
 */
package com.baidu.lbs.waimai;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.baidu.lbs.waimai.fragment.cashier.CashierEventHandler;
import com.baidu.lbs.waimai.fragment.cashier.CashierFragment;
import com.baidu.lbs.waimai.fragment.cashier.CashierPresenter;
import com.baidu.lbs.waimai.model.AntispamVerifyModel;
import me.ele.star.order.model.CashierAntiSpamParams;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.payloading.PayCheckLoadingDialogFrag;
import com.baidu.waimai.comuilib.widget.CustomProgressDialog;

import gpt.AntispamVerifyDialog;
import gpt.ErrorLogger;

import java.util.HashMap;

public class CashierActivity extends BaseFragmentActivity implements CashierEventHandler {

    private CashierFragment cashierFragment;
    protected Dialog loadingDialog;
    private CashierPresenter cashierPresenter;
    private PayCheckLoadingDialogFrag payCheckDialog;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main looper.
     */
    private Handler handler = new Handler();
    /**
     * Kept so that refreshAntispamVerifyDialog and dismissAntispamVerifyDialog act on the dialog
     * that is currently open.
     */
    private AntispamVerifyDialog antispamVerifyDialog;

    public static final String SUCCESS_HOST = "WMSuccessAliPayWithHoldNotifyHost";
    public static final String CANCEL_HOST = "WMCancelAliPayWithHoldNotifyHost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the fullscreen flag so the status bar stays visible while paying.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingDialog = CustomProgressDialog.createDialog(this);
        // A fragment manager that restores state brings back the fragment under the same tag;
        // looking it up first avoids showing a second cashier dialog.
        cashierFragment = (CashierFragment) getSupportFragmentManager().findFragmentByTag("cashierDialog");
        if (cashierFragment == null) {
            cashierFragment = new CashierFragment();
            cashierFragment.setEventHandler(this);
            cashierFragment.show(getSupportFragmentManager(), "cashierDialog");
        } else {
            cashierFragment.setEventHandler(this);
        }
        // If the fragment has no presenter yet, this stays null and obtainPresenter fetches it on
        // first use.
        cashierPresenter = cashierFragment.getCashierPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly. The left button only closes the prompt; the red right
        // button abandons the payment. The prompt cannot be cancelled, so one button must be
        // chosen.
        Bundle data = com.baidu.waimai.comuilib.widget.ConfirmDialog.createArgs();
        data.putString("infoText", "确定放弃本次付款？");
        data.putString("leftText", "取消");
        data.putString("rightText", "确定");
        data.putBoolean("rightRed", true);
        final com.baidu.waimai.comuilib.widget.ConfirmDialog confirmDialog =
                new com.baidu.waimai.comuilib.widget.ConfirmDialog(this, data);
        confirmDialog.setOnClickListeners(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDialog.dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissDialog();
                // finish() does not stop this method, so cancelPay and the statistic below still
                // run after it.
                cashierFragment.dismiss();
                finish();
                PayManager.getInstance().cancelPay();
                StatUtils.sendStatistic("owncashier.na.cancelpaybtn", "click");
            }
        });
        confirmDialog.setDialogCancelable(false);
        confirmDialog.showDialog();
        StatUtils.sendStatistic("owncashier.na.cancelpaylv", "show");
    }

    @Override
    public void showErrorAlert(String errorMsg) {
        // A null or empty message shows no alert at all.
        if (!TextUtils.isEmpty(errorMsg)) {
            Bundle data = com.baidu.waimai.comuilib.widget.ConfirmDialog.createArgs();
            data.putString("infoText", errorMsg);
            data.putString("rightText", "确定");
            data.putBoolean("rightRed", true);
            final com.baidu.waimai.comuilib.widget.ConfirmDialog confirmDialog =
                    new com.baidu.waimai.comuilib.widget.ConfirmDialog(this, data);
            confirmDialog.setOnClickListeners(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    confirmDialog.dismissDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same abandon path as the back prompt, but no click statistic is sent.
                    confirmDialog.dismissDialog();
                    cashierFragment.dismiss();
                    finish();
                    PayManager.getInstance().cancelPay();
                }
            });
            confirmDialog.setDialogCancelable(false);
            confirmDialog.showDialog();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any exception from dismissing is logged instead of crashing the activity.
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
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
                    // The isShowing check keeps repeated calls from showing the dialog twice; a
                    // touch outside it cancels it.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.setCanceledOnTouchOutside(true);
                        loadingDialog.show();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public PayCheckLoadingDialogFrag getPayCheckDialog() {
        // Each call builds and shows a new dialog and overwrites the field; the caller gets the
        // instance so it can close it later.
        payCheckDialog = new PayCheckLoadingDialogFrag(this);
        payCheckDialog.show();
        return payCheckDialog;
    }

    @Override
    public void showAntispamVerifyDialog(AntispamVerifyModel antispam) {
        antispamVerifyDialog = new AntispamVerifyDialog(this, "", antispam);
        antispamVerifyDialog.setOnVerifyListener(new AntispamVerifyDialog.OnVerifyListener() {
            @Override
            public void onVerifyResult(String sessionId, int status, String hit, HashMap<Object, Object> spam) {
                // Params are stored before the status dispatch, so the presenter already has the
                // session data when it handles the verified or cancelled callback. Status 0 counts
                // as verified, 1 or 2 as cancelled, and any other value only stores the params.
                obtainPresenter().setAntiSpamParams(new CashierAntiSpamParams(sessionId, hit, spam));
                switch (status) {
                    case 0:
                        obtainPresenter().onAntiSpamVerified();
                        break;
                    case 1:
                    case 2:
                        obtainPresenter().onAntiSpamCanceled();
                        break;
                    default:
                        break;
                }
            }
        });
        antispamVerifyDialog.showDialog();
    }

    @Override
    public void refreshAntispamVerifyDialog(AntispamVerifyModel antispam) {
        // Opens a new dialog when none exists or the last one is closed; otherwise it updates the
        // open dialog in place.
        if (antispamVerifyDialog == null || !antispamVerifyDialog.isDialogShowing()) {
            showAntispamVerifyDialog(antispam);
        } else if (antispamVerifyDialog.isDialogShowing()) {
            antispamVerifyDialog.refresh(antispam);
        }
    }

    @Override
    public void dismissAntispamVerifyDialog() {
        // The null check covers a call made before any verification dialog was shown.
        if (antispamVerifyDialog != null) {
            antispamVerifyDialog.dismissDialog();
        }
    }

    private CashierPresenter obtainPresenter() {
        // Falls back to the fragment when the presenter was not available in onCreate.
        if (cashierPresenter == null) {
            cashierPresenter = cashierFragment.getCashierPresenter();
        }

        return cashierPresenter;
    }
}
