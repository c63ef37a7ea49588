/*
 * Computes, on each call to calculate, the longest price-string lengths for an order preview. The
 * right column takes product right prices, discounts (plus one character each), and the delivery
 * and box fees. The left column takes product left prices, plus the original delivery fee when a
 * real delivery fee is present. Results live in one process-wide instance from getInstance, so a
 * screen must run calculate, setProducts or setProductList before reading the getters. reset drops
 * that instance, so the next getInstance starts with zero widths; the several getter names return
 * only these two numbers.
 */
package com.baidu.lbs.waimai.widget.order;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.OrderDiscountModel;
import com.baidu.lbs.waimai.model.OrderProductContainerModel;
import com.baidu.lbs.waimai.model.OrderSendBoxModel;

import java.util.List;

import me.ele.star.waimaihostutils.utils.CommonUtils;

/**
 * 订单预览的价格列：算出当前订单所有菜品和配送费、打包费、优惠的右列（实付价）与左列（划线原价）的最长价格字符数，
 * 各行按它（Utils.offsetPrice的偏移长度）对齐。没有划线价时左列长度为0。
 */
public class OrderPreviewCalculator {

    private static OrderPreviewCalculator instance;

    private int rightShownWidth;
    private int leftShownWidth;

    /**
     * Created lazily under the class lock, so concurrent first calls still share a single
     * instance.
     */
    public static synchronized OrderPreviewCalculator getInstance() {
        if (instance == null) {
            instance = new OrderPreviewCalculator();
        }
        return instance;
    }

    /** 部分退款页的菜品 */
    public static void setProducts(List<OrderProductContainerModel> products) {
        // Passes no send box and no discounts, so only product prices set the widths.
        getInstance().calculate(products, null, null);
    }

    /** 拼单分账页的菜品 */
    public static void setProductList(List<OrderProductContainerModel> products) {
        getInstance().calculate(products, null, null);
    }

    public static synchronized void reset() {
        // Drops the instance instead of zeroing its fields; a caller that kept the old reference
        // still sees the old widths.
        instance = null;
    }

    public static void clear() {
        reset();
    }

    public static void release() {
        reset();
    }

    public void calculate(List<OrderProductContainerModel> products, OrderSendBoxModel sendBoxModel,
                          List<OrderDiscountModel> discounts) {
        // Both columns start at 0, so null or empty input leaves both widths at 0.
        int right = 0;
        int left = 0;
        if (products != null) {
            for (OrderProductContainerModel product : products) {
                if (product != null) {
                    // Product prices are measured after CommonUtils.trimTrailingZeros; the fee
                    // strings below are measured as given.
                    right = Math.max(right, length(CommonUtils.trimTrailingZeros(product.getRightShowPrice())));
                    left = Math.max(left, length(CommonUtils.trimTrailingZeros(product.getLeftShowPrice())));
                }
            }
        }
        if (discounts != null) {
            for (OrderDiscountModel discount : discounts) {
                // 优惠金额前有减号，多占一位
                if (discount != null && !TextUtils.isEmpty(discount.getDiscount())) {
                    // Example: discount "5.5" has length 3, so the right column needs at least 4.
                    right = Math.max(right, discount.getDiscount().length() + 1);
                }
            }
        }
        if (sendBoxModel != null) {
            // 有实付配送费时，原配送费划线显示在左列
            if (!TextUtils.isEmpty(sendBoxModel.getRealSendPrice())) {
                // Example: send price "6" with real send price "3" makes each column at least 1
                // wide.
                left = Math.max(left, length(sendBoxModel.getSendPrice()));
                right = Math.max(right, length(sendBoxModel.getRealSendPrice()));
            } else {
                right = Math.max(right, length(sendBoxModel.getSendPrice()));
            }
            right = Math.max(right, length(sendBoxModel.getBoxPrice()));
        }
        // Both fields are written only here, at the end, and replace the previous call's results
        // entirely.
        rightShownWidth = right;
        leftShownWidth = left;
    }

    private static int length(String price) {
        // Null and "" both count as 0.
        return TextUtils.isEmpty(price) ? 0 : price.length();
    }

    public int getRightShownWidth() {
        return rightShownWidth;
    }

    public int getLeftShownWidth() {
        return leftShownWidth;
    }

    public int getPriceOffset() {
        return rightShownWidth;
    }

    public int getStrikePriceOffset() {
        return leftShownWidth;
    }

    public int getRightOffset() {
        return rightShownWidth;
    }

    public int getLeftOffset() {
        return leftShownWidth;
    }

    /** 总价一行与价格列对齐用的长度，同右列 */
    public int getTotalPrice() {
        return rightShownWidth;
    }
}
