/*
 * Renders one dish row of a shop menu list and turns taps on it into cart changes, popups or new
 * screens. setItemModel stores the model, classifies it as a single, multi-attribute or group
 * dish, then processData fills the image, name, price and two info lines and chooses which action
 * area is visible. A shared click listener routes plus, minus, group and row taps to the
 * ShopCarManager2 singleton, popups or detail activities, and records the last operation.
 * processBuyNumber reads the cart counts to show the minus button, count and group badge, picking
 * an animation from that last operation and then resetting it to NONE. While attached to a window
 * the view is registered on the default EventBus, so PROCESS_BUY_NUMBER events refresh only the
 * counts.
 */
package me.ele.star.shopmenu.ecologicalchain.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import app.network.ShopStatLogger;

import java.math.BigDecimal;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.GroupMenuActivity;
import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ecologicalchain.EcologicalChainDiskDetailsActivity;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.normal.itemview.ShopMenuContentItemView;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.ShopCountController;
import me.ele.star.shopmenu.widget.AvailableTimeDialog;
import me.ele.star.shopmenu.widget.ShopMultiAttrPopup;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;

import org.json.JSONObject;

/**
 * One instance is rebound to different models through setItemModel, so every view state set in
 * processData and processBuyNumber is set on both sides of each branch rather than left from a
 * previous dish.
 */
public class EcologicalChainContentItemView extends BaseListItemView<ShopMenuContentItemModel> {

  /**
   * Three-space separator used to join segments of the second and third info lines, e.g. sales
   * text + DIVIDE + comment ratio.
   */
  public static final String DIVIDE = "   ";
  public SimpleDraweeView shopImageView;
  public TextView shopNameTextView;
  public CurrencyTextView currentPrice;
  public View outSaleContainer;
  public TextView outSaleTextView;
  public ImageView plusBtn;
  public ImageButton minusBtn;
  public TextView count;
  public TextView supportGroup;
  public View dishPlugMinusContainer;
  public TextView secondLineTxt;
  public TextView thirdLineTxt;
  public LinearLayout mSaleInfoLineaer;
  public LinearLayout groupContainer;
  public AvailableTimeDialog orderTimePopup;
  /**
   * Null until setItemModel runs; processBuyNumber returns early while it is null, and every click
   * branch reads it.
   */
  public ShopMenuContentItemModel mModel;
  public View shopmenuContentItem;
  public TextView mAttrDishNum;
  public ShopCountController shopCountInfoPopupView;
  /**
   * Copied from the model at bind time and used only by processData; processBuyNumber and the
   * minus branch read mModel.isShopRest() directly instead.
   */
  public boolean isShopRest = false;
  /**
   * Set by a plus or minus click before the cart call, read by the next processBuyNumber to pick
   * the show or hide animation, then reset to NONE there.
   */
  public Operation mLastOperation = Operation.NONE;
  /**
   * Recomputed by setDishType on every bind; it chooses the click behaviour, the count query and
   * whether the group container and badge appear.
   */
  public ShopMenuContentItemView.DishType mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
  /**
   * Holds the return value of the last addItem call; processBuyNumber plays the show animation
   * only when this is true together with a PLUS operation and a previously empty count.
   */
  public boolean mNeedAnim;
  public boolean isRecommend;
  public TextView dishMaterail;

