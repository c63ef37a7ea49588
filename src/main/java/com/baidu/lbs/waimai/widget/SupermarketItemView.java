/*
 * Renders one supermarket product row in a list: the constructor inflates the layout and caches
 * child views and image options, and each setItemModel call stores the model and redraws
 * everything from it. Drawing reads the shared shopping-cart singleton for this product's count in
 * its shop, picks the cart controls and a sales or stock line from the remaining stock, then lets
 * the shop business status override those controls. Search keywords from the model are coloured
 * red in the title. Click listeners for plus, minus and the whole row are rebuilt on every bind
 * and receive this view.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SupermarketItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class SupermarketItemView extends BaseListItemView<SupermarketItemModel> {

    private TextView supermarketSearchTitle;
    private TextView supermarketSearchSaled;
    private TextView supermarketSearchRecommend;
    private TextView supermarketSearchOriginalPrice;
    private TextView supermarketSearchDiscountPrice;
    private ImageView supermarketSearchImage;
    private TextView supermarketSearchRightText;

    /**
     * 右侧View
     */
    private View supermarketSearchRightLay;
    /**
     * 减号
     */
    ImageButton supermarketSearchMinus;
    /**
     * 加号
     */
    private ImageButton supermarketSearchPlus;
    /**
     * 数量
     */
    TextView supermarketSearchNum;

    /**
     * Current row model, assigned only in setItemModel and read throughout updateView, so
     * updateView must not run before a model has been set.
     */
    SupermarketItemModel mModel;

    /**
     * 数据对应的Drawble
     */
    private Drawable mPosterDrawable;
    /**
     * Built once per view instance: the same default drawable covers loading, an empty URI and
     * failure, and loaded images are cached in memory and on disk.
     */
    private DisplayImageOptions mPosterOptions;

    /**
     * Keywords taken from the model on each bind; null means the title is shown without colouring.
     */
    private List<String> highLightWord;

    private EventListener mEventListener;

    /**
     * Records whether the cart held at least one of this product at the last bind; it is
     * package-visible and recomputed at the end of every updateView.
     */
    boolean isAlreadyAdd = false;

    public SupermarketItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.supermarket_item, this);
        supermarketSearchImage = (ImageView) findViewById(R.id.waimai_supermarket_search_image);
        supermarketSearchTitle = (TextView) findViewById(R.id.waimai_supermarket_search__title);
        supermarketSearchSaled = (TextView) findViewById(R.id.waimai_supermarket_search_saled);
        supermarketSearchRecommend = (TextView) findViewById(R.id.waimai_supermarket_search_recommend);
        supermarketSearchOriginalPrice = (TextView) findViewById(R.id.waimai_supermarket_search_original_price);
        supermarketSearchDiscountPrice = (TextView) findViewById(R.id.waimai_supermarket_search_discount_price);
        // Strike-through is added to the existing paint flags of the original price.
        supermarketSearchOriginalPrice.getPaint().setFlags(supermarketSearchOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        supermarketSearchRightLay = findViewById(R.id.waimai_supermarket_search_right_lay);
        supermarketSearchMinus = (ImageButton) findViewById(R.id.waimai_supermarket_search_minus);
        // Minus and count start INVISIBLE rather than GONE, so they keep their space and the plus
        // button does not move when the count later appears.
        supermarketSearchMinus.setVisibility(View.INVISIBLE);
        supermarketSearchPlus = (ImageButton) findViewById(R.id.waimai_supermarket_search_plus);
        supermarketSearchNum = (TextView) findViewById(R.id.waimai_supermarket_search_num);
        supermarketSearchNum.setVisibility(View.INVISIBLE);
        supermarketSearchRightText = (TextView) findViewById(R.id.waimai_supermarket_search_right_text);

        this.mPosterDrawable = context.getResources().getDrawable(R.drawable.waimai_shoplist_item_noshop_default);
        this.mPosterOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showImageForEmptyUri(mPosterDrawable).showImageOnLoading(mPosterDrawable)
                .showImageOnFail(mPosterDrawable).cacheInMemory(true).cacheOnDisk(true).build();
    }

    private void updateView() {
        supermarketSearchTitle.setText(mModel.getName());
        supermarketSearchRecommend.setText("好评" + mModel.getRecommend_num());
        // The original price shows only when it is non-empty, not "0" and differs as a string from
        // the current price; e.g. origin "12" with current "10" gives a struck-through "￥12",
        // while "10" and "10" leave it blank.
        if (!TextUtils.isEmpty(mModel.getOrigin_price()) && !"0".equals(mModel.getOrigin_price()) && !mModel.getOrigin_price().equals(mModel.getCurrent_price())) {
            supermarketSearchOriginalPrice.setText("￥" + mModel.getOrigin_price());
        } else {
            supermarketSearchOriginalPrice.setText("");
        }

        supermarketSearchDiscountPrice.setText("￥" + mModel.getCurrent_price());
        ImageLoader.getInstance().displayImage(Utils.convertURLNew(mModel.getUrl(), 250, 250), supermarketSearchImage, mPosterOptions);
        // left_num must parse as an integer, since parseInt throws NumberFormatException on null
        // or non-numeric text. Five or more shows monthly sales, 1 to 4 shows stock and minimum
        // order, and 0 or below shows the restocking text with no cart buttons.
        if (Integer.parseInt(mModel.getLeft_num()) >= 5) {
            supermarketSearchRightLay.setVisibility(View.VISIBLE);
            // The count comes from this shop's cart; above zero reveals minus and count with that
            // number, otherwise both are hidden but keep their space.
            if(ShoppingCartManager2.getInstance().getShopCart(mModel.getShopId()).countByProductId(mModel.getId()) > 0) {
                supermarketSearchMinus.setVisibility(View.VISIBLE);
                supermarketSearchNum.setVisibility(View.VISIBLE);
                supermarketSearchNum.setText(ShoppingCartManager2.getInstance().getShopCart(mModel.getShopId()).countByProductId(mModel.getId())+"");
            } else {
                supermarketSearchMinus.setVisibility(View.INVISIBLE);
                supermarketSearchNum.setVisibility(View.INVISIBLE);
            }
            supermarketSearchPlus.setVisibility(View.VISIBLE);
            supermarketSearchRightText.setVisibility(View.GONE);
            supermarketSearchSaled.setText("月售" + mModel.getSaled() + "份");
        } else if (Integer.parseInt(mModel.getLeft_num()) < 5 && Integer.parseInt(mModel.getLeft_num()) > 0) {
            supermarketSearchRightLay.setVisibility(View.VISIBLE);
            if(ShoppingCartManager2.getInstance().getShopCart(mModel.getShopId()).countByProductId(mModel.getId()) > 0) {
                supermarketSearchMinus.setVisibility(View.VISIBLE);
                supermarketSearchNum.setVisibility(View.VISIBLE);
                supermarketSearchNum.setText(ShoppingCartManager2.getInstance().getShopCart(mModel.getShopId()).countByProductId(mModel.getId())+"");
            } else {
                supermarketSearchMinus.setVisibility(View.INVISIBLE);
                supermarketSearchNum.setVisibility(View.INVISIBLE);
            }
            supermarketSearchPlus.setVisibility(View.VISIBLE);
            supermarketSearchRightText.setVisibility(View.GONE);
            supermarketSearchSaled.setText("库存" + mModel.getLeft_num() + "份");
            // In the low-stock branch the recommend line set earlier is overwritten, so e.g.
            // left_num "3" shows "库存3份" and the minimum-order text instead of the rating.
            supermarketSearchRecommend.setText(mModel.getMin_order_number() + "份起订");
        } else {
            supermarketSearchMinus.setVisibility(View.GONE);
            supermarketSearchNum.setVisibility(View.GONE);
            supermarketSearchPlus.setVisibility(View.GONE);
            supermarketSearchRightText.setVisibility(View.VISIBLE);
            supermarketSearchRightText.setText("补货中");
            supermarketSearchSaled.setText("月售" + mModel.getSaled() + "份");
        }

        // Checked after the stock branches so that statuses "1" and "4" win over any stock state,
        // hiding every cart control and showing the resting text even when stock is plentiful.
        String shop_status = mModel.getBussiness_status();
        if (!Utils.isEmpty(shop_status)) {
            if (shop_status.equals("1") || shop_status.equals("4")) {
                supermarketSearchMinus.setVisibility(View.GONE);
                supermarketSearchNum.setVisibility(View.GONE);
                supermarketSearchPlus.setVisibility(View.GONE);
                supermarketSearchRightText.setVisibility(View.VISIBLE);
                supermarketSearchRightText.setText("店铺休息中");
            }
        }
        // The cart is queried again here rather than reusing the earlier result, so the flag
        // reflects the count at the end of this bind.
        if(ShoppingCartManager2.getInstance().getShopCart(mModel.getShopId()).countByProductId(mModel.getId()) > 0) {
            isAlreadyAdd = true;
        } else {
            isAlreadyAdd = false;
        }
        // New listeners replace those from the previous bind, so a reused row acts on whatever
        // model it currently holds.
        supermarketSearchPlus.setOnClickListener(new SupermarketAddClickListener(this));
        supermarketSearchMinus.setOnClickListener(new SupermarketMinusClickListener(this));
        this.setOnClickListener(new SupermarketDetailClickListener(this));
        //设置选中的字符边色
        highLightWord = mModel.getKeywd();
        if(highLightWord != null ) {
            SpannableStringBuilder style = new SpannableStringBuilder(mModel.getName());
            // Each keyword is coloured at its first occurrence only; e.g. name "有机牛奶" with keyword
            // "牛奶" gives start 2 and end 4. A keyword not in the name gives start -1 and is
            // skipped, and an empty keyword yields a zero-length span at 0.
            for(int i=0; i<highLightWord.size(); i++ ) {
                int start = mModel.getName().indexOf(highLightWord.get(i));
                int end = mModel.getName().indexOf(highLightWord.get(i)) + highLightWord.get(i).length();
                if(start >= 0 && end >= 0 && start <= end){
                    style.setSpan(new ForegroundColorSpan(Color.RED),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            supermarketSearchTitle.setText(style);
        } else {
            supermarketSearchTitle.setText(mModel.getName());
        }
    }

    public interface EventListener {

    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    public void setEventCallBack() {
    }


    /**
     * The whole row derives from the model and the cart at this moment; nothing in this class
     * redraws it when the cart changes later, so this must be called again to show a new count.
     */
    @Override
    public void setItemModel(SupermarketItemModel model) {
        mModel = model;
        updateView();
    }

}
