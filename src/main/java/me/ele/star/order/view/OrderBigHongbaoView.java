/*
 * Fills a card layout from a HongbaoInfo: an amount or a title, a text line, the label of the open
 * button and a background image. The caller supplies the open button's click handling through
 * setOnOpenListener, so this view only displays data. setHongbaoInfo ignores null input, and empty
 * strings leave the layout's default texts and image in place.
 */
package me.ele.star.order.view;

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

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.OrderModel;

public class OrderBigHongbaoView extends RelativeLayout {

    public Context context;

    public TextView amountText;

    public TextView openButton;

    public LinearLayout titleLayout;

    public TextView wenanText;

    public SimpleDraweeView bgImage;

    public OrderBigHongbaoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderBigHongbaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflate(context, OrderResources.LayoutRes2.order_big_hongbao_view, this);
        amountText = (TextView) findViewById(OrderResources.IdRes2.hongbao_amount);
        openButton = (TextView) findViewById(OrderResources.IdRes2.hongbao_open_btn);
        titleLayout = (LinearLayout) findViewById(OrderResources.IdRes2.hongbao_title_layout);
        wenanText = (TextView) findViewById(OrderResources.IdRes2.hongbao_wenan);
        bgImage = (SimpleDraweeView) findViewById(OrderResources.IdRes2.hongbao_bgimg);
    }

    /**
     * Does nothing if the layout has no open button, so a listener set that way is silently
     * dropped.
     */
    public void setOnOpenListener(OnClickListener listener) {
        if (openButton != null) {
            openButton.setOnClickListener(listener);
        }
    }

    public void setHongbaoInfo(OrderModel.OrderDetailData.HongbaoInfo hongbaoInfo) {
        if (hongbaoInfo == null) {
            return;
        }

        String title = hongbaoInfo.getOrderPicTitle();
        // Two presentations. With no title, the title row is shown and the amount is drawn at
        // 45dip with a suffix character, for example amount 3 shows "3" plus the suffix. With a
        // title, the title text replaces the amount at 18dip.
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
            amountText.setText(hongbaoInfo.getAmount() + "个");
        } else {
            // INVISIBLE rather than GONE keeps the title row's space in the layout.
            titleLayout.setVisibility(View.INVISIBLE);
            amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            amountText.setText(title);
            LayoutParams layoutParams = (LayoutParams) amountText.getLayoutParams();
            // Margins are cleared only in the title branch, so the smaller title text sits without
            // the spacing used by the large amount.
            layoutParams.setMargins(0, 0, 0, 0);
            amountText.setLayoutParams(layoutParams);
        }

        String wenan = hongbaoInfo.getOrderPicWenan();
        String openButtonText = hongbaoInfo.getOrderButtonWenan();

        // An empty text keeps the layout's default text, and so do the button label and the image
        // below.
        if (!TextUtils.isEmpty(wenan)) {
            wenanText.setText(wenan);
        }

        if (!TextUtils.isEmpty(openButtonText)) {
            openButton.setText(openButtonText);
        }

        if (!TextUtils.isEmpty(hongbaoInfo.getOpImgUrl())) {
            // The URL is parsed into a Uri for the drawee view, which loads the image itself.
            bgImage.setImageURI(Uri.parse(hongbaoInfo.getOpImgUrl()));
        }
    }
}
