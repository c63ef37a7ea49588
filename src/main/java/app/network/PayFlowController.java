/*
 * Runs a payment through three server calls and reports every stage by posting PayEvent events
 * rather than returning results. queryOrder fetches the order into orderInfo. pay hands the chosen
 * methods straight to transact, while payWithPassword first gets a token, keeps its security key
 * and posts NEED_ENTER_PASSWORD with a redirect URL. transact sends the merged payment, signing
 * the pending order number with that key in password mode. It then branches on the result code
 * into password retry, lock, common business error or failure, or on success settles native and
 * third-party methods. The fields are shared across these calls, so setPayEntry and an order must
 * be in place before paying.
 */
package app.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.pay.PayEvent;
import me.ele.pay.PayEventBus;
import me.ele.pay.PayManager;
import me.ele.pay.model.IPayInfo;
import me.ele.pay.model.PasswordNotice;
import me.ele.pay.model.PayBizError;
import me.ele.pay.model.PayDetail;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayMethodOption;
import me.ele.pay.model.PayOrderInfo;
import me.ele.pay.model.PayRequest;
import me.ele.pay.model.PayResultCodes;
import me.ele.pay.model.order.OrderRequest;
import me.ele.pay.model.order.PayOrder;
import me.ele.pay.model.token.TokenRequest;
import me.ele.pay.model.token.TokenResponse;
import me.ele.pay.model.transact.TransactRequest;
import me.ele.pay.model.transact.TransactResponse;
import me.ele.pay.thirdparty.PendingPay;

import okhttp3.HttpUrl;

public class PayFlowController implements PayFlowCallback {

    /**
     * Endpoint paths used by queryOrder, payWithPassword and transact, in that order.
     */
    private static final String QUERY_ORDER_PATH = "/v2/querymergecashier";
    private static final String TOKEN_PATH = "/v3/getPayToken";
    private static final String MERGE_PAY_PATH = "/v3/mergepay";

    /**
     * Result codes switched on in transact and in the token callback; any code not listed goes to
     * fail.
     */
    private static final String CODE_PASSWORD_WRONG = "001710";
    private static final String CODE_PASSWORD_LOCKED = "001708";
    private static final String CODE_SET_PASSWORD = "001709";
    /**
     * All six common error codes are handled alike in transact.
     */
    private static final String COMMON_ERROR_1 = "006201";
    private static final String COMMON_ERROR_2 = "006202";
    private static final String COMMON_ERROR_3 = "006203";
    private static final String COMMON_ERROR_4 = "006204";
    private static final String COMMON_ERROR_5 = "006205";
    private static final String COMMON_ERROR_6 = "006206";

    private PayEntry payEntry;
    /**
     * Set on a successful order query or by setPayInfo; until then transact returns without
     * sending.
     */
    private PayOrder orderInfo;
    private TokenResponse tokenInfo;
    private List<PayRequest> payInfos;

    private boolean passwordMode;
    /**
     * Taken from the latest token response, the cached token or a wrong-password reply, so each
     * new attempt signs with the newest key.
     */
    private String securityKey;

    @Override
    public void setPayEntry(PayEntry payEntry) {
        this.payEntry = payEntry;
    }

    @Override
    public void queryOrder() {
        PayEventBus.postEvent(PayEvent.Type.SHOW_PROGRESS);
        PayManager.resetExpire();
        new ApiRequest<PayOrder>(PayFlowController.QUERY_ORDER_PATH, new OrderRequest(payEntry)) {
            @Override
            public void onFailure(final String code, final String message) {
                PayEventBus.postEvent(PayEvent.Type.HIDE_PROGRESS);
                PayEventBus.postEventWithData(PayEvent.Type.QUERY_ORDER_FAILED, new PayResultCodes() {
                    @Override
                    public String getCode() {
                        return code;
                    }

                    @Override
                    public String getMessage() {
                        return message;
                    }
                });
            }

            @Override
            public void onSuccess(PayOrder result) {
                // A reply with a non-OK result code goes to fail and leaves orderInfo as it was.
                if (!result.isResultCodeOk()) {
                    PayEventBus.postEvent(PayEvent.Type.HIDE_PROGRESS);
                    fail(result.getResultCode(), result.getResultDesc());
                    return;
                }
                orderInfo = result;
                trackSuccess();
                PayEventBus.postEventWithData(PayEvent.Type.QUERY_ORDER_SUCCESS, result);
            }
        }.postJson();
    }

