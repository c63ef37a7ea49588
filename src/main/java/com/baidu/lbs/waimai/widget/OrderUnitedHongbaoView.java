/*
 * Shows a HongbaoInfo from an order's detail data in a fixed layout: a background image, a title,
 * two texts and an open button. The constructors inflate the layout and find the child views once.
 * After that, setHongbaoInfo can be called any number of times, and setOnOpenListener gives
 * handling of the button's clicks to the caller.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.order.model.OrderModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderUnitedHongbaoView extends RelativeLayout {
    private TextView openButton;
    private TextView priceText;
    private TextView wenanText;
    private TextView unitedWenanText;
    private SimpleDraweeView bgImage;
    private Context context;

    public OrderUnitedHongbaoView(Context context) {
        super(context);
        // context has to be set before initViews, because inflate reads this field and would
        // otherwise get null.
        this.context = context;
        initViews();
    }

    public OrderUnitedHongbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.order_united_hongbao_view, this);
        openButton = (TextView) findViewById(R.id.hongbao_open_btn);
        wenanText = (TextView) findViewById(R.id.hongbao_wenan);
        bgImage = (SimpleDraweeView) findViewById(R.id.hongbao_bgimg);
        unitedWenanText = (TextView) findViewById(R.id.hongbao_united_wenan);
        priceText = (TextView) findViewById(R.id.hongbao_price);
    }

    /**
     * The null check covers a layout with no button of that id; in that case the listener is
     * dropped without notice.
     */
    public void setOnOpenListener(View.OnClickListener listener) {
        if (openButton != null) {
            openButton.setOnClickListener(listener);
        }
    }

    public void setHongbaoInfo(OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo) {
        // A null info leaves every view as it is. An empty image URL, title, text or button label
        // is skipped rather than cleared, so binding sparser data keeps the values shown before.
        if (hongbaoInfo != null) {
            String wenan = hongbaoInfo.getOrderPicWenan();
            String ocact = hongbaoInfo.getOrderButtonWenan();
            if (!TextUtils.isEmpty(hongbaoInfo.getOpImgUrl())) {
                bgImage.setImageURI(Uri.parse(hongbaoInfo.getOpImgUrl()));
            }
            if (!TextUtils.isEmpty(hongbaoInfo.getOrderPicTitle())) {
                priceText.setText(hongbaoInfo.getOrderPicTitle());
            }
            if (!TextUtils.isEmpty(wenan)) {
                wenanText.setText(wenan);
            }
            if (!TextUtils.isEmpty(ocact)) {
                openButton.setText(ocact);
            }
            // Only the united text reacts to an empty value by hiding; a non-empty value shows it
            // again.
            if (!TextUtils.isEmpty(hongbaoInfo.getUnited_wenan())) {
                unitedWenanText.setText(hongbaoInfo.getUnited_wenan());
                unitedWenanText.setVisibility(VISIBLE);
            } else {
                unitedWenanText.setVisibility(GONE);
            }
        }
    }
}
