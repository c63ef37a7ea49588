/*
 * Shows one tappable image for the order-detail operating slot. Data passed to either
 * setOrderDetailOperateData overload goes to the presenter, and the presenter then calls
 * showPicture or hideOperate. A tap on the image is forwarded to the presenter's onOperateClick.
 */
package com.rallavik.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPLinearLayout;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;
import com.rallavik.order.model.OrderSuccessHeaderModel;
import com.rallavik.order.view.OrderDetailOperateView;

import gpt.OrderDetailOperatePresenter;

/**
 * 运营模块
 */
public class OrderDetailOperateWidget extends MVPLinearLayout implements OrderDetailOperateView {

    SimpleDraweeView pictureView;
    /**
     * A single listener instance is created with the widget and attached to the picture in
     * initViews.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ( (OrderDetailOperatePresenter)mPresenter ).onOperateClick();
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

    private void initViews(Context context){
        inflate(context, OrderResources.Layout.order_detail_operate, this);
        pictureView = (SimpleDraweeView) findViewById(OrderResources.Id.order_detail_operate_pic);
        pictureView.setOnClickListener(clickListener);
    }

    @Override
    protected BaseLayoutPresenter createPresenter() {
        return createOperatePresenter();
    }

    /**
     * One overload takes the order-success header model and the other takes order detail data;
     * both hand their argument to the presenter.
     */
    public void setOrderDetailOperateData(OrderSuccessHeaderModel headerModel){
        ( (OrderDetailOperatePresenter)mPresenter ).setOrderDetail( headerModel );
    }

    public void setOrderDetailOperateData(OrderModel.OrderDetailData orderdetail){
        ( (OrderDetailOperatePresenter)mPresenter ).setOrderDetail( orderdetail );
    }

    @Override
    public void showPicture(String img) {
        FrescoUtils.displaySimpleDraweeView(img, pictureView);
        // Makes the whole widget visible once the image has been requested, undoing an earlier
        // hideOperate.
        setVisibility(VISIBLE);
    }

    @Override
    public void hideOperate() {
        // Hides the entire widget, not only the picture.
        setVisibility(GONE);
    }

    /**
     * The default factory; subclasses can override it to supply a different presenter.
     */
    protected OrderDetailOperatePresenter createOperatePresenter(){
        return new OrderDetailOperatePresenter();
    }

}
