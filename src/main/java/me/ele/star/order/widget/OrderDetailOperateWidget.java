/*
 * Shows a clickable banner image on the order detail page. Data passed to either
 * setOrderDetailOperateData overload goes to a RecommendBannerPresenter, which chooses a banner
 * and calls back showTip with an image URL. initPresenter hides the widget, and only showTip makes
 * it visible again. Taps on the image go back to the presenter.
 */
package me.ele.star.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.RecommendBannerPresenter;

import me.ele.star.order.OrderResources.IdRes2;
import me.ele.star.order.OrderResources.LayoutRes2;
import me.ele.star.order.model.OrderModel;
import me.ele.star.order.model.OrderSuccessHeaderModel;
import me.ele.star.order.view.OrderTipView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter;
import me.ele.star.waimaihostutils.base.mvp.MVPLinearLayout;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

public class OrderDetailOperateWidget extends MVPLinearLayout implements OrderTipView {
    public SimpleDraweeView operatePic;

    /**
     * Clicks are forwarded to the presenter; the cast holds because createPresenter always
     * supplies a RecommendBannerPresenter.
     */
    public View.OnClickListener operateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((RecommendBannerPresenter) presenter).onBannerClick();
        }
    };

    @Override
    public BasePresenter createPresenter() {
        return getPresenter();
    }

    public OrderDetailOperateWidget(Context context) {
        super(context);
        initView(context);
    }

    public OrderDetailOperateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, LayoutRes2.order_detail_operate, this);
        operatePic = (SimpleDraweeView) this.findViewById(IdRes2.order_detail_operate_pic);
        operatePic.setOnClickListener(operateClickListener);
    }

    /**
     * An order success header is bound as a success banner, while the overload below binds order
     * detail data as an invite banner.
     */
    public void setOrderDetailOperateData(OrderSuccessHeaderModel model) {
        ((RecommendBannerPresenter) presenter).bindSuccessBanner(model);
    }

    public void setOrderDetailOperateData(OrderModel.OrderDetailData model) {
        ((RecommendBannerPresenter) presenter).bindInviteBanner(model);
    }

    @Override
    public void showTip(String gifUrl) {
        // The image URL is set before the widget is made visible, so it never appears empty after
        // being hidden.
        ImageLoader2.display(gifUrl, operatePic);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void initPresenter() {
        // Stays hidden until the presenter finds something to show through showTip.
        setVisibility(View.GONE);
    }

    /**
     * Builds a new presenter on every call, so repeated calls do not share state.
     */
    public RecommendBannerPresenter getPresenter() {
        return new RecommendBannerPresenter();
    }
}
