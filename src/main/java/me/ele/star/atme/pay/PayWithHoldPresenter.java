/*
 * Drives the page for opening password-free with-hold payment. reloadPage checks the user's info,
 * which either starts phone binding or refreshes the list. If PayConfig holds a sign token,
 * reloadPage then sends a status check whose callback clears that token, so each token is checked
 * once. openWithHold sends a sign request: success shows a confirm dialog and then queries the
 * sign status, while failure offers a retry dialog that calls openWithHold again. A failed status
 * check shows a failure dialog that can lead to a call-service dialog and reports a per-channel
 * statistic.
 */
package me.ele.star.atme.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.CallbackRegistry;
import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;
import app.network.SmartPaySignStatusRequest;
import app.network.UserSession;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.GetWithHoldItemModel;
import me.ele.star.atme.model.GetWithHoldTaskModel;
import me.ele.star.atme.model.PayWithHoldCheckStatusTaskModel;
import me.ele.star.atme.model.SmartPaySignStatusTaskModel;
import me.ele.star.atme.model.SmartPaySignTaskModel;
import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.base.mvp.BaseListPresenter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

public class PayWithHoldPresenter extends BaseListPresenter<GetWithHoldTaskModel, GetWithHoldItemModel, PayWithHoldView> {

    /**
     * Channel codes; showOpenFailedDialog switches on the same literal values 1 and 2 to pick its
     * statistic key.
     */
    public static final int CHANNEL_BAIFUBAO = 1;
    public static final int CHANNEL_ALIPAY = 2;
    /**
     * Shared callback for the status check sent by loadCheckStatus; this one instance is reused
     * for every check.
     */
    public ResponseCallback2<PayWithHoldCheckStatusTaskModel> checkStatusCallback = new ResponseCallback2() {
        @Override
        public void onStart() {
            // As in every method of this file, a replacement registered in InstantFixClassMap
            // takes the call and this body is skipped.
            IncrementalChange incrementalChange = InstantFixClassMap.get(1530, 9690);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(9690, new Object[]{this});
                return;
            }
            // The token is cleared as soon as the check starts, so a later reloadPage finds no
            // token and sends no second check, whether this one succeeds or fails. The loading
            // dialog shown by checkWithHoldConditions is dismissed here.
            PayConfig.getInstance().setSignToken(null);
            PayWithHoldPresenter.this.getViewInterface().showLoadingState();
            PayWithHoldPresenter.this.getViewInterface().dismissLoadingDialog();
        }

