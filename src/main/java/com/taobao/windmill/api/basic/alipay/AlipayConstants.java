/*
 * Result-type codes and message strings that AlipayBridge puts into its cash-desk result
 * broadcast. Only the failed and unknown result types, together with the jump-other-URL and
 * callback-result messages, are used by the bridge shown.
 */
package com.taobao.windmill.api.basic.alipay;

public class AlipayConstants {
    public static final int RESULT_TYPE_SUCCESS = 1;
    public static final int RESULT_TYPE_FAILED = 2;
    public static final int RESULT_TYPE_UNKNOWN = -1;

    public static final String SUCCESS_MESSAGE = "success";
    public static final String FAIL_PAY_PASSWORD_VALIDATE = "fail_pay_passwrd_validate";
    public static final String FAIL_JUMP_OTHER_URL = "fail_jump_other_url";

    public static final String FAIL_UNSUCCESS = "fail_unsuccess";
    /**
     * The lines without modifiers declare package-private instance fields, not constants. They can
     * be read only through an AlipayConstants instance inside this package.
     */
    String FAIL_WAP_H5_URL = "fail_wap_h5_url";
    String FAIL_BROADCAST_ALIPAY_RESULT = "fail_broadcast_alipay_result";
    String ERROR_NO_PARAMS = "error_no_params";
    String ERROR_UNKNOWN = "error_unknown";
    public static final String ERROR_ALIPAY_CALLBACK_RESULT = "error_alipay_callback_result";
    public static final String ERROR_ALIPAY_CALLBACK_UNKNOWN_ACTION = "error_alipay_callback_unknown_action";
    String ERROR_WAP_NOT_BROADCAST = "error_wap_not_broadcast";
}
