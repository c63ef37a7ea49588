/*
 * Holds the rider details shown when commenting on an order: type, name, on-time rate, photo,
 * order count, link, score and tip text. All of these are strings, and values that look numeric,
 * such as rates and counts, are not parsed here. front_logistics_text is the only field with a
 * setter.
 */
package com.rallavik.order.model;

public class CommentRiderInfo {
    private String rider_type;
    private String delivery_name;
    private String on_time_rate;
    private String picture;
    private String total_order_count;
    private String url;
    private String service_score;
    private String delivery_id;
    private String delivery_phone;
    private String dashang_text;
    private String front_logistics_text;

    public String getFront_logistics_text() {
        return front_logistics_text;
    }

    public void setFront_logistics_text(String front_logistics_text) {
        this.front_logistics_text = front_logistics_text;
    }

    public String getDaShangText() {
        return dashang_text;
    }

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
