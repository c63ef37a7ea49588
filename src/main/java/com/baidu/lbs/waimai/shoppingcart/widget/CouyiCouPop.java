/*
 * Shows a strip above a shop's cart with either a discount message (plus an optional 凑一凑 button)
 * or a list of marketing lines, driven by that shop's cart state in ShoppingCartManager2.
 * checkShowCouYiCouTip is the entry point: it records the shop id and cart popup, shows the strip
 * unless the popup is open, and can start a CouYiCouTask. On success the callback turns the
 * returned dishes into CartItemModel items, stores them on the shop cart and replays the check
 * through checkShowCouYiCouAgain. tipShowing gates show and dismiss so animations run only on a
 * state change, and shopId must be set by checkShowCouYiCouTip before show, requestCouYiCouDish or
 * the close click look up the cart.
 */
package com.baidu.lbs.waimai.shoppingcart.widget;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.CouYiCouModel;
import com.baidu.lbs.waimai.net.http.task.json.CouYiCouTask;
import com.baidu.lbs.waimai.shopmenu.ShopCartPopup;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CouyiCouPop extends LinearLayout implements View.OnClickListener {

    private TextView discountContent;
    private TextView couYiCouButton;
    private ImageView closeButton;
    private String discountText;
    //是否显示了优惠提示
    private boolean tipShowing;
    /**
     * setCouYiCouAlpha changes the background only while this is true.
     */
    private boolean alphaEnabled = false;
    //凑一凑菜品
    private ArrayList<CartItemModel> couYiCouCartItems;
    private CouYiCouTask couYiCouRequest;
    private ShopCartPopup cartPopup;
    private double totalPrice;
    private Context context;
    private FrameLayout rootLayout;
    private String shopId;
    //能否显示凑一凑或者优惠信息, 在获取优惠信息的同时, 赋值
    private boolean enableShowTips = true;
    /**
     * Kept so checkShowCouYiCouAgain can replay the last call; it is cleared as soon as a request
     * is started.
     */
    private boolean requestCouYiCou;
    /**
     * True between onStart and either onSuccess or onException, so requestCouYiCouDish knows when
     * to cancel a running task.
     */
    private boolean requesting;
    private LinearLayout mktContainer;
    private ShowTipsListener showTipsListener;
    /**
     * Upper width for each marketing TextView, set once in initView.
     */
    private int maxTextWidth;

    //凑一凑请求回调
    private HttpCallBack httpCallBack = new HttpCallBack() {
        @Override
        public void onStart(HttpTask task) {
            requesting = true;
        }

        @Override
        public void onSuccess(HttpTask task) {
            requesting = false;
            // With no model, neither the items nor the strip are updated.
            if (couYiCouRequest.getModel() != null) {
                // A fresh list is built even when the dish list is empty, so an empty result
                // replaces earlier items on the shop cart.
                couYiCouCartItems = new ArrayList<CartItemModel>();
                List<CouYiCouModel.CouYiCouDish> couYiCouDishList = couYiCouRequest.getModel().getCouYiCouDishList();

                if (Utils.hasContent(couYiCouDishList)) {
                    for (CouYiCouModel.CouYiCouDish couYiCouDish : couYiCouDishList) {
                        CartItemModel item = new CartItemModel(couYiCouDish);
                        couYiCouCartItems.add(item);
                    }
                }
                ShoppingCartManager2.getInstance().getShopCart(shopId).setCouYiCouItems(couYiCouCartItems);
                // requestCouYiCou was already cleared before the task started, so this replay
                // refreshes the strip without firing another request.
                checkShowCouYiCouAgain();
            }

        }

        @Override
        public void onException(HttpTask task, EXCEPTION_TYPE exp_type, Exception e) {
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

    public CouyiCouPop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_couyicou, this);
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        discountContent = (TextView) findViewById(R.id.discount_content);
        mktContainer = (LinearLayout) findViewById(R.id.shop_mkt_container);
        couYiCouButton = (TextView) findViewById(R.id.couyicou_button);
        closeButton = (ImageView) findViewById(R.id.couyicou_close);
        rootLayout.setOnClickListener(this);
        couYiCouButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Screen width minus 80dp; on a 1080px screen at density 3 that is 1080 - 240 = 840px.
        maxTextWidth = Utils.getScreenWidth(this.context) - Utils.dip2px(this.context, 80.0F);
    }

    public ArrayList<CartItemModel> getCouYiCouCartItemList() {
        return couYiCouCartItems;
    }

    public boolean isCouYiCouTipShowing() {
        return tipShowing;
    }

    public boolean isEnableShowTips() {
        return enableShowTips;
    }

    /**
     * Picks one of three states from the shop cart: a non-empty discount text shows the discount;
     * otherwise, if the listener allows it and marketing texts exist, the marketing lines show;
     * every other case dismisses. force only decides whether the entry animation plays when the
     * strip is not already showing.
     */
    public void show(boolean force) {
        ShoppingCartManager shoppingCartInfo = ShoppingCartManager2.getInstance().getShopCart(shopId);
        enableShowTips = shoppingCartInfo.isEnableShowTips();
        discountText = shoppingCartInfo.getDiscountText();
        List<String> mktTexts = shoppingCartInfo.getMktTexts();

        if(enableShowTips) {
            if(!TextUtils.isEmpty(discountText)) {
                mktContainer.setVisibility(View.GONE);
                discountContent.setVisibility(View.VISIBLE);
                discountContent.setText(discountText);
                showTip(force);
                // Uses the items cached on the shop cart, so the button reflects the last
                // successful request.
                couYiCouCartItems = shoppingCartInfo.getCouYiCouItems();

                if (Utils.hasContent(couYiCouCartItems) && shoppingCartInfo.isShowCouYiCouButton()) {
                    couYiCouButton.setVisibility(VISIBLE);
                } else {
                    couYiCouButton.setVisibility(GONE);
                }
            } else if(showTipsListener != null) {
                if(showTipsListener.isShowMktInfo() && Utils.hasContent(mktTexts)) {
                    discountContent.setVisibility(View.GONE);
                    couYiCouButton.setVisibility(GONE);
                    mktContainer.setVisibility(View.VISIBLE);
                    int tvCount = prepareMktViews(mktContainer, mktTexts);
                    fillMktTexts(mktContainer, tvCount, mktTexts);
                    // Marketing lines always animate in, whatever force was.
                    showTip(true);
                } else {
                    dismiss();
                }
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * 显示优惠提示
     */
    private void showTip(boolean force) {
        // Already showing means nothing happens, so repeated calls neither replay the animation
        // nor resend the statistic.
        if (!isCouYiCouTipShowing()) {
            boolean needAutoAlert = ShoppingCartManager2.getInstance().getShopCart(shopId).isNeedAutoAlert();
            if (needAutoAlert || force) {
                Animation bottomIn = AnimationUtils.loadAnimation(context, R.anim.couyicou_bottom_out);
                rootLayout.startAnimation(bottomIn);
            }
            // The strip becomes visible whether or not an animation was started.
            rootLayout.setVisibility(View.VISIBLE);
            tipShowing = true;

            // The auto alert is consumed once per shop cart; later calls animate only when forced.
            if (needAutoAlert) {
                ShoppingCartManager2.getInstance().getShopCart(shopId).setNeedAutoAlert(false);
                StatUtils.sendStatistic("shopmenupg.remind", "show");
            }
        }
    }

    //设置message部分内容的位置
    public void setMessageContentPosition() {
        // Moves the strip right by a fixed 60dp left margin.
        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) rootLayout.getLayoutParams());
        lp.leftMargin = Utils.dip2px(getContext(), 60.0F);
        rootLayout.setLayoutParams(lp);
    }

    /**
     * Reuses existing children and returns the number of texts, or 0 if parent or list is null.
     * Example: 5 children and 3 texts hide children 3 and 4; 1 child and 3 texts add 2 TextViews,
     * then show 3.
     */
    private int prepareMktViews(ViewGroup parent, List<String> mktTexts) {
        int tvCount = 0;
        if(parent != null && mktTexts != null) {
            tvCount = mktTexts.size();
            if(tvCount <= 0) {
                parent.setVisibility(View.GONE);
            } else {
                parent.setVisibility(View.VISIBLE);
            }
            int childCount = parent.getChildCount();
            int diff = childCount - tvCount;
            if(diff > 0) {
                for(int i=0; i<childCount; i++) {
                    if(i < tvCount) {
                        parent.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        parent.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if(diff < 0) {
                // New views are appended, so children 0 to tvCount-1 line up with the text
                // indices.
                for(int i=0; i<Math.abs(diff); i++) {
                    TextView textView = new TextView(context);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setSingleLine(true);
                    textView.setMaxWidth(maxTextWidth);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setTextColor(Color.parseColor("#333333"));
                    parent.addView(textView);
                }
                for(int i=0; i<tvCount; i++) {
                    parent.getChildAt(i).setVisibility(View.VISIBLE);
                }
            } else {
                for(int i=0; i<tvCount; i++) {
                    parent.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }
        return tvCount;
    }

    private void fillMktTexts(ViewGroup parent, int tvCount, List<String> mktTexts) {
        if(Utils.hasContent(mktTexts)) {
            // Guards against a list that differs in size from the count returned by
            // prepareMktViews.
            int count = Math.min(tvCount, mktTexts.size());
            for(int i=0; i<count; i++) {
                String text = mktTexts.get(i);
                TextView textView = (TextView) parent.getChildAt(i);
                textView.setText(text);
            }
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏优惠提示
     */
    public void dismiss() {
        // Only acts while showing, so the exit animation and the state change happen once per
        // hide.
        if (isCouYiCouTipShowing()) {
            Animation bottomIn = AnimationUtils.loadAnimation(context, R.anim.couyicou_bottom_in);
            rootLayout.startAnimation(bottomIn);
            rootLayout.setVisibility(View.GONE);
            tipShowing = false;
        }
    }

    /**
     * alpha is a 0 to 1 fraction mapped to 0 to 255; 0.5 gives 127.
     */
    public void setCouYiCouAlpha(float alpha) {
        if (alphaEnabled && rootLayout != null) {
            Drawable drawable = rootLayout.getBackground();
            if (drawable != null) {
                drawable.setAlpha((int) (255 * alpha));
            }
        }
    }

    /**
     * When the cart popup is open the strip is not shown, but a requested refresh still runs. The
     * couyicou status is reset to 0 before every request.
     */
    public void checkShowCouYiCouTip(boolean requestCouYiCou, String shopId, ShopCartPopup cartPopup) {
        this.requestCouYiCou = requestCouYiCou;
        this.shopId = shopId;
        this.cartPopup = cartPopup;
        //初始化各种数据
        totalPrice = ShoppingCartManager2.getInstance().getShopCart(this.shopId).getTotalPrice();
        enableShowTips = ShoppingCartManager2.getInstance().getShopCart(this.shopId).isEnableShowTips();
        if(!enableShowTips) {
            dismiss();
            return;
        }
        discountText = ShoppingCartManager2.getInstance().getShopCart(this.shopId).getDiscountText();
        if (cartPopup != null && cartPopup.isShowing()) {
            if (requestCouYiCou) {
                this.requestCouYiCou = false;
                ShoppingCartManager2.getInstance().getShopCart(this.shopId).setCouYiCouStatus(0);
                requestCouYiCouDish();
            }
            return;
        }
        show(false);
        if (requestCouYiCou) {
            this.requestCouYiCou = false;
            ShoppingCartManager2.getInstance().getShopCart(this.shopId).setCouYiCouStatus(0);
            requestCouYiCouDish();
        }
    }

    /**
     * Replays the last checkShowCouYiCouTip with its stored arguments.
     */
    public void checkShowCouYiCouAgain() {
        checkShowCouYiCouTip(requestCouYiCou, shopId, cartPopup);
    }

    /**
     * Any task still running is cancelled before a new one starts. totalPrice is the value
     * captured by the last checkShowCouYiCouTip, not re-read here.
     */
    public void requestCouYiCouDish() {
        enableShowTips = ShoppingCartManager2.getInstance().getShopCart(shopId).isEnableShowTips();
        if(enableShowTips) {
            if (couYiCouRequest!=null && requesting)
                couYiCouRequest.cancel();
            ShoppingCartManager shoppingCartInfo = ShoppingCartManager2.getInstance().getShopCart(shopId);
            couYiCouRequest = new CouYiCouTask(httpCallBack, context, totalPrice, shopId, shoppingCartInfo.getProductsJson());
            couYiCouRequest.execute();
        }
    }

    /**
     * Leaves shopId and tipShowing unchanged, so a shown strip stays visible until dismissed.
     */
    public void resetCouYiCou() {
        discountText = null;
        cartPopup = null;
        couYiCouCartItems = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any task still held once the view leaves its window.
        if (couYiCouRequest!=null)
            couYiCouRequest.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Acts only when a cart popup was supplied and there are dishes; otherwise the tap is
            // ignored.
            case R.id.couyicou_button:
                //凑一凑按钮
                if (cartPopup!=null && Utils.hasContent(couYiCouCartItems)) {
                    dismiss();
                    //触发凑一凑
                    cartPopup.onCouYiCouClick();
                }
                break;
            case R.id.couyicou_close:
                //关闭优惠提示
                dismiss();
                // Turns tips off on this shop's cart, so later show and check calls dismiss
                // instead of showing.
                ShoppingCartManager2.getInstance().getShopCart(shopId).setEnableShowTips(false);
                StatUtils.sendStatistic("shopmenupg.remind.closebtn", "click");
                break;
        }
    }

    public void setShowTipsListener(ShowTipsListener showTipsListener) {
        this.showTipsListener = showTipsListener;
    }

    /**
     * Lets the host decide whether marketing lines may show when there is no discount text.
     */
    public interface ShowTipsListener {
        boolean isShowMktInfo();
    }
}
