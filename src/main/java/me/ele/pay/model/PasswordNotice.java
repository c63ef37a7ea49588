package me.ele.pay.model;

/**
 * A wrong or locked pay password as the pay flow tells it to the cashier: the text to show, the
 * page that resets the password, and whether the order is paid partly from the balance.
 */
public class PasswordNotice extends PasswordErrorResponse {
    private final String text;
    private final String redirectUrl;
    private final boolean mixedPay;

    public PasswordNotice(String text, String redirectUrl) {
        this(text, redirectUrl, false);
    }

    public PasswordNotice(String text, String redirectUrl, boolean mixedPay) {
        this.text = text;
        this.redirectUrl = redirectUrl;
        this.mixedPay = mixedPay;
    }

    @Override
    public String getMessage() {
        return text;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isMixedPay() {
        return mixedPay;
    }
}
