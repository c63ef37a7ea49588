/*
 * Starts password-free payment signing for the selected channel. onItemClick first checks the
 * wallet app: Alipay must be installed, and WeChat must be installed and support at least the
 * SDK's minimum API. Each failed check shows a toast and stops. Otherwise it sets a
 * SignOpenRequest for the selected index as the dispatcher's primary request. turnOnCallback
 * treats errorNo "0" as accepted: it opens the returned sign URL by the channel's own route and
 * saves the order id as the sign token in PayConfig. Any other errorNo shows an error dialog and
 * then runs onFailure. setupViews must run before a WeChat click, since wxApi is created there.
 */
package me.ele.star.atme.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;

import java.util.HashMap;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.model.PayWithHoldTurnOnTaskModel;
import me.ele.star.comuilib.log.Logger;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.waimaihostutils.pay.PayCallback;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class PayOpenController extends BasePayView {

    /**
     * Marks a failure whose error dialog handleResponse has already shown, so onFailure skips the
     * query-failure statistic.
     */
    public static final String STATUS_NOT_2_MESSAGE = "statusCode is not 2";
    /**
     * The channel values compared with both getSelectedIndex and the sign channel in the response.
     */
    public static final int CHANNEL_BAIFUBAO = 1;
    public static final int CHANNEL_ALIPAY = 2;
    public static final int CHANNEL_WECHAT = 3;
    /**
     * Used for the WeChat install and version checks and to send the OpenWebview request.
     */
    public IWXAPI wxApi;

    public PayOpenController(Context context) {
        super(context, AtmeResource.layout.atme_get_with_hold_turn_on_btn);
    }

    @Override
    public void setupViews() {
        wxApi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER");
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }

    @Override
    public void onItemClick(View clickedView) {
        // Alipay is found by package name; if it is missing, the click sends no request.
        if (getSelectedIndex() == CHANNEL_ALIPAY &&
                !CommonUtils.isAppInstalled(getContext().getApplicationContext(), "com.eg.android.AlipayGphone")) {
            new CustomToast(getContext(), "手机没有安装支付宝钱包\n请先安装支付宝钱包!").show();
            return;
        }

        if (getSelectedIndex() == CHANNEL_WECHAT) {
            if (!wxApi.isWXAppInstalled()) {
                new CustomToast(getContext(), "手机没有安装微信钱包\n请先安装微信钱包!").show();
                return;
            }

            // An older WeChat whose supported API is below the SDK's MIN_SDK_INT is turned away
            // before any request.
            if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
                new CustomToast(getContext(), "您的微信版本过低,请升级").show();
                return;
            }
        }

        // Passes the live selection straight to the request; PayConfig is not written here.
        RequestDispatcherImpl
                .getInstance()
                .setPrimary(new SignOpenRequest(getContext(), getSelectedIndex()))
                .removeCallback(turnOnCallback);

        // WeChat, index 3, sends no statistic.
        switch (getSelectedIndex()) {
            case CHANNEL_BAIFUBAO:
                StatReporter2.sendStatistic("freepasswordpayment.baifubao.opensetup", "click");
                break;
            case CHANNEL_ALIPAY:
                StatReporter2.sendStatistic("freepasswordpayment.alipay.opensetup", "click");
                break;
        }
    }

    public ResponseCallback2<PayWithHoldTurnOnTaskModel> turnOnCallback = new ResponseCallback2<PayWithHoldTurnOnTaskModel>() {
        @Override
        public void onStart() {
            callback.onCancel();
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(PayWithHoldTurnOnTaskModel payWithHoldTurnOnTaskModel) {
            handleResponse(payWithHoldTurnOnTaskModel);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // onDismiss runs on every failure, including a refused sign from handleResponse. For
            // example, errorNo "5" shows the dialog, then arrives here with the marker message and
            // returns before any statistic.
            callback.onDismiss();
            if (STATUS_NOT_2_MESSAGE.equals(throwable.getMessage())) return;
            switch (getSelectedIndex()) {
                case CHANNEL_BAIFUBAO:
                    StatReporter2.sendStatistic("freepasswordpayment.baifubao.queryfailedlv", "show");
                    break;
                case CHANNEL_ALIPAY:
                    StatReporter2.sendStatistic("freepasswordpayment.alipay.queryfailedlv", "show");
                    break;
            }
        }

        void handleResponse(PayWithHoldTurnOnTaskModel payWithHoldTurnOnTaskModel) {
            // Calling equals on "0" sends a null errorNo to the error branch instead of throwing.
            if ("0".equals(payWithHoldTurnOnTaskModel.getErrorNo())) {
                int signChannel = payWithHoldTurnOnTaskModel.getSignChannel();
                String signUrl = payWithHoldTurnOnTaskModel.getSignUrl();
                // The URL is opened only when both the channel and the URL came back, but the sign
                // token is saved on every "0" response.
                if (-1 != signChannel && signUrl != null) {
                    openSignUrl(signChannel, signUrl);
                }

                PayConfig.getInstance().setSignToken(payWithHoldTurnOnTaskModel.getOrderId());
            } else {
                showErrorDialog(payWithHoldTurnOnTaskModel.getErrorMsg());
                onFailure(new Throwable(STATUS_NOT_2_MESSAGE));
            }
        }
    };

    private void showErrorDialog(String error) {
        // Used for both the confirm button and the close action, so either one reports a cancel
        // through callback.
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isFastClick(v)) return;
                callback.onCancel();
            }
        };

        Dialog signFailureDialog = new HoldCloseDialog(getContext())
                .setMessage(error)
                .setImage(AtmeResource.drawable.wmui_pay_with_hold_err_pic)
                .setConfirmButton("知道了", confirmListener)
                .setCloseListener(confirmListener)
                .getDialog();

        signFailureDialog.show();

        switch (getSelectedIndex()) {
            case CHANNEL_BAIFUBAO:
                StatReporter2.sendStatistic("freepasswordpayment.baifubao.canntopenlv", "show");
                break;
            case CHANNEL_ALIPAY:
                StatReporter2.sendStatistic("freepasswordpayment.alipay.canntopenlv", "show");
                break;
        }
    }

    /**
     * Each method only writes a log line and changes no state.
     */
    public PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess(HashMap<String, Object> hashMap) {
            Logger.log("paySuccess", "paySuccess");
        }

        @Override
        public void onPayProcessing(HashMap<String, Object> hashMap) {
            Logger.log("payCancel", "paySuccess");
        }

        @Override
        public void onPayFailed(HashMap<String, Object> hashMap) {
            Logger.log("payFailed", "paySuccess");
        }
    };

    private void openSignUrl(int signChannel, String signUrl) {
        // Baifubao has no case, so a sign URL for channel 1 is not opened here.
        switch (signChannel) {
            case CHANNEL_ALIPAY:
                Uri uri = Uri.parse(signUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
                break;
            case CHANNEL_WECHAT:
                // The WeChat sign page opens through the SDK's OpenWebview request using wxApi,
                // instead of an Android intent.
                OpenWebview.Req openWebviewReq = new OpenWebview.Req();
                openWebviewReq.url = signUrl;
                wxApi.sendReq(openWebviewReq);
                break;
        }
    }
}
