/*
 * Binds one user's entry: avatar, name, an action button, dish rows and that entry's price total.
 * setItemModel picks one of two forms by whether getIs_own equals "1". The own entry gets a red
 * button that calls onBackPressed; any other entry gets a grey delete button that posts an event.
 * Dish rows are pooled in mDishContainer: addDishItem grows or hides children to match the list
 * size and returns that size, then setDishInfo fills that many rows using shared price lengths.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopSpellItemModel;
import com.baidu.lbs.waimai.model.ShopSpellItemModel.ItemListBean;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import java.util.List;

/**
 * 拼单列表项视图
 */
public class ShopSpellItemView extends BaseListItemView<ShopSpellItemModel> {

    private Context mContext;
    private AnyShapeImageView mUserIcon;
    private TextView mUserName;
    private TextView mEditBtn;

    private ShopSpellItemModel mModel;
    private LinearLayout mDishContainer;
    private TextView mDishEmpty;
    private ImageView mDivider;
    private LinearLayout mPriceTotalLayout;
    private TextView mPriceTotal;

    /**
     * Longest original and current price string lengths in the bound dish list. setDishInfo fills
     * them and passes them to every row.
     */
    private int originPriceLength = 0;
    private int currentPriceLength = 0;

    public ShopSpellItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        inflate(mContext, R.layout.spell_item_view, this);