  /**
   * Dispatches on the clicked view's id; any id not matched by the first four branches, including
   * the row container, falls to the final branch that opens the detail screen.
   */
  public View.OnClickListener mListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v == null) {
        return;
      }
      if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_dish_plus) {
        if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
          mLastOperation = Operation.PLUS;
          setItemBackGroundNormal();
          // Only items whose haveAttr flag is not 1 are added here; the statistics below are still
          // sent for the click.
          if (NumberUtils.toInt(mModel.getHaveAttr()) != 1) {
            // The cart call itself changes the cart; the on-screen count is redrawn later by
            // processBuyNumber, for example through the PROCESS_BUY_NUMBER event.
            mNeedAnim = ShopCarManager2.getInstance()
                .addItem(EcologicalChainContentItemView.this.getContext(), new CartItemModel(mModel), v);

          }
          // Items in the recommend stream skip these keys; other items pick one of two keys by
          // whether the dish carries a label name.
          if (!isRecommend) {
            if (CommonUtils.isStringEmpty(mModel.getLabelName())) {
              StatReporter2.sendStatistic("stldishnontimeadd", "click");
            } else {
              StatReporter2.sendStatistic("stldishtimeadd", "click");
            }
          }
          ShopStatLogger
              .logShutteringEvent("shopmenupage.catalog.itemaddtocart", "click",
                  PageNameManager.getInstance().getPreviousPageName(), "shengtailian", "");
          // Sends a payload shaped as {"common":{"shop_id":...,"dish_id":...}}; any exception
          // while building or sending it is swallowed so the click still completes.
          try {
            JSONObject customJson = new JSONObject();
            JSONObject commonJson = new JSONObject();
            commonJson.put("shop_id",mModel.getShopId());
            commonJson.put("dish_id",mModel.getItemId());
            customJson.put("common",commonJson);
            StatReporter2.sendEvent("shopmenupg.addtocart", PageNameManager.getInstance().getPreviousPageName(), "click", customJson.toString());
          } catch (Exception e) {
          }
        } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
          // Multi-attribute dishes cannot be added directly; the popup lets the user pick
          // attributes and the cart is not touched here.
          new ShopMultiAttrPopup(EcologicalChainContentItemView.this.getContext(), v, mModel, null)
              .show();
        }
      } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_dish_minus) {
        if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
          mLastOperation = Operation.MINUS;
          setItemBackGroundNormal();
          if (NumberUtils.toInt(mModel.getHaveAttr()) != 1) {
            // Without a selected spec, the si_id stored in the cart for this item id is copied in
            // so minusItem targets that existing cart entry; an empty lookup leaves the si_id
            // unset.
            CartItemModel mCartItemModel = new CartItemModel(mModel);
            if (mModel.getSelectDishInfo() == null) {
              //"如果未规格化菜，但是购物车中又有这条数据，那么此时增减的时候需要购物车中
              // record的siId对应的过去"实现代码如下
              String siId = ShopCarManager2.getInstance().getCartState(mCartItemModel.getShopId())
                  .findItemId(mCartItemModel.getId());
              if (!TextUtils.isEmpty(siId)) {
                mCartItemModel.setSi_id(siId);
              }
            }
            ShopCarManager2.getInstance()
                .minusItem(EcologicalChainContentItemView.this.getContext(), mCartItemModel, v);
          }
        } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
          // Counts the distinct cart variants of this dish; it is forced to 0 while the shop
          // rests, which leads to the plain minus path.
          int number = !mModel.isShopRest() ? ShopCarManager2.getInstance()
              .getDistinctItemCount(mModel.getShopId(), mModel.getItemId()) : 0;

          // With two or more variants the view cannot tell which one to remove, so it shows the
          // count controller popup instead of changing the cart.
          if (number > 1) {
            // The popup is created once per view and reused; an existing one is hidden before it
            // is shown again at the new anchor.
            if (shopCountInfoPopupView == null) {
              shopCountInfoPopupView = new ShopCountController(
                  EcologicalChainContentItemView.this.getContext());
            } else {
              shopCountInfoPopupView.hide();
            }
            shopCountInfoPopupView.showPopup(v);
          } else {
            // With zero or one variant this repeats the single-item minus path, including the
            // si_id lookup.
            mLastOperation = Operation.MINUS;
            setItemBackGroundNormal();

            CartItemModel mCartItemModel = new CartItemModel(mModel);
            if (mModel.getSelectDishInfo() == null) {
              //"如果未规格化菜，但是购物车中又有这条数据，那么此时增减的时候需要购物车中
              // record的siId对应的过去"实现代码如下
              String siId = ShopCarManager2.getInstance().getCartState(mCartItemModel.getShopId())
                  .findItemId(mCartItemModel.getId());
              if (!TextUtils.isEmpty(siId)) {
                mCartItemModel.setSi_id(siId);
              }
            }
            ShopCarManager2.getInstance()
                .minusItem(EcologicalChainContentItemView.this.getContext(), mCartItemModel, v);

          }
        }
      } else if (v.getId()
          == ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_out_sale_container) {

        // Created lazily on first tap; later taps rebind the dialog to the current model because
        // this row may have been reused for another dish.
        if (orderTimePopup == null) {
          orderTimePopup = new AvailableTimeDialog(EcologicalChainContentItemView.this.getContext(),
              null, mModel);
        } else {
          orderTimePopup.bindTips(mModel);
        }
        orderTimePopup.show();
      } else if (v.getId()
          == ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_support_group) {

        // 跳转到套餐页面
        StatReporter2.sendStatistic("shopmenupage.taocan.choose", "click");
        ShopCarManager2.getInstance().setCurrentItem(mModel);
        Intent groupIntent = new Intent(EcologicalChainContentItemView.this.getContext(),
            GroupMenuActivity.class);
        EcologicalChainContentItemView.this.getContext().startActivity(groupIntent);

      } else {
        // 跳转到详情
        if (ShopMenuDiskDetailsActivity.isShowing()) {
          return;
        }
        if (isRecommend) {
          StatReporter2.sendStatistic("stldishbtn", "click");
        } else if (CommonUtils.isStringEmpty(mModel.getLabelName())) {
          StatReporter2.sendStatistic("stldishnontimebtn", "click");
        } else {
          StatReporter2.sendStatistic("stldishtimebtn", "click");
        }
        ShopStatLogger
            .logShutteringEvent("shopmenupage.catalog.itembtn", "click",
                PageNameManager.getInstance().getPreviousPageName(), "shengtailian", "");
        // The tapped dish is handed to the cart manager as the pending item before the detail
        // activity starts.
        ShopCarManager2.getInstance().setPendingItem(mModel);
        setItemBackGroundNormal();
        int[] locations = new int[2];
        shopImageView.getLocationOnScreen(locations);

        // The pivot is the image centre as a fraction of the screen, e.g. left edge 100 px, width
        // 200 px, screen width 1080 px gives (100 + 100) / 1080 ≈ 0.185; Y uses top, height and
        // screen height the same way.
        float locationXRatio = (locations[0] + shopImageView.getWidth() / 2f) * 1f
            / CommonUtils.getScreenWidth(getContext());
        float locationYRatio = (locations[1] + shopImageView.getHeight() / 2f) * 1f
            / CommonUtils.getScreenHeight(getContext());
        Intent intent = new Intent(getContext(), EcologicalChainDiskDetailsActivity.class);
        intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_X_KEY, locationXRatio);
        intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_Y_KEY, locationYRatio);
        // Passes this row's top offset inside its parent, not a screen coordinate.
        intent.putExtra(ShopMenuDiskDetailsActivity.TOP_Y_KEY, getTop());
        if (isRecommend) {
          intent.putExtra("is_recommend", true);
        }
        ((Activity) getContext()).startActivity(intent);
      }
    }
  };

  //是否是推荐流
  public boolean isRecommend() {
    return isRecommend;
  }

  /**
   * Layout changes are applied only when the flag is true; passing false updates the field but
   * leaves earlier margins and rounding in place.
   */
  public void setRecommend(boolean isRecommend) {
    this.isRecommend = isRecommend;
    float radiusImage = CommonUtils.dipToPx(getContext(), 2.5f);
    if (isRecommend) {
      RoundingParams roundingParams = shopImageView.getHierarchy().getRoundingParams();
      // Rounds only the top-left and top-right corners by 2.5 dp; the modified params must be set
      // back on the hierarchy to take effect.
      roundingParams.setCornersRadii(radiusImage, radiusImage, 0, 0);
      shopImageView.getHierarchy().setRoundingParams(roundingParams);
    }

    if (isRecommend) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shopNameTextView
          .getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      layoutParams.leftMargin = CommonUtils.dipToPx(getContext(), 5);
      shopNameTextView.setLayoutParams(layoutParams);
    }

    if (isRecommend) {
      // When a view has no layout params yet, a WRAP_CONTENT params object is used as the base
      // before the margins are applied.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dishPlugMinusContainer
          .getLayoutParams();
      RelativeLayout.LayoutParams defaultParam = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      if (layoutParams == null) {
        layoutParams = defaultParam;
      }
      layoutParams.rightMargin = CommonUtils.dipToPx(getContext(), 5);
      layoutParams.bottomMargin = CommonUtils.dipToPx(getContext(), 2);
      dishPlugMinusContainer.setLayoutParams(layoutParams);

      layoutParams = (RelativeLayout.LayoutParams) groupContainer.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = defaultParam;
      }
      layoutParams.rightMargin = CommonUtils.dipToPx(getContext(), 5);
      layoutParams.bottomMargin = CommonUtils.dipToPx(getContext(), 2);
      groupContainer.setLayoutParams(layoutParams);
    }

    if (isRecommend) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAttrDishNum
          .getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      // The negative 16 dp top margin pulls the group count badge upward.
      layoutParams.topMargin = CommonUtils.dipToPx(getContext(), -16);
      mAttrDishNum.setLayoutParams(layoutParams);
    }
  }

  public EcologicalChainContentItemView(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    // Inflates the row layout into this view; every findViewById below depends on that layout
    // having these ids.
    inflate(context, ShopMenuResources.LayoutRes2.listitem_waimai_ecological_shopmenu, this);
    mSaleInfoLineaer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_sold_container);
    shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_image);
    shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_shopname);
    dishMaterail = (TextView) findViewById(ShopMenuResources.IdRes2.ecological_dish_materail);
    currentPrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_price);
    outSaleContainer = findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_out_sale_container);
    outSaleTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_out_sale_textview);
    dishPlugMinusContainer = findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_plus_minus_container);
    plusBtn = (ImageView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_plus);
    minusBtn = (ImageButton) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_minus);
    count = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_count);
    supportGroup = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_support_group);
    groupContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shopmenu_shopmenu_adapter_item_support_group_container);
    shopmenuContentItem = findViewById(ShopMenuResources.IdRes2.shopmenu_content_item);
    mAttrDishNum = (TextView) findViewById(ShopMenuResources.IdRes2.dish_num);

    // Only these four views share mListener; the group button gets its own listener in processData
    // and only when the dish is a group dish.
    plusBtn.setOnClickListener(mListener);
    minusBtn.setOnClickListener(mListener);
    groupContainer.setOnClickListener(mListener);
    shopmenuContentItem.setOnClickListener(mListener);


    secondLineTxt = (TextView) findViewById(ShopMenuResources.IdRes2.ecological_item_second_txt);
    thirdLineTxt = (TextView) findViewById(ShopMenuResources.IdRes2.ecological_item_third_txt);
  }

  /**
   * The order matters: mModel must be stored before setDishType, and processData depends on the
   * mDishType that setDishType computes.
   */
  @Override
  public void setItemModel(ShopMenuContentItemModel model, int position) {
    mModel = model;
    isShopRest = mModel.isShopRest();

    setDishType();
    processData();
  }

  /**
   * The attribute and feature flags take precedence over the dish type, e.g. haveAttr 1 with
   * dishType 2 yields MULTI_ITEM, not GROUP_ITEM.
   */
  private void setDishType() {
    if (NumberUtils.toInt(mModel.getHaveAttr()) == 1 || NumberUtils
        .toInt(mModel.getHaveFeature()) == 1) {
      mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
    } else if (NumberUtils.toInt(mModel.getDishType()) == 2) {
      mDishType = ShopMenuContentItemView.DishType.GROUP_ITEM;
    } else {
      mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
    }
  }

  /**
   * Refreshes only the cart-dependent views (minus button, count, badge) without redrawing names,
   * prices or info lines.
   */
  public void updateItemModel() {
    processBuyNumber();
  }

  /**
   * Builds three pieces of display text before touching any view: the shown price and optional
   * struck original price, the second-line text, and the third-line stock and minimum-order
   * segments.
   */
  private void processData() {
    if (!TextUtils.isEmpty(mModel.getDish_material())) {
      dishMaterail.setVisibility(VISIBLE);
      dishMaterail.setText(mModel.getDish_material());
    } else {
      dishMaterail.setVisibility(GONE);
    }

    String dishName = mModel.getName();
    String dishActNotice = mModel.getDishActNotice();
    CharSequence priceStr = null;
    // 原数字层
    CharSequence originPriceText = null;
    // Currency symbol drawn at 70% of the text size; it is prepended only to the struck original
    // price.
    SpanTextBuilder symbol = new SpanTextBuilder("￥", new RelativeSizeSpan(0.7f));
    // Only the first dish activity is considered; a non-empty rule description replaces the
    // model's activity notice.
    if (null != mModel.getDishActivity() && !mModel.getDishActivity().isEmpty() && null != mModel
        .getDishActivity().get(0)) {
      ShopMenuContentItemModel.DishActivity dishActivity = mModel.getDishActivity().get(0);
      if (!TextUtils.isEmpty(dishActivity.getRuleDesc())) {
        dishActNotice = dishActivity.getRuleDesc();
      }

      // The activity price is shown only for a discount rule whose limit is at most 1, or a
      // constant rule; otherwise the current price stays.
      if (!TextUtils.equals(dishActivity.getPrice(), mModel.getCurrentPrice())) {
        if (("discount".equals(dishActivity.getRuleForm())
            && 1f >= dishActivity.getDiscountLimit()
            || "constant".equals(dishActivity.getRuleForm()))) {
          priceStr = CommonUtils.truncateToTwoDecimals(dishActivity.getPrice());
          // A struck original price is added only for dishes without attributes and when the
          // formatted prices differ, e.g. current 20 and activity 15 show 15 as the price and a
          // struck ¥20 on the third line.
          if (NumberUtils.toInt(mModel.getHaveAttr()) != 1 && !TextUtils
              .equals(Utils.formatPrice(dishActivity.getPrice()),
                  Utils.formatPrice(mModel.getCurrentPrice()))) {
            // The strikethrough starts at index 1 so it skips the one-character currency symbol
            // and covers only the digits.
            originPriceText = new SpannableString(
                TextUtils.concat(symbol, CommonUtils.truncateToTwoDecimals(mModel.getCurrentPrice
                    ())));
            ((SpannableString) originPriceText).setSpan(new StrikethroughSpan(), 1,
                originPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        } else {
          priceStr = CommonUtils.truncateToTwoDecimals(mModel.getCurrentPrice());
        }
      } else {
        priceStr = CommonUtils.truncateToTwoDecimals(mModel.getCurrentPrice());
      }
    } else {
      priceStr = CommonUtils.truncateToTwoDecimals(mModel.getCurrentPrice());
    }

    // Attribute dishes and group dishes whose fixed-price flag is "0" get a "from" suffix on the
    // price; every other dish has the suffix cleared, which matters for reused rows.
    if (NumberUtils.toInt(mModel.getHaveAttr()) == 1 || (mModel.isGroups()
        && ("0".equals(mModel.getIsFixedPrice())))) { //多规格的起步价
      currentPrice.setSuffixText(" 起");
    } else {
      currentPrice.clearSuffixText();
    }
    String labelName = mModel.getLabelName();
    String dishSale;
    // A positive sold count is formatted into the sales template; zero, negative or unparsable
    // counts show the new-product text instead.
    if (NumberUtils.toInt(mModel.getSaled()) > 0) {
      dishSale = String.format(
          getResources().getString(ShopMenuResources.ShopMenuStringResources.shopmenu_disk_info),
          mModel.getSaled());

    } else {
      dishSale = getResources()
          .getString(ShopMenuResources.ShopMenuStringResources.new_product);
    }

    BigDecimal mGoodCommentRatio = null;

    // Any failure to parse the ratio, such as null or non-numeric text, falls back to 0, which
    // hides the ratio.
    try {
      mGoodCommentRatio = new BigDecimal(mModel.getGood_comment_ratio());
    } catch (Exception e) {
      mGoodCommentRatio = BigDecimal.valueOf(0);
    }

    BigDecimal hundred = new BigDecimal("100");
    // The ratio is a fraction scaled to a percentage, e.g. "0.95" becomes 95.00 and prints as 95;
    // "0.005" becomes 0.5, whose int part is 0, so no ratio is shown.
    BigDecimal goodCommentRatio = mGoodCommentRatio.multiply(hundred);
    String commentRatio = null;
    if (goodCommentRatio.intValue() > 0) {
      commentRatio = String.format(getResources().getString(
          ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_attr_comment_ratio2),
          goodCommentRatio.stripTrailingZeros().toPlainString());
    }

    String outSaleStr = null, saledOutStr = null, shopRest = null;

    int saledOutInt = NumberUtils.toInt(mModel.getSaledOut());
    int onSaleInt = NumberUtils.toInt(mModel.getOnSale());

    // The three states are exclusive with this priority: shop resting first, then sold out (flag
    // 2), then off sale (flag 2), so at most one of the strings is non-null.
    if (isShopRest) {
      shopRest = getResources().getString(
          ShopMenuResources.ShopMenuStringResources.waimai_shoplist_adapter_item_buss_status_outserver);
    } else if (saledOutInt == 2) {
      saledOutStr = getResources().getString(
          ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_adapter_item_sale_over);
    } else if (onSaleInt == 2) {
      outSaleStr = getResources().getString(
          ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_adapter_item_out_sale);
    }

    SpannableStringBuilder stockRemainingSpannable = null;
    // Remaining stock is shown only for 1 to 9 items; being one digit, the red span covers exactly
    // one character from the first place that digit appears.
    if (NumberUtils.toInt(mModel.getLeftNum()) < 10
        && NumberUtils.toInt(mModel.getLeftNum()) > 0) {
      String leftNum = String.format(getResources().getString(
          ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_adapter_item_mini_leftnum),
          NumberUtils.toInt(mModel.getLeftNum()));
      int[] leftNumPos = new int[]{leftNum.indexOf(NumberUtils.toInt(mModel.getLeftNum()) + "")};
      stockRemainingSpannable = new SpannableStringBuilder(leftNum);
      stockRemainingSpannable.setSpan(new ForegroundColorSpan(
              getResources().getColor(ShopMenuResources.Color2.waimai_red)),
          leftNumPos[0], leftNumPos[0] + 1,
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    SpannableStringBuilder minOrderNumSpannable = null;
    // The red span covers the whole number, e.g. a minimum of 12 colours two characters.
    if (mModel.getMinOrderNumber() > 1) {
      String leftNum = String.format(getResources().getString(
          ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_adapter_item_mini_ordernum),
          mModel.getMinOrderNumber());
      int[] leftNumPos = new int[]{leftNum.indexOf(mModel.getMinOrderNumber() + "")};
      minOrderNumSpannable = new SpannableStringBuilder(leftNum);
      minOrderNumSpannable.setSpan(new ForegroundColorSpan(
              getResources().getColor(ShopMenuResources.Color2.waimai_red)),
          leftNumPos[0],
          leftNumPos[0] + String.valueOf(mModel.getMinOrderNumber()).length(),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    String imageUrl = ImageUrlUtils.getBannerUrl(getContext(), mModel.getUrl());
    shopImageView.setImageURI(Uri.parse(imageUrl));
    shopNameTextView.setText(dishName);

    // Second-line priority: an activity notice that differs from the shown price (red, discount
    // icon), then the label name (tag icon), then sales plus comment ratio.
    if (!CommonUtils.isStringEmpty(dishActNotice)
        && !isSameWithPrice(dishActNotice, priceStr.toString())) {
      Drawable img = getResources().getDrawable(ShopMenuResources.Drawable2.shop_menu_discount);
      img.setBounds(0, 0, CommonUtils.dipToPx(getContext(), 9),
          CommonUtils.dipToPx(getContext(), 9));

      secondLineTxt.setCompoundDrawables(img, null, null, null);
      secondLineTxt.setCompoundDrawablePadding(CommonUtils.dipToPx(getContext(), 3));
      secondLineTxt.setText(dishActNotice);
      secondLineTxt.setTextColor(getResources().getColor(ShopMenuResources.Color2.waimai_red));
    } else if (!CommonUtils.isStringEmpty(labelName)) {
      Drawable img = getResources().getDrawable(ShopMenuResources.Drawable2.ecological_item_tag);
      img.setBounds(0, 0, CommonUtils.dipToPx(getContext(), 9),
          CommonUtils.dipToPx(getContext(), 9));
      secondLineTxt.setCompoundDrawables(img, null, null, null);
      secondLineTxt.setCompoundDrawablePadding(CommonUtils.dipToPx(getContext(), 3));
      secondLineTxt.setTextColor(
          getResources().getColor(ShopMenuResources.Color2.shop_menu_coupon_disable_content));
      secondLineTxt.setText(labelName);
    } else {
      // The icon is cleared explicitly so a reused row does not keep an icon from a previous dish.
      Drawable img = null;
      secondLineTxt.setCompoundDrawables(img, null, null, null);
      secondLineTxt.setTextColor(
          getResources().getColor(ShopMenuResources.Color2.shopmenu_color_333333));

      if (CommonUtils.isStringEmpty(commentRatio)) {
        secondLineTxt.setText(dishSale);
      } else {
        String text = dishSale + DIVIDE + commentRatio;
        secondLineTxt.setText(text);
      }
    }


    // A sold-out dish keeps the third line invisible while still taking its space; the text set
    // below stays hidden.
    if (!CommonUtils.isStringEmpty(saledOutStr)) {
      thirdLineTxt.setVisibility(View.INVISIBLE);
    } else {
      thirdLineTxt.setVisibility(View.VISIBLE);
    }

    // Off-sale text wins; otherwise stock and minimum order are joined when both exist, then the
    // struck price leads and takes at most one of them, and with nothing to show the line is made
    // invisible.
    if (!CommonUtils.isStringEmpty(outSaleStr)) {
      thirdLineTxt.setText(outSaleStr);
    } else {
      if (stockRemainingSpannable != null && minOrderNumSpannable != null) {
        SpannableStringBuilder joined = new SpannableStringBuilder(stockRemainingSpannable);
        joined.append(DIVIDE).append(minOrderNumSpannable);
        thirdLineTxt.setText(joined);
      } else if (originPriceText != null) {
        if (stockRemainingSpannable != null) {
          SpannableStringBuilder joined = new SpannableStringBuilder(originPriceText);
          joined.append(DIVIDE).append(stockRemainingSpannable);
          thirdLineTxt.setText(joined);
        } else if (minOrderNumSpannable != null) {
          SpannableStringBuilder joined = new SpannableStringBuilder(originPriceText);
          joined.append(DIVIDE).append(minOrderNumSpannable);
          thirdLineTxt.setText(joined);
        } else {
          thirdLineTxt.setText(originPriceText);
        }
      } else if (originPriceText == null) {
        if (stockRemainingSpannable != null) {
          thirdLineTxt.setText(stockRemainingSpannable);
        } else if (minOrderNumSpannable != null) {
          thirdLineTxt.setText(minOrderNumSpannable);
        } else {
          thirdLineTxt.setVisibility(View.INVISIBLE);
        }
      } else {
        thirdLineTxt.setVisibility(View.INVISIBLE);
      }
    }

    // The price text is set after the suffix was chosen above.
    currentPrice.setText(priceStr);

    // Sold out and shop resting both show the out-of-sale container with their own text; off sale
    // hides all three action areas; only the last branch shows plus/minus and refreshes the
    // counts.
    if (!CommonUtils.isStringEmpty(saledOutStr)) {
      outSaleTextView.setText(saledOutStr);
      outSaleContainer.setVisibility(VISIBLE);
      groupContainer.setVisibility(GONE);
      dishPlugMinusContainer.setVisibility(GONE);
    } else if (!CommonUtils.isStringEmpty(shopRest)) {
      outSaleTextView.setText(shopRest);
      outSaleContainer.setVisibility(VISIBLE);
      groupContainer.setVisibility(GONE);
      dishPlugMinusContainer.setVisibility(GONE);
    } else if (!CommonUtils.isStringEmpty(outSaleStr)) {
      outSaleContainer.setVisibility(GONE);
      groupContainer.setVisibility(GONE);
      dishPlugMinusContainer.setVisibility(GONE);
    } else {
      outSaleContainer.setVisibility(GONE);
      dishPlugMinusContainer.setVisibility(VISIBLE);
      if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
        groupContainer.setVisibility(VISIBLE);
        supportGroup.setVisibility(VISIBLE);
        // A new listener is attached on every bind so it captures the field mModel, which then
        // holds the current dish.
        supportGroup.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // 跳转到套餐页面
            StatReporter2.sendStatistic("shopmenupage.taocan.choose", "click");
            ShopCarManager2.getInstance().setCurrentItem(mModel);
            Intent groupIntent = new Intent(EcologicalChainContentItemView.this.getContext(),
                GroupMenuActivity.class);
            EcologicalChainContentItemView.this.getContext().startActivity(groupIntent);
          }
        });
        // INVISIBLE rather than GONE keeps the plus/minus space reserved while the group container
        // is shown.
        dishPlugMinusContainer.setVisibility(INVISIBLE);
      } else {
        supportGroup.setVisibility(GONE);
        supportGroup.setOnClickListener(null);
      }
      processBuyNumber();
    }
  }

  private void setItemBackGroundNormal() {
  }

  /**
   * Single dishes use the exact count of this item; other types use the total count and the number
   * of distinct variants; a resting shop leaves both at 0.
   */
  private void processBuyNumber() {
    if (mModel == null) {
      return;
    }
    int buyNumber = 0, multiTypeNum = 0;
    if (!mModel.isShopRest()) {
      if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
        buyNumber = ShopCarManager2.getInstance().getExactItemCount(mModel.getShopId(), mModel.getItemId());
        multiTypeNum = 1;
      } else {
        buyNumber = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
        multiTypeNum = ShopCarManager2.getInstance().getDistinctItemCount(mModel.getShopId(), mModel.getItemId());
      }
    }

    if (buyNumber > 0) {
      minusBtn.setVisibility(View.VISIBLE);
      // More than one variant gets the disabled-looking minus background, matching the click
      // branch that opens the count popup instead of removing an item.
      if (multiTypeNum <= 1) {
        minusBtn.setBackgroundResource(
            ShopMenuResources.Drawable2.waimai_shopmenu_minus_normal_selector);
      } else {
        minusBtn.setBackgroundResource(
            ShopMenuResources.Drawable2.shopmenu_starbucks_minus_disable_selector);
      }
      plusBtn.setBackgroundResource(
          ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_red_selector);
      // An empty count text means the count was hidden before this call, so the show animation
      // only plays when the count first appears after a successful plus.
      boolean isFirstEnter = TextUtils.isEmpty(count.getText().toString()) ? true : false;
      count.setVisibility(VISIBLE);
      count.setText(buyNumber + "");
      if (mNeedAnim && mLastOperation != null && mLastOperation == Operation.PLUS
          && isFirstEnter && buyNumber > 0) {
        minusBtn
            .startAnimation(AnimationUtils.loadAnimation(getContext(), ShopMenuResources.Anim2.minus_show));
        count.startAnimation(
            AnimationUtils.loadAnimation(getContext(), ShopMenuResources.Anim2.count_visible));

      }
    } else {
      // After a minus that empties the cart entry, both views fade out and are hidden when their
      // animations end; any other zero count hides them at once.
      if (mLastOperation != null && mLastOperation == Operation.MINUS && buyNumber == 0) {
        //对于点击减号的时候，buyCount为0情况，需要通过动画，减号和count消失
        Animation animation = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.Anim2.minus_hide);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            EcologicalChainContentItemView.this.minusBtn.setVisibility(GONE);
            EcologicalChainContentItemView.this.count.setText("");
            EcologicalChainContentItemView.this.count.setVisibility(View.GONE);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
        minusBtn.startAnimation(animation);
        Animation animationCount = AnimationUtils
            .loadAnimation(getContext(), ShopMenuResources.Anim2.count_gone);
        animationCount.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            EcologicalChainContentItemView.this.count.setText("");
            EcologicalChainContentItemView.this.count.setVisibility(View.GONE);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
        count.startAnimation(animationCount);


      } else {
        minusBtn.setVisibility(GONE);
        count.setText("");
        count.setVisibility(View.GONE);
      }
      plusBtn.setBackgroundResource(
          ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_selector);
    }
    //mLastOperation 只用于加减按钮的显示，每次使用后重置
    mLastOperation = Operation.NONE;

    // The group badge reads the total count: 1 to 99 shows the number on a circle, above 99 shows
    // "99+" on a rectangle, e.g. 120 becomes "99+"; zero hides it.
    if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
      int number = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());

      if (number > 0 && number <= 99) {
        mAttrDishNum.setVisibility(View.VISIBLE);
        mAttrDishNum.setBackgroundDrawable(getResources()
            .getDrawable(ShopMenuResources.Drawable2.dish_num_red_circle));
        mAttrDishNum.setText(number + "");
      } else if (number > 99) {
        mAttrDishNum.setVisibility(View.VISIBLE);
        mAttrDishNum.setBackgroundDrawable(
            getResources().getDrawable(ShopMenuResources.Drawable2.dish_num_red_rect));
        mAttrDishNum.setText("99+");
      } else {
        mAttrDishNum.setVisibility(View.GONE);
      }
    } else {
      mAttrDishNum.setVisibility(View.GONE);
    }
  }


  /**
   * EventBus calls this by its onEvent name for every posted MessageEvent; only PROCESS_BUY_NUMBER
   * refreshes the counts.
   */
  public void onEvent(MessageEvent messageEvent) {
    if (messageEvent != null && messageEvent
        .getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
      updateItemModel();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The isRegistered check stops a second registration when the view is attached again, which
    // EventBus rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Unregistering on detach stops rows that are no longer on screen from receiving count events.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Compares the price with the notice minus its last character, after formatting. Returns false
   * while either the notice or the given price is empty.
   */
  private boolean isSameWithPrice(String dishActNotice, String priceStr) {
    if (!TextUtils.isEmpty(dishActNotice) && !TextUtils.isEmpty(priceStr)) {
      // A notice of one character is allowed: substring(0, 0) gives an empty string, which is then
      // formatted and compared.
      return TextUtils.equals(priceStr,
          Utils.formatPrice(dishActNotice.substring(0, dishActNotice.length() - 1)));
    }
    return false;
  }

  /**
   * NONE is the resting value; PLUS and MINUS live only from a click until the next
   * processBuyNumber.
   */
  public enum Operation {
    NONE,
    MINUS,
    PLUS;
  }
}
