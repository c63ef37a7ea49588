/*
 * Shows one shop row inside the combined-shop list: the shop name, a line with delivery time and
 * distance, and a click that opens the shop's page. It is reused for each row, so each bind
 * replaces the text and the click target.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.ele.star.atme.R;
import me.ele.star.atme.model.ShopItemModel;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.ShopMenuUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

public class ShopCombineItem extends FrameLayout {

    private static final String SEPARATOR = "  |  ";

    public ShopCombineItem(Context context) {
        super(context);
        initView();
    }

    public ShopCombineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShopCombineItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private TextView nameView;
    private TextView distanceView;
    private View dividerBottom;
    private RelativeLayout itemLayout;
    /**
     * Color used only for the separator between delivery time and distance.
     */
    private int dividerColor = Color.parseColor("#E5E5E5");

    private int statPosition;
    private int statIndex;

    private void initView() {
        View layout = View.inflate(getContext(), R.layout.atme_shoplist_shop_combine_item, this);
        itemLayout = (RelativeLayout) layout.findViewById(R.id.shop_combine_item_layout);
        nameView = (TextView) layout.findViewById(R.id.shop_name);
        distanceView = (TextView) layout.findViewById(R.id.shop_distance);
        dividerBottom = layout.findViewById(R.id.shop_divider_bottom);
    }

    /**
     * Must be called after construction, as it relies on the views found in initView; it is called
     * again whenever the row is rebound to another shop.
     */
    public void setShopMergeItemData(final ShopItemModel.BrandCombineShops model) {
        ImageUrlUtils.getThumbnailUrl(getContext(), model.getLogo_url());
        nameView.setText(model.getShop_name());
        // The distance string is parsed as a decimal and truncated to an int before formatting, so
        // a value such as 350.8 is formatted as 350.
        String distance = ShopMenuUtils.formatDistance((int) NumberUtils.parseDecimal(model.getDistance()));
        String deliverTime = TimeFormatter.formatDeliveryTime(NumberUtils.parseInteger(model.getDelivery_time()));
        SpanTextBuilder distanceViewTextBuilder = new SpanTextBuilder();
        // The gray separator is added only after a non-empty delivery time, so with no delivery
        // time the line shows the distance alone.
        if (!TextUtils.isEmpty(deliverTime)) {
            distanceViewTextBuilder.appendText(deliverTime).appendSpan(SEPARATOR, new ForegroundColorSpan(dividerColor));
        }
        if (!TextUtils.isEmpty(distance)) {
            distanceViewTextBuilder.appendText(distance);
        }
        distanceView.setText(distanceViewTextBuilder);

        // A new listener is set on each bind, so a recycled row opens the URL of the shop it now
        // shows.
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that ClickThrottle treats as too fast are dropped, so repeated taps do
                // not route twice.
                if (!ClickThrottle.isFastClick(view)) {
                    UrlRouter.route(model.getBdwm_url(), getContext());
                }
            }
        });
    }

    public void setDividerBottomVisible(int visible) {
        if (dividerBottom != null) {
            dividerBottom.setVisibility(visible);
        }
    }

    /**
     * Stores the outer list position and this row's index within the combined list.
     */
    public void setStatData(int position, int index) {
        this.statPosition = position;
        this.statIndex = index;
    }
}
