/*
 * Shows one card of three small dish tiles taken from a paged dish list, where the card data's
 * current group picks which three dishes appear. setItemModel hides the card when the model or its
 * card data is missing, and otherwise passes the data to updateViews. updateViews builds the tiles
 * once and on later calls only rebinds them with the current group's dishes. Each tile is an
 * EatWhatSmallDishItemView that binds image, reason, name and price and wires the add-to-cart and
 * detail clicks. buildCommonJson packs a shop id and a dish id into a statistics JSON string.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.PressAlphaTouchListener;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

/**
 * 可换一批菜单的子级
 */
public class EatWhatChangeableDishItemView extends BaseListItemView<EatWhatMainPageModel.EatWhatCardItemModel> {

    public Context mContext;
    public LinearLayout mDishContainer;
    /**
     * Tiles currently held in mDishContainer; they are kept between binds so that paging to
     * another group reuses them instead of inflating new ones.
     */
    public List<EatWhatSmallDishItemView> mDishItemViews = new ArrayList<>();

    public EatWhatChangeableDishItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EatWhatChangeableDishItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init(){
        inflate(mContext, R.layout.eat_what_layout_changeable_dish_item, this);
        mDishContainer = (LinearLayout) findViewById(R.id.changeable_dish_container);
    }

    @Override
    public void setItemModel(EatWhatMainPageModel.EatWhatCardItemModel model, int position) {
        EatWhatMainPageModel.EatWhatCardDataModel cardDataModel = null;
        // cardDataModel is assigned inside the condition, so it is fetched once and checked for
        // null in the same step; a null model or null card data hides the whole card.
        if(model != null && (cardDataModel = model.getCard_data()) != null) {
            setVisibility(View.VISIBLE);
            updateViews(cardDataModel, model.getCard_name());
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 更新界面
     */
    private void updateViews(EatWhatMainPageModel.EatWhatCardDataModel cardDataModel, String cardName) {
        List<EatWhatDishItemModel> dishList = cardDataModel.getDish_list();
        // The usable dish count is capped by both the server total and the real list size, e.g. a
        // total of 9 with 6 dishes gives 6, so the index checks below never read past the list.
        int total = dishList == null ? 0 : Math.min(cardDataModel.getTotal(), dishList.size());
        int currentGroup = cardDataModel.getCurrentGroup();
        // A card needs at least one full group of three dishes; with fewer it is hidden.
        if (dishList == null || total < 3) {
            setVisibility(View.GONE);
            return;
        }

        // Tiles are built only when fewer than three exist, and the container is emptied first so
        // no partial tiles from an earlier build remain.
        if (Utils.isListEmpty(mDishItemViews) || mDishItemViews.size() < 3) {
            mDishItemViews = new ArrayList<>();
            mDishContainer.removeAllViews();
            EatWhatSmallDishItemView dishItem;
            LinearLayout.LayoutParams layoutParams;
            for (int i = 0; i < 3; i++) {
                dishItem = new EatWhatSmallDishItemView(mContext);
                // Group g shows dishes 3g to 3g+2; with group 1 and a total of 5, indices 3 and 4
                // get tiles and index 5 gets none.
                int index = currentGroup * 3 + i;
                if (index < total) {
                    dishItem.setData(dishList.get(index), cardName);
                    // Zero width with weight 1 makes the tiles share the row equally, and every
                    // tile after the first gets a 10dp left gap.
                    layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    if (i != 0) {
                        layoutParams.setMargins(Utils.dip2px(mContext, 10f), 0, 0, 0);
                    }
                    dishItem.setOnClickListener(new ChangeableDishClickListener(this, dishList.get(index)));
                    mDishContainer.addView(dishItem, layoutParams);
                    mDishItemViews.add(dishItem);
                }
            }
        } else {
            // Reuse path that only rebinds data; a tile whose index reaches total keeps the dish
            // it showed before.
            int size = mDishItemViews.size();
            for (int i = 0; i < size; i++) {
                EatWhatSmallDishItemView view = mDishItemViews.get(i);
                int index = currentGroup * 3 + i;
                if (index < total) {
                    view.setData(dishList.get(index), cardName);
                }
            }
        }
    }

    /**
     * 小菜品视图
     */
    public static class EatWhatSmallDishItemView extends LinearLayout {
        public Context mContext;
        public SimpleDraweeView mDishImage;
        public TextView mDishRecommend;
        public TextView mDishName;
        public TextView mDishPrice;
        public ImageView mDishAdd;

        public EatWhatSmallDishItemView(Context context) {
            super(context);
            mContext = context;
            initViews();
        }

        public EatWhatSmallDishItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mContext = context;
            initViews();
        }

        private void initViews() {
            // inflate attaches the layout into this view and returns it, so the touch listener
            // gives press feedback to the whole tile.
            inflate(mContext, R.layout.eat_what_layout_small_dish_item, this)
                    .setOnTouchListener(new PressAlphaTouchListener());
            mDishImage = (SimpleDraweeView) findViewById(R.id.small_dish_image);
            mDishRecommend = (TextView) findViewById(R.id.small_dish_recommend);
            mDishName = (TextView) findViewById(R.id.small_dish_name);
            mDishPrice = (TextView) findViewById(R.id.small_dish_price);
            mDishAdd = (ImageView) findViewById(R.id.small_dish_add);
        }

        /**
         * 设置数据
         */
        public void setData(final EatWhatDishItemModel model, final String cardName) {
            // A missing URL becomes an empty string before sizing, and the image is requested at
            // 60x45dp converted to pixels.
            mDishImage.setImageURI(Uri.parse(Utils.getSizedImageUrl(
                    model.getUrl() == null ? "" : model.getUrl(),
                    Utils.dip2px(mContext, 60f),
                    Utils.dip2px(mContext, 45f))));
            mDishRecommend.setText(model.getRecommand_reason());
            mDishName.setText(model.getName());
            // The price reads as a yuan sign at 70% of the text size followed by the price value.
            mDishPrice.setText(TextUtils.concat(new SpanTextBuilder("￥", new RelativeSizeSpan(0.7f)),
                    model.getCurrent_price()));
            // Both listeners are created anew on each bind, so clicks carry the dish model and
            // card name that are shown at that moment.
            mDishAdd.setOnClickListener(new SmallDishAddCartListener(this, model, cardName));
            setOnClickListener(new SmallDishDetailListener(this, model, cardName));
        }

        /**
         * Builds {"common":{"shop_id":...,"dish_id":...}} for statistics; any exception while
         * building returns an empty string.
         */
        public static String buildCommonJson(String shopId, String dishId) {
            String statisticExtInfo = "";
            JSONObject statisticsExtJsonObj = null;
            try {
                statisticsExtJsonObj = new JSONObject();

                JSONObject comJsonObj = new JSONObject();
                comJsonObj.put("shop_id", shopId);
                comJsonObj.put("dish_id", dishId);

                statisticsExtJsonObj.put("common", comJsonObj);

                statisticExtInfo = statisticsExtJsonObj.toString();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return statisticExtInfo;

        }
    }
}