    @Override
    public void transact() {
        // No request and no event go out until an order is known and at least one pay method is
        // chosen; an empty list also returns here.
        if (orderInfo == null || payInfos == null || payInfos.isEmpty()) {
            return;
        }
        PayEventBus.postEvent(PayEvent.Type.SHOW_PROGRESS);
        Map request = new TransactRequest(payEntry, payInfos, orderInfo, getEncryptedKey());

        // The request is used as a Map so that the ext entry, holding two values read from
        // PayManager, can be added after construction.
        Map ext = new HashMap<>();
        ext.put("weixinAppId", PayManager.appId);
        ext.put("qqAppId", PayManager.appSecret);
        request.put("ext", ext);

        new ApiRequest<TransactResponse>(PayFlowController.MERGE_PAY_PATH, request) {
            @Override
            public void onFailure(final String code, final String message) {
                // Failure is posted both as a TRANSACT_FAIL event and through payFail, so
                // listeners on either path see it.
                PayEventBus.postEvent(PayEvent.Type.HIDE_PROGRESS);
                PayEventBus.postEventWithData(PayEvent.Type.TRANSACT_FAIL, new PayResultCodes() {
                    @Override
                    public String getCode() {
                        return code;
                    }

                    @Override
                    public String getMessage() {
                        return message;
                    }
                });
                PayEventBus.payFail(new PayResultCodes() {
                    @Override
                    public String getCode() {
                        return code;
                    }

                    @Override
                    public String getMessage() {
                        return message;
                    }
                });
            }

            @Override
            public void onSuccess(TransactResponse result) {
                String redirectUrl;
                PayEventBus.postEvent(PayEvent.Type.HIDE_PROGRESS);
                // TRANSACT_SUCCESS goes out for every reply that reaches onSuccess, before the
                // result code is checked.
                PayEventBus.postEventWithData(PayEvent.Type.TRANSACT_SUCCESS, result.getPayInfos());
                if (!result.isResultCodeOk()) {
                    int remainCount = result.getRemainCount();
                    switch (result.getResultCode()) {
                        case CODE_PASSWORD_WRONG:
                            // Keeps the new key so the next submit's getEncryptedKey signs with
                            // it.
                            securityKey = result.getSecurityKey();
                            redirectUrl = buildRedirectUrl(result.getPasswordUrl(), "forget");
                            handlePasswordError(remainCount, redirectUrl);
                            break;
                        case CODE_PASSWORD_LOCKED:
                            // Both lock paths store the returned app secret in PayManager before
                            // posting the lock notice.
                            PayManager.setAppSecret(result.getAppSecret());
                            redirectUrl = buildRedirectUrl(result.getPasswordUrl(), "forget");
                            showPasswordLocked(redirectUrl);
                            break;
                        case COMMON_ERROR_1:
                        case COMMON_ERROR_2:
                        case COMMON_ERROR_3:
                        case COMMON_ERROR_6:
                        case COMMON_ERROR_5:
                        case COMMON_ERROR_4:
                            PayEventBus.postEventWithData(PayEvent.Type.PAY_BIZ_COMMON_ERROR,
                                    new PayBizError(result.getResultCode(), result.getMessage(), result.getResultDesc()));
                            break;
                        default:
                            fail(result.getResultCode(), result.getResultDesc());
                            break;
                    }
                } else {
                    // On an OK code the native methods are settled from the overall status first,
                    // then the first non-native method is settled from the same reply.
                    trackSuccess();
                    handleQueryResult(result);
                    handlePayResults(result, result.getPayInfos());
                }
            }
        }.postJson();
    }

    @Override
    public void pay(List<PayRequest> payInfos) {
        this.payInfos = payInfos;
        // Plain pay clears password mode, so getEncryptedKey returns null and no signature is
        // sent.
        this.passwordMode = false;
        transact();
    }

