/*
 * Chooses the payment API base URL for the environment that PayManager reports, with one fixed URL
 * per PayEnv constant.
 */
package me.ele.pay.model.alipaySign;

import me.ele.pay.PayEnv;
import me.ele.pay.PayManager;

public class PayApiHost {

    public static String getBaseUrl() {
        PayEnv env = PayManager.getEnv();
        String baseUrl = null;
        // The switch has no default branch, so an environment not listed returns null. Each URL
        // ends with "/payment/" so that paths can be appended.
        switch (env) {
            case ALPHA:
                baseUrl = "http://payapi.alpha.payment-test.example/payment_webApi/payment/";
                break;
            case BETA:
                baseUrl = "http://payapi.beta.payment-test.example/payment_webApi/payment/";
                break;
            case AR:
                baseUrl = "http://payapi.ar.payment-test.example/payment_webApi/payment/";
                break;
            case ALTA:
                baseUrl = "http://payapi.alta.payment-test.example/payment_webApi/payment/";
                break;
            case ALTB:
                baseUrl = "http://payapi.altb.payment-test.example/payment_webApi/payment/";
                break;
            case PRODUCTION:
                baseUrl = "https://payapi.payment.example/payment_webApi/payment/";
                break;
            case DEBUG:
                baseUrl = "http://payapi.payment.example/payment_webApi/payment/";
                break;
        }
        return baseUrl;
    }
}