        mUserIcon = (AnyShapeImageView) findViewById(R.id.spell_item_user_icon);
        mUserName = (TextView) findViewById(R.id.spell_item_user_name);
        mEditBtn = (TextView) findViewById(R.id.spell_item_edit_button);
        mDishContainer = (LinearLayout) findViewById(R.id.spell_dish_container);
        mDivider = (ImageView) findViewById(R.id.spell_divider);
        mDishEmpty = (TextView) findViewById(R.id.spell_dish_empty);
        mPriceTotalLayout = (LinearLayout) findViewById(R.id.spell_each_price_total_layout);
        mPriceTotal = (TextView) findViewById(R.id.spell_each_price_total);
    }

    @Override
    public void setItemModel(ShopSpellItemModel model) {
        mModel = model;

        // The thumbnail is requested at 25dp square, converted to pixels for the current density.
        ImageLoader.displayImage(Utils.buildThumbnailUrl(mModel.getUser_pic(), Utils.dipToPx(mContext, 25), Utils.dipToPx(mContext, 25)), mUserIcon);

        // getIs_own must be non-null here, since equals is called on it directly.
        if (model.getIs_own().equals("1")) {
            mUserName.setText(model.getUser_name());
            mEditBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_item_edit_bg_red));
            mEditBtn.setTextColor(getResources().getColor(R.color.waimai_red));

            // With no dishes, the button reads "add items", the empty placeholder shows, and the
            // divider and total are hidden. Otherwise the button reads "edit items" and the total
            // is shown.
            if (Utils.isListEmpty(model.getItem_list())) {
                mEditBtn.setText("添加商品");
                mDishEmpty.setVisibility(View.VISIBLE);
                mDivider.setVisibility(GONE);
                mPriceTotalLayout.setVisibility(View.GONE);
            } else {
                mEditBtn.setText("编辑商品");
                mDishEmpty.setVisibility(View.GONE);
                mDivider.setVisibility(View.VISIBLE);
                mPriceTotalLayout.setVisibility(View.VISIBLE);
                mPriceTotal.setText(String.format(getResources().getString(R.string.waimai_spell_each_price_total), model.getCurrent_price()));
            }
            mEditBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) mContext).onBackPressed();
                    // The click goes back through onBackPressed on mContext, so the view must be
                    // created with an Activity context or the cast throws ClassCastException.
                    StatUtils.sendStatistic("pinlistpg.editgoodbtnc", "click");
                }
            });
        } else {

            // For another user, status "2" replaces the name with text saying a friend is still
            // editing.
            if ("2".equals(mModel.getStatus())) {
                mUserName.setText("好友正在编辑中..");
            } else
                mUserName.setText(model.getUser_name());

            mEditBtn.setText("删除");
            mEditBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shop_spell_item_edit_bg_grey));
            mEditBtn.setTextColor(getResources().getColor(R.color.shop_detail_text_333333));
            // Unlike the own branch, the divider and total show here even when that user's dish
            // list is empty.
            mDishEmpty.setVisibility(View.GONE);
            mDivider.setVisibility(View.VISIBLE);
            mPriceTotalLayout.setVisibility(View.VISIBLE);
            mPriceTotal.setText(String.format(getResources().getString(R.string.waimai_spell_each_price_total), model.getCurrent_price()));
            mEditBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Posts a SHOP_SPELL_DELETE message carrying this entry's tag_uid to the
                    // default EventBus, and leaves any subscriber for that type to act on it.
                    de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOP_SPELL_DELETE, mModel.getTag_uid()));
                    StatUtils.sendStatistic("pinlistpg.deletebtnc", "click");
                }
            });
        }

        // addDishItem returns the dish count, or 0 when the list is null, and setDishInfo fills
        // exactly that many rows.
        int existViewNum = addDishItem(mDishContainer, mModel.getItem_list());
        setDishInfo(existViewNum, mModel.getItem_list(), mDishContainer);
    }

    /**
     * 添加商品列表
     *
     * @return current selected dish num.
     */
    private int addDishItem(ViewGroup container, List<ItemListBean> dishList) {
        // Rows are never removed, only hidden, so the container only grows. Example: 5 rows and 3
        // dishes give interval 2, showing rows 0 to 2 and hiding rows 3 and 4. With 2 rows and 4
        // dishes, interval is -2, so two rows are added and all four are shown.
        if (container == null || dishList == null)
            return 0;
        int existDishNum;
        int currentDishNum = dishList.size();

        // An empty list hides the whole container, and the positive-interval loop then also hides
        // every old row.
        if (currentDishNum <= 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
        existDishNum = container.getChildCount();
        int interval = existDishNum - currentDishNum;
        if (interval > 0) {
            for (int i = 0; i < existDishNum; i++) {
                if (i < currentDishNum) {
                    container.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    container.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else if (interval < 0) {
            for (int i = 0; i < Math.abs(interval); i++) {
                container.addView(new ShopSpellDishView(mContext));
            }
            for (int i = 0; i < currentDishNum; i++) {
                container.getChildAt(i).setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < currentDishNum; i++) {
                container.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        return currentDishNum;
    }

    /**
     * existDishNum is the count returned by addDishItem, which equals dishList.size(), so every
     * index in the fill loop falls within both the list and the container's children.
     */
    private void setDishInfo(int existDishNum, List<ItemListBean> dishList, ViewGroup container) {
        if (Utils.isNotEmpty(dishList)) {
            originPriceLength = 0;
            currentPriceLength = 0;
            for (ItemListBean dish : dishList) {
                // The price lengths are reset for each model bound to this view, so they hold
                // the longest prices of that model only. Example: prices "8" and "12.5" give
                // currentPriceLength 4.
                if (!TextUtils.isEmpty(dish.getO_price()) && originPriceLength < dish.getO_price().length()) {
                    originPriceLength = dish.getO_price().length();
                }
                if (!TextUtils.isEmpty(dish.getC_price()) && currentPriceLength < dish.getC_price().length()) {
                    currentPriceLength = dish.getC_price().length();
                }
            }
            // The cast assumes the container holds only the ShopSpellDishView rows that
            // addDishItem creates.
            for (int i = 0; i < existDishNum; i++) {
                ItemListBean bean = dishList.get(i);
                ((ShopSpellDishView) container.getChildAt(i)).setData(bean, currentPriceLength, originPriceLength);
            }
        } else {
            // Otherwise hides the container, as addDishItem also does for an empty list.
            container.setVisibility(View.GONE);
        }
    }

}
