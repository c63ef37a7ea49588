/*
 * Lists order dishes grouped by cart, each cart preceded by an optional member or cart-number
 * header. Either setData overload stores its inputs and calls refreshViews. That method builds an
 * OrderDetailDishItem per product, groups them by cart id in a TreeMap, and then adds, per cart in
 * key order, the header from addMemberCard followed by the items with tracking events attached.
 * addMemberCard uses findPindanModel to choose between a member header and a plain cart-number
 * header.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.base.KeyTransformer;
import com.rallavik.order.model.OrderProductContainerModel;
import com.rallavik.order.model.PindanModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 类或接口的用处描述: 容器
 */
public class PreviewDishContainer extends LinearLayout {

    private List<OrderProductContainerModel> products;
    private List<PindanModel> pindanModels;
    /**
     * Only the source-key overload of setData sets this, after KeyTransformer; the other overload
     * keeps the current value, which is null until that overload runs.
     */
    private String sourceKey;
    /**
     * Neither constructor sets it; setData must run before refreshViews, which hands it to every
     * item and inflater.
     */
    private Context context;

    public PreviewDishContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewDishContainer(Context context) {
        super(context);
    }

    public void setData(List<OrderProductContainerModel> products, List<PindanModel> pindanModels, Context context) {
        this.context = context;
        this.products = products;
        this.pindanModels = pindanModels;
        refreshViews();
    }

    /**
     * Leaves pindanModels as it was, so a list from an earlier call still drives the headers.
     */
    public void setData(String sourceKey, List<OrderProductContainerModel> products, Context context) {
        this.context = context;
        this.sourceKey = KeyTransformer.transform(sourceKey);
        this.products = products;
        refreshViews();
    }


    public void refreshViews() {
        this.removeAllViews();
        // There is no try/catch here, so a null products list or a null cart id, which TreeMap
        // rejects, throws to the caller; string ordering puts cart "10" before "2".
        Map<String, List<OrderDetailDishItem>> productMap = new TreeMap<String, List<OrderDetailDishItem>>();
        for (OrderProductContainerModel model : this.products) {
            if (null == model) {
                continue;
            }
            OrderDetailDishItem dishRow = new OrderDetailDishItem(context, this.sourceKey);
            dishRow.setData(model);
            String cardId = model.getCart_id();
            if (productMap.containsKey(cardId)) {
                productMap.get(cardId).add(dishRow);
            } else {
                List<OrderDetailDishItem> list = new ArrayList<OrderDetailDishItem>();
                list.add(dishRow);
                productMap.put(cardId, list);
            }

        }
        for (String key : productMap.keySet()) {
            // 加入口袋信息卡片
            addMemberCard(key, productMap.size() > 1 ? true : false);
            // 加入商品信息
            int index = 0;
            for (OrderDetailDishItem item : productMap.get(key)) {
                // 加入埋点
                UTVisualEvent.setViewVisualListEvent(item.getContext(), item, "Button_ShopMenu", index, null);
                item.updatePadding();
                addView(item);
                index++;
            }
        }

    }

    /**
     * 口袋订单头部卡片信息绑定
     */
    private void addMemberCard(String cartId, boolean isSplit) {

        PindanModel model = findPindanModel(cartId);
        if (WMUtils.isEmpty(pindanModels) || model == null) {
            // Without a matching member, a single-cart order gets no header; with several carts
            // the header shows the cart id plus one, so cart "0" is labelled 1.
            if (isSplit) {
                View view = LayoutInflater.from(context).inflate(OrderResources.Layout.order_dish_item, null);
                TextView mCartId = (TextView) view.findViewById(OrderResources.Id.gw_orderdetail_card_num);
                mCartId.setText(String.format("口袋%s", Integer.valueOf(cartId) + 1));
                addView(view);
            }
        } else {
            View view = LayoutInflater.from(context).inflate(OrderResources.Layout.order_dish_item, null);

            LinearLayout mLayout = (LinearLayout) view.findViewById(OrderResources.Id.member_name_container_layout);

            AnyShapeImageView mImg = (AnyShapeImageView) view.findViewById(OrderResources.Id.member_name_container_img);

            TextView mName = (TextView) view.findViewById(OrderResources.Id.member_name_container);

            View line = view.findViewById(OrderResources.Id.pindan_line);
            // Cart 0 hides the divider; other carts show it.
            if (Integer.valueOf(cartId) == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            FrescoUtils.displayImage(model.getUser_pic(), mImg);
            // The nickname wins over the user name, and an empty but non-null nickname is still
            // used.
            if (!(model.getNickname() == null)) {
                mName.setText(model.getNickname());
            } else {
                if (!(model.getUser_name() == null)) {
                    mName.setText(model.getUser_name());
                }
            }
            mLayout.setVisibility(View.VISIBLE);

            addView(view);
        }

    }

    /**
     * Returns the first model whose cart id string equals cardId exactly, so "07" does not match
     * "7", unlike the numeric match in the split container.
     */
    private PindanModel findPindanModel(String cardId) {
        if (WMUtils.isEmpty(pindanModels)) {
            return null;
        } else {

            for (PindanModel model : pindanModels) {
                if (cardId.equals(model.getCart_id())) {
                    return model;
                }
            }
        }
        return null;
    }
}
