/*
 * A plain holder for a coupon collection state: how many coupons may be taken, how many already
 * were, and the coupon's display texts. It can be built empty and filled through setters, or built
 * in one go from all six values.
 */
package me.ele.star.waimaihostutils.model;

public class CollectionCoupon{


    public int card_limit;//领取上限
    public int card_num;  //已领取红包的数量
    public String coupon_status;  //还能否领取红包
    public String coupon_name;    //红包名字
    public String coupon_amount;   //红包金额度
    public String coupon_limit_amount; //含满多少元的说明

    /**
     * Leaves both counts at 0 and all four strings null until they are set.
     */
    public CollectionCoupon() {

    }

    /**
     * Copies each argument into its field without checks, so a card_num above card_limit or null
     * strings are accepted as given.
     */
    public CollectionCoupon(int card_limit, int card_num, String coupon_status, String coupon_name, String coupon_amount, String
            coupon_limit_amount) {
        this.card_limit = card_limit;
        this.card_num = card_num;
        this.coupon_status = coupon_status;
        this.coupon_name = coupon_name;
        this.coupon_amount = coupon_amount;
        this.coupon_limit_amount = coupon_limit_amount;
    }

    /**
     * Neither this class nor its setters keep card_num within card_limit; any such rule is up to
     * the callers.
     */
    public int getCard_limit() {
        return card_limit;
    }

    public void setCard_limit(int card_limit) {
        this.card_limit = card_limit;
    }

    public int getCard_num() {
        return card_num;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    public String getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(String coupon_status) {
        this.coupon_status = coupon_status;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_limit_amount() {
        return coupon_limit_amount;
    }

    public void setCoupon_limit_amount(String coupon_limit_amount) {
        this.coupon_limit_amount = coupon_limit_amount;
    }


}
