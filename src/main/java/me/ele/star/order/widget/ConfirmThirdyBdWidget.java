/*
 * Renders an order-confirm option row from a ThirtyBdInfo. setModel hides the whole widget unless
 * the show flag is "1", then fills the title, the fee and an optional hint bubble, and enables or
 * greys out the SlipButton through setCanSelect. Taps on the hint bubble, title, fee or question
 * icon all go through one shared listener to setPopupWindow, which routes to the URL of the info
 * kept by setModel. Toggling the switch flips its state and reports "1" or "0" to the
 * ThirdyBdListener, so setThirdyBdWidgetListener must be called before the user can tap it. Each
 * show and click also sends a StatReporter2 event.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources;
import me.ele.star.order.model.ThirtyBdInfo;
import me.ele.star.order.view.SlipButton;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NetworkUtils;

/**
 * 确认订单三十分钟送达widget
 */

public class ConfirmThirdyBdWidget extends LinearLayout {

    /**
     * Kept for the network check and the toast in setPopupWindow.
     */
    public Context context;
    public RelativeLayout containerLayout;
    public TextView titleView;
    public TextView moneyView;
    public TextView hintView;
    public LinearLayout hintLayout;
    public SlipButton switchButton;
    public ImageView questionView;
    /**
     * Called directly from the switch click handler, so it has to be set before the switch can be
     * tapped.
     */
    public ThirdyBdListener listener;
    /**
     * Set only by a setModel call that passes the show check; a later hidden call leaves the
     * earlier value here, and setPopupWindow reads its URL.
     */
    public ThirtyBdInfo info;


    /**
     * Tells the source view apart by id; both branches open the same page through setPopupWindow
     * and differ only in the statistic event they send.
     */
    public OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == OrderResources.IdRes2.must_arrive_hint_layout) {
                // 点击气泡进入详情页
                setPopupWindow();
                StatReporter2.sendStatistic("submitorderpg.questionbtn", "click");

            } else if (v.getId() == OrderResources.IdRes2.must_arrive_title
                    || v.getId() == OrderResources.IdRes2.must_arrive_money
                    || v.getId() == OrderResources.IdRes2.must_arrive_question) {
                // 进入问题页
                setPopupWindow();
                StatReporter2.sendStatistic("submitorderpg.expensivenessquestionbtn", "click");
            }

        }
    };

    public ConfirmThirdyBdWidget(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ConfirmThirdyBdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this layout, which is what
        // lets the findViewById calls below find them.
        inflate(context, OrderResources.LayoutRes2.order_confirm_third_bd_widget, this);

        titleView = (TextView) findViewById(OrderResources.IdRes2.must_arrive_title);
        moneyView = (TextView) findViewById(OrderResources.IdRes2.must_arrive_money);
        hintView = (TextView) findViewById(OrderResources.IdRes2.must_arrive_hint);
        hintLayout = (LinearLayout) findViewById(OrderResources.IdRes2.must_arrive_hint_layout);

        switchButton = (SlipButton) findViewById(OrderResources.IdRes2.slipbtn);
        hintLayout.setOnClickListener(clickListener);  // 气泡点击事件

        questionView = (ImageView) findViewById(OrderResources.IdRes2.must_arrive_question);
        titleView.setOnClickListener(clickListener);
        moneyView.setOnClickListener(clickListener);
        questionView.setOnClickListener(clickListener);


        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is flipped by hand before it is read, so isOn() already gives the new
                // state: "1" means it is now on, "0" means it is now off.
                switchButton.setSwitchState(!switchButton.isOn());
                listener.onStateChanged(switchButton.isOn() ? "1" : "0");

                if (switchButton.isOn()) {
                    StatReporter2.sendStatistic("submitorderpg.30minbtn", "click");
                } else {
                    StatReporter2.sendStatistic("submitorderpg.cancel30minbtn", "click");
                }
            }
        });
    }

    public void setModel(ThirtyBdInfo info) {
        // A null model or a show flag other than "1" hides the widget and returns before any view
        // or the stored info is touched.
        if (info == null || !info.getThirtybd_is_show().equals("1")) {
            setVisibility(View.GONE);
            return;
        }
        this.info = info;

        // Each empty field keeps whatever text the view already had, from the layout or from an
        // earlier call.
        if (!TextUtils.isEmpty(info.getThirtybd_title())) {
            titleView.setText(info.getThirtybd_title());
        }

        if (!TextUtils.isEmpty(info.getThirtybd_service_fee())) {
            // Wraps the fee as given, for example a fee of "3" shows as "( +3元 )".
            moneyView.setText("( +" + info.getThirtybd_service_fee() + "元 )");
        }

        if (!TextUtils.isEmpty(info.getThirtybd_remind())) {
            hintView.setText(info.getThirtybd_remind());
            hintLayout.setVisibility(View.VISIBLE);
            StatReporter2.sendStatistic("submitorderpg.expensivenessbtn", "show");
        } else {
            hintLayout.setVisibility(View.GONE);
        }
        // With can_select "1" the switch takes the user_select value; otherwise it is disabled and
        // its current state is left as it was.
        if (info.getThirtybd_can_select().equals("1")) {
            // 可操作
            setCanSelect(true);
            switchButton.setSwitchState(info.getThirtybd_user_select().equals("1"));

        } else {
            // 不可操作
            setCanSelect(false);
        }


        this.setVisibility(View.VISIBLE);

        StatReporter2.sendStatistic("submitorderpg.30minbtn", "show");
    }

    public void setCanSelect(boolean canSelect) {
        // Disabled views do not deliver clicks, so when not selectable only the hint bubble stays
        // tappable, since the question icon is also hidden.
        switchButton.setAlpha(canSelect ? 1 : 0.5f);
        switchButton.setEnabled(canSelect);

        titleView.setTextColor(canSelect ? getResources().getColor(OrderResources.ColorRes2.waimai_text_black)
                : getResources().getColor(OrderResources.ColorRes2.waimai_text_gray));
        titleView.setEnabled(canSelect);

        moneyView.setTextColor(canSelect ? getResources().getColor(OrderResources.ColorRes2.waimai_text_black)
                : getResources().getColor(OrderResources.ColorRes2.waimai_text_gray));
        moneyView.setEnabled(canSelect);

        questionView.setVisibility(canSelect ? VISIBLE : GONE);
    }

    public void setPopupWindow() {
        // A network type of 0 shows a toast and never routes; otherwise routing needs a stored
        // info with a non-empty URL.
        if (NetworkUtils.getNetworkType(context) == 0) {
            CustomToast toast = new CustomToast(context,"当前网络不可用，请稍后重试");
            toast.showFor(0);
        } else {
            if (info == null || TextUtils.isEmpty(info.getThirtybd_url())) {
                return;
            }
            UrlRouter.routeNativePage(getContext(), info.getThirtybd_url());
        }
    }

    public void setThirdyBdWidgetListener(ThirdyBdListener listener) {
        this.listener = listener;
    }

    /**
     * Receives "1" when the switch turns on and "0" when it turns off.
     */
    public interface ThirdyBdListener {
        void onStateChanged(String value);
    }

}
