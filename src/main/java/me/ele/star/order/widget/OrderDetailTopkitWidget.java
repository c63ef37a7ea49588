/*
 * A custom LinearLayout for the order detail screen that holds a refresh button, a location button
 * and a single-slot notice area, driven by a StatusNoticePresenter through the MemberTaskView
 * interface. Each show method inflates a notice layout and passes it to addNoticeView, which
 * replaces the current notice and slides the new one in. playAnimation slides the current notice
 * out, then collapses the area and asks the presenter to refresh. The two AnimatorSet fields
 * record which slide is running, so a new notice can cancel an old one. While attached, the widget
 * listens on the default EventBus for map touches, hiding the refresh button and scheduling its
 * return after 15 seconds.
 */
package me.ele.star.order.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import app.network.StatusNoticePresenter;

import me.ele.star.order.R;
import me.ele.star.order.model.OrderItemModel;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.view.MemberTaskView;
import me.ele.star.order.view.OrderShopCardView;
import me.ele.star.waimaihostutils.base.mvp.MVPLinearLayout;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

/**
 * 订单详情，通知widget
 */

public class OrderDetailTopkitWidget extends MVPLinearLayout<MemberTaskView, StatusNoticePresenter> implements View.OnClickListener, MemberTaskView {

    public View refreshButton;
    public View locationButton;
    public TextView noticeMainText;
    public TextView noticeSubText;

    public LinearLayout noticeContainer;

    public TextView memberTaskProgressText;
    public TextView memberTaskTitle;
    /**
     * Holds the slide-in set while it runs and is reset to null when it ends or is cancelled, so
     * addNoticeView can cancel an unfinished entry.
     */
    public AnimatorSet normalNoticeAnimator;
    /**
     * Holds the slide-out set from playAnimation while it runs and is null otherwise, which is
     * what getShakeAnimator returns when no hide is in progress.
     */
    public AnimatorSet vipNoticeAnimator;
    public ProgressBar memberTaskProgressBar;
    /**
     * A no-argument Handler is bound to the looper of the thread that builds the widget, so
     * hideRunnable runs on that thread.
     */
    public Handler handler= new Handler();
    // acts like a tap on the location button
    public Runnable hideRunnable=() -> handleClick(R.id.btn_location);


    public OrderDetailTopkitWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public StatusNoticePresenter createPresenter() {
        return new StatusNoticePresenter();
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_detail_top_kit, this, true);

        refreshButton = findViewById(R.id.btn_refresh);
        locationButton = findViewById(R.id.btn_location);
        noticeContainer = (LinearLayout) findViewById(R.id.order_detail_notice_container);

