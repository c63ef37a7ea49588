/*
 * Keeps one shared pair of widths, counted in characters, for the left and right price columns of
 * an order summary. Both calculateWidths overloads read the stored widths, raise them to the
 * longest matching price string, and write them back. The widths therefore only grow until
 * resetInstance drops the instance, after which the next getInstance starts again from zero. All
 * the static methods synchronize on the class, so these read-modify-write passes do not interleave
 * with each other.
 */
package me.ele.star.order.base;

import android.text.TextUtils;

import java.util.List;

import me.ele.star.order.model.OrderDiscountModel;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.order.model.OrderSendBoxModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class PriceWidthHolder {
    public static PriceWidthHolder INSTANCE = null;
    /**
     * Both widths are string lengths of price texts, not pixels.
     */
    public int rightWidth = 0;
    public int leftWidth = 0;

    public PriceWidthHolder() {
    }

    public static synchronized PriceWidthHolder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PriceWidthHolder();
        }
        return INSTANCE;
    }

    public synchronized static void resetInstance() {
        INSTANCE = null;
    }

    synchronized public static void calculateWidths(List<OrderProductContainerModel> containerModels, OrderSendBoxModel orderSendBoxModel, List<OrderDiscountModel> orderDiscountModels){
        // Starting from the stored values makes repeated calls add up: a stored right width of 6
        // stays 6 even if every price here is shorter.
        int rightWidth = getInstance().getRightWidth();
        int leftWidth = getInstance().getLeftWidth();

        if (containerModels != null) {
            for (OrderProductContainerModel containerModel :
                    containerModels) {
                if(containerModel != null) {
                    // Product prices are measured after trimTrailingZeros, while the discount,
                    // send and box prices below are measured as given.
                    String showPrice = CommonUtils.trimTrailingZeros(containerModel.getRightShowPrice());
                    if (!TextUtils.isEmpty(showPrice) && rightWidth < showPrice.length()) {
                        rightWidth = showPrice.length();
                    }
                    showPrice = CommonUtils.trimTrailingZeros(containerModel.getLeftShowPrice());
                    if (!TextUtils.isEmpty(showPrice) && leftWidth < showPrice.length()) {
                        leftWidth = showPrice.length();
                    }
                }
            }
        }

        if(orderDiscountModels != null){
            for (OrderDiscountModel orderDiscountModel :
                    orderDiscountModels) {
                if(orderDiscountModel != null) {
                    String discountStr = orderDiscountModel.getDiscount();
                    if (!TextUtils.isEmpty(discountStr)) {
                        // A discount needs one character more than its text: a discount of "12"
                        // raises the right width to at least 3.
                        rightWidth = rightWidth < (discountStr.length() + 1) ? (discountStr.length() + 1) : rightWidth;
                    }
                }
            }
        }

        // orderSendBoxModel must not be null, and sendPrice must not be null either, since its
        // length is read on both branches.
        String realSendPrice = orderSendBoxModel.getRealSendPrice();
        String sendPrice = orderSendBoxModel.getSendPrice();
        // With a real send price, the send price counts toward the left width and the real one
        // toward the right; without it, the send price counts toward the right. Example:
        // realSendPrice "3" and sendPrice "5.5" make the left width at least 3 and the right at
        // least 1.
        if(!TextUtils.isEmpty(realSendPrice)){
            if(leftWidth < sendPrice.length()){
                leftWidth = sendPrice.length();
            }
            if(rightWidth < realSendPrice.length()){
                rightWidth = realSendPrice.length();
            }
        }else if(rightWidth < sendPrice.length()){
            rightWidth = sendPrice.length();
        }

        // The variable is reused here for the box price, which only affects the right width.
        realSendPrice = orderSendBoxModel.getBoxPrice();
        if(!TextUtils.isEmpty(realSendPrice) && rightWidth < realSendPrice.length()){
            rightWidth = realSendPrice.length();
        }

        getInstance().setRightWidth(rightWidth);
        getInstance().setLeftWidth(leftWidth);
    }

    /**
     * Runs the same product pass as the longer overload, without the discounts or the send box.
     */
    synchronized public static void calculateWidths(List<OrderProductContainerModel> containerMoels){
        int rightWidth = getInstance().getRightWidth();
        int leftWidth = getInstance().getLeftWidth();

        if (containerMoels != null) {
            for (OrderProductContainerModel containerModel :
                    containerMoels) {
                if(containerModel != null) {
                    String showPrice = CommonUtils.trimTrailingZeros(containerModel.getRightShowPrice());
                    if (!TextUtils.isEmpty(showPrice) && rightWidth < showPrice.length()) {
                        rightWidth = showPrice.length();
                    }
                    showPrice = CommonUtils.trimTrailingZeros(containerModel.getLeftShowPrice());
                    if (!TextUtils.isEmpty(showPrice) && leftWidth < showPrice.length()) {
                        leftWidth = showPrice.length();
                    }
                }
            }
        }

        getInstance().setRightWidth(rightWidth);
        getInstance().setLeftWidth(leftWidth);
    }

    public int getLeftWidth() {
        return leftWidth;
    }

    public void setLeftWidth(int leftWidth) {
        this.leftWidth = leftWidth;
    }

    public int getRightWidth() {
        return rightWidth;
    }

    public void setRightWidth(int rightWidth) {
        this.rightWidth = rightWidth;
    }
}
