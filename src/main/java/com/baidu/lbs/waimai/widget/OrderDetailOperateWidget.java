/*
 * Shows one clickable operate picture on the order detail page, with a presenter deciding whether
 * and what to show. Data arrives either as a success header model or as order detail data, both
 * passed straight to the presenter, which answers through showOperatePic or hideOperatePic; taps
 * on the picture go back to the presenter.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;
import com.baidu.lbs.waimai.model.OrderSuccessHeaderModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.OrderDetailOperatePresenter;
import gpt.OrderDetailOperateView;

public class OrderDetailOperateWidget extends MVPLinearLayout<OrderDetailOperateView, OrderDetailOperatePresenter> implements OrderDetailOperateView {
    SimpleDraweeView picView;

    /**
     * One listener, created with the widget, that forwards every picture tap to the presenter.
     */
    private View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            mPresenter.onPicClick();
        }
    };

    public OrderDetailOperateWidget(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailOperateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.order_detail_operate, this);
        picView = (SimpleDraweeView) findViewById(R.id.order_detail_operate_pic);

        picView.setOnClickListener(this.clickListener);

    }

    public void setOrderDetailOperateData(OrderSuccessHeaderModel model) {
        mPresenter.setHeaderModel(model);
    }

    public void setOrderDetailOperateData(OrderModel.OrderDetailData model) {
        mPresenter.setDetailData(model);
    }

    /**
     * Loads the image into the picture view and makes the whole widget visible again, undoing an
     * earlier GONE from hideOperatePic or from the header.
     */
    @Override
    public void showOperatePic(String pic) {
        ImageLoader.displayImage(pic, picView);
        setVisibility(VISIBLE);
    }

    @Override
    public void hideOperatePic() {
        setVisibility(GONE);
    }

    @Override
    protected OrderDetailOperatePresenter createPresenter() {
        return new OrderDetailOperatePresenter();
    }

}
