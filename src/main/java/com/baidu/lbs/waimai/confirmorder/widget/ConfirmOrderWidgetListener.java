package com.baidu.lbs.waimai.confirmorder.widget;

/**
 * The presenter that the confirm-order page hands to each of its widgets through setPresenter.
 */
public interface ConfirmOrderWidgetListener {
}