    @Override
    public void payWithPassword(List<PayRequest> payInfos) {
        this.payInfos = payInfos;
        this.passwordMode = true;
        // A cached token is used once: its key is taken, a set-type URL is posted and the field is
        // cleared, with no network call.
        if (tokenInfo != null) {
            securityKey = tokenInfo.getSecurityKey();
            PayEventBus.postEventWithData(PayEvent.Type.NEED_ENTER_PASSWORD, buildRedirectUrl(tokenInfo.getPasswordUrl(), "set"));
            tokenInfo = null;
            return;
        }

        PayEventBus.postEvent(PayEvent.Type.SHOW_PROGRESS);

        // Needs payEntry and orderInfo, both dereferenced here; unlike the JSON posts, the token
        // request is sent as a query via getQuery.
        TokenRequest request = new TokenRequest(payEntry.getMerchantId(), payEntry.getMerchantOrderId(),
                orderInfo.getCustomerId(), orderInfo.getPayerBelongId());
        new ApiRequest<TokenResponse>(PayFlowController.TOKEN_PATH, request) {
            @Override
            public void onFailure(final String code, final String message) {
                PayEventBus.postEvent(PayEvent.Type.HIDE_PROGRESS);
                PayEventBus.payFail(new PayResultCodes() {
                    @Override
                    public String getCode() {
                        return code;
                    }

                    @Override
                    public String getMessage() {
                        return message;
                    }
                });
            }

            @Override
            public void onSuccess(TokenResponse result) {
                PayEventBus.postEvent(PayEvent.Type.HIDE_PROGRESS);
                if (!result.isResultCodeOk()) {
                    // Token errors: a lock shows the lock notice, CODE_SET_PASSWORD asks for a new
                    // password with a set-type URL, and anything else goes to fail.
                    switch (result.getResultCode()) {
                        case CODE_PASSWORD_LOCKED:
                            PayManager.setAppSecret(result.getAppSecret());
                            String redirectUrl = buildRedirectUrl(result.getPasswordUrl(), "forget");
                            showPasswordLocked(redirectUrl);
                            break;
                        case CODE_SET_PASSWORD:
                            String urlS = buildRedirectUrl(result.getPasswordUrl(), "set");
                            PayEventBus.postEventWithData(PayEvent.Type.NEED_SET_PASSWORD, urlS);
                            break;
                        default:
                            fail(result.getResultCode(), result.getResultDesc());
                            break;
                    }
                } else {
                    // On success the key is kept for signing the later submit, and a forget-type
                    // URL goes out with NEED_ENTER_PASSWORD.
                    securityKey = result.getSecurityKey();
                    String url = buildRedirectUrl(result.getPasswordUrl(), "forget");
                    PayEventBus.postEventWithData(PayEvent.Type.NEED_ENTER_PASSWORD, url);
                    trackSuccess();
                }
            }
        }.getQuery();
    }

    /**
     * Returns a signature only in password mode with a pending order number; it is null after pay,
     * and also once handleSinglePayResult or showPasswordLocked has cleared the number.
     */
    private String getEncryptedKey() {
        String orderNo = PendingPay.getInstance().getOrderNo();
        if (passwordMode && orderNo != null) {
            return SignUtils.sign(orderNo, securityKey);
        }
        return null;
    }

    /**
     * Only native methods are settled here. Each gets paySucceed when the overall status is
     * SUCCESS; otherwise one payFail with code 10001 is posted and the loop stops, so two native
     * methods on a failed reply yield a single failure.
     */
    private void handleQueryResult(final PayDetail detail) {
        if (payInfos == null) {
            return;
        }
        for (PayRequest it : payInfos) {
            if (!it.getPayMethod().isNativePay()) {
                continue;
            }
            final PayRequest info = it;
            if (detail.getPayStatus() == IPayInfo.PayStatus.SUCCESS) {
                PayEventBus.paySucceed(info.getPayMethod());
            } else {
                PayEventBus.payFail(new PayResultCodes() {
                    @Override
                    public String getCode() {
                        return "10001";
                    }

                    @Override
                    public String getMessage() {
                        return detail.getMessage();
                    }
                });
                return;
            }
        }
    }

