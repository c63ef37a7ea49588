/*
 * Binds one member card of a shared order: portrait, name, an action button, and the member's dish
 * rows with a per-person total. setItemModel chooses the own-card or other-member layout from
 * is_own. Then addDishItem sizes the pool of ShopSpellDishView children in mDishContainer, and
 * setDishInfo fills them with the model's items. On the own card the button leaves the screen
 * through the host Activity's onBackPressed. On another member's card it posts a delete event with
 * that member's tag_uid on the default EventBus. Both buttons also send a click statistic.
 */
package com.rallavik.shopmenu.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopSpellItemModel;

import java.util.List;

import de.greenrobot.event.EventBus;

public class ShopSpellItemView extends BaseListItemView<ShopSpellItemModel>{

    /**
     * Used to create dish rows and cast to Activity by the edit button, so this view must be built
     * with an Activity context.
     */
    private Context mContext;

    private AnyShapeImageView mUserIcon;
    private TextView mUserName;
    private TextView mEditBtn;
    private LinearLayout mDishContainer;
    private ImageView mDivider;
    private TextView mDishEmpty;
    private LinearLayout mPriceTotalLayout;
    private TextView mPriceTotal;

    /**
     * Widest price strings in the list most recently bound. They are reset on each bind.
     */
    private int originPriceLength = 0;
    private int currentPriceLength = 0;

    private ShopSpellItemModel mModel;


    public ShopSpellItemView(Context context){
        super(context);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        inflate(mContext, ShopMenuResources.LayoutRes.spell_item_view, this);

        mUserIcon = (AnyShapeImageView)findViewById(ShopMenuResources.IdRes.spell_item_user_icon);
        mUserName = (TextView)findViewById(ShopMenuResources.IdRes.spell_item_user_name);
        mEditBtn = (TextView)findViewById(ShopMenuResources.IdRes.spell_item_edit_button);
        mDishContainer = (LinearLayout)findViewById(ShopMenuResources.IdRes.spell_dish_container);
        mDivider = (ImageView)findViewById(ShopMenuResources.IdRes.spell_divider);
        mDishEmpty = (TextView)findViewById(ShopMenuResources.IdRes.spell_dish_empty);
        mPriceTotalLayout = (LinearLayout)findViewById(ShopMenuResources.IdRes.spell_each_price_total_layout);
        mPriceTotal = (TextView)findViewById(ShopMenuResources.IdRes.spell_each_price_total);

    }

