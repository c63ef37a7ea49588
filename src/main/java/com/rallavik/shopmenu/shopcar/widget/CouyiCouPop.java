/*
 * Shows a cart hint strip for one shop: either the cart's discount message with an optional button
 * for suggested add-on dishes, or a stack of promotion lines. Every path reads the shop's
 * ShopCarRecord from ShopCarManager by shopId, so setData must run before refresh, fetchCouYiCou
 * or a close click. setData hides the strip when the record says the feature is unavailable;
 * otherwise it refreshes (unless the cart is open) and, when autoShow is set, starts a
 * CouYiCouTask. The callback turns the returned dishes into CartItemModel objects, stores them on
 * the record and calls reload, which runs setData again with autoShow already cleared.
 */
package com.rallavik.shopmenu.shopcar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.CouYiCouModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.net.task.CouYiCouTask;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.shopcar.ShopCarRecord;
import com.rallavik.shopmenu.widget.ShopCarPopHost;

import java.util.ArrayList;
import java.util.List;

public class CouyiCouPop extends LinearLayout implements View.OnClickListener {

    // 是否开启透明度变化
    private boolean alphaEnabled = false;

    private Context context;

    /**
     * Latest request; replaced on each fetch and cancelled when the view is detached.
     */
    private CouYiCouTask requestTask;

    /**
     * Suggested dishes, either built from the last response or read back from the record in
     * refresh; null after clear.
     */
    private ArrayList<CartItemModel> cartItems;

    private TextView discountText;
    private TextView couYiCouButton;
    private ImageView closeButton;
    private LinearLayout shopMktContainer;

    private FrameLayout rootLayout;

    private Spanny discountMessage;

    private double totalPrice;
    private String shopId;

    /**
     * One-shot flag: setData clears it before fetching, so the reload triggered by the response
     * does not request again.
     */
    private boolean autoShow;

    /**
     * Mirrors rootLayout's visibility so show and hide animate only on a real change.
     */
    private boolean showing;

    /**
     * True from onStart until onSuccess or onException; fetchCouYiCou cancels the old task only
     * while this is set.
     */
    private boolean requesting;

    /**
     * Starts true and is re-read from the record in setData, refresh and fetchCouYiCou.
     */
    private boolean available = true;

    private ShopCarPopHost couYiCouListener;
    private ShowTipsListener showTipsListener;