    /**
     * Only the first non-native entry is handled before the loop breaks; an array with only native
     * entries posts nothing here.
     */
    private static void handlePayResults(final PayDetail detail, IPayInfo[] payInfoArray) {
        for (IPayInfo it : payInfoArray) {
            if (!it.getPayMethod().isNativePay()) {
                handleSinglePayResult(detail, it);
                break;
            }
        }
    }

    private static void handleSinglePayResult(final PayDetail detail, final IPayInfo payInfo) {
        // Clearing the pending order number first means later getEncryptedKey calls return null
        // until a new number is set.
        PendingPay.getInstance().setOrderNo(null);
        Map payParams = detail.getParams();
        Map extras = detail.getExtras();
        switch (detail.getPayStatus()) {
            case NOT_PAY:
                // Both maps are looked up by the method's enum name. A map that exists but lacks
                // that key yields the text "null" rather than null, and the call fails with 10002
                // only when both maps are null.
                if (payParams != null || extras != null) {
                    PayEventBus.payThirdParty(new PayMethodOption(payInfo.getPayMethod(),
                            payParams == null ? null : String.valueOf(payParams.get(payInfo.getPayMethod().name())),
                            extras == null ? null : String.valueOf(extras.get(payInfo.getPayMethod().name()))));
                } else {
                    PayEventBus.payFail(new PayResultCodes() {
                        @Override
                        public String getCode() {
                            return "10002";
                        }

                        @Override
                        public String getMessage() {
                            return detail.getMessage();
                        }
                    });
                }
                break;
            case FAILURE:
                PayEventBus.payFail(new PayResultCodes() {
                    @Override
                    public String getCode() {
                        return "10003";
                    }

                    @Override
                    public String getMessage() {
                        return detail.getMessage();
                    }
                });
                break;
            case SUCCESS:
                PayEventBus.paySucceed(payInfo.getPayMethod());
                break;
            // Statuses other than NOT_PAY, FAILURE and SUCCESS post nothing.
            default:
                break;
        }
    }

    /**
     * Needs orderInfo, whose mixed-pay flag goes into the notice along with the fixed message and
     * the redirect URL.
     */
    private void showPasswordLocked(String redirectUrl) {
        PendingPay.getInstance().setOrderNo(null);
        String msg = "您的账户余额支付功能暂时被锁定。重置密码后可立即解锁，是否去重置？";
        PayEventBus.postEventWithData(PayEvent.Type.PASSWORD_LOCKED,
                new PasswordNotice(msg, redirectUrl, orderInfo.isMixedPay()));
    }

    /**
     * Zero remaining tries is treated as a lock, -1 gives the message without a count, and, for
     * example, 3 gives a message containing 3.
     */
    private void handlePasswordError(int remainCount, String redirectUrl) {
        if (remainCount == 0) {
            showPasswordLocked(redirectUrl);
            return;
        }
        String msg;
        if (remainCount == -1) {
            msg = "密码输入错误";
        } else {
            msg = String.format("密码输入错误，还可以重试%d次。", remainCount);
        }
        PayEventBus.postEventWithData(PayEvent.Type.RETRY_PASSWORD, new PasswordNotice(msg, redirectUrl));
    }

    /**
     * Returns null for a null or empty URL; otherwise it keeps the URL's own query and appends
     * type, from and a fixed redirect parameter, encoded by HttpUrl.
     */
    private String buildRedirectUrl(String url, String type) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpUrl urlParser = HttpUrl.parse(url);
        HttpUrl.Builder builder = urlParser.newBuilder();
        builder.addQueryParameter("type", type)
                .addQueryParameter("from", "eleme")
                .addQueryParameter("eleme_redirect", "http://pay_cancel/");
        return builder.toString();
    }

    @Override
    public void setPayInfo(PayOrderInfo payInfo) {
        // Only a PayOrder is stored as it is; any other PayOrderInfo, or null, starts queryOrder
        // to fetch the order instead.
        if (payInfo instanceof PayOrder) {
            this.orderInfo = (PayOrder) payInfo;
        } else {
            queryOrder();
        }
    }
}
