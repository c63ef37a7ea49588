/*
 * Declares the calls a member-task screen accepts: presenter setup, showing a task icon with
 * detail text, a shop card or the task data, and exposing and playing a shake animation.
 */
package me.ele.star.order.view;

import android.animation.AnimatorSet;

import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.waimaihostutils.base.mvp.MvpView2;

/**
 * 联盟任务
 */
public interface MemberTaskView extends MvpView2 {
    void initPresenter();

    void showMemberTask(String memberIconUrl, String memberTaskDetail);

    void showShopCard(OrderItemModel.ShopCardInfo shopCardInfo);

    void showMemberTaskInfo(OrderModel.OrderDetailData.MemberTask data);

    AnimatorSet getShakeAnimator();

    void playAnimation();
}
