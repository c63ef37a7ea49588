/*
 * Renders one participant's row in a shared group-order list: avatar, name, an action button, the
 * participant's dishes and their subtotal. setItemModel binds a ShopSpellItemModel and picks the
 * own-row or other-member layout from is_own. addDishItem then sizes the dish container to the
 * item count, and setDishInfo fills each child ShopSpellDishView with aligned prices. Child dish
 * views stay in the container across binds, so it only grows; surplus children are hidden, not
 * removed. The own row's button backs out through the hosting Activity, while other rows post a
 * delete event on the default EventBus, keyed by the member's tag_uid.
 */
package me.ele.star.shopmenu.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import app.network.UserSession;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.ele.star.comuilib.widget.AnyShapeImageView;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopSpellItemModel;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopSpellItemView extends BaseListItemView<ShopSpellItemModel> {
    public Context mContext;
    public AnyShapeImageView mUserIcon;
    public TextView mUserName;
    public TextView mEditBtn;
    public LinearLayout mDishContainer;
    public ImageView mDivider;
    public TextView mDishEmpty;
    public LinearLayout mPriceTotalLayout;
    public TextView mPriceTotal;

    /**
     * Model from the latest bind. The delete listener reads this field at click time, so it uses
     * the current model's tag_uid rather than a value captured when the listener was made.
     */
    public ShopSpellItemModel mModel;

    /**
     * Longest original and current price strings seen in this row's dishes. They are passed to
     * every dish view so the price columns line up; they are reset on each bind.
     */
    public int originPriceLength = 0;
    public int currentPriceLength = 0;


    public ShopSpellItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates the row layout into this view and caches its child views. It runs once from the
     * constructor, so every view field is set before setItemModel is called; mContext is kept for
     * the Activity cast and for creating dish views.
     */
    private void init(Context context) {
        // When a patched implementation is registered for this method, the call is forwarded to it
        // and the body below is skipped; the same guard opens every method in both files.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2876, 18728);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18728, this, context);
            return;
        }
        mContext = context;
        inflate(mContext, ShopMenuResources.LayoutRes2.spell_item_view, this);
        mUserIcon = (AnyShapeImageView) findViewById(ShopMenuResources.IdRes2.spell_item_user_icon);
        mUserName = (TextView) findViewById(ShopMenuResources.IdRes2.spell_item_user_name);
        mEditBtn = (TextView) findViewById(ShopMenuResources.IdRes2.spell_item_edit_button);
        mDishContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.spell_dish_container);
        mDivider = (ImageView) findViewById(ShopMenuResources.IdRes2.spell_divider);
        mDishEmpty = (TextView) findViewById(ShopMenuResources.IdRes2.spell_dish_empty);
        mPriceTotalLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.spell_each_price_total_layout);
        mPriceTotal = (TextView) findViewById(ShopMenuResources.IdRes2.spell_each_price_total);
    }

    /**
     * Rebinds the row on each call. Both branches set the button's text, colors and listener and
     * the visibility of the empty hint, divider and subtotal, so the state each branch shows does
     * not carry over from a previous model.
     */
    @Override
    public void setItemModel(ShopSpellItemModel model, int position) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2876, 18729);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18729, this, model, new Integer(position));
            return;
        }
        mModel = model;

        // The user's own row shows the session user's portrait, other rows show their member's
        // user_pic. When no portrait URL is set, a bundled placeholder drawable is shown.
        String portraitUrl = "1".equals(model.getIs_own()) ? UserSession.getPortraitUrl() : model.getUser_pic();
        if (!TextUtils.isEmpty(portraitUrl)) {
            ImageLoader2.displayImage(portraitUrl, mUserIcon, false);

        } else {
            ImageLoader2.displayImage("res://resources.example/" + ShopMenuResources.Drawable2.spell_user_photo, mUserIcon, false);
        }
        // Own row: red button. With no items it shows the add-items label and the empty hint and
        // hides the divider and subtotal; otherwise it shows the edit-items label and the
        // subtotal.
        if (model.getIs_own().equals("1")) {
            mUserName.setText(model.getUser_name());

            mEditBtn.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.shop_spell_item_edit_bg_red));
            mEditBtn.setTextColor(getResources().getColor(ShopMenuResources.Color2.waimai_red));

            if (Utils.isEmpty(model.getItem_list())) {
                mEditBtn.setText("添加商品");
                mDishEmpty.setVisibility(View.VISIBLE);
                mDivider.setVisibility(View.GONE);
                mPriceTotalLayout.setVisibility(View.GONE);
            } else {
                mEditBtn.setText("编辑商品");
                mDishEmpty.setVisibility(View.GONE);
                mDivider.setVisibility(View.VISIBLE);
                mPriceTotalLayout.setVisibility(View.VISIBLE);
                // The subtotal text is a format string resource filled with the model's
                // current_price string as it is.
                mPriceTotal.setText(String.format(getResources().getString(ShopMenuResources.ShopMenuStringResources.shopmenu_spell_each_price_total), model.getCurrent_price()));
            }


            // A new listener replaces the earlier one on each bind. Editing is reached by backing
            // out of this screen through the hosting Activity's back press, which needs mContext
            // to be an Activity; the click statistic is sent after that.
            mEditBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2874, 18724);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(18724, this, v);
                        return;
                    }
                    ((Activity) mContext).onBackPressed();
                    // 拼单列表页，添加或编辑商品，点击
                    StatReporter2.sendStatistic("pinlistpg.editgoodbtnc", "click");
                }
            });
        } else {
            // Another member's row: status "2" replaces the name with a friend-is-editing message.
            // The button is a grey delete button, and the subtotal is shown even when there are no
            // items.
            if ("2".equals(this.mModel.getStatus())) {
                mUserName.setText("好友正在编辑中..");
            } else {
                mUserName.setText(model.getUser_name());
            }
            mEditBtn.setText("删除");

            mEditBtn.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.shop_spell_item_edit_bg_grey));
            mEditBtn.setTextColor(getResources().getColor(ShopMenuResources.Color2.shopmenu_color_333333));
            mDishEmpty.setVisibility(View.GONE);
            mDivider.setVisibility(View.VISIBLE);
            mPriceTotalLayout.setVisibility(View.VISIBLE);
            mPriceTotal.setText(String.format(getResources().getString(ShopMenuResources.ShopMenuStringResources.shopmenu_spell_each_price_total), model.getCurrent_price()));

            mEditBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2875, 18726);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(18726, this, v);
                        return;
                    }
                    // Deletion does not happen here. A SHOP_SPELL_DELETE MessageEvent carrying the
                    // member's tag_uid is posted to the default EventBus for a subscriber to
                    // handle.
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOP_SPELL_DELETE, mModel.getTag_uid()));
                    // 拼单列表页，删除菜单，点击
                    StatReporter2.sendStatistic("pinlistpg.deletebtnc", "click");
                }
            });
        }

        // Container sizing must run before setDishInfo, which casts the first dishCount children
        // to ShopSpellDishView.
        int dishCount = addDishItem(mDishContainer, mModel.getItem_list());


        setDishInfo(dishCount, mModel.getItem_list(), mDishContainer);


    }

    /**
     * Makes the container hold at least itemList.size() children with exactly the first itemCount
     * visible, and returns that count. Example: 3 existing children and 5 items give diff -2, so
     * two dish views are added and all five are shown; 5 children and 2 items give diff 3, so
     * children 0-1 are shown and 2-4 hidden. A null parent or list returns 0 without touching any
     * view.
     */
    private int addDishItem(ViewGroup parent, List<ShopSpellItemModel.ItemListBean> itemList) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2876, 18730);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(18730, this, parent, itemList)).intValue();
        }
        if (parent == null || itemList == null) {
            return 0;
        }
        int itemCount = itemList.size();
        // An empty list hides the whole container.
        if (itemCount <= 0) {
            parent.setVisibility(GONE);
        } else {
            parent.setVisibility(VISIBLE);
        }
        int dishCount = parent.getChildCount();

        int diff = dishCount - itemCount;
        if (diff > 0) {
            for (int i = 0; i < dishCount; i++) {
                if (i < itemCount) {
                    parent.getChildAt(i).setVisibility(VISIBLE);
                } else {
                    parent.getChildAt(i).setVisibility(GONE);
                }
            }
        } else if (diff < 0) {
            for (int i = 0; i < Math.abs(diff); i++) {
                ShopSpellDishView dishView = new ShopSpellDishView(mContext);
                parent.addView(dishView);
            }

            for (int i = 0; i < itemCount; i++) {
                parent.getChildAt(i).setVisibility(VISIBLE);
            }
        } else {
            for (int i = 0; i < itemCount; i++) {
                parent.getChildAt(i).setVisibility(VISIBLE);
            }
        }
        return itemCount;
    }

    /**
     * First finds the longest o_price and c_price strings across all items, then passes both
     * lengths to every dish view so their price columns share a width. Example: o_prices "12" and
     * "108" give originPriceLength 3. Null or empty price strings are skipped; a null or empty
     * list hides the container instead.
     */
    private void setDishInfo(int itemCount, List<ShopSpellItemModel.ItemListBean> itemList, ViewGroup parent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2876, 18731);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18731, this, new Integer(itemCount), itemList, parent);
            return;
        }
        if (Utils.isNotEmpty(itemList)) {
            // Reset on each bind so a longer price from an earlier model does not widen this one.
            originPriceLength = 0;
            currentPriceLength = 0;
            for (ShopSpellItemModel.ItemListBean itemListBean : itemList) {
                if (!TextUtils.isEmpty(itemListBean.getO_price()) && originPriceLength < itemListBean.getO_price().length()) {
                    originPriceLength = itemListBean.getO_price().length();
                }
                if (!TextUtils.isEmpty(itemListBean.getC_price()) && currentPriceLength < itemListBean.getC_price().length()) {
                    currentPriceLength = itemListBean.getC_price().length();
                }
            }
            // Relies on addDishItem having made at least itemCount dish views in parent.
            for (int i = 0; i < itemCount; i++) {
                ShopSpellItemModel.ItemListBean itemBean = itemList.get(i);
                ShopSpellDishView dishView = (ShopSpellDishView) parent.getChildAt(i);
                dishView.setData(itemBean, currentPriceLength, originPriceLength);
            }
        } else {
            parent.setVisibility(GONE);
            return;
        }

    }
}
