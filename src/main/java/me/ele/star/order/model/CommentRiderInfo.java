/*
 * Carries a rider's details for the comment screen as public string fields, most of them read back
 * through getters that return them unchanged.
 */
package me.ele.star.order.model;

public class CommentRiderInfo {
    public String delivery_id;
    public String delivery_name;
    public String url;
    public String rider_type;

    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    /**
     * front_logistics_text is the only field with a setter; the rest, including delivery_id and
     * delivery_phone, which also have no getter, are read and written directly.
     */
    public void setFront_logistics_text(String front_logistics_text) {
        this.front_logistics_text = front_logistics_text;
    }

    public String front_logistics_text;

    public String delivery_phone;
    public String service_score;
    public String total_order_count;
    public String on_time_rate;
    public String picture;

    public String getDaShangText() {
        return dashang_text;
    }

    public String dashang_text;

    public String getRider_type() {
        return rider_type;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public String getService_score() {
        return service_score;
    }

    public String getTotal_order_count() {
        return total_order_count;
    }

    public String getOn_time_rate() {
        return on_time_rate;
    }

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }

}
