/*
 * Inflates a fixed layout into this RelativeLayout and keeps its child views as public fields,
 * then fills them from a Hongbao info model. Both constructors run initViews first, so the fields
 * are set before setHongbaoInfo or setOnOpenListener use them. setHongbaoInfo only writes a view
 * when its value is non-empty, so the layout's own text and image stay in place for missing
 * values.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderModel;

public class OrderUnitedHongbaoView extends RelativeLayout {

    public TextView openButton;
    /**
     * 基本文案
     */
    public TextView picWenanView;
    public SimpleDraweeView bgImageView;
    /**
     * 标题
     */
    public TextView priceView;
    public TextView unitedWenanView;
    public Context context;

    public OrderUnitedHongbaoView(Context context) {
        super(context);
        // Stored before initViews because inflate reads this.context; assigning it afterwards
        // would inflate with a null context.
        this.context = context;
        initViews();
    }

    public OrderUnitedHongbaoView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated views as children of this view, which is
        // what lets findViewById below find them.
        inflate(this.context, OrderResources.LayoutRes2.order_united_hongbao_view, this);
        openButton = (TextView) findViewById(OrderResources.IdRes2.hongbao_open_btn);
        picWenanView = (TextView) findViewById(OrderResources.IdRes2.hongbao_wenan);
        bgImageView = (SimpleDraweeView) findViewById(OrderResources.IdRes2.hongbao_bgimg);
        unitedWenanView = (TextView) findViewById(OrderResources.IdRes2.hongbao_united_wenan);
        priceView = (TextView) findViewById(OrderResources.IdRes2.hongbao_price);
    }

    public void setOnOpenListener(View.OnClickListener listener) {
        // A null check keeps the call harmless if the layout has no view with this id.
        if (openButton != null) {
            openButton.setOnClickListener(listener);
        }
    }

    public void setHongbaoInfo(OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo) {
        // A null info leaves every view exactly as it was.
        if (hongbaoInfo != null) {
            // The local named orderPicTitle holds the pic wenan text for picWenanView;
            // getOrderPicTitle is the value that goes to priceView.
            String orderPicTitle = hongbaoInfo.getOrderPicWenan();
            String buttonTitle = hongbaoInfo.getOrderButtonWenan();
            if (!TextUtils.isEmpty(hongbaoInfo.getOpImgUrl()))
                bgImageView.setImageURI(Uri.parse(hongbaoInfo.getOpImgUrl()));
            if (!TextUtils.isEmpty(hongbaoInfo.getOrderPicTitle()))
                priceView.setText(hongbaoInfo.getOrderPicTitle());

            if (!TextUtils.isEmpty(orderPicTitle))
                picWenanView.setText(orderPicTitle);
            if (!TextUtils.isEmpty(buttonTitle))
                openButton.setText(buttonTitle);
            // The united text is the only view hidden when its value is empty. Setting text here
            // shows it again.
            if (!TextUtils.isEmpty(hongbaoInfo.getUnited_wenan())) {
                unitedWenanView.setText(hongbaoInfo.getUnited_wenan());
                unitedWenanView.setVisibility(VISIBLE);
            } else {
                unitedWenanView.setVisibility(GONE);
            }
        }
    }

}
