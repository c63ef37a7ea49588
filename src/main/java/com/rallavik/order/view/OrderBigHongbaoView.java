/*
 * Renders the large red-packet card. setHongbaoInfo picks one of two layouts for the amount line,
 * depending on whether a picture title is given. It sets the description, button text and
 * background image only from non-empty fields. The open button's action is supplied from outside
 * through setOnOpenListener.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.OrderModel;

public class OrderBigHongbaoView extends RelativeLayout {

    private SimpleDraweeView bgImageView;
    private TextView amountView;
    private TextView wenanView;
    private TextView openButton;
    private LinearLayout titleLayout;
    private Context context;


    public OrderBigHongbaoView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public OrderBigHongbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    private void initView() {
        inflate(context, OrderResources.Layout.order_big_hongbao_view, this);
        amountView = (TextView) findViewById(OrderResources.Id.hongbao_amount);
        openButton = (TextView) findViewById(OrderResources.Id.hongbao_open_btn);
        titleLayout = (LinearLayout) findViewById(OrderResources.Id.hongbao_title_layout);
        wenanView = (TextView) findViewById(OrderResources.Id.hongbao_wenan);
        bgImageView = (SimpleDraweeView) findViewById(OrderResources.Id.hongbao_bgimg);
    }

    public void setOnOpenListener(View.OnClickListener onClickListener) {
        if (openButton != null) {
            openButton.setOnClickListener(onClickListener);
        }

    }

    public void setHongbaoInfo(OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo) {
        // A null info changes nothing.
        if (hongbaoInfo != null) {

            String title = hongbaoInfo.getOrderPicTitle();

            // 如果大图title为空 展示隐藏的区域
            if (TextUtils.isEmpty(title)) {
                titleLayout.setVisibility(View.VISIBLE);
                // Without a title the amount becomes the headline, at 45dip with the "个" suffix;
                // for example, amount 3 shows "3个".
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,45);
                amountView.setText(hongbaoInfo.getAmount() + "个");
            } else {
                // INVISIBLE rather than GONE keeps the title area's space in the layout while the
                // title text replaces the amount at 18dip.
                titleLayout.setVisibility(View.INVISIBLE);
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                amountView.setText(title);
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) amountView.getLayoutParams();
                // All four margins of the amount view are cleared, and only in this branch.
                layoutParams.setMargins(0,0,0,0);
                amountView.setLayoutParams(layoutParams);
            }


            String wenan = hongbaoInfo.getOrderPicWenan();
            String openBtnWenan = hongbaoInfo.getOrderButtonWenan();

            // Empty fields leave the layout's text, or the previous call's text, in place instead
            // of blanking it.
            if (!TextUtils.isEmpty(wenan)) {
                wenanView.setText(wenan);
            }

            if (!TextUtils.isEmpty(openBtnWenan)) {
                openButton.setText(openBtnWenan);
            }

            if (!TextUtils.isEmpty(hongbaoInfo.getOpImgUrl())) {
                bgImageView.setImageURI(Uri.parse(hongbaoInfo.getOpImgUrl()));
            }

        }
    }


}
