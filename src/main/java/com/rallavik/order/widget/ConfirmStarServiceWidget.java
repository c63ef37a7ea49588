/*
 * Shows the membership-service section of the order confirmation screen: a clickable title and a
 * row of rights items. setWidgetModel copies the StarInfo from the order result into the model
 * object held by the base widget and then calls refresh. refresh shows or hides the section and
 * rebuilds one StarServiceItemView per rights entry, sized from getItemWidth. Tapping the title
 * opens the rule page when StarInfo has a rule URL.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.order.OrderResources;
import com.rallavik.order.itemview.StarServiceItemView;
import com.rallavik.order.model.ConfirmOrderTaskModel;
import com.rallavik.order.model.ConfirmStarServiceModel;
import com.rallavik.order.model.StarInfo;
import com.rallavik.router.web.WebRouter;

import java.util.List;

/**
 * 会员中心服务
 */

public class ConfirmStarServiceWidget extends ConfirmOrderAbstractWidget {

    private Context context;
    private LinearLayout serviceLayout;
    private TextView titleView;
    /**
     * The gap between neighbouring items, in dp; getItemWidth subtracts two of these, one for each
     * gap between three items.
     */
    private int itemSpacing = 6;

    @Override
    public Object createModel() {
        return newStarServiceModel();
    }

    @Override
    public void setWidgetModel(Object model) {
        setWidgetModel((ConfirmOrderTaskModel.Result) model);
    }

    public ConfirmStarServiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ConfirmStarServiceWidget(Context context) {
        this(context, null);
    }

    public ConfirmStarServiceModel newStarServiceModel() {
        return new ConfirmStarServiceModel();
    }

    /**
     * Casts the inherited model to ConfirmStarServiceModel, so the model must already be non-null
     * and of that type; the result must also be non-null.
     */
    public void setWidgetModel(ConfirmOrderTaskModel.Result model) {
        ((ConfirmStarServiceModel) this.model).setStarInfo(model.getStarInfo());
        refresh();
    }

    @Override
    public void refresh() {
        // A null model or StarInfo leaves the view unchanged; when StarInfo is present, isShow
        // alone decides between showing and hiding.
        if (model != null && ((ConfirmStarServiceModel) this.model).getStarInfo() != null) {
            if (((ConfirmStarServiceModel) this.model).getStarInfo().isShow()) {
                // An empty title keeps the text the layout already shows.
                if(!TextUtils.isEmpty(((ConfirmStarServiceModel) this.model).getStarInfo().getTitle())){
                    titleView.setText(((ConfirmStarServiceModel) this.model).getStarInfo().getTitle());
                }
                UTVisualEvent.setViewVisualEvent(titleView, "Button_PrivilegeAgreement");
                if (Utils.hasContent(((ConfirmStarServiceModel) this.model).getStarInfo().getRightsList())) {
                    // The layout is cleared first so that repeated refreshes don't stack items; an
                    // empty rights list leaves the old items in place.
                    serviceLayout.removeAllViews();
                    final List<StarInfo.RightsList> list = ((ConfirmStarServiceModel) this.model).getStarInfo().getRightsList();
                    for (StarInfo.RightsList item : list) {
                        StarServiceItemView itemView = new StarServiceItemView(context);
                        itemView.setData(item);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        // The last item gets no right margin and the others get itemSpacing; the
                        // position comes from indexOf, which returns the index of the first equal
                        // element.
                        if (list.indexOf(item) == list.size() - 1) {
                            params.setMargins(0, 0, 0, 0);
                        } else {
                            params.setMargins(0, 0, Utils.dip2px(context, itemSpacing), 0);
                        }
                        // Exactly three items take the computed third of the width; any other
                        // count uses that width minus 10dp, so 308px becomes 278px at density 3.
                        if (list.size() == 3) {
                            params.width = getItemWidth();
                        } else {
                            params.width = getItemWidth() - Utils.dip2px(context, 10.0F);
                        }

                        serviceLayout.addView(itemView, params);
                    }
                }
                setVisibility(VISIBLE);
                StatUtils.sendStatistic("submitorderpg.starprivilege", "show");
            } else {
                setVisibility(GONE);
            }
        }
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(OrderResources.Layout.confirm_star_service_widget, this);
        titleView = (TextView)rootView.findViewById(OrderResources.Id.title);
        serviceLayout = (LinearLayout)rootView.findViewById(OrderResources.Id.service_layout);
        titleView.setOnTouchListener(new AlphaOnTouchListener());
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opens, and the click statistic is sent, only when a rule URL exists.
                if(model !=null && ((ConfirmStarServiceModel) model).getStarInfo()!=null && !TextUtils.isEmpty(((ConfirmStarServiceModel) model).getStarInfo().getRuleUrl())){
                    WebRouter.openWebPage(getContext(), ((ConfirmStarServiceModel) model).getStarInfo().getRuleUrl());
                    StatUtils.sendStatistic("submitorderpg.starprivilege.protocolbtn","click");
                }
            }
        });
    }

    /**
     * Width of one item when three items share the screen width.
     */
    public int getItemWidth(){
        // Screen width minus twice the sum of two confirmorder_custom_mid margins, minus two item
        // gaps, divided three ways; with a 1080px screen, 30px margins and 18px gaps, (1080 - 120
        // - 36) / 3 = 308px, and the float result is truncated.
        int width = (int) ((Utils.getScreenWidth(context) - 2.0F * (context.getResources().getDimension(OrderResources.Dimen.confirmorder_custom_mid) + context.getResources().getDimension(OrderResources.Dimen.confirmorder_custom_mid)) - Utils.dip2px(context, itemSpacing) * 2) / 3.0F);
        return width;
    }

}
