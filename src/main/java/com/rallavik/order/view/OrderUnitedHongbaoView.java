/*
 * Shows a red-packet card inside a RelativeLayout. Both constructors inflate one layout into the
 * view and keep references to its open button, its texts and its background image. setHongbaoInfo
 * copies strings from a HongbaoInfo model into those children, and setOnOpenListener connects a
 * click handler to the open button. The view keeps no data of its own beyond these child
 * references, so the info can be set again at any time.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;

public class OrderUnitedHongbaoView extends RelativeLayout {
    private TextView openButton;
    private TextView wenanText;
    private SimpleDraweeView backgroundImage;
    private Context context;
    private TextView unitedWenanText;
    private TextView priceText;

    public OrderUnitedHongbaoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public OrderUnitedHongbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Both constructors call this after storing context, because inflate needs it. The lookups
     * that follow only work once the layout has been inflated into this view.
     */
    private void initViews() {
        inflate(context, OrderResources.Layout.order_united_hongbao_view, this);
        openButton = (TextView) findViewById(OrderResources.Id.hongbao_open_btn);
        wenanText = (TextView) findViewById(OrderResources.Id.hongbao_wenan);
        backgroundImage = (SimpleDraweeView) findViewById(OrderResources.Id.hongbao_bgimg);
        unitedWenanText = (TextView) findViewById(OrderResources.Id.hongbao_united_wenan);
        priceText = (TextView) findViewById(OrderResources.Id.hongbao_price);
    }

    public void setOnOpenListener(View.OnClickListener listener) {
        if (openButton != null) {
            openButton.setOnClickListener(listener);
        }

    }

    /**
     * A null model leaves the view unchanged. The image, price title, text and button text change
     * only when the new value is non-empty, so an empty field keeps whatever was shown before. The
     * united text is the only field that is hidden when it is empty.
     */
    public void setHongbaoInfo(OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo) {
        if (hongbaoInfo != null) {
            String wenan = hongbaoInfo.getOrderPicWenan();
            String buttonText = hongbaoInfo.getOrderButtonWenan();
            if (!TextUtils.isEmpty(hongbaoInfo.getOpImgUrl())) {
                backgroundImage.setImageURI(Uri.parse(hongbaoInfo.getOpImgUrl()));
            }
            if (!TextUtils.isEmpty(hongbaoInfo.getOrderPicTitle())) {
                priceText.setText(hongbaoInfo.getOrderPicTitle());
            }
            if (!TextUtils.isEmpty(wenan)) {
                wenanText.setText(wenan);
            }
            if (!TextUtils.isEmpty(buttonText)) {
                openButton.setText(buttonText);
            }
            if (!TextUtils.isEmpty(hongbaoInfo.getUnited_wenan())) {
                unitedWenanText.setText(hongbaoInfo.getUnited_wenan());
                unitedWenanText.setVisibility(VISIBLE);
            } else {
                unitedWenanText.setVisibility(GONE);
            }
        }

    }
}
