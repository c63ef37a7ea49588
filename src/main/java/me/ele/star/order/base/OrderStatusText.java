/*
 * Supplies a shared map from integer codes to display strings, filled on the first getStatusTexts
 * call that finds the map empty.
 */
package me.ele.star.order.base;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class OrderStatusText {

    public static Map<Integer, String> STATUS_TEXTS = new HashMap<Integer, String>();

    /**
     * Filling happens only while the map is empty, so an entry a caller puts in first keeps the
     * defaults from ever loading.
     */
    public static Map<Integer, String> getStatusTexts() {
        if (STATUS_TEXTS.isEmpty()) {
            fillStatusTexts();
        }
        return STATUS_TEXTS;
    }

    /**
     * Several codes (1, 12, 13, 17 and 20) map to the same string, and code 23 has no entry, so
     * looking it up yields null.
     */
    private static void fillStatusTexts() {
        STATUS_TEXTS.put(1, "取消订单");
        STATUS_TEXTS.put(2, "催单");
        STATUS_TEXTS.put(3, "立即支付");
        STATUS_TEXTS.put(4, "投诉");
        STATUS_TEXTS.put(5, "查看退款");
        STATUS_TEXTS.put(6, "确认送达");
        STATUS_TEXTS.put(7, "猜你爱吃");
        STATUS_TEXTS.put(8, "联系骑士");
        STATUS_TEXTS.put(9, "再来一单");
        STATUS_TEXTS.put(10, "评价晒单");
        STATUS_TEXTS.put(11, "查看评价");
        STATUS_TEXTS.put(12, "取消订单");
        STATUS_TEXTS.put(13, "取消订单");
        STATUS_TEXTS.put(14, "联系电话");
        STATUS_TEXTS.put(15, "联系商家");
        STATUS_TEXTS.put(16, "联系客服");
        STATUS_TEXTS.put(17, "取消订单");
        STATUS_TEXTS.put(18, "查看投诉");
        STATUS_TEXTS.put(19, "同意部分退款");
        STATUS_TEXTS.put(20, "取消订单");
        STATUS_TEXTS.put(21, "拼单分账");
        STATUS_TEXTS.put(22, "打赏骑士");
        STATUS_TEXTS.put(24, "申请退款");
        STATUS_TEXTS.put(25, "相似商家");
        STATUS_TEXTS.put(26, "尚未送达");
        STATUS_TEXTS.put(27, "申请客服介入");
    }

    public static void setStatusText(View cancelButton, int status, String leftStatusText) {
        // No-op.
    }
}
