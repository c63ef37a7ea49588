/*
 * One row in the combined-shop list. setShopMergeItemData fills in the shop name and a second line
 * made of delivery time and distance, joined by a light grey separator, and makes the row open the
 * shop's URL through WebRouter. setStatData only stores the numbers passed in by the adapter.
 */
package com.rallavik.baidu.atme.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.ShopListUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.model.ShopItemModel;
import com.rallavik.router.web.WebRouter;

public class ShopCombineItem extends FrameLayout {

    private RelativeLayout itemLayout;
    private TextView nameView;
    private TextView distanceView;
    /**
     * Added right after the time text, coloured with dividerColor.
     */
    private static final String SEPARATOR = "  |  ";
    private int dividerColor;
    private View dividerBottom;
    int position;
    int index;
    
    public ShopCombineItem(Context context) {
        super(context);
        // Light grey used only to colour the separator span.
        dividerColor = Color.parseColor("#E5E5E5");
        init();
    }

    public ShopCombineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerColor = Color.parseColor("#E5E5E5");
        init();
    }

    public ShopCombineItem(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        dividerColor = Color.parseColor("#E5E5E5");
        init();
    }

    private void init() {
        View convertView = View.inflate(getContext(), AtmeResources.Layout.atme_shoplist_shop_combine_item, this);
        itemLayout = (RelativeLayout) convertView.findViewById(AtmeResources.Id.shop_combine_item_layout);
        nameView = (TextView) convertView.findViewById(AtmeResources.Id.shop_name);
        distanceView = (TextView) convertView.findViewById(AtmeResources.Id.shop_distance);
        dividerBottom = convertView.findViewById(AtmeResources.Id.shop_divider_bottom);
    }
    
    public void setShopMergeItemData(final ShopItemModel.BrandCombineShops shop) {
        HDUtil.getShopThumbUrl(getContext(), shop.getLogo_url());
        nameView.setText(shop.getShop_name());
        // The distance is parsed as a double and truncated to an int before formatting, so
        // "1234.9" becomes 1234.
        String distanceStr = ShopListUtil.getDistanceStr((int)TypeUtil.parseDouble(shop.getDistance()));
        String timeIntervalStr = TimeUtil.getLastTimeStrByMin2Hour(TypeUtil.parseLong(shop.getDelivery_time()));
        Spanny spanny = new Spanny();
        // Each part is added only when it is not empty; if both are empty, the line stays blank.
        if(!TextUtils.isEmpty(timeIntervalStr)){
            spanny.append(timeIntervalStr).append(SEPARATOR, new ForegroundColorSpan(dividerColor));
        }
        if(!TextUtils.isEmpty(distanceStr)){
            spanny.append(distanceStr);
        }
        distanceView.setText(spanny);
        // The listener is replaced on every bind, so a recycled row opens the URL of the shop it
        // shows now.
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouter.openUrl(shop.getBdwm_url(), getContext());
            }
        });
    }

    public void setDividerBottomVisible(int visibility) {
        // Does nothing if the layout has no divider view.
        if(dividerBottom != null) {
            dividerBottom.setVisibility(visibility);
        }
    }

    /**
     * In ShopCombineInfoLayout, position is the parent shop's position and index is this row's
     * place in the combined list.
     */
    public void setStatData(int position, int index) {
        this.position = position;
        this.index = index;
    }
}
