/*
 * Immutable trio of a PayMethod with a title and a description.
 */
package me.ele.pay.model;

public class PayMethodOption {

    PayMethod payMethod;

    String title;

    String desc;

    /**
     * Values are stored as given; null title or desc are not replaced.
     */
    public PayMethodOption(PayMethod payMethod, String title, String desc) {
        this.payMethod = payMethod;
        this.title = title;
        this.desc = desc;
    }

    public PayMethod getPayMethod() {
        return payMethod;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