    private HttpCallBack httpCallback = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
            requesting = true;
        }

        @Override
        public void onSuccess(HttpTask task) {
            requesting = false;
            // A null model leaves cartItems and the record untouched; an empty dish list still
            // stores an empty list, which later hides the button.
            if (requestTask.getCouYiCouModel() != null) {

                cartItems = new ArrayList<>();

                List<CouYiCouModel.CouYiCouDish> couyicouList = requestTask.getCouYiCouModel().getCouYiCouDishList();

                if (WMUtils.hasContent(couyicouList)) {
                    for (CouYiCouModel.CouYiCouDish dish : couyicouList) {
                        CartItemModel cartItem = new CartItemModel(dish);
                        cartItems.add(cartItem);
                    }
                }

                // 把凑一凑物品加到凑一凑队列中
                ShopCarManager.getInstance().getShopCarRecord(shopId).setCouYiCouItems(cartItems);
                // Re-runs setData; the strip only refreshes if the cart is not open at that
                // moment.
                reload();
            }
        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE exception_type, Exception e) {
            requesting = false;
        }
    };


    public CouyiCouPop(Context context) {
        super(context);
        initView(context);
    }

    public CouyiCouPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CouyiCouPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes.layout_couyicou, this);

        rootLayout = (FrameLayout) findViewById(ShopMenuResources.IdRes.root_layout);
        discountText = (TextView) findViewById(ShopMenuResources.IdRes.discount_content);
        shopMktContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.shop_mkt_container);
        couYiCouButton = (TextView) findViewById(ShopMenuResources.IdRes.couyicou_button);
        UTVisualEvent.setViewVisualEvent(getContext(), couYiCouButton, "Button_Couyicou", null);
        closeButton = (ImageView) findViewById(ShopMenuResources.IdRes.couyicou_close);
        rootLayout.setOnClickListener(this);
        couYiCouButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Caps each promotion line; for example, if dip2px returns 240 for 80, a 1080 px screen
        // leaves 840 px.
        maxTextWidth = WMUtils.getScreenWidth(this.context) - WMUtils.dip2px(this.context, 80);
    }

    /**
     * Has no initializer, so it keeps the value initView assigned during construction.
     */
    private int maxTextWidth;

    /**
     * 获取凑一凑菜品
     */
    public ArrayList<CartItemModel> getCartItems() {
        return cartItems;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * 刷新顯示
     */
    public void refresh(boolean show) {

        // Three outcomes: discount message with optional button, promotion lines, or hidden.
        ShopCarRecord record = ShopCarManager.getInstance().getShopCarRecord(shopId);
        available = record.isCouYiCouAvailable();
        discountMessage = record.getDiscountMessage();
        List<String> promotionMsgs = record.getPromotionMsgs();

        if (available) {
            if (!TextUtils.isEmpty(discountMessage)) {
                // 展示满减信息
                shopMktContainer.setVisibility(GONE);
                discountText.setVisibility(VISIBLE);
                discountText.setText(discountMessage);
                // The argument only decides whether the entrance animation plays; the strip
                // becomes visible either way.
                show(show);

                cartItems = record.getCouYiCouItems();
                // The button needs both suggested dishes on the record and the record's permission
                // to offer them.
                if (WMUtils.hasContent(cartItems) && record.canCouYiCou()) {
                    couYiCouButton.setVisibility(VISIBLE);
                } else {
                    couYiCouButton.setVisibility(GONE);
                }

            } else if (showTipsListener != null && showTipsListener.canShowTips() && WMUtils.hasContent(promotionMsgs)) {
                // 促销语
                discountText.setVisibility(GONE);
                // Promotion lines need a listener that allows tips and a non-empty list, and
                // always animate in.
                couYiCouButton.setVisibility(GONE);
                shopMktContainer.setVisibility(VISIBLE);
                // bindTextItems makes exactly the needed children visible, then fillTextViews
                // writes their text in order.
                int childCount = bindTextItems(shopMktContainer, promotionMsgs);
                fillTextViews(shopMktContainer, childCount, promotionMsgs);
                show(true);
            } else {
                hide();
            }
        } else {
            hide();
        }
    }

    private void show(boolean show) {
        // When already showing, nothing happens: no animation and the remind flag stays set.
        if (!isShowing()) {
            boolean reminding = ShopCarManager.getInstance().getShopCarRecord(shopId).isNeedRemind();
            // 如果需要提醒或者有数据更新，则执行显示动画
            if (reminding || show) {
                // Runs when the record asks for a reminder or the caller requests it; otherwise
                // the strip appears without animation.
                Animation animation = AnimationUtils.loadAnimation(this.context, ShopMenuResources.AnimRes.couyicou_bottom_out);
                rootLayout.startAnimation(animation);
            }
            rootLayout.setVisibility(VISIBLE);
            showing = true;

            // A reminder is used once: the flag is cleared and a statistic sent.
            if (reminding) {
                ShopCarManager.getInstance().getShopCarRecord(shopId).setNeedRemind(false);
                StatUtils.sendStatistic("shopmenupg.remind", "show");
            }
        }
    }


    /**
     * 调小提示文案的左边距
     */
    public void setMessageContentPosition() {
        // The cast requires rootLayout's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        linearLayoutParams.leftMargin = WMUtils.dip2px(getContext(), 60);
        rootLayout.setLayoutParams(linearLayoutParams);
    }

    /**
     * 绑定TextView到容器中
     */
    private int bindTextItems(ViewGroup viewRoot, List<String> promotionMsgs) {
        // Returns the message count, or 0 when the container or list is null.
        int childCount = 0;
        if ((null != viewRoot) && (null != promotionMsgs)) {
            childCount = promotionMsgs.size();
            if (childCount <= 0) {
                viewRoot.setVisibility(GONE);
            } else {
                viewRoot.setVisibility(VISIBLE);
            }
            int currentCount = viewRoot.getChildCount();
            // Children are reused and never removed; for example, 5 children and 3 messages give
            // num 2, so children 0–2 are shown and 3–4 hidden, while 1 child and 3 messages give
            // num -2, adding two TextViews before showing all three.
            int num = currentCount - childCount;
            if (num > 0) {
                // 容器所含子项大于要展示的子项
                for (int i = 0; i < currentCount; i++) {
                    if (i < childCount) {
                        viewRoot.getChildAt(i).setVisibility(VISIBLE);
                    } else {
                        viewRoot.getChildAt(i).setVisibility(GONE);
                    }
                }
            } else if (num < 0) {
                // 容器所含子项小于要展示的子项，添加一定数量的TextView
                for (int i = 0; i < Math.abs(num); i++) {
                    // New lines are 12sp, single-line, ellipsized at the end and no wider than
                    // maxTextWidth.
                    TextView textView = new TextView(context);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setSingleLine(true);
                    textView.setMaxWidth(maxTextWidth);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setTextColor(Color.parseColor("#333333"));
                    viewRoot.addView(textView);
                }
                // 所有子项设置为可见
                for (int i = 0; i < childCount; i++) {
                    viewRoot.getChildAt(i).setVisibility(VISIBLE);
                }
            } else {
                // 相等，即容器子项数量等于且可向容器填充数据,所有子项设置为可见
                for (int i = 0; i < childCount; i++) {
                    viewRoot.getChildAt(i).setVisibility(VISIBLE);
                }
            }
        }
        return childCount;
    }

    /**
     * 填充TextView
     */
    private void fillTextViews(ViewGroup viewRoot, int lastIndex, List<String> promotionMsgs) {
        if (WMUtils.hasContent(promotionMsgs)) {
            // lastIndex equals the list size from bindTextItems; hidden extra children keep their
            // old text.
            int length = Math.min(lastIndex, promotionMsgs.size());
            for (int i = 0; i < length; i++) {
                String text = promotionMsgs.get(i);
                // Assumes every child of the container is a TextView.
                TextView temp = (TextView) viewRoot.getChildAt(i);
                temp.setText(text);
            }
        } else {
            // A null or empty list hides the whole container.
            viewRoot.setVisibility(GONE);
        }
    }

    public void hide() {
        if (isShowing()) {
            // The exit animation starts and the view is set GONE right away.
            Animation animation = AnimationUtils.loadAnimation(this.context, ShopMenuResources.AnimRes.couyicou_bottom_in);
            rootLayout.startAnimation(animation);
            rootLayout.setVisibility(GONE);
            showing = false;
        }
    }


    /**
     * 设置透明度
     */
    public void setCouYiCouAlpha(float alpha) {
        // 是否在动画过程中进行的透明度变化
        if (!alphaEnabled) {
            return;
        }
        if (rootLayout != null) {
            Drawable drawable = rootLayout.getBackground();
            if (drawable != null) {
                // Maps alpha in 0..1 to 0..255; for example, 0.5 gives 127 after truncation.
                drawable.setAlpha((int) (alpha * 255));
            }
        }
    }


    /**
     * @param autoShow      如果有变化，是否要弹出来
     */
    public void setData(boolean autoShow,
                        String shopId,
                        ShopCarPopHost couYiCouListener
    ) {
        this.autoShow = autoShow;
        this.shopId = shopId;
        this.couYiCouListener = couYiCouListener;

        // Parsed from the record's string total and sent with the next request.
        totalPrice = TypeUtil.parseDouble(ShopCarManager.getInstance().getShopCarRecord(shopId).getTotalPrice());

        available = ShopCarManager.getInstance().getShopCarRecord(shopId).isCouYiCouAvailable();
        // Unavailable means hide and stop, with no refresh or request.
        if (!available) {
            hide();
            return;
        }

        discountMessage = ShopCarManager.getInstance().getShopCarRecord(shopId).getDiscountMessage();

        // With the cart open the strip is not refreshed, only refetched when autoShow is set.
        if (couYiCouListener != null && couYiCouListener.isShopCarOpened()) {
            if (autoShow) {
                this.autoShow = false;
                // The change count is reset and autoShow cleared before the request is issued.
                ShopCarManager.getInstance().getShopCarRecord(shopId).setChangeCount(0);
                fetchCouYiCou();
            }
        } else {
            // refresh(false) shows the current record state, animating only if a reminder is
            // pending.
            refresh(false);
            if (autoShow) {
                this.autoShow = false;
                ShopCarManager.getInstance().getShopCarRecord(shopId).setChangeCount(0);
                fetchCouYiCou();
            }
        }

    }

    public void reload() {
        // Reuses the values stored by the last setData.
        setData(autoShow, shopId, couYiCouListener);
    }

    /**
     * 获取搭配菜数据
     */
    public void fetchCouYiCou() {
        // Availability is checked again, since the record can change between setData and this
        // call.
        available = ShopCarManager.getInstance().getShopCarRecord(shopId).isCouYiCouAvailable();
        if (!available) {
            return;
        }

        // 取消进行中的请求
        if (requestTask != null && requesting) {
            // Only an in-flight request is cancelled; a finished task is simply replaced.
            requestTask.cancel();
        }

        ShopCarRecord record = ShopCarManager.getInstance().getShopCarRecord(shopId);

        // Sends the total from the last setData plus the record's current cart dishes.
        requestTask = new CouYiCouTask(httpCallback, context, totalPrice,
                shopId, record.getCartDishes());
        requestTask.execute();
    }

    public void clear() {
        // Without the listener, button clicks do nothing; shopId is kept.
        discountMessage = null;
        couYiCouListener = null;
        cartItems = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels whether or not a request is running, so no callback reaches a detached view.
        if (requestTask != null) {
            requestTask.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ShopMenuResources.IdRes.couyicou_button) {
            // 凑一凑
            if (couYiCouListener != null && WMUtils.hasContent(cartItems)) {
                // Acts only with a listener and suggested dishes; the strip hides before the host
                // is notified.
                hide();
                couYiCouListener.onCouYiCouClick();
            }
        } else if (v.getId() == ShopMenuResources.IdRes.couyicou_close) {
            // 凑一凑pop关闭按钮
            hide();
            // Closing also disables the pop on the record and sends a click statistic.
            ShopCarManager.getInstance().getShopCarRecord(shopId).setPopEnabled(false);
            StatUtils.sendStatistic("shopmenupg.remind.closebtn", "click");
        }
    }

    public void setShowTipsListener(ShowTipsListener listener) {
        this.showTipsListener = listener;
    }

    /**
     * refresh consults this before showing promotion lines; with no listener set they never
     * appear.
     */
    public interface ShowTipsListener {
        public boolean canShowTips();
    }
}
