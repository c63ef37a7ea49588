/*
 * Fills a large red-packet card from a HongbaoInfo: either the count or a custom title, the
 * description, the button label and a background image. The caller supplies the open action
 * through setOnOpenListener, and the views are looked up once in initViews.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderBigHongbaoView extends RelativeLayout {
    private Context context;
    private TextView amountText;
    private TextView openButton;
    private LinearLayout titleLayout;
    private TextView wenanText;
    private SimpleDraweeView bgImage;

    public OrderBigHongbaoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public OrderBigHongbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        this.inflate(context, R.layout.order_big_hongbao_view, this);
        amountText = (TextView) findViewById(R.id.hongbao_amount);
        openButton = (TextView) findViewById(R.id.hongbao_open_btn);
        titleLayout = (LinearLayout) findViewById(R.id.hongbao_title_layout);
        wenanText = (TextView) findViewById(R.id.hongbao_wenan);
        bgImage = (SimpleDraweeView)findViewById(R.id.hongbao_bgimg);
    }

    /**
     * Does nothing if the open button was not found in the layout.
     */
    public void setOnOpenListener(OnClickListener listener) {
        if (openButton != null) {
            openButton.setOnClickListener(listener);
        }
    }

    /**
     * Null info leaves the card untouched.
     */
    public void setHongbaoInfo(OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo) {
        if (hongbaoInfo != null) {

            String title = hongbaoInfo.getOrderPicTitle();
            // With no custom title, the title row is visible and the count is shown large at 45dip
            // with a "个" suffix, so an amount of 3 reads "3个". With a title, the row goes
            // INVISIBLE (its space is kept), the title is shown at 18dip and the amount text loses
            // its margins.
            if (TextUtils.isEmpty(title)) {
                titleLayout.setVisibility(View.VISIBLE);
                amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
                amountText.setText(hongbaoInfo.getAmount() + "个");
            } else {
                titleLayout.setVisibility(View.INVISIBLE);
                amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                amountText.setText(title);
                // The cast assumes the amount text sits directly in a RelativeLayout.
                LayoutParams params = (LayoutParams) amountText.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                amountText.setLayoutParams(params);
            }

            String wenanString = hongbaoInfo.getOrderPicWenan();
            String btnString = hongbaoInfo.getOrderButtonWenan();
            // Description, button label and background are each replaced only when non-empty, so
            // otherwise the layout defaults or earlier values stay.
            if (!TextUtils.isEmpty(wenanString)) {
                wenanText.setText(wenanString);
            }
            if (!TextUtils.isEmpty(btnString)) {
                openButton.setText(btnString);
            }

            String bgUrl = hongbaoInfo.getOpImgUrl();
            if (!TextUtils.isEmpty(bgUrl)) {
                bgImage.setImageURI(Uri.parse(bgUrl));
            }
        }
    }
}