        // isFastClick drops rapid repeat taps, so a burst of taps posts a single ORDER_OPERATE
        // event and one statistic.
        refreshButton.setOnClickListener(v -> {
            if (TimeFormatter.isFastClick()) return;
            EventBus.getDefault().post(new MessageEvent("5", MessageEvent.Type.ORDER_OPERATE));
            StatReporter2.sendStatistic("riderdetailpg.refreshbtn","click");
        });
        locationButton.setOnClickListener(this);

    }

    /**
     * Only forwards the order detail to the presenter; the show methods below are the
     * MemberTaskView callbacks on which this presenter type is parameterised.
     */
    public void setWidgetModel(OrderModel.OrderDetailData model) {
        presenter.bindNotice(model);
    }

    @Override
    public void showMemberTask(String main, String sub) {

        View noticeView = LayoutInflater.from(getContext()).inflate(R.layout.order_detail_notice_normal, noticeContainer, false);
        noticeMainText = (TextView) noticeView.findViewById(R.id.notice_main);
        noticeSubText = (TextView) noticeView.findViewById(R.id.notice_sub);
        noticeMainText.setText(main);

        // An empty or null sub text removes the second line with GONE rather than leaving a blank
        // row.
        if (TextUtils.isEmpty(sub)) {
            noticeSubText.setVisibility(GONE);
        } else {
            noticeSubText.setVisibility(VISIBLE);
            noticeSubText.setText(sub);
        }

        addNoticeView(noticeView);

    }

    private void addNoticeView(View noticeView) {
        // Stops any pending auto dismiss and any unfinished slide-in; the cancel goes through the
        // listener's cancel path, so the replaced notice never reaches presenter.showNotice.
        presenter.cancelAutoDismiss();
        if (normalNoticeAnimator != null) {
            normalNoticeAnimator.cancel();
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) noticeContainer.getLayoutParams();

        // Undoes the zero height left by hideNotice, so the container grows to fit the new notice.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        noticeContainer.setLayoutParams(params);
        // The container holds at most one notice, and the new one replaces any earlier one.
        noticeContainer.removeAllViews();
        noticeContainer.addView(noticeView);
        // Only some notice layouts contain a close button, so this lookup may return null, and
        // then no close handling is wired.
        View closeView = noticeContainer.findViewById(R.id.od_notice_close);
        if (closeView != null) {
            closeView.setOnClickListener(this);

            presenter.onCloseVisualEvent(closeView);
        }
        // A zero MeasureSpec is UNSPECIFIED, which gives the notice's natural height. For a 120 px
        // notice, the notice starts 120 px lower and fully transparent, then reaches offset 0 and
        // full opacity after 500 ms.
        noticeView.measure(0, 0);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(noticeView, "translationY", noticeView.getMeasuredHeight(), 0);
        translateAnimator.setDuration(500);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(noticeView, "alpha", 0, 1);
        fadeAnimator.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateAnimator, fadeAnimator);
        set.start();

        fadeAnimator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                normalNoticeAnimator = null;
                // A cancel is followed by an end callback, so the cancelled flag stops an
                // interrupted entry from calling showNotice; only a run that finishes normally
                // does.
                if (!cancelled) {
                    presenter.showNotice();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                normalNoticeAnimator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        normalNoticeAnimator = set;
    }

    /** Collapses the notice area; the presenter calls it while a hide animation runs. */
    @Override
    public void initPresenter() {
        hideNotice();
    }

    /**
     * A height of 0 keeps the container attached but takes no space; addNoticeView restores
     * WRAP_CONTENT.
     */
    public void hideNotice() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) noticeContainer.getLayoutParams();
        params.height = 0;
        noticeContainer.setLayoutParams(params);
    }

    /**
     * Runs once per slide-out, then refreshNotice lets the presenter decide what comes next.
     */
    public void onNoticeHidden() {
        hideNotice();
        presenter.refreshNotice();
    }

    @Override
    public AnimatorSet getShakeAnimator() {
        return vipNoticeAnimator;
    }

    @Override
    public void playAnimation() {

        // There is nothing to hide when no notice has been added.
        if (noticeContainer == null || noticeContainer.getChildCount() <= 0) {
            return;
        }
        View noticeView = noticeContainer.getChildAt(0);

        // Mirrors the entry: moves the notice down by the container's measured height while fading
        // from 1 to 0 in 500 ms.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(noticeView, "translationY", 0, noticeContainer.getMeasuredHeight());
        translateAnimator.setDuration(500);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(noticeView, "alpha", 1, 0);
        fadeAnimator.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateAnimator, fadeAnimator);
        set.start();

        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                vipNoticeAnimator = null;
                // On a normal end, hidden is still false, so the notice is collapsed here.
                if (!hidden) {
                    onNoticeHidden();
                }
            }

            private boolean hidden;

            @Override
            public void onAnimationCancel(Animator animation) {
                vipNoticeAnimator = null;
                // A cancel is followed by an end callback, so the hidden flag makes onNoticeHidden
                // run only once, here.
                hidden = true;
                onNoticeHidden();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        vipNoticeAnimator = set;

    }

    @Override
    public void showMemberTaskInfo(OrderModel.OrderDetailData.MemberTask memberTask) {
        View noticeView = LayoutInflater.from(getContext()).inflate(R.layout.od_notice_vip_mission, noticeContainer, false);

        memberTaskTitle = (TextView) noticeView.findViewById(R.id.member_task_title);
        memberTaskProgressBar = (ProgressBar) noticeView.findViewById(R.id.member_task_pb);
        memberTaskProgressText = (TextView) noticeView.findViewById(R.id.member_task_progress);

        memberTaskTitle.setText(memberTask.getMission_title());
        StringBuilder sb=new StringBuilder();
        sb.append(memberTask.getValid_order_amount())
                .append("/")
                .append(memberTask.getRequired_order_amount());

        // Worked case: valid "3" and required "5" give the text "3/5" and progress 3*100/5 = 60. A
        // missing value or zero completed orders leave the bar at 0, while the text is built the
        // same way.
        if (TextUtils.isEmpty(memberTask.getValid_order_amount())
                || TextUtils.isEmpty(memberTask.getRequired_order_amount())
                || Integer.parseInt(memberTask.getValid_order_amount()) == 0) {
            memberTaskProgressBar.setProgress(0);

        } else {
            int a=Integer.parseInt(memberTask.getValid_order_amount());
            int b=Integer.parseInt(memberTask.getRequired_order_amount());
            memberTaskProgressBar.setProgress(a*100/b);
        }
        memberTaskProgressText.setText(sb);

        addNoticeView(noticeView);
    }

    @Override
    public void showShopCard(OrderItemModel.ShopCardInfo data) {
        View noticeView= LayoutInflater.from(getContext()).inflate(R.layout.od_notice_shopcardinfo,noticeContainer,false);
        OrderShopCardView shopCardView= (OrderShopCardView) noticeView.findViewById(R.id.order_shop_card);
        shopCardView.setData(data);
        addNoticeView(noticeView);
    }

    @Override
    public void onClick(View v) {
        handleClick(v.getId());
    }

    /**
     * Shared by real taps and by hideRunnable. The location branch shows the refresh button again
     * and posts ORDER_DETAIL_MAP_RETURN_BOUND.
     */
    private void handleClick(int viewId) {
        if (viewId == R.id.od_notice_close) {
            presenter.dismissNotice();
        } else if (viewId == R.id.btn_location) {
            refreshButton.setVisibility(VISIBLE);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.ORDER_DETAIL_MAP_RETURN_BOUND));
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending delayed hideRunnable so it cannot run after detach, then stops the event
        // delivery registered in onAttachedToWindow.
        handler.removeCallbacks(hideRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * The default EventBus calls this for each posted MessageEvent while the widget is registered;
     * only ORDER_DETAIL_MAP_TOUCH is acted on.
     */
    public void onEvent(MessageEvent event) {
        if (event==null){
            return;
        }
        switch (event.getType()){
            case ORDER_DETAIL_MAP_TOUCH:
                refreshButton.setVisibility(GONE);
                // Removing the callback before posting restarts the countdown: touches at 0 s and
                // 10 s make hideRunnable run at 25 s, not 15 s.
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable,15*1000);
                break;
        }

    }
    /**
     * Compares against the location button's edges in its parent's coordinates. With top 100,
     * bottom 200 and right 300, the point (50, 50) is outside because it is above the button. The
     * point (350, 150) is outside because it is to the right, within the button's rows. The point
     * (50, 150), and any point with y beyond 200, is not.
     */
    public boolean isOutsideLocation(float x, float y) {
        if (locationButton == null) {
            return false;
        } else if (y > locationButton.getBottom()) {
            return false;
        } else if (y < locationButton.getTop()) {
            return true;
        } else if (x > locationButton.getRight()) {
            return true;
        } else {
            return false;
        }
    }
}
