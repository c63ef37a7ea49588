/*
 * A payment event pairs a Type with an optional untyped payload. dispatch hands the event to its
 * Type, whose onEvent casts the payload to the class the callback needs and calls the matching
 * PayCallback method. A payload of the wrong class throws ClassCastException there. Types without
 * a payload are built with the one-argument constructor, which leaves data null. PAY_THIRDPARTY
 * differs from the rest: it never touches the callback and instead starts a third-party payment.
 */
package me.ele.pay;

import me.ele.pay.model.BizErrorResponse;
import me.ele.pay.model.IPayInfo;
import me.ele.pay.model.PasswordErrorResponse;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayMethodOption;
import me.ele.pay.model.PayOrderInfo;
import me.ele.pay.model.PayResultCodes;

public class PayEvent {
    /**
     * Null when built without data; the Type constants read it directly.
     */
    private Object data;
    private Type type;

    public PayEvent(Type type, Object data) {
        this.type = type;
        this.data = data;
    }

    public PayEvent(Type type) {
        this.type = type;
    }

    /**
     * Delegates to the type, so all behaviour lives in the constants below.
     */
    public void dispatch(PayCallback payCallback) {
        type.onEvent(payCallback, this);
    }

    public enum Type {
        /**
         * Payload must be a PayMethod.
         */
        SUCCEED {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onPaySucceed((PayMethod) payEvent.data);
            }
        },
        /**
         * Payload is the verify token String.
         */
        NEED_SET_PASSWORD {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onNeedSetPassword((String) payEvent.data);
            }
        },
        /**
         * Carries no payload; the callback method takes no argument.
         */
        WONT_SET_PASSWORD {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onWontSetPassword();
            }
        },
        NEED_ENTER_PASSWORD {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onNeedEnterPassword((String) payEvent.data);
            }
        },
        /**
         * Payload is a String, passed on as the reset message.
         */
        NEED_RESET_PASSWORD {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onNeedResetPassword((String) payEvent.data);
            }
        },
        WONT_RESET_PASSWORD {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onWontResetPassword();
            }
        },
        SHOW_PROGRESS {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.showProgress();
            }
        },
        HIDE_PROGRESS {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.hideProgress();
            }
        },
        /**
         * Payload must be a PayOrderInfo; the failure counterpart below expects PayResultCodes.
         */
        QUERY_ORDER_SUCCESS {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onQueryOrderSuccess((PayOrderInfo) payEvent.data);
            }
        },
        QUERY_ORDER_FAILED {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onQueryOrderFailed((PayResultCodes) payEvent.data);
            }
        },
        /**
         * Both password error types carry a PasswordErrorResponse.
         */
        RETRY_PASSWORD {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onRetryPassword((PasswordErrorResponse) payEvent.data);
            }
        },
        PASSWORD_LOCKED {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onPasswordLocked((PasswordErrorResponse) payEvent.data);
            }
        },
        /**
         * Payload is an IPayInfo array or null, passed through unchanged.
         */
        TRANSACT_SUCCESS {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onTransactSuccess(payEvent.data == null ? null : (IPayInfo[]) payEvent.data);
            }
        },
        /**
         * TRANSACT_FAIL, PAY_FAIL and QUERY_ORDER_FAILED all carry PayResultCodes.
         */
        TRANSACT_FAIL {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onTransactFail((PayResultCodes) payEvent.data);
            }
        },
        TRANSACT_CANCEL {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onTransactCancel();
            }
        },
        PAY_FAIL {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onPayFail((PayResultCodes) payEvent.data);
            }
        },
        PAY_CANCEL {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onPayCancel();
            }
        },
        /**
         * Payload must be a BizErrorResponse.
         */
        PAY_BIZ_COMMON_ERROR {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                payCallback.onBizError((BizErrorResponse) payEvent.data);
            }
        },
        /**
         * Starts payment through the option's PayMethod API, passing the bus's registered
         * activity, the method's enum name, and the option's title and description; the
         * PayCallback argument is ignored.
         */
        PAY_THIRDPARTY {
            @Override
            public void onEvent(PayCallback payCallback, PayEvent payEvent) {
                PayMethodOption payMethodOption = (PayMethodOption) payEvent.data;
                payMethodOption.getPayMethod().getApi().startPay(PayEventBus.getActivity(), payMethodOption.getPayMethod().name(),
                        payMethodOption.getTitle(), payMethodOption.getDesc());
            }
        };

        /**
         * Default does nothing; every constant above overrides it.
         */
        public void onEvent(PayCallback payCallback, PayEvent payEvent) {

        }
    }
}
