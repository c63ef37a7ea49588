/*
 * Shows a screen for turning off the quick-payment setting. It reads the current status and an
 * optional description from the launching intent, draws the button in the matching state, and on
 * tap asks for confirmation before sending a close request through TasksRepository. A successful
 * reply draws the button as closed and finishes the host activity. A failed or unsuccessful reply
 * offers a retry dialog, and after more than MAX_RETRY_COUNT failures since the last button tap it
 * offers a call to customer service instead. The confirm, retry and result callbacks all share
 * failureCount, and start builds the intent whose extras loadIntentExtras reads back.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.baidu.atme.activity.SmartPayCloseActivity;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.SmartPaySignTaskModel;
import com.rallavik.baidu.atme.view.WhiteTitleBarWithRightImg;
import com.rallavik.router.web.WebRouter;

import gpt.SmartPayCloseTask;

public class SmartPayCloseFragment extends BaseFragment {

    /**
     * Number of failures allowed before the retry dialog gives way to the contact dialog: with 3,
     * the fourth failure in a round (count 4 > 3) shows the contact dialog.
     */
    private final static int MAX_RETRY_COUNT = 3;
    private final static String HELP_URL = "http://help.example/fly/h5/fastPaymentHelp";

    private WhiteTitleBarWithRightImg titleBar;
    private TextView signText;
    private TextView closeButton;
    private ViewGroup rootView;

    private int status;
    private String signTextValue;

    /**
     * Counts failed close attempts since the last tap on the close button. Retries from the
     * failure dialog do not reset it, so they keep adding up toward MAX_RETRY_COUNT.
     */
    private int failureCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read here, before onCreateView, because the view setup uses status
        // and signTextValue.
        loadIntentExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Removes the host window's background drawable, leaving the inflated layout as the only
        // background.
        getActivity().getWindow().getDecorView().setBackground(null);

        // Inflated without a parent; the fragment framework attaches the view that onCreateView
        // returns.
        rootView = (ViewGroup) inflater.inflate(AtmeResources.Layout.atme_smart_pay_close_fragment, null, false);

        titleBar = (WhiteTitleBarWithRightImg) rootView.findViewById(AtmeResources.Id.title_bar);
        signText = (TextView) rootView.findViewById(AtmeResources.Id.sign_text);
        closeButton = (TextView) rootView.findViewById(AtmeResources.Id.close_button);

        // Draws the button from the intent's status before any listener is attached.
        updateToggleButton(status);
        setupListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadIntentExtras() {
        // When the extra is missing, status defaults to 1, which updateToggleButton draws as open.
        status = getActivity().getIntent().getIntExtra("status", 1);
        // May be null when the launcher passed no text; setupListeners then keeps the layout's own
        // text.
        signTextValue = getActivity().getIntent().getStringExtra("sign_text");
    }

    private void setupListeners() {
        titleBar.setTitle("极速支付");

        // A null or empty value leaves the text that the layout already defines.
        if (signTextValue != null && !signTextValue.isEmpty()) {
            signText.setText(signTextValue);
        }

        titleBar.setRightImg(AtmeResources.Drawable2.global_question_icon);
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        titleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouter.open(HELP_URL, getContext());
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh tap starts a new round, so the user again gets the full number of
                // retries before the contact dialog appears.
                failureCount = 0;
                showCloseConfirmDialog();
                StatUtils.sendStatistic("freepasswordpayment.smartpay.closesetupbtn", "click");
            }
        });
    }

    // 0 means closed
    private void updateToggleButton(int status) {
        // Any nonzero value, including the default 1, shows the open drawable.
        if (status == 0) {
            closeButton.setBackgroundResource(AtmeResources.Drawable2.close);
        } else {
            closeButton.setBackgroundResource(AtmeResources.Drawable2.open);
        }
    }

    private void requestClose() {
        // A result of 0 from the network check is treated as offline. Only a toast appears, no
        // request is sent and failureCount stays unchanged.
        if (NetworkStatsUtil.checkNetStatus(getContext()) == 0) {
            final CustomToast toast = new CustomToast(getContext(), getContext().getString(AtmeResources.Str.network_disconnected));
            toast.show(0);
        } else {
            // A new task is built for each attempt, and each retry from the failure dialog comes
            // back through this path.
            SmartPayCloseTask signTask = new SmartPayCloseTask(getContext());
            TasksRepository.getInstance().buildTask(signTask).activateTask(
                    new OnSubscriberListener<SmartPaySignTaskModel>() {
                        @Override
                        public void onStart() {
                            // Do nothing
                        }

                        @Override
                        public void onSuccess(SmartPaySignTaskModel model) {
                            handleSignResult(model);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Transport errors count the same as an unsuccessful reply. For
                            // example, the first failure gives count 1, a retry dialog and a
                            // one-time statistic. The second and third show only the retry dialog,
                            // and the fourth shows the contact dialog.
                            failureCount++;
                            if (failureCount > MAX_RETRY_COUNT) {
                                showContactServiceDialog();
                            } else {
                                showCloseFailedDialog();
                                // Limits the failure statistic to the first failure of each round.
                                if(failureCount==1){
                                    StatUtils.sendStatistic("freepasswordpayment.smartpay.disablefailedlv", "click");
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Do nothing
                        }

                        private void handleSignResult(SmartPaySignTaskModel model) {
                            // On success the button is redrawn as closed and the activity is
                            // finished, so the screen closes instead of staying open.
                            if (model.isSuccess()) {
                                updateToggleButton(0);
                                getActivity().finish();
                            }

                            // Follows the same counting and dialog path as onFailure, so a reply
                            // marked unsuccessful is handled like a transport error.
                            if (!model.isSuccess()) {
                                failureCount++;
                                if (failureCount > MAX_RETRY_COUNT) {
                                    showContactServiceDialog();
                                } else {
                                    showCloseFailedDialog();
                                    if(failureCount==1){
                                        StatUtils.sendStatistic("freepasswordpayment.smartpay.disablefailedlv", "click");
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Adds a confirmation step between the button tap and the network request. Cancel only
     * dismisses the dialog and logs a statistic.
     */
    private void showCloseConfirmDialog() {
        Bundle params = CustomDialog.getDefaultParams();
        params.putString("infoText", "确定关闭极速支付？");
        params.putString("leftText", "取消");
        params.putString("rightText", "关闭");
        params.putBoolean("rightRed", true);

        final CustomDialog dialog = new CustomDialog(getContext(), params);
        dialog.attach(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              dialog.dismiss();
                              StatUtils.sendStatistic("freepasswordpayment.smartpay.closecancelbtn", "click");
                          }
                      }, new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // The request starts before the dismiss call; any result dialog it
                              // opens is a separate CustomDialog instance.
                              requestClose();
                              dialog.dismiss();
                              StatUtils.sendStatistic("freepasswordpayment.smartpay.closeconfirmbtn", "click");
                          }
                      }
        );

        dialog.show();
    }

    /**
     * Its retry button calls requestClose again without resetting failureCount, so repeated
     * retries move toward the contact dialog.
     */
    private void showCloseFailedDialog() {
        Bundle params = CustomDialog.getDefaultParams();
        params.putString("infoText", "极速支付关闭失败");
        params.putString("leftText", "取消");
        params.putString("rightText", "重试");
        params.putBoolean("rightRed", true);

        final CustomDialog dialog = new CustomDialog(getContext(), params);
        dialog.attach(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              dialog.dismiss();
                          }
                      }, new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              requestClose();
                              dialog.dismiss();
                          }
                      }
        );

        dialog.show();
    }

    /**
     * Shown once failures exceed MAX_RETRY_COUNT. The right button dismisses the dialog and then
     * dials the service number through WMUtils.call.
     */
    private void showContactServiceDialog() {
        Bundle params = CustomDialog.getDefaultParams();
        params.putString("title", "极速支付关闭失败");
        params.putString("infoText", "联系客服：5555-0100");
        params.putString("leftText", "取消");
        params.putString("rightText", "拨打电话");
        params.putBoolean("rightRed", true);

        final CustomDialog dialog = new CustomDialog(getContext(), params);
        dialog.attach(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WMUtils.call(getContext(), "55550100");
            }
        });
        dialog.show();
    }

    @Override
    public String getCurrentReference() {
        // No reference string is supplied for this screen.
        return null;
    }

    /**
     * Static entry point for this screen. Its extra keys must match the ones loadIntentExtras
     * reads, or the defaults apply: status 1 and no sign text.
     */
    public static void start(Context context, String signTextValue, int status) {
        Intent intent = new Intent();
        intent.putExtra("sign_text", signTextValue);
        intent.putExtra("status", status);
        intent.setClass(context, SmartPayCloseActivity.class);
        context.startActivity(intent);
    }
}
