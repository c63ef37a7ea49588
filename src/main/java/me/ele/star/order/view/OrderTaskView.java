/*
 * A contract that a screen implements so order-task logic can drive it. Through it the logic shows
 * error codes, confirmation and booking results, task details, a countdown, loading dialogs and
 * toasts. It can also ask for the current address, whether a task is running and whether to retry.
 * It extends ViewCallback.
 */
package me.ele.star.order.view;

import me.ele.star.order.model.BookTaskModel;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;
import me.ele.star.waimaihostutils.model.AddressItemModel;

public interface OrderTaskView extends ViewCallback {

    void showErrorCode(int errorCode);

    AddressItemModel getCurrentAddress();

    void showConfirmResult(int errorCode, String message, ConfirmOrderTaskModel.Result result);

    void showTaskInfo(String orderId, String mobile, int showRecommend, boolean isContinuous, int startDay, String foodmemo);

    void showBookResult(BookTaskModel.Result result);

    void showBookTask(BookTaskModel bookTaskModel);

    void showConfirmTaskResult(ConfirmOrderTaskModel.Result result);

    /**
     * This overload adds an isSecondHand flag to the single-argument showConfirmTaskResult.
     */
    void showConfirmTaskResult(ConfirmOrderTaskModel.Result result, boolean isSecondHand);

    boolean shouldRetry(boolean includeQQ);

    void clearTask();

    void setCountdown(int secondsLeft);

    void refreshOrder();

    void updateBookTask(BookTaskModel bookTaskModel);

    void showLoadingDialog(boolean goOnTask);

    void showToast(String msg);

    void dismissLoadingDialog();

    boolean isTaskRunning();

    void resetView();

    void onRetry();

}
