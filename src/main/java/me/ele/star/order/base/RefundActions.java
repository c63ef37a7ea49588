package me.ele.star.order.base;

/**
 * Entry points for the two order actions; refreshHook runs once the action ends, whether it
 * succeeded or failed.
 */
public interface RefundActions {
    /**
     * 显示订单取消前确认对话框
     *
     * @param orderId     被操作的订单id
     * @param refreshHook 操作结束后调用的回调函数接口
     */
    void showCancelConfirm(String orderId, OrderRefundPresenter.RefundCallback refreshHook);

    /**
     * 显示部分退款确认对话框
     *
     * @param orderId     被操作的订单id
     * @param refreshHook 操作结束后调用的回调函数接口
     */
    void showPartialRefundConfirm(String orderId, OrderRefundPresenter.RefundCallback refreshHook);
}
