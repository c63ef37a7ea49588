/*
 * Renders one CartItemModel as a list row, either as a cart entry or as a "couyicou" suggestion,
 * chosen by a flag fixed when the view is constructed. init inflates the layout for that mode and
 * caches its child views; setItemModel fills them and stores the model that the shared click
 * listener later reads. Plus and minus clicks go to the ShopCarManager singleton to add or remove
 * one dish. A click on the root view posts a cart-close event on EventBus and then opens the dish
 * detail. The flag must be set before init runs, because getLayoutResource reads it.
 */
package com.rallavik.shopmenu.shopcar.itemview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import de.greenrobot.event.EventBus;

import gpt.DishDetailLauncher;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartItemView extends BaseListItemView<CartItemModel> {

    /**
     * Set only by setItemModel; the click listener and the helper methods dereference it, so they
     * must not run before the first bind.
     */
    CartItemModel mModel;
    TextView nameTextView;
    CurrencyTextView priceTextView;
    TextView numberTextView;

    //true用于凑一凑，否则用于购物车
    boolean isShowingCouYiCouItem;

    View mRootView;
    //原价或营销提示
    NumberTextView mOrignPriceTextView;
    //减号按钮容器
    View minusContainer;
    TextView featureTextView;
    ImageButton minusTextView;
    ImageButton plusTextView;
    //添加到购物车的图片，凑一凑时不用
    ImageView mCartImage;

    //凑一凑图片，购物车不用
    SimpleDraweeView mDishImage;

    Context mContext;

    private static final String DIVIDE = " | ";
    private static final String BLANK = " ";

    /**
     * The XML constructor leaves isShowingCouYiCouItem false, so this path always inflates the
     * cart layout.
     */
    public ShoppingCartItemView(final Context context, final AttributeSet set) {
        super(context, set);
        init(context);
    }

    /**
     * The flag is assigned before init because init uses it to pick the layout and which image
     * view to look up.
     */
    public ShoppingCartItemView(Context context, boolean isShowingDiyItem) {
        super(context);
        isShowingCouYiCouItem = isShowingDiyItem;
        init(context);
    }

    /**
     * Produces a string such as {"common":{"shop_id":…,"dish_ids":…}} for the statistics call; if
     * a put throws JSONException, the result stays null.
     */
    private String getCouYiCouDishJson() {
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("shop_id", mModel.getShopId());
            jsonObject.put("dish_ids", mModel.getId());
            JSONObject jsonObject_last = new JSONObject();
            jsonObject_last.put("common", jsonObject);
            result = jsonObject_last.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getLayoutResource() {
        return isShowingCouYiCouItem ? ShopMenuResources.LayoutRes.listitem_shopmenu_couyicou : ShopMenuResources.LayoutRes.listitem_waimai_shopmenu_buydish;
    }

    /**
     * Runs from both constructors, so every view reference below is resolved once per instance,
     * against whichever layout the flag selected.
     */
    private void init(Context context) {
        mContext = context;
        inflate(context, getLayoutResource(), this);
        mRootView = findViewById(ShopMenuResources.IdRes.dish_drag);
        nameTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_item_name);
        mOrignPriceTextView = (NumberTextView) findViewById(ShopMenuResources.IdRes.dish_item_orign_price);
        numberTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_count);
        priceTextView = (CurrencyTextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_item_total_price);
        minusContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_item_plug_container);
        minusTextView = (ImageButton) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_minus);
        plusTextView = (ImageButton) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_plus);

        // The minus and plus buttons are used without null checks, so both layouts must contain
        // them; dish_drag is checked and may be absent.
        minusTextView.setOnClickListener(mListener);
        plusTextView.setOnClickListener(mListener);
        if (mRootView != null) {
            mRootView.setOnClickListener(mListener);
        }
        featureTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_item_attr);

        // Only one of mDishImage and mCartImage is assigned; the other stays null, so any code
        // touching them must be gated on the same flag, as setItemModel is.
        if (isShowingCouYiCouItem) {
            mDishImage = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.dish_img);
        } else {
            mCartImage = (ImageView) findViewById(ShopMenuResources.IdRes.iv_dish_cart);
        }

        // Called last, after every child view is cached; the base implementation below is empty,
        // so a subclass can override it to adjust the views.
        initDiffView();
    }

    public void initDiffView() {
    }

    @Override
    public void setItemModel(CartItemModel model, int position) {
        this.mModel = model;

        String name = model.getName();
        int num = model.getQuantity();
        double price = model.getPrice();

        nameTextView.setText(name);
        if(isShowingCouYiCouItem) {
            // In couyicou mode the count comes from the cart held by ShopCarManager for this shop
            // and product, not from the model's own quantity, so the row shows what is already in
            // the cart.
            num = ShopCarManager.getInstance().getDishCount(model.getShopId(), model.getProductId());
        }
        numberTextView.setText("" + num);

        if(isShowingCouYiCouItem){
            mDishImage.setImageURI(Uri.parse(Utils.convertURLNew(mModel.getUrl(), 100, 100)));
            priceTextView.setText(Utils.getStringWithoutDot0(mModel.getPrice() + ""));

            // With a zero count the minus button becomes INVISIBLE, keeping its space, and the
            // count text is cleared; cart mode instead hides the whole minus container with GONE.
            if(num == 0){
                plusTextView.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_selector);
                minusTextView.setVisibility(View.INVISIBLE);
                numberTextView.setText("");
            }else{
                plusTextView.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_red_selector);
                minusTextView.setVisibility(View.VISIBLE);
            }

            // The struck-through original price is shown only when it exceeds the current price,
            // e.g. original 12 and price 9.5; equal or lower values hide the view.
            if (mModel.getOrignPrice()>mModel.getPrice()){
                mOrignPriceTextView.setVisibility(VISIBLE);
                Spanny text=new Spanny("￥",new RelativeSizeSpan(0.7f));
                SpannableString priceText = new SpannableString(TextUtils.concat(text,
                        Utils.getStringWithoutDot0(mModel.getOrignPrice() + "")));
                // The strike starts at index 1, so the leading "￥", already shrunk to 70% by the
                // RelativeSizeSpan, is not struck through.
                priceText.setSpan(new StrikethroughSpan(), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mOrignPriceTextView.setText(priceText);
            }else {
                mOrignPriceTextView.setVisibility(GONE);
            }

        }else {
            // The double price is narrowed to float before it becomes a string, so the text
            // reflects float precision.
            priceTextView.setText(Utils.getStringWithoutDot0(Float.toString((float)price)));

            handlePlusMinusButton();

            mCartImage.setVisibility(View.VISIBLE);

            // Package ids 0 to 3 select one of four marker backgrounds; any other id leaves
            // whatever background the image view already had.
            if (mModel.getPackageId() == 0) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.first_left_point_shape));
            } else if (1 == mModel.getPackageId()) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.second_left_point_shape));
            } else if (2 == mModel.getPackageId()) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.third_left_point_shape));
            } else if (3 == mModel.getPackageId()) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.DrawableRes.fourth_left_point_shape));
            }

            handleDishTips();

            // In cart mode the original-price view is reused for the marketing tip and is hidden
            // when there is none.
            if(!TextUtils.isEmpty(mModel.getMarktingTip())) {
                mOrignPriceTextView.setVisibility(VISIBLE);
                mOrignPriceTextView.setText(mModel.getMarktingTip());
            }else {
                mOrignPriceTextView.setVisibility(GONE);
            }
        }

        minusTextView.setTag(model);
        plusTextView.setTag(model);
    }

    /**
     * Reads the model's own quantity, not the ShopCarManager count that couyicou mode uses, and
     * hides the whole minus container at zero.
     */
    public void handlePlusMinusButton(){
        if(mModel.getQuantity() == 0) {
            plusTextView.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_selector);
            minusContainer.setVisibility(View.GONE);
        }else{
            plusTextView.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_red_selector);
            minusContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first feature name is displayed; the list is read only after the hasContent check
     * passes.
     */
    public void handleDishTips(){
        if (WMUtils.hasContent(mModel.getFeatureName())) {
            featureTextView.setVisibility(View.VISIBLE);
            featureTextView.setText(mModel.getFeatureName().get(0));
        } else {
            featureTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the sales text and, when the good-comment ratio is positive, appends it as a
     * percentage. For example, a ratio of "0.95" becomes 95.00 and then "95" after
     * stripTrailingZeros. A ratio of "0.004" gives 0.400, whose intValue is 0, so it is omitted.
     * An unparsable ratio falls back to 0 and is omitted as well.
     */
    private void setCouYiCouDishInfo() {
        Spanny spanny = new Spanny();
        if (!TextUtils.isEmpty(mModel.getSaled())) {
            spanny.append(String.format(getResources().getString(ShopMenuResources.ShopMenuStringRes.shopmenu_disk_info), mModel.getSaled()));
            if (!TextUtils.isEmpty(mModel.getGood_comment_ratio())) {
                BigDecimal ratio;
                try {
                    ratio = new BigDecimal(mModel.getGood_comment_ratio());
                } catch (Exception e) {
                    ratio = new BigDecimal("0");
                }
                // 好评率转为百分数
                BigDecimal percent = ratio.multiply(new BigDecimal("100"));
                if (percent.intValue() > 0) {
                    // BLANK + DIVIDE + BLANK puts two spaces on each side of the bar.
                    spanny.append(BLANK).append(DIVIDE).append(BLANK)
                            .append(String.format(getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_attr_comment_ratio),
                            percent.stripTrailingZeros().toPlainString()));
                }
            }
            featureTextView.setVisibility(View.VISIBLE);
            featureTextView.setText(spanny);
        } else {
            featureTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A single listener serves the minus button, the plus button and the root view, dispatching on
     * the clicked view's id.
     */
    private OnClickListener mListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_minus){
                if(isShowingCouYiCouItem){
                    // In couyicou mode the matching cart entry for this shop and id is removed and
                    // the method returns early, skipping the visual event; if no entry is found,
                    // control falls through to removing mModel itself.
                    CartItemModel itemModel = ShopCarManager.getInstance().findCartItem(mModel.getShopId(), mModel.getId());
                    if (itemModel != null) {
                        ShopCarManager.getInstance().removeDish(getContext(), itemModel, v);
                        return;
                    }
                }
                 UTVisualEvent.setViewVisualEvent(mContext,v,"Button_ReducePurchases",null);
                ShopCarManager.getInstance().removeDish(getContext(), mModel, v);
            }else if(v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_plus){
                if(isShowingCouYiCouItem){
                    StatUtils.sendNewStatistic("shopmenupg.couyicou.addtocart",
                            StatReferManager.getInstance().getLastReference(), "click", getCouYiCouDishJson());
                    // A suggested dish takes the cart's selected package id, and its si_id becomes
                    // "package:id", e.g. package 1 and id 123 give "1:123". getShopCart's result
                    // is used unchecked, so a cart must exist for this shop.
                    mModel.setPackageId(ShopCarManager.getInstance().getShopCart(mModel.getShopId()).getSelectedPackageId());
                    mModel.setSi_id(mModel.getPackageId() + ":" + mModel.getId());
                }
               UTVisualEvent.setViewVisualEvent(mContext,v,"Button_AddPurchase",null);
                // Both modes end here with a single unit passed to addDish.
                ShopCarManager.getInstance().addDish(getContext(), mModel, null, 1, 0, false);
            }else if(v.getId() == ShopMenuResources.IdRes.dish_drag){
                // The close event is posted first, and the detail launch is then scheduled 200 ms
                // later on a Handler created on the clicking thread, using the shop id and the
                // model's real id.
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPCAR_CLOSE));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DishDetailLauncher.launch(mContext, mModel.getShopId(), mModel.getRealId());
                    }
                }, 200);
            }
        }
    };

}
