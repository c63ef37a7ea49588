package me.ele.pay.model;

/**
 * A business error of the pay flow: the result code (as the error's name), its message and its
 * longer description.
 */
public class PayBizError extends BizErrorResponse {
    private final String code;
    private final String text;
    private final String desc;

    public PayBizError(String code, String text, String desc) {
        this.code = code;
        this.text = text;
        this.desc = desc;
    }

    @Override
    public String getName() {
        return code;
    }

    @Override
    public String getMessage() {
        return text;
    }

    public String getDesc() {
        return desc;
    }
}
