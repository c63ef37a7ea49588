/*
 * Base URL of the payment service for each deployment environment, fixed per constant and read
 * through getUrl(); unlike the patch endpoints, these cannot be changed at runtime.
 */
package me.ele.pay;

public enum PayEnv {
    DEBUG("http://paysvc.shop.example"), // 测试环境

    ALPHA("http://gateway.alpha.intranet.example/merge"),
    BETA("http://gateway.beta.intranet.example/merge"),
    AR("http://paysvc.ar.intranet.example"),

    ALTA("http://paysvc.alta.intranet.example"),
    ALTB("http://paysvc.altb.intranet.example"),
    ALTC("http://paysvc.altc.intranet.example"),

    PRODUCTION("https://paysvc.shop.example"),    // 生产环境
    ;

    private String url;

    PayEnv(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
