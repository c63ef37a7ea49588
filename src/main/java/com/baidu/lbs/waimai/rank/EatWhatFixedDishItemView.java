/*
 * Shows a fixed card of four dishes, laid out as two rows of two and bound from a card item model.
 * setItemModel hides the view when the card has no data. updateViews hides it again unless four
 * dishes are present, and otherwise either builds the four child views once or rebinds the
 * existing ones in the same order. Each child EatWhatBigDishItemView renders one dish and sets its
 * own add and detail listeners each time it is bound. buildCommonJson is a static helper that
 * produces a nested JSON string of a shop id and a dish id.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatDishItemModel;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class EatWhatFixedDishItemView extends BaseListItemView<EatWhatMainPageModel.EatWhatCardItemModel> {
    public Context mContext;
    public LinearLayout mDishContainer1;
    public LinearLayout mDishContainer2;
    /**
     * Holds the child views in display order, first row then second. Its size decides whether
     * updateViews builds new views or rebinds these.
     */
    public List<EatWhatBigDishItemView> mDishItemViews = new ArrayList<EatWhatBigDishItemView>();

    public EatWhatFixedDishItemView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EatWhatFixedDishItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflates with this view as parent, so the layout's children attach directly to it.
        // updateViews fills the two row containers looked up here.
        inflate(mContext, R.layout.eat_what_layout_fixed_dish_item, this);
        mDishContainer1 = (LinearLayout) findViewById(R.id.fixed_dish_container1);
        mDishContainer2 = (LinearLayout) findViewById(R.id.fixed_dish_container2);
    }


    @Override
    public void setItemModel(EatWhatMainPageModel.EatWhatCardItemModel itemModel, int position) {
        // A null model or missing card data hides the card. Only updateViews sets it back to
        // VISIBLE.
        if (itemModel != null && itemModel.getCard_data() != null) {
            updateViews(itemModel.getCard_data(), itemModel.getCard_name());
        } else {
            setVisibility(GONE);
        }
    }

    private void updateViews(EatWhatMainPageModel.EatWhatCardDataModel dataModel, String cardName) {
        List<EatWhatDishItemModel> dishItemModels = dataModel.getDish_list();
        int total = dataModel.getTotal();
        // The card is hidden when total or the list's own size is below four. The rows below read
        // list entries 0 to 3, so both must reach four.
        if (dishItemModels == null || total < 4 || dishItemModels.size() < 4) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // build the two rows of two dishes once, afterwards only rebind the existing views
        if (Utils.isEmpty(mDishItemViews) || mDishItemViews.size() < 4) {
            mDishItemViews = new ArrayList<EatWhatBigDishItemView>();
            mDishContainer1.removeAllViews();
            mDishContainer2.removeAllViews();

            for (int i = 0; i < 2; i++) {
                final EatWhatBigDishItemView itemView1 = new EatWhatBigDishItemView(mContext);
                final EatWhatDishItemModel itemModel = dishItemModels.get(i);
                itemView1.setData(itemModel, cardName);
                // Zero width with weight 1 splits the row evenly between its two dishes.
                // setMargins takes pixels, so the gap on the left is 1 px.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                lp1.setMargins(1, 0, 0, 0);
                // Set after setData, so it replaces the detail listener that setData put on the
                // item view. A later rebind through setData puts the detail listener back.
                itemView1.setOnClickListener(new FixedDishClickListener(this, itemModel));
                mDishContainer1.addView(itemView1, lp1);
                mDishItemViews.add(itemView1);
            }

            for (int i = 0; i < 2; i++) {
                final EatWhatBigDishItemView itemView2 = new EatWhatBigDishItemView(mContext);
                // The second row reads entries 2 and 3 (i=0 gives 2, i=1 gives 3), so list order
                // maps left to right, then top to bottom.
                final EatWhatDishItemModel itemModel = dishItemModels.get(i + 2);
                itemView2.setData(itemModel, cardName);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                lp2.setMargins(1, 0, 0, 0);
                itemView2.setOnClickListener(new FixedDishOpenListener(this, itemModel));
                mDishContainer2.addView(itemView2, lp2);
                mDishItemViews.add(itemView2);
            }
        } else {
            // After a build the size is four, so this reads dish entries 0 to 3 and stays within
            // the guard above.
            int size = mDishItemViews.size();
            for (int i = 0; i < size; i++) {
                mDishItemViews.get(i).setData(dishItemModels.get(i), cardName);
            }
        }
    }

    public static class EatWhatBigDishItemView extends LinearLayout {
        public Context mContext;
        public SimpleDraweeView mDishImage;
        public TextView mDishSaled;
        public TextView mDishName;
        public TextView mDishPrice;
        public ImageView mDishAdd;

        public EatWhatBigDishItemView(Context context) {
            super(context);
            this.mContext = context;
            initViews();
        }

        public EatWhatBigDishItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.mContext = context;
            initViews();
        }

        private void initViews() {
            inflate(mContext, R.layout.eat_what_layout_big_dish_item, this);
            mDishImage = (SimpleDraweeView) findViewById(R.id.big_dish_image);
            mDishSaled = (TextView) findViewById(R.id.big_dish_saled);
            mDishName = (TextView) findViewById(R.id.big_dish_name);
            mDishPrice = (TextView) findViewById(R.id.big_dish_price);
            mDishAdd = (ImageView) findViewById(R.id.big_dish_add);
        }

        public void setData(final EatWhatDishItemModel dishModel, String cardName) {
            // A null URL becomes an empty string before resizing. The image is requested as an 80
            // dp square converted to pixels.
            String url = dishModel.getUrl() == null ? "" : dishModel.getUrl();
            String resizedDishUrl = Utils.resizeImageUrl(url, Utils.dip2px(mContext, 80), Utils.dip2px(mContext, 80));
            mDishImage.setImageURI(Uri.parse(resizedDishUrl));
            // The sold count is shown between a fixed prefix and suffix.
            mDishSaled.setText("月售：" + dishModel.getSaled() + "份");
            mDishName.setText(dishModel.getName());
            // smaller currency sign in front of the price
            SpanTextBuilder spanText1 = new SpanTextBuilder("￥", new RelativeSizeSpan(0.7f));
            mDishPrice.setText(TextUtils.concat(spanText1, dishModel.getCurrent_price()));
            // Both listeners are replaced on each bind, so a reused view acts on the dish it
            // currently shows.
            mDishAdd.setOnClickListener(new BigDishAddCartListener(this, dishModel, cardName));
            setOnClickListener(new BigDishDetailListener(this, dishModel, cardName));
        }

        /**
         * Produces {"common":{"shop_id":…,"dish_id":…}}. If put or toString throws, the trace is
         * printed and an empty string is returned instead.
         */
        public static String buildCommonJson(String shopId, String dishId) {
            String result = "";
            try {
                JSONObject body = new JSONObject();
                JSONObject common = new JSONObject();
                common.put("shop_id", shopId);
                common.put("dish_id", dishId);
                body.put("common", common);
                result = body.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
