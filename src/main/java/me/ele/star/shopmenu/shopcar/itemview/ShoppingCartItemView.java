/*
 * A shopping-cart list row that shows one cart item in one of two layouts, chosen once at
 * construction. The grid "couyicou" layout shows a dish image, a struck-through original price and
 * a count read live from ShopCarManager2. The older layout shows a package-coloured dot, a feature
 * tip and a marketing tip. The constructor calls init, which inflates the layout, binds child
 * views, attaches the shared mListener and then calls the initDiffView hook. setItemModel stores
 * mModel, which the listener reads later, so a row must be bound before its buttons are pressed.
 */
package me.ele.star.shopmenu.shopcar.itemview;

import de.greenrobot.event.EventBus;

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

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.DiskDetailsLauncher;

import java.math.BigDecimal;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartItemView extends BaseListItemView<CartItemModel> {
    /**
     * Separators used only by setCouYiCouDishInfo; with BLANK on each side, the sales and rating
     * parts end up with two spaces around the bar.
     */
    public static final String DIVIDE = " | ";
    public static final String BLANK = " ";
    /**
     * 控制按钮的显示
     */
    public View minusContainer;
    public TextView nameTextView;
    public TextView numberTextView;
    /**
     * 减按钮
     */
    public ImageButton minusTextView;
    /**
     * 加按钮
     */
    public ImageButton plusTextView;
    public TextView featureTextView;
    /**
     * 产品的购物车状态图片
     */
    public ImageView mCartImage;
    public CartItemModel mModel;
    public CurrencyTextView priceTextView;
    /**
     * 原价
     */
    public NumberTextView mOrignPriceTextView;

    public Context mContext;
    public View mRootView;
    /**
     * Set only by the two-argument Context constructor and never changed afterwards. It picks the
     * layout and the bound views: mDishImage is looked up only when true and mCartImage only when
     * false, so the other one stays null.
     */
    public boolean isShowingCouYiCouItem;
    /**
     * couyicou 产品图。
     */
    public SimpleDraweeView mDishImage;


    public ShoppingCartItemView(Context context, boolean isGridLayout) {
        super(context);
        isShowingCouYiCouItem = isGridLayout;
        init(context);
    }

    /**
     * The XML constructor never sets the flag, so rows inflated this way always use the old-style
     * layout and mCartImage.
     */
    public ShoppingCartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Read during init, so the flag must already be set; the first constructor assigns it before
     * calling init.
     */
    public int getLayoutResource() {
        return isShowingCouYiCouItem ? ShopMenuResources.LayoutRes2.listitem_shopmenu_couyicou : ShopMenuResources.LayoutRes2.listitem_waimai_shopmenu_buydish;
    }

    private void init(Context context) {
        mContext = context;
        // Inflates into this view as root, so the findViewById calls below search the freshly
        // inflated children.
        inflate(context, getLayoutResource(), this);
        mRootView = findViewById(ShopMenuResources.IdRes2.dish_drag);
        nameTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_item_name);
        mOrignPriceTextView = (NumberTextView) findViewById(ShopMenuResources.IdRes2.dish_item_orign_price);
        numberTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_count);
        priceTextView = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_item_total_price);
        minusContainer = findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_item_plug_container);
        minusTextView = (ImageButton) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_minus);
        plusTextView = (ImageButton) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_plus);
        minusTextView.setOnClickListener(mListener);
        plusTextView.setOnClickListener(mListener);
        // dish_drag may be missing from a layout; without it a row click does nothing.
        if (mRootView != null) {
            mRootView.setOnClickListener(mListener);
        }
        featureTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_item_attr);
        if (isShowingCouYiCouItem) {// couyicou
            mDishImage = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.dish_img);

        } else {// old style
            mCartImage = (ImageView) findViewById(ShopMenuResources.IdRes2.iv_dish_cart);
        }
        // Called last so subclass overrides can rely on every field above being bound.
        initDiffView();
    }

    /**
     * 供子类初始化额外的视图
     */
    public void initDiffView() {

    }

    /**
     * One listener shared by minus, plus and the row, dispatched by view id; all branches use
     * mModel as last set by setItemModel.
     */
    public OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_dish_minus) {
                // In couyicou mode the cart's own stored item is looked up by shop id and item id,
                // and the decrement is applied to it. If no match is found, control falls through
                // to decrement mModel itself.
                if (isShowingCouYiCouItem) {
                    CartItemModel model = ShopCarManager2.getInstance().findItem(mModel.getShopId(), mModel.getId());
                    if (model != null) {
                        ShopCarManager2.getInstance().minusItem(getContext(), model, v);
                        return;
                    }
                }
                ShopCarManager2.getInstance().minusItem(getContext(), mModel, v);
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_dish_plus) {
                if (isShowingCouYiCouItem) {
                    // 记录日志
                    StatReporter2.sendEvent("shopmenupg.couyicou.addtocart", PageNameManager.getInstance().getPreviousPageName(), "click", getCouYiCouDishJson());
                    // Before adding, the item takes the cart's currently selected package, and
                    // si_id is built as "packageId:id". For example, package 2 and id 123 give
                    // "2:123".
                    mModel.setPackageId(ShopCarManager2.getInstance().getCartState(mModel.getShopId()).getSelectedPackageId());
                    mModel.setSi_id(mModel.getPackageId() + ":" + mModel.getId());
                }

                ShopCarManager2.getInstance().addItem(getContext(), mModel, null, 1, 0, false);
            } else if (v.getId() == ShopMenuResources.IdRes2.dish_drag) {
                // 先关闭购物车，延迟后打开菜品详情
                EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPCAR_CLOSE));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DiskDetailsLauncher.openDiskDetails(mContext, mModel.getShopId(), mModel.getRealId());
                    }
                }, 200);
            }
        }
    };

    /**
     * Produces {"common":{"shop_id":…,"dish_ids":…}} for the stat event; returns null if building
     * the JSON throws.
     */
    private String getCouYiCouDishJson() {
        String json = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("shop_id", mModel.getShopId());
            obj.put("dish_ids", mModel.getId());
            JSONObject object = new JSONObject();
            object.put("common", obj);
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void setItemModel(CartItemModel model, int position) {
        // Stored before anything else because the listener and the handle* helpers read mModel
        // rather than the parameter.
        mModel = model;
        String dishName = model.getName();
        int dishNumber = mModel.getQuantity();
        double price = mModel.getPrice();
        nameTextView.setText(dishName);
        if (isShowingCouYiCouItem) {
            // In couyicou mode the shown count comes from the cart manager by product id and
            // overrides the model's own quantity.
            dishNumber = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getProductId());
        }
        numberTextView.setText("" + dishNumber);

        if (isShowingCouYiCouItem) {// couyicou
            // 参数是宽高
            mDishImage.setImageURI(Uri.parse(Utils.resizeImageUrl(mModel.getUrl(), 100, 100)));
            priceTextView.setText(Utils.formatPrice("" + mModel.getPrice()));
            // 设置按钮展现
            if (dishNumber == 0) {// 数量为0时
                plusTextView.setBackgroundResource(ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_selector);
                minusTextView.setVisibility(View.INVISIBLE);
                numberTextView.setText("");
            } else {
                plusTextView.setBackgroundResource(ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_red_selector);
                minusTextView.setVisibility(View.VISIBLE);
            }
            // 原价
            if (mModel.getOrignPrice() > mModel.getPrice()) {
                mOrignPriceTextView.setVisibility(View.VISIBLE);
                // The ￥ prefix is drawn at 0.7 size. The strikethrough starts at index 1, so only
                // the formatted number after the one-character sign is struck.
                SpanTextBuilder tBuilder = new SpanTextBuilder("￥", new RelativeSizeSpan(0.7f));
                SpannableString spannableString = new SpannableString(TextUtils.concat(tBuilder, Utils.formatPrice("" + mModel.getOrignPrice())));
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(strikethroughSpan, 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mOrignPriceTextView.setText(spannableString);
            } else {
                mOrignPriceTextView.setVisibility(View.GONE);
            }
        } else {// old style
            // The double price is narrowed to float before formatting.
            priceTextView.setText(Utils.formatPrice(Float.toString((float) price)));
            handlePlusMinusButton();
            mCartImage.setVisibility(View.VISIBLE);
            // Package ids 0 to 3 each map to a dot drawable; any other id leaves the image's
            // background as it was.
            if (mModel.getPackageId() == 0) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.first_left_point_shape));
            } else if (1 == mModel.getPackageId()) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.second_left_point_shape));
            } else if (2 == mModel.getPackageId()) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.third_left_point_shape));
            } else if (3 == mModel.getPackageId()) {
                mCartImage.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Drawable2.fourth_left_point_shape));
            }
            handleDishTips();
            // In the old style the original-price view is reused to show the marketing tip, or
            // hidden when the tip is empty.
            if (!TextUtils.isEmpty(mModel.getMarktingTip())) {
                mOrignPriceTextView.setVisibility(View.VISIBLE);
                mOrignPriceTextView.setText(mModel.getMarktingTip());
            } else {
                mOrignPriceTextView.setVisibility(View.GONE);
            }
        }
        // Both buttons carry the bound model as their tag.
        minusTextView.setTag(mModel);
        plusTextView.setTag(mModel);
    }

    /**
     * Old-style counterpart of the couyicou button logic. It uses the model's own quantity and
     * hides the whole minus container with GONE, so its space collapses.
     */
    public void handlePlusMinusButton() {
        if (mModel.getQuantity() == 0) {
            plusTextView.setBackgroundResource(ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_selector);
            minusContainer.setVisibility(View.GONE);
        } else {
            plusTextView.setBackgroundResource(ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_red_selector);
            minusContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the first feature name is shown; a null or empty list hides the view.
     */
    public void handleDishTips() {
        if (CommonUtils.isListNotEmpty(mModel.getFeatureName())) {
            featureTextView.setVisibility(View.VISIBLE);
            featureTextView.setText(mModel.getFeatureName().get(0));
        } else {
            featureTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置couyicou样式下的菜品信息(已废弃)
     */
    private void setCouYiCouDishInfo() {
        // Text is built only when a sales value exists; the rating is appended only inside that
        // case.
        SpanTextBuilder mSpanTextBuilder = new SpanTextBuilder();
        // 销量
        if (!TextUtils.isEmpty(mModel.getSaled())) {
            mSpanTextBuilder.append(String.format(getResources().getString(ShopMenuResources.ShopMenuStringResources.shopmenu_disk_info), mModel.getSaled()));
            // 好评率
            if (!TextUtils.isEmpty(mModel.getGood_comment_ratio())) {
                // A rating that cannot be parsed counts as 0. The value is scaled by 100, so
                // "0.95" becomes 95.00, which is shown as "95" after stripTrailingZeros.
                BigDecimal ratio = null;
                try {
                    ratio = new BigDecimal(mModel.getGood_comment_ratio());
                } catch (Exception e) {
                    ratio = new BigDecimal("0");
                }
                ratio = ratio.multiply(new BigDecimal("100"));
                // intValue truncates, so ratings below 0.01 (for example 0.004, giving 0.4) are
                // not shown.
                if (ratio.intValue() > 0) {
                    mSpanTextBuilder.append(BLANK).append(DIVIDE).append(BLANK).append(String.format(getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_attr_comment_ratio), ratio.stripTrailingZeros().toPlainString()));
                }
            }
            featureTextView.setVisibility(View.VISIBLE);
            featureTextView.setText(mSpanTextBuilder);
        } else {
            featureTextView.setVisibility(View.GONE);
        }
    }

}
