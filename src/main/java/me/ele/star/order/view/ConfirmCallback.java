/*
 * Two-way callback reporting whether the user confirmed or cancelled an action.
 */
package me.ele.star.order.view;

public interface ConfirmCallback {
    public void onConfirm();
    public void onCancel();
}
