/*
 * Shows a screen for switching off a quick-payment feature. It reads a status code and sign text
 * from the launching intent, sets up the title bar and close button, and sends a close request
 * once the user confirms in a dialog. A successful reply marks the button closed and finishes the
 * activity. Failed attempts raise a retry dialog until the failure counter passes three; after
 * that a dialog offering a call to customer service appears instead. The static launcher writes
 * the same intent extras that the fragment reads back in onCreate.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SmartPayCloseActivity;
import com.baidu.lbs.waimai.model.SmartPaySignTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.SmartPayCloseTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkUtils;
import com.baidu.lbs.waimai.widget.WhiteTitleBarWithRightImg;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.MessageDialog;
import com.rallavik.router.web.WebRouterHelper;

import gpt.RequestCallback;
import gpt.RequestManager;

public class SmartPayCloseFragment extends BaseFragment {

    private ViewGroup rootView;
	private WhiteTitleBarWithRightImg titleBar;
    private TextView signText;
    private TextView closeButton;
    /**
     * Status code from the intent: 0 selects the closed drawable for the button, and any other
     * value selects the open one.
     */
    private int status;
    private String signTextValue;
    /**
     * Counts consecutive failed close attempts. It is reset on each tap of the close button, so a
     * fresh tap always starts with up to three retry dialogs.
     */
    private int failCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so status and signTextValue are already filled when the views
        // are built.
        this.loadIntentData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = (ViewGroup)inflater.inflate(R.layout.smart_pay_close_fragment, null, false);
	    	titleBar = (WhiteTitleBarWithRightImg) rootView.findViewById(R.id.title_bar);
		signText = (TextView)rootView.findViewById(R.id.sign_text);
        closeButton = (TextView)rootView.findViewById(R.id.close_button);
        // Must come after closeButton is looked up on the line above, because
        // updateButtonBackground dereferences it.
        this.updateButtonBackground(this.status);
        this.setupViews();
        return this.rootView;
    }

    @Override
	public void onResume() {
        super.onResume();
	}

    private void loadIntentData() {
        // Defaults to 1 when the extra is absent, so a missing status shows the open drawable.
        this.status = this.getActivity().getIntent().getIntExtra("status", 1);
        this.signTextValue = this.getActivity().getIntent().getStringExtra("sign_text");

    }

    private void setupViews() {
        titleBar.setTitle("极速支付");
       // Null or empty sign text leaves the layout's own text in place.
       if(signTextValue != null && !signTextValue.isEmpty()){
        signText.setText(signTextValue);
    	}
        titleBar.setRightImg(R.drawable.global_question_icon);
		titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
		titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebRouterHelper.openUrl(SmartPayCloseFragment.this.getContext(), "http://pay-help.example/fly/h5/fastPaymentHelp");
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Resets the counter before the confirm dialog opens, so failures from an earlier
                // session do not carry over.
                failCount = 0;
                showCloseConfirmDialog();
                StatTracker.onEvent("freepasswordpayment.smartpay.closesetupbtn", "click");
			}
		});
    }

    private void updateButtonBackground(int code) {
        if(code == 0) {
            this.closeButton.setBackgroundResource(R.drawable.close);
        } else {
            this.closeButton.setBackgroundResource(R.drawable.open);
        }
    }


    /**
     * Does nothing but toast when there is no network, so failCount is left unchanged in that
     * case. Otherwise it enqueues the close task, and the callbacks below decide which dialog
     * follows.
     */
    private void closeSmartPay() {
        // 0: no network connection
        if (NetworkUtils.getNetworkType(getContext()) == 0) {
            new CustomToast(getContext(), getContext().getString(R.string.network_disconnected)).show(0);
        } else {
            SmartPayCloseTask task = new SmartPayCloseTask(getContext());
            RequestManager.getInstance().newCall(task)
                    .enqueue(new RequestCallback<SmartPaySignTaskModel>() {
                        @Override
                        public void onSuccess(SmartPaySignTaskModel result) {
                            if(result.isSuccess()) {
                                // Sets the closed drawable before finishing, in case the view is
                                // still visible while the activity closes.
                                updateButtonBackground(0);
                                getActivity().finish();
                            }

                            // Server-reported failures go through the same counting as transport
                            // failures in onFailure. Example: failures one to three each show the
                            // retry dialog, and the fourth makes failCount 4, which is greater
                            // than 3, so the contact-service dialog is shown instead.
                            if(!result.isSuccess()) {
                                failCount++;
                                // after more than three failures, offer customer service instead of retrying
                                if(failCount > 3) {
                                    showContactServiceDialog();
                                } else {
                                    showCloseFailedDialog();
                                    // The failure stat is sent only on the first failure of a
                                    // session, not on every retry.
                                    if(failCount == 1){
                                        StatTracker.onEvent("freepasswordpayment.smartpay.disablefailedlv", "click");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable reason) {
                            // Mirrors the failure branch of onSuccess, so a network error and a
                            // server refusal both count toward the same limit of three retries.
                            failCount++;
                            if(failCount > 3) {
                                showContactServiceDialog();
                            } else {
                                showCloseFailedDialog();
                                if(failCount == 1){
                                    StatTracker.onEvent("freepasswordpayment.smartpay.disablefailedlv", "click");
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    /**
     * The left button only dismisses and logs a cancel event. The right button starts the close
     * request and then dismisses the dialog.
     */
    private void showCloseConfirmDialog() {
        Bundle bundle = MessageDialog.createBundle();
        bundle.putString("infoText", "确定关闭极速支付？");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "关闭");
        bundle.putBoolean("rightRed", true);
        MessageDialog dialog = new MessageDialog(getContext(), bundle);
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                StatTracker.onEvent("freepasswordpayment.smartpay.closecancelbtn", "click");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSmartPay();
                dialog.dismiss();
                StatTracker.onEvent("freepasswordpayment.smartpay.closeconfirmbtn", "click");
            }
        });
        dialog.show();
    }

    /**
     * Its retry button calls closeSmartPay again without resetting failCount, which is how
     * repeated retries reach the contact-service limit.
     */
    private void showCloseFailedDialog() {
        Bundle bundle = MessageDialog.createBundle();
        bundle.putString("infoText", "极速支付关闭失败");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "重试");
        bundle.putBoolean("rightRed", true);
        MessageDialog dialog = new MessageDialog(getContext(), bundle);
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSmartPay();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reached only after more than three failed attempts. Its right button dismisses the dialog
     * and dials the support number shown in its text.
     */
    private void showContactServiceDialog() {
        Bundle bundle = MessageDialog.createBundle();
        bundle.putString("title", "极速支付关闭失败");
        bundle.putString("infoText", "联系客服：5550-0100");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "拨打电话");
        bundle.putBoolean("rightRed", true);
        MessageDialog dialog = new MessageDialog(getContext(), bundle);
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CommonUtils.callPhone(SmartPayCloseFragment.this.getContext(), "55500100");
            }
        });
        dialog.show();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    /**
     * Writes the extras under the same keys, "sign_text" and "status", that loadIntentData reads,
     * so a status passed here decides the button drawable.
     */
    public static void toSmartPayClose(Context context, String signText, int status) {
        Intent intent = new Intent();
        intent.putExtra("sign_text", signText);
        intent.putExtra("status", status);
        intent.setClass(context, SmartPayCloseActivity.class);
        context.startActivity(intent);
    }
}
