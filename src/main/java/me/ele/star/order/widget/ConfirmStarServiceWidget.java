/*
 * Renders the star-privilege block of the confirm-order page: a title, a help mark and a row of
 * rights items built from the StarInfo that the task result carries. setWidgetModel stores that
 * StarInfo in the widget's ConfirmStarServiceModel and then calls updateBanner. updateBanner
 * either hides the block or rebuilds the item row, sizing items with calculateItemWidth, and
 * reports a show statistic. Clicks on the title and on the mark both open the StarInfo rule URL,
 * which is read from the model at click time.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.order.itemview.StarServiceItemView;
import me.ele.star.order.model.ConfirmOrderTaskModel;
import me.ele.star.order.model.ConfirmStarServiceModel;
import me.ele.star.order.model.StarInfo;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class ConfirmStarServiceWidget extends ConfirmOrderAbstractWidget {

    public Context context;

    public ImageView markView;

    public LinearLayout serviceLayout;

    public TextView titleView;

    /**
     * Gap in dp placed to the right of every rights item except the last; calculateItemWidth
     * subtracts two of these gaps, which matches three items in a row.
     */
    public int itemSpacing = 6;

    public ConfirmStarServiceWidget(Context context) {
        this(context, null);
    }

    public ConfirmStarServiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Views are inflated and their listeners attached during construction, so titleView,
        // markView and serviceLayout are set before any updateBanner call.
        initViews();
    }

    @Override
    public Object createModel() {
        return createStarServiceModel();
    }

    public ConfirmStarServiceModel createStarServiceModel() {
        return new ConfirmStarServiceModel();
    }

    @Override
    public void setWidgetModel(Object taskModel) {
        setWidgetModel((ConfirmOrderTaskModel.Result) taskModel);
    }

    public void setWidgetModel(ConfirmOrderTaskModel.Result taskModel) {
        ((ConfirmStarServiceModel) model).setStarInfo(taskModel.getStarInfo());     //set starInfo to model
        updateBanner();

    }

    @Override
    public void updateBanner() {

        // Without a model or a StarInfo the visibility stays as it was, whereas a StarInfo with
        // isShow false hides the block.
        if (model == null || ((ConfirmStarServiceModel) model).getStarInfo() == null) {
            return;
        }

        if (!(((ConfirmStarServiceModel) model).getStarInfo().isShow())) {
            setVisibility(GONE);
            return;
        }

        //set title
        if (!TextUtils.isEmpty(((ConfirmStarServiceModel) model).getStarInfo().getTitle())) {
            // An empty title leaves whatever text the layout or a previous call put there.
            titleView.setText(((ConfirmStarServiceModel) model).getStarInfo().getTitle());
        }

        //set  service item
        if (Utils.isNotEmpty(((ConfirmStarServiceModel) model).getStarInfo().getRightsList())) {

            // Items are rebuilt only for a non-empty list, so an empty or null list keeps the
            // items a previous call added. Clearing first stops repeated calls from stacking
            // duplicate items.
            serviceLayout.removeAllViews();
            List<StarInfo.RightsList> list = ((ConfirmStarServiceModel) model).getStarInfo().getRightsList();
            for (StarInfo.RightsList rightsBean : list) {
                StarServiceItemView starServiceItemView = new StarServiceItemView(context);
                starServiceItemView.setData(rightsBean);
                //添加间隔
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // The last element gets no right margin, so the row ends flush: three items give
                // three widths and two gaps.
                if (list.indexOf(rightsBean) == list.size() - 1) {
                    lp.setMargins(0, 0, 0, 0);
                } else {
                    lp.setMargins(0, 0, Utils.dp2px(context, itemSpacing), 0);
                }
                // Exactly three items take the full computed width; any other count takes 10 dp
                // less per item, so two items are each calculateItemWidth minus 10 dp.
                if (list.size() == 3) {
                    lp.width = calculateItemWidth();
                } else {
                    lp.width = calculateItemWidth() - Utils.dip2px(context, 10.0F);
                }
                serviceLayout.addView(starServiceItemView, lp);
            }
        }


        // Reached for every StarInfo that is shown, even when the title and the list were both
        // empty, and each such call sends one show statistic.
        setVisibility(VISIBLE);

        //统计
        StatReporter2.sendStatistic("submitorderpg.starprivilege", "show");
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(OrderResources.LayoutRes2.confirm_star_service_widget, this);
        titleView = (TextView) view.findViewById(OrderResources.IdRes2.title);
        markView = (ImageView) view.findViewById(OrderResources.IdRes2.mark);
        serviceLayout = (LinearLayout) view.findViewById(OrderResources.IdRes2.service_layout);

        titleView.setOnTouchListener(new PressAlphaTouchListener());
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The rule URL is read at tap time, so a model bound after initViews is still
                // used; a tap before binding, or with an empty URL, does nothing.
                if (!(model == null || ((ConfirmStarServiceModel) model).getStarInfo() == null || TextUtils.isEmpty(((ConfirmStarServiceModel) model).getStarInfo().getRuleUrl()))) {
                    UrlRouter.routeNativePage(getContext(), ((ConfirmStarServiceModel) model).getStarInfo().getRuleUrl());
                    StatReporter2.sendStatistic("submitorderpg.starprivilege.protocolbtn", "click");
                }
            }
        });

        markView.setOnTouchListener(new PressAlphaTouchListener());
        markView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same check and route as the title, so either view opens the rule page
                // and sends the same click statistic.
                if (!(model == null || ((ConfirmStarServiceModel) model).getStarInfo() == null || TextUtils.isEmpty(((ConfirmStarServiceModel) model).getStarInfo().getRuleUrl()))) {
                    UrlRouter.routeNativePage(getContext(), ((ConfirmStarServiceModel) model).getStarInfo().getRuleUrl());
                    StatReporter2.sendStatistic("submitorderpg.starprivilege.protocolbtn", "click");
                }
            }
        });

    }

    /**
     * Width of one item when three share the screen: the screen width, less four times the
     * confirmorder_custom_mid_new dimension (p1 and p2 read the same resource and the sum is
     * doubled), less two item gaps and 4 dp, divided by three. Example: with a 1080 px screen, a
     * 30 px dimension, and a density where 6 dp is 18 px and 4 dp is 12 px, the result is (1080 -
     * 240 - 36 - 12) / 3 = 264 px.
     */
    public int calculateItemWidth() {
        float screenWidth = Utils.getScreenWidth(context);
        float p1 = context.getResources().getDimension(OrderResources.DimenRes2.confirmorder_custom_mid_new);
        float p2 = context.getResources().getDimension(OrderResources.DimenRes2.confirmorder_custom_mid_new);
        float p3 = Utils.dp2px(context, itemSpacing) * 2;
        float p4 = Utils.dip2px(context, 4.0F);
        // The int cast truncates, so any fractional pixel is dropped.
        return (int) ((screenWidth - 2 * (p1 + p2) - p3 - p4) / 3);
    }

}
