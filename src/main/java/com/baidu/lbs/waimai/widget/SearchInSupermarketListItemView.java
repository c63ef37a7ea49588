/*
 * Shows one product row from a search within a supermarket shop and lets the user add it to or
 * remove it from the cart. init binds the child views once, and every setItemModel call stores the
 * model and rebuilds the row in updateView. updateView sets the highlighted title, good-comment
 * percentage, struck-through original price, current price and image. It also picks the cart
 * control state from stock left, the item's count in ShoppingCartManager2's cart and the shop's
 * business status. It attaches fresh listeners: plus and minus change the cart, and a row tap
 * copies the model into a ShopMenuContentItemModel and opens the dish detail screen.
 */
package com.baidu.lbs.waimai.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.app.WaimaiApplicationLike;
import com.baidu.lbs.waimai.model.SearchInSupermarketListItemModel;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.util.List;

public class SearchInSupermarketListItemView
    extends
    me.ele.star.comuilib.widget.BaseListItemView<SearchInSupermarketListItemModel> {

  private SimpleDraweeView supermarketSearchImage;
  private TextView supermarketSearchTitle;
  private TextView supermarketSearchRecommend;
  private TextView supermarketSearchSaled;
  private TextView supermarketSearchOriginalPrice;
  private TextView supermarketSearchDiscountPrice;
  private View supermarketSearchRightLay;
  private ImageButton supermarketSearchMinus;
  private ImageButton supermarketSearchPlus;
  private TextView supermarketSearchNum;
  private TextView supermarketSearchRightText;
  /**
   * The listeners read this field when clicked rather than capturing a value, so after a rebind
   * they act on the item now shown.
   */
  private SearchInSupermarketListItemModel mModel;

  private List<String> highLightWord;


  public SearchInSupermarketListItemView(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    // Inflates straight into this view, so every findViewById below searches the row's own
    // children.
    inflate(context, R.layout.supermarket_item, this);
    supermarketSearchImage = (SimpleDraweeView) findViewById(R.id.waimai_supermarket_search_image);
    supermarketSearchTitle = (TextView) findViewById(R.id.waimai_supermarket_search__title);
    supermarketSearchSaled = (TextView) findViewById(R.id.waimai_supermarket_search_saled);
    supermarketSearchRecommend = (TextView) findViewById(R.id.waimai_supermarket_search_recommend);
    supermarketSearchOriginalPrice = (TextView) findViewById(R.id.waimai_supermarket_search_original_price);
    supermarketSearchDiscountPrice = (TextView) findViewById(R.id.waimai_supermarket_search_discount_price);
    // OR-ing the flag keeps the paint's existing flags and draws the original price struck
    // through.
    supermarketSearchOriginalPrice.getPaint().setFlags(supermarketSearchOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    supermarketSearchRightLay = findViewById(R.id.waimai_supermarket_search_right_lay);
    supermarketSearchMinus = (ImageButton) findViewById(R.id.waimai_supermarket_search_minus);
    // Minus and count start INVISIBLE rather than GONE, so they keep their space until updateView
    // shows them.
    supermarketSearchMinus.setVisibility(View.INVISIBLE);
    supermarketSearchPlus = (ImageButton) findViewById(R.id.waimai_supermarket_search_plus);
    supermarketSearchNum = (TextView) findViewById(R.id.waimai_supermarket_search_num);
    supermarketSearchNum.setVisibility(View.INVISIBLE);
    supermarketSearchRightText = (TextView) findViewById(R.id.waimai_supermarket_search_right_text);
  }

  public void setEventCallBack() {
  }

  @Override
  public void setItemModel(SearchInSupermarketListItemModel model) {
    mModel = model;
    updateView();
  }

  @SuppressLint("DefaultLocale")
  private void updateView() {
    supermarketSearchTitle.setText(mModel.getName());

    // 好评率
    BigDecimal goodRatio = null;
    // Any failure to parse the ratio, including a null string, falls back to 0, which clears the
    // text below.
    try {
      goodRatio = new BigDecimal(mModel.getGood_comment_ratio());
    } catch (Exception e) {
      goodRatio = new BigDecimal("0");
    }
    // Example: "0.95" times 100 is 95.00, which stripTrailingZeros reduces to 95; a ratio of "1"
    // gives 1E+2 after stripping, and toPlainString prints it as "100".
    BigDecimal goodRatio100 = goodRatio.multiply(new BigDecimal("100"));
    String goodTx = " " + String.format(WaimaiApplicationLike.getInstance().getResources().getString(
        R.string.waimai_shopmenu_attr_comment_ratio),
        goodRatio100.stripTrailingZeros().toPlainString());
    // compareTo returning 1 means strictly above zero, so a zero or negative ratio shows empty
    // text.
    if (goodRatio.compareTo(new BigDecimal("0")) == 1) {
      supermarketSearchRecommend.setText(goodTx);
    } else {
      supermarketSearchRecommend.setText("");
    }

    // 原价
    if (!TextUtils.isEmpty(mModel.getOrigin_price()) && !"0".equals(mModel.getOrigin_price()) && !mModel.getOrigin_price().equals(mModel.getCurrent_price())) {
      supermarketSearchOriginalPrice.setText("￥" + mModel.getOrigin_price());
    } else {
      supermarketSearchOriginalPrice.setText("");
    }

    // 现价
    supermarketSearchDiscountPrice.setText("￥" + mModel.getCurrent_price());

    // 图片
    String photoUrl = me.ele.star.waimaihostutils.utils.Utils.resizeImageUrl(mModel.getUrl(), 250, 250);
    if (photoUrl != null) {
      supermarketSearchImage.setImageURI(Uri.parse(photoUrl));
    }
    // Stock decides the right side: 5 or more left shows the cart control and monthly sales, 1 to
    // 4 shows the control and the remaining stock (e.g. "3" shows stock 3), and anything else
    // hides the control and shows a text instead.
    if (NumberParser.parseInt(mModel.getLeft_num()) >= 5) {
      supermarketSearchRightLay.setVisibility(View.VISIBLE);

      // With at least one unit in the cart, minus and the count appear; otherwise they are
      // INVISIBLE, so the plus button keeps its place.
      if (ShoppingCartManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItem_id()) > 0) {
        supermarketSearchMinus.setVisibility(View.VISIBLE);
        supermarketSearchNum.setVisibility(View.VISIBLE);
        supermarketSearchNum.setText(""
                                     + ShoppingCartManager2.getInstance().getItemCount(mModel.getShopId(),
                                         mModel.getItem_id()));
      } else {
        supermarketSearchMinus.setVisibility(View.INVISIBLE);
        supermarketSearchNum.setVisibility(View.INVISIBLE);
      }
      supermarketSearchPlus.setVisibility(View.VISIBLE);

      supermarketSearchRightText.setVisibility(View.GONE);
      supermarketSearchSaled.setText("月售" + mModel.getSaled() + "份");
      // 数量小于5,但是没卖完，也显示加入购物车，显示剩余多少
    } else if (NumberParser.parseInt(mModel.getLeft_num()) < 5 && NumberParser.parseInt(mModel.getLeft_num()) > 0) {
      supermarketSearchRightLay.setVisibility(View.VISIBLE);

      if (ShoppingCartManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItem_id()) > 0) {
        supermarketSearchMinus.setVisibility(View.VISIBLE);
        supermarketSearchNum.setVisibility(View.VISIBLE);
        supermarketSearchNum.setText(""
                                     + ShoppingCartManager2.getInstance().getItemCount(mModel.getShopId(),
                                         mModel.getItem_id()));
      } else {
        supermarketSearchMinus.setVisibility(View.INVISIBLE);
        supermarketSearchNum.setVisibility(View.INVISIBLE);
      }
      supermarketSearchPlus.setVisibility(View.VISIBLE);

      supermarketSearchRightText.setVisibility(View.GONE);
      // In this low-stock branch the text shows the units left instead of monthly sales.
      supermarketSearchSaled.setText("库存" + mModel.getLeft_num() + "份");
    } else {
      supermarketSearchMinus.setVisibility(View.GONE);
      supermarketSearchNum.setVisibility(View.GONE);
      supermarketSearchPlus.setVisibility(View.GONE);

      supermarketSearchRightText.setVisibility(View.VISIBLE);
      supermarketSearchRightText.setText("补货中");
      supermarketSearchSaled.setText("月售" + mModel.getSaled() + "份");
    }

    // 设置操作状态
    String bussiness_status = mModel.getBussiness_status();
    // Status "1" or "4" hides every cart control and shows the rest text whatever the stock branch
    // chose; it runs afterwards so it wins.
    if (!me.ele.star.waimaihostutils.utils.Utils.isEmpty(bussiness_status)
        && (bussiness_status.equals("1") || bussiness_status.equals("4"))) {
      supermarketSearchMinus.setVisibility(View.GONE);
      supermarketSearchNum.setVisibility(View.GONE);
      supermarketSearchPlus.setVisibility(View.GONE);

      supermarketSearchRightText.setVisibility(View.VISIBLE);
      supermarketSearchRightText.setText("店铺休息中");
    }

    // Listeners are replaced on every bind, so each click uses the model held in mModel when it
    // fires.
    supermarketSearchPlus.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Takes the shop cart's selected package id before building the cart item, so the added
        // item goes to that package.
        mModel.setPackageId(ShoppingCartManager2.getInstance().getShopCart(mModel.getShopId()).getSelectedPackageId());
        CartItemModel item = new CartItemModel(mModel, mModel.getShopId());
        ShoppingCartManager2.getInstance().addCartItem(item);
      }
    });

    supermarketSearchMinus.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        CartItemModel item = new CartItemModel(mModel, mModel.getShopId());
        // When the cart already holds an entry for this item, its si_id is copied over so the
        // decrement targets that entry.
        String siid = getSiIdInCart(item);
        if (!TextUtils.isEmpty(siid)) {
          item.setSi_id(siid);
        }
        ShoppingCartManager2.getInstance().decrementCartItem(item);
        return;
      }
    });

    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // Copies the row's fields one by one into the model the detail screen reads; fields not
        // set here keep ShopMenuContentItemModel's defaults.
        ShopMenuContentItemModel ShopMenuItemModel = new ShopMenuContentItemModel();
        // 进入详情时，把该商品的对应图文描述传入。
        ShopMenuItemModel.setGraphicDescription(NonCateringShopMenuItemView.toMenuGraDes(mModel.getGraphicDescription()));
        ShopMenuItemModel.getGraphicDescription();
        ShopMenuItemModel.setShopId(mModel.getShopId());
        ShopMenuItemModel.setUrl(mModel.getUrl());
        ShopMenuItemModel.setName(mModel.getName());
        ShopMenuItemModel.setDescription(mModel.getDescription());
        ShopMenuItemModel.setHaveAttr(mModel.getHave_attr());
        ShopMenuItemModel.setHaveFeature(mModel.getHave_feature());
        ShopMenuItemModel.setDishType(mModel.getDish_type());
        ShopMenuItemModel.setSaled(mModel.getSaled());
        ShopMenuItemModel.setRecommendNum(mModel.getRecommend_num());
        ShopMenuItemModel.setBusinessStatus(mModel.getBussiness_status());
        ShopMenuItemModel.setOnSale(mModel.getOn_sale());
        ShopMenuItemModel.setItemId(mModel.getItem_id());
        ShopMenuItemModel.setOriginPrice(mModel.getOrigin_price());
        ShopMenuItemModel.setCurrentPrice(mModel.getCurrent_price());
        ShopMenuItemModel.setCurrentBuyNumber(mModel.getInitNum());
        ShopMenuItemModel.setPackgeBoxNumber(mModel.getPackge_box_number());
        ShopMenuItemModel.setPackgeBoxPrice(mModel.getPackge_box_price());
        // NumberParser.parseInt reads min_order_number leniently, so a null, empty or non-numeric
        // value does not throw here.
        ShopMenuItemModel.setMinOrderNumber(NumberParser.parseInt(mModel.getMin_order_number()));
        ShopMenuItemModel.setLeftNum(mModel.getLeft_num());
        ShopMenuItemModel.setCategory_id(mModel.getCategory_id());
        ShopMenuItemModel.setBrand_name(mModel.getBrand_name());
        ShopMenuItemModel.setPropertys(mModel.getPropertys());
        ShopMenuItemModel.setTakeout_box_price(mModel.getTakeOutBoxPrice());
        ShopMenuItemModel.setPhotos(mModel.getPhotos());
        ShopMenuItemModel.setPurchaseLimit(mModel.getPurchaseLimit());
        ShopMenuItemModel.setShare_tip(mModel.getShare_tip());
        ShopMenuItemModel.setDishActivity(mModel.getDish_activity());
        //为了过渡动画功能，这里需要计算出图片在屏幕的坐标，并被传递到详情页面
        int[] location = new int[2];
        supermarketSearchImage.getLocationOnScreen(location);
        // Center of the image as a fraction of screen size: an image at x 40 with width 200 on a
        // 1080 px wide screen gives (40 + 100) / 1080, about 0.13.
        float animateX = location[0] + (supermarketSearchImage.getWidth() / 2.0f);
        float animateY = location[1] + (supermarketSearchImage.getHeight() / 2.0f);
        animateX = (animateX * 1.0f) / Utils.getScreenWidth(getContext());
        animateY = (animateY * 1.0f) / Utils.getScreenHeight(getContext());
        ShopMenuDiskDetailsActivity.toShopMenuDishDetailActivity(getContext(), ShopMenuItemModel);
      }
    });


    // 高亮关键词
    highLightWord = mModel.getKeywd();
    // A null keyword list leaves the plain name; otherwise each keyword colors only its first
    // match in the name.
    if (highLightWord == null) {
      supermarketSearchTitle.setText(mModel.getName());
    } else {
      SpannableStringBuilder builder = new SpannableStringBuilder(mModel.getName());
      for (int i = 0; i < highLightWord.size(); ++i) {
        // Example: in the name "Fresh milk" the keyword "milk" gives start 6 and end 10; a keyword
        // not in the name gives start -1 and is skipped.
        int start = mModel.getName().indexOf(highLightWord.get(i));
        int end = mModel.getName().indexOf(highLightWord.get(i));
        end += highLightWord.get(i).length();
        if (start < 0 || end < 0 || start > end) {
          continue;
        }
        // 0xffff0000 is opaque red in ARGB, and EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge from taking the color.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffff0000);
        builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      supermarketSearchTitle.setText(builder);
    }
  }


  /** The si_id of the cart's own entry for this item, or null when the cart holds none. */
  private static String getSiIdInCart(CartItemModel item) {
    CartItemModel inCart = ShoppingCartManager2.getInstance().getShopCart(item.getShopId()).getItemById(item.getId());
    return inCart == null ? null : inCart.getSi_id();
  }
}
