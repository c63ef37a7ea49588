/*
 * Lists the dishes of a preview order as OrderDetailDishItem rows grouped by cart id, with one
 * header per cart. Either setData overload stores its inputs and calls renderItems, which builds
 * an item per product, groups the items in a map sorted by cart id string, then adds each group's
 * header followed by its items. addMemberHeader shows the matching pindan member when
 * findPindanByCartId finds one, and otherwise a numbered cart label when there is more than one
 * group.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.base.OrderContactHelper;
import me.ele.star.order.model.OrderProductContainerModel;
import me.ele.star.order.model.PindanModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;

/**
 * 预览订单页 菜品容器
 */
public class PreviewDishContainer extends LinearLayout {

    public Context context;
    public List<OrderProductContainerModel> productModels;
    /**
     * Holds the shop name derived from the cart key by the three-argument setData and is passed to
     * every item; the pindan overload leaves it unchanged.
     */
    public String cartKey;
    public List<PindanModel> pindanModels;

    public PreviewDishContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(992, 6581);
    }

    public PreviewDishContainer(Context context) {
        super(context);
        InstantFixClassMap.get(992, 6582);
    }

    /**
     * The pindan overload replaces the product and pindan lists but not cartKey, so an earlier
     * shop name stays in effect.
     */
    public void setData(List<OrderProductContainerModel> productModels, List<PindanModel> pindanModels, Context mContext) {
        IncrementalChange change = InstantFixClassMap.get(992, 6583);
        if (change != null) {
            change._access$dispatch(6583, this, productModels, pindanModels, mContext);
            return;
        }
        this.context = mContext;
        this.productModels = productModels;
        this.pindanModels = pindanModels;
        renderItems();
    }

    /**
     * This overload leaves pindanModels unchanged, so headers from an earlier pindan call can
     * still appear.
     */
    public void setData(String mCartKey, List<OrderProductContainerModel> productModels, Context mContext) {
        IncrementalChange change = InstantFixClassMap.get(992, 6584);
        if (change != null) {
            change._access$dispatch(6584, this, mCartKey, productModels, mContext);
            return;
        }
        this.context = mContext;
        this.cartKey = OrderContactHelper.getShopName(mCartKey);
        this.productModels = productModels;
        renderItems();
    }

    public void renderItems() {
        IncrementalChange change = InstantFixClassMap.get(992, 6585);
        if (change != null) {
            change._access$dispatch(6585, this);
            return;
        }
        removeAllViews();
        // Sorted by cart id string, so "10" comes before "2".
        final Map<String, List<OrderDetailDishItem>> viewMaps = new TreeMap<>();
        for (final OrderProductContainerModel model : productModels) {
            if (model != null) {
                OrderDetailDishItem itemLayout = new OrderDetailDishItem(context, cartKey);
                itemLayout.setData(model);
                String cartId = model.getCart_id();
                //将相同cartid的商品分组
                if (viewMaps.containsKey(cartId)) {
                    List<OrderDetailDishItem> dishItems = viewMaps.get(cartId);
                    dishItems.add(itemLayout);
                } else {
                    List<OrderDetailDishItem> dishItems = new ArrayList<>();
                    dishItems.add(itemLayout);
                    viewMaps.put(cartId, dishItems);
                }
            }
        }
        for (String cartId : viewMaps.keySet()) {
            // The flag is true only when products fall into at least two carts; a single cart
            // without a pindan match gets no header.
            addMemberHeader(cartId, viewMaps.size() > 1);
            List<OrderDetailDishItem> views = viewMaps.get(cartId);
            for (OrderDetailDishItem view : views) {
                // Prices are updated before the item is attached, once all items have been
                // created.
                view.updatePrices();
                addView(view);
            }
        }

    }

    /**
     * The cart id must parse as an integer in either branch, and the member branch takes priority
     * over the numbered label.
     */
    private void addMemberHeader(String cartId, boolean hasMutilMember) {
        IncrementalChange change = InstantFixClassMap.get(992, 6586);
        if (change != null) {
            change._access$dispatch(6586, this, cartId, hasMutilMember);
            return;
        }
        PindanModel pindanModel = findPindanByCartId(cartId);
        if (!CommonUtils.isListNullOrEmpty(pindanModels) && pindanModel != null) {
            View cartHeader = inflate(context, OrderResources.LayoutRes2.order_dish_item, null);
            LinearLayout memberContainer = (LinearLayout) cartHeader.findViewById(OrderResources.IdRes.member_name_container_layout);
            AnyShapeImageView memberImg = (AnyShapeImageView) cartHeader.findViewById(OrderResources.IdRes.member_name_container_img);
            TextView memberName = (TextView) cartHeader.findViewById(OrderResources.IdRes.member_name_container);

            View line = cartHeader.findViewById(OrderResources.IdRes.pindan_line);
            // The divider is hidden above cart 0 only.
            if (Integer.valueOf(cartId) == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            ImageLoader2.load(pindanModel.getUser_pic(), memberImg);
            // The nickname is preferred over the user name; if both are null the inflated default
            // text stays.
            if (pindanModel.getNickname() != null) {
                memberName.setText(pindanModel.getNickname());
            } else if (pindanModel.getUser_name() != null) {
                memberName.setText(pindanModel.getUser_name());
            }
            memberContainer.setVisibility(View.VISIBLE);
            addView(cartHeader);
        } else if (hasMutilMember) {
            View cartHeader = inflate(context, OrderResources.LayoutRes2.order_dish_item, null);
            TextView cardTextView = (TextView) cartHeader.findViewById(OrderResources.IdRes.gw_orderdetail_card_num);
            // The label counts from 1, so cart "0" shows "口袋1" and cart "2" shows "口袋3".
            cardTextView.setText(String.format("口袋%s", Integer.valueOf(cartId) + 1));
            addView(cartHeader);
        }
    }

    /**
     * Compares cart ids as strings and returns the first match, or null when the list is null,
     * empty or has no match.
     */
    private PindanModel findPindanByCartId(String cartId) {
        IncrementalChange change = InstantFixClassMap.get(992, 6587);
        if (change != null) {
            return (PindanModel) change._access$dispatch(6587, this, cartId);
        }
        if (!CommonUtils.isListNullOrEmpty(pindanModels)) {
            for (PindanModel tmpPindanModel : pindanModels) {
                if (cartId.equals(tmpPindanModel.getCart_id())) {
                    return tmpPindanModel;
                }
            }
            return null;
        } else {
            return null;
        }
    }

}