        @Override
        public void onSuccess(Object model) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(1530, 9694);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(9694, new Object[]{this, model});
                return;
            }
            // The model is cast without a type check, so this request must deliver a
            // PayWithHoldCheckStatusTaskModel.
            handleCheckStatus((PayWithHoldCheckStatusTaskModel) model);
        }

        @Override
        public void onFailure(Throwable throwable) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(1530, 9693);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(9693, new Object[]{this, throwable});
            } else if (PayWithHoldPresenter.this.isViewAttached()) {
                // The content is hidden and the retry state shown; because the token was already
                // cleared in onStart, calling reloadPage again will not re-send this check.
                PayWithHoldPresenter.this.getViewInterface().hideContent();
                PayWithHoldPresenter.this.getViewInterface().showRetryState();
                PayWithHoldPresenter.this.getViewInterface().dismissLoadingDialog();
            }
        }

        @Override
        public void onFinish() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(1530, 9691);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(9691, new Object[]{this});
            }
        }

        public void handleCheckStatus(PayWithHoldCheckStatusTaskModel model) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(1530, 9692);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(9692, new Object[]{this, model});
            } else if (PayWithHoldPresenter.this.isViewAttached()) {
                String channelName = model.getChannelName();
                int channelType = model.getSignChannel();
                // On success the dialog text embeds the channel name, and closing the dialog
                // reloads the list with refreshDataSet(true). On failure the channel type and name
                // go to showOpenFailedDialog, which maps type 1 or 2 to a statistic.
                if (model.isSuccess()) {
                    PayWithHoldPresenter.this.getViewInterface().showConfirmDialog(
                        "成功开通" + channelName + "免密支付", new PayFlowCallback.PayFinishCallback() {
                            @Override
                            public void onFinish() {
                                IncrementalChange incrementalChange = InstantFixClassMap.get(1529, 9688);
                                if (incrementalChange != null) {
                                    incrementalChange._access$dispatch(9688, new Object[]{this});
                                    return;
                                }
                                PayWithHoldPresenter.this.refreshDataSet(true);
                            }
                        });
                } else {
                    PayWithHoldPresenter.this.showOpenFailedDialog(channelType, channelName);
                }
            }
        }
    };

    @Override
    public void refreshFirstPage(boolean refresh) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1537, 9713);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9713, new Object[]{this, new Boolean(refresh)});
        }
    }

    /**
     * Runs the user-info check first, then the sign-token status check; the status check sends
     * nothing when no token is stored.
     */
    public void reloadPage() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1537, 9714);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9714, new Object[]{this});
            return;
        }
        checkWithHoldConditions();
        loadCheckStatus();
    }

    @Override
    public DataSetController<GetWithHoldTaskModel, GetWithHoldItemModel> createDataSetController() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1537, 9712);
        if (incrementalChange != null) {
            return (DataSetController) incrementalChange._access$dispatch(9712, new Object[]{this});
        }
        // The controller receives the application context rather than the activity, plus this
        // presenter's handler.
        return new HttpTaskDataSetController(this, getActivity().getApplicationContext(), mHandler);
    }

    /**
     * Fetches the current sign status after a successful sign. Only a response with error number
     * "0" reaches the view; start, finish and failure do nothing.
     */
    public void queryPaySignStatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1537, 9715);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9715, new Object[]{this});
        } else {
            // The request is given to the dispatcher with setPrimary, and the anonymous callback
            // is passed through removeCallback to receive the request's start, success, failure
            // and finish.
            RequestDispatcherImpl.getInstance().setPrimary(new SmartPaySignStatusRequest(getContext())).removeCallback(new ResponseCallback2() {
                @Override
                public void onStart() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1526, 9673);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9673, new Object[]{this});
                    }
                }

                @Override
                public void onSuccess(Object model) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1526, 9677);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9677, new Object[]{this, model});
                        return;
                    }
                    handleSignStatus((SmartPaySignStatusTaskModel) model);
                }

                public void handleSignStatus(SmartPaySignStatusTaskModel result) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1526, 9675);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9675, new Object[]{this, result});
                    } else if (result != null && "0".equals(result.getErrorNo())) {
                        PayWithHoldPresenter.this.getViewInterface().showSignStatus(result);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1526, 9676);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9676, new Object[]{this, throwable});
                    }
                }

                @Override
                public void onFinish() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1526, 9674);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9674, new Object[]{this});
                    }
                }
            });
        }
    }

    /**
     * Shows the failure dialog for a status check that did not open with-hold, then reports a show
     * event for the channel. Channels 1 and 2 pick different statistic keys; any other value
     * reports nothing.
     */
    private void showOpenFailedDialog(int channel, String channelName) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1537, 9718);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9718, new Object[]{this, new Integer(channel), channelName});
            return;
        }
        getViewInterface().hideContent();
        // Without this step, a null name would print as "null" in the message, because string
        // concatenation turns null into that word.
        if (TextUtils.isEmpty(channelName)) {
            channelName = "";
        }
        // The contact link goes through ClickThrottle, so fast repeated taps do not open several
        // call dialogs.
        new HoldCloseDialog(getContext()).setMessage("抱歉,开通" + channelName + "免密支付失败").setImage(AtmeResource.drawable.wmui_pay_with_hold_err_pic).setSubText("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1531, 9696);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(9696, new Object[]{this, v});
                } else if (!ClickThrottle.isFastClick(v)) {
                    PayWithHoldPresenter.this.showCallServiceDialog();
                }
            }
        }).setConfirmText("确定").getDialog().show();
        // The literals match CHANNEL_BAIFUBAO and CHANNEL_ALIPAY; a new channel needs its own case
        // here, or its failures send no statistic.
        switch (channel) {
            case 1:
                StatReporter2.sendStatistic("freepasswordpayment.baifubao.openfailedlv", "show");
                break;
            case 2:
                StatReporter2.sendStatistic("freepasswordpayment.alipay.openfailedlv", "show");
                break;
            default:
                break;
        }
    }

    /**
     * Success with no data or an empty flag (the mobile) starts phone binding: binding success
     * refreshes the list and binding failure closes the activity. Success with both data and a flag
     * refreshes the list directly.
     */
    private void checkWithHoldConditions() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1537, 9716);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9716, new Object[]{this});
        } else {
            // onSuccessMessage decides between phone binding and refreshing, and onFailureData
            // shows the server message as a toast. onCancel shows the loading dialog, which
            // checkStatusCallback.onStart dismisses.
            UserSession.getUserInfo(new CallbackRegistry.JsonCallback() {
                @Override
                public void onCancel() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1528, 9685);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9685, new Object[]{this});
                    } else {
                        PayWithHoldPresenter.this.getViewInterface().showLoadingDialog();
                    }
                }

                @Override
                public void onSuccess(JSONObject response) {
                    // A plain onSuccess does nothing; the branching happens in onSuccessMessage.
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1528, 9682);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9682, new Object[]{this, response});
                    }
                }

                @Override
                public void onFailureData(JSONObject data, String message) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1528, 9683);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9683, new Object[]{this, data, message});
                    } else {
                        // Only the message of the failed response is shown; the data object is not
                        // read.
                        new CustomToast(PayWithHoldPresenter.this.getActivity(), message).showFor(0);
                    }
                }

                @Override
                public void onFailure() {
                    // A failure without data does nothing, so the page keeps its current state.
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1528, 9684);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9684, new Object[]{this});
                    }
                }

                @Override
                public void onSuccessMessage(JSONObject data, String flag) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1528, 9686);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9686, new Object[]{this, data, flag});
                    } else if (data == null || TextUtils.isEmpty(flag)) {
                        CallbackRegistry.ActionCallback callback = new CallbackRegistry.ActionCallback() {
                            @Override
                            public void onSuccess() {
                                IncrementalChange incrementalChange = InstantFixClassMap.get(1527, 9679);
                                if (incrementalChange != null) {
                                    incrementalChange._access$dispatch(9679, new Object[]{this});
                                } else {
                                    PayWithHoldPresenter.this.refreshDataSet(true);
                                }
                            }

                            @Override
                            public void onFailure() {
                                IncrementalChange incrementalChange = InstantFixClassMap.get(1527, 9680);
                                if (incrementalChange != null) {
                                    incrementalChange._access$dispatch(9680, new Object[]{this});
                                    return;
                                }
                                try {
                                    // Any exception while finishing the activity is printed and
                                    // swallowed, so a failed bind never throws out of this
                                    // callback.
                                    PayWithHoldPresenter.this.getActivity().finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        // The callback is registered in the CallbackRegistry singleton before
                        // bindPhone is called, so the binding result has a listener in place.
                        CallbackRegistry.getInstance().setActionCallback(callback);
                        UserSession.bindPhone(PayWithHoldPresenter.this.getActivity());
                    } else {
                        PayWithHoldPresenter.this.refreshDataSet(true);
                    }
                }
            }, true);
        }
    }

    /**
     * Offers to call customer service: the left button only dismisses the dialog, and the right
     * one dials and then dismisses. The number is shown and dialed from two separate literals, so
     * a change must update both.
     */
    private void showCallServiceDialog() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1537, 9719);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9719, new Object[]{this});
            return;
        }
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", "5550-0100");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "呼叫");
        bundle.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(getContext(), bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1532, 9698);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(9698, new Object[]{this, v});
                } else if (!ClickThrottle.isFastClick(v)) {
                    dialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1533, 9700);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(9700, new Object[]{this, v});
                } else if (!ClickThrottle.isFastClick(v)) {
                    CommonUtils.callPhone(PayWithHoldPresenter.this.getContext(), "55500100");
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the status check only when PayConfig holds a non-empty sign token; a null or empty
     * token does nothing. Every response goes to the shared checkStatusCallback, whose onStart
     * clears the token.
     */
    public void loadCheckStatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1537, 9717);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9717, new Object[]{this});
            return;
        }
        String signToken = PayConfig.getInstance().getSignToken();
        if (!TextUtils.isEmpty(signToken)) {
            RequestDispatcherImpl.getInstance().setPrimary(new CheckPayWithHoldStatusRequest(getContext(), signToken)).removeCallback(this.checkStatusCallback);
        }
    }

    /**
     * Sends a sign request with manual set to "1". Success leads to a confirm dialog and then
     * queryPaySignStatus; failure leads to the retry dialog.
     */
    public void openWithHold() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1537, 9720);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9720, new Object[]{this});
        } else {
            RequestDispatcherImpl.getInstance().setPrimary(new SmartPaySignRequest(getContext(), "", "1")).removeCallback(new ResponseCallback2() {
                @Override
                public void onStart() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1535, 9704);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9704, new Object[]{this});
                    } else {
                        PayWithHoldPresenter.this.getViewInterface().showLoadingState();
                    }
                }

                @Override
                public void onSuccess(Object model) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1535, 9708);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9708, new Object[]{this, model});
                        return;
                    }
                    handleSignTask((SmartPaySignTaskModel) model);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1535, 9707);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9707, new Object[]{this, throwable});
                        return;
                    }
                    // Transport failures and unsuccessful sign results both end here: the content
                    // is hidden and the retry dialog is offered.
                    PayWithHoldPresenter.this.getViewInterface().hideContent();
                    PayWithHoldPresenter.this.showRetryOpenDialog();
                }

                @Override
                public void onFinish() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1535, 9705);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9705, new Object[]{this});
                    }
                }

                public void handleSignTask(SmartPaySignTaskModel result) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1535, 9706);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(9706, new Object[]{this, result});
                    } else if (result != null && "0".equals(result.getErrorNo()) && result.getResult() != null) {
                        // A successful sign is confirmed with a dialog, and closing it fetches the
                        // sign status to display. An unsuccessful one calls this callback's
                        // onFailure with null, reusing the retry path.
                        if (result.isSuccess()) {
                            PayWithHoldPresenter.this.getViewInterface().showConfirmDialog(
                                "开通成功", new PayFlowCallback.PayFinishCallback() {
                                @Override
                                public void onFinish() {
                                    IncrementalChange incrementalChange = InstantFixClassMap.get(1534, 9702);
                                    if (incrementalChange != null) {
                                        incrementalChange._access$dispatch(9702, new Object[]{this});
                                    } else {
                                        PayWithHoldPresenter.this.queryPaySignStatus();
                                    }
                                }
                            });
                        } else {
                            // Passing null works because onFailure never reads the throwable.
                            onFailure(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks whether to retry opening. The right button calls openWithHold again, which sends a
     * fresh sign request with a new callback, so retries can repeat on every tap.
     */
    public void showRetryOpenDialog() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1537, 9721);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(9721, new Object[]{this});
            return;
        }
        Bundle bundle = CommonDialog.createArguments();
        bundle.putString("infoText", "开通失败，请重试？");
        bundle.putString("leftText", "取消");
        bundle.putString("rightText", "继续开通");
        bundle.putBoolean("rightRed", true);
        final CommonDialog dialog = new CommonDialog(getContext(), bundle);
        dialog.setButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1536, 9710);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(9710, new Object[]{this, v});
                } else if (!ClickThrottle.isFastClick(v)) {
                    dialog.dismiss();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1525, 9671);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(9671, new Object[]{this, v});
                } else if (!ClickThrottle.isFastClick(v)) {
                    // openWithHold is called before dismiss; both buttons ignore taps that
                    // ClickThrottle reports as too fast.
                    PayWithHoldPresenter.this.openWithHold();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