    @Override
    public void setItemModel(final ShopSpellItemModel model, int position) {

        mModel = model;

        // The user's own card shows the current user's portrait from HostBridge, other cards show
        // their member's user_pic, falling back to the bundled placeholder.
        String portraitUrl = "1".equals(model.getIs_own()) ? HostBridge.getPortraitUrl() : model.getUser_pic();
        if (!TextUtils.isEmpty(portraitUrl)) {
            FrescoUtils.displayImage(portraitUrl, mUserIcon, false);
        } else {
            FrescoUtils.displayImage("res://com.rallavik.baidu.elepassport/"+ShopMenuResources.DrawableRes.spell_user_photo, mUserIcon, false);
        }

        // On the own card, an empty item list sets the add label, shows the empty hint, and hides
        // the divider and total. Otherwise the card shows the edit label and the total formatted
        // with current_price.
        if (model.getIs_own().equals("1")){
            mUserName.setText(model.getUser_name());
            mEditBtn.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.shop_spell_item_edit_bg_red));
            mEditBtn.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.waimai_red));
            if (Utils.isListEmpty(model.getItem_list())){
                mEditBtn.setText("添加商品");
                mDishEmpty.setVisibility(VISIBLE);
                mDivider.setVisibility(GONE);
                mPriceTotalLayout.setVisibility(GONE);
            }else{
                mEditBtn.setText("编辑商品");
                mDishEmpty.setVisibility(GONE);
                mDivider.setVisibility(VISIBLE);
                mPriceTotalLayout.setVisibility(VISIBLE);
                mPriceTotal.setText(String.format(getResources().getString(ShopMenuResources.ShopMenuStringRes.shopmenu_spell_each_price_total), model.getCurrent_price()));
            }
            // The edit action is leaving the screen: onBackPressed on the host Activity, then the
            // statistic.
            mEditBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity)mContext).onBackPressed();
                    StatUtils.sendStatistic("pinlistpg.editgoodbtnc", "click");
                }
            });
        }else{
            // For other members, status "2" replaces the name with a fixed editing notice. The
            // empty hint stays hidden for them even when they have no items.
            if ("2".equals(mModel.getStatus())) {
                mUserName.setText("好友正在编辑中..");
            } else {
                mUserName.setText(model.getUser_name());
            }
            mEditBtn.setText("删除");
            mEditBtn.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.shop_spell_item_edit_bg_grey));
            mEditBtn.setTextColor(getResources().getColor(ShopMenuResources.ColorRes.shopmenu_color_333333));
            mDishEmpty.setVisibility(GONE);
            mDivider.setVisibility(VISIBLE);
            mPriceTotalLayout.setVisibility(VISIBLE);
            mPriceTotal.setText(String.format(getResources().getString(ShopMenuResources.ShopMenuStringRes.shopmenu_spell_each_price_total), model.getCurrent_price()));
            mEditBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tag_uid is read from mModel at click time, so the event names the member
                    // bound most recently.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOP_SPELL_DELETE,mModel.getTag_uid()));
                    StatUtils.sendStatistic("pinlistpg.deletebtnc", "click");
                }
            });
        }


        // The count is the list size, or 0 for a null list; setDishInfo binds exactly that many
        // rows.
        int dishCount = addDishItem(mDishContainer, mModel.getItem_list());
        setDishInfo(dishCount, mModel.getItem_list(), mDishContainer);
    }

    /**
     * Makes the first item_list.size() children visible, adding ShopSpellDishView rows when there
     * are too few and hiding the extras when there are too many. Children are never removed, so
     * the pool keeps its largest size. Example: 5 children and 3 items give reaNeedAdd 2, hiding
     * children 3 and 4; 2 children and 4 items add 2 rows. A null parent or list returns 0 and
     * changes nothing.
     */
    private int addDishItem(ViewGroup parent, List<ShopSpellItemModel.ItemListBean> item_list){
        int youNeedNums = 0;
        if (null == parent || item_list == null)return 0;
        youNeedNums = item_list.size();
        if(youNeedNums <= 0){
            parent.setVisibility(GONE);
        }else{
            parent.setVisibility(VISIBLE);
        }

        int childCount = parent.getChildCount();
        int reaNeedAdd = childCount - youNeedNums;
        if(reaNeedAdd > 0){//减少
            for(int index = 0 ; index<childCount ; index++){
                if(index<youNeedNums){
                    parent.getChildAt(index).setVisibility(VISIBLE);
                }else{
                    parent.getChildAt(index).setVisibility(GONE);
                }
            }
        }else if(reaNeedAdd < 0){//增加
            for(int index = 0 ; index < Math.abs(reaNeedAdd); index++){
                parent.addView(new ShopSpellDishView(mContext));
            }
            for(int index = 0 ; index<youNeedNums; index++){
                parent.getChildAt(index).setVisibility(VISIBLE);
            }
        }else{//数量相同
            for(int index = 0 ; index<youNeedNums; index++){
                parent.getChildAt(index).setVisibility(VISIBLE);
            }
        }
        return youNeedNums;
    }

    private void setDishInfo(int dishCount, final List<ShopSpellItemModel.ItemListBean> item_list, ViewGroup parent){

        // Both widths restart at 0 on each bind and take the longest non-empty string length. For
        // example, c_price values "8" and "12.5" give currentPriceLength 4. Lengths count
        // characters, not numeric size.
        if (Utils.hasContent(item_list)) {
            originPriceLength = 0;
            currentPriceLength = 0;
            for (ShopSpellItemModel.ItemListBean itemList : item_list) {
                if (!TextUtils.isEmpty(itemList.getO_price()) && originPriceLength < itemList.getO_price().length()) {
                    originPriceLength = itemList.getO_price().length();
                }
                if (!TextUtils.isEmpty(itemList.getC_price()) && currentPriceLength < itemList.getC_price().length()) {
                    currentPriceLength = itemList.getC_price().length();
                }
            }

            // The cast assumes every child is a ShopSpellDishView and that dishCount does not
            // exceed the child count; addDishItem keeps both true.
            for (int i = 0; i < dishCount; i++) {//利用原来的子view，减少开销
                ShopSpellItemModel.ItemListBean item = item_list.get(i);
                ShopSpellDishView itemView = (ShopSpellDishView) parent.getChildAt(i);
                itemView.setData(item, currentPriceLength, originPriceLength);
            }

        }else{
            // A null or empty list hides the container, matching what addDishItem does for an
            // empty list.
            parent.setVisibility(GONE);
        }

    }

}
