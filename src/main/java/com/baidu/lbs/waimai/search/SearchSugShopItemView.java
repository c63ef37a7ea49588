/*
 * Binds one shop entry of the search-suggestion list to a row that shows the shop name with the
 * typed keyword in red, a Fresco-loaded logo, one welfare tag, a status label and a line with the
 * minimum order, delivery fee and distance. setItemModel stores the model in mModel first, and
 * every private helper reads that field, so the helpers are only valid after it is set. The same
 * call reports an exposure event and installs a click handler that sends statistics, routes to the
 * shop URL and writes the name and URL into the suggestion history.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchSugShopDishModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ShopMenuUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.ShopBusinessOrActivityLabel;

import org.json.JSONObject;

/**
 * Child views are looked up once in init; mModel and the listeners are replaced on every
 * setItemModel call.
 */
public class SearchSugShopItemView extends BaseListItemView<SearchSugShopDishModel.SearchSugShopModel> {
    public TextView mShopName;
    public SimpleDraweeView mShopIcon;
    public ShopBusinessOrActivityLabel labelReserve;
    public TextView mShopPriceAndDelivery;
    public LinearLayout mWelfareContainer;
    public Context mContext;
    public SearchSugShopDishModel.SearchSugShopModel mModel;

    /**
     * Separator drawn in GrayColor between the segments of the price and delivery line.
     */
    public static final String DIVIDE = " | ";

    public static final String BLANK = " ";
    public static final String START = "起送";
    public static final String DELIARY = "配送";
    public static final String MIANTAG = "mian";


    /**
     * Applied only to the " | " separators in setBusinessInfo.
     */
    public int GrayColor = Color.parseColor("#E5E5E5");

    /**
     * init runs before mContext is assigned, which works because init uses its parameter rather
     * than the field.
     */
    public SearchSugShopItemView(Context context) {
        super(context);
        init(context);
        this.mContext = context;
    }

    private void init(Context context) {
        inflate(context, R.layout.search_sug_shop_item_view, this);
        mShopName = (TextView) findViewById(R.id.search_sug_shop_name);
        mShopIcon = (SimpleDraweeView) findViewById(R.id.search_sug_shop_logo);
        labelReserve = (ShopBusinessOrActivityLabel) findViewById(R.id.label_reserve);
        mShopPriceAndDelivery = (TextView) findViewById(R.id.search_sug_shop_price_and_delivery);
        mWelfareContainer = (LinearLayout)findViewById(R.id.welfare_icon_container);
    }

    @Override
    public void setItemModel(final SearchSugShopDishModel.SearchSugShopModel model, int index) {
        mModel = model;
        // getShop_name() must not be null here; setHighlight then replaces this text with the
        // untrimmed name, spanned or plain.
        mShopName.setText(model.getShop_name().trim());
        setHighlight();
        if (!TextUtils.isEmpty(mModel.getLogo_url())) {
            // 38dp in pixels, used both to request a server-sized image and as the decode size, so
            // the bitmap matches the icon; at density 2 this is 76px.
            int defaultSize = Utils.dip2px(mContext, 38);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(Utils.getSizedImageUrl(mModel.getLogo_url(), defaultSize, defaultSize)))
                    .setProgressiveRenderingEnabled(true) // 先渐进式解码展示
                    .setResizeOptions(new ResizeOptions(defaultSize, defaultSize))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setOldController(mShopIcon.getController())
                    .build();
            mShopIcon.setController(controller);
        } else {
            // Clearing the controller removes a logo left from an earlier bind when this shop has
            // none.
            mShopIcon.setController(null);
        }
        setWelfareIcon();
        // Both start hidden; setShopStatusOrActivity and setBusinessInfo below decide whether they
        // are shown.
        labelReserve.setVisibility(View.GONE);
        mShopPriceAndDelivery.setVisibility(View.GONE);

        // The bind index is zero-based and the tracked index is one-based: index 0 is reported as
        // "1".
        final String index1 = "" + (index + 1);
        // A null or empty shop id is reported as "".
        final String shopId = TextUtils.isEmpty(model.getShop_id()) ? "" : model.getShop_id();

        Map<String, String> spmMap = new HashMap<>();
        spmMap.put("is_shop", "1");
        spmMap.put("restaurant_id", shopId);
        spmMap.put("index", index1);

        // Exposure is tied to this view, with the module name as spmc and the one-based position
        // as spmd.
        SpmViewTracker.expose(SearchSugShopItemView.this, "Module-Show_AssociativeShop", spmMap, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Module-Show_AssociativeShop";
            }

            @Override
            public String getSpmd() {
                return index1;
            }
        });

        setShopStatusOrActivity();
        setBusinessInfo();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // JSONObject.put can throw JSONException; failures only print, so the click still
                // routes and saves history.
                try {
                    final JSONObject jsonObject = new JSONObject();
                    final JSONObject objectcommon = new JSONObject();

                    objectcommon.put("shop_id", mModel.getShop_id());
                    objectcommon.put("index", mModel.getPosition());
                    objectcommon.put("search_word", mModel.getKey_word());
                    jsonObject.put("common", objectcommon);
                    // This trace uses the model's own position rather than the bind index used for
                    // the spm maps.
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SEARCH_PAGE.mCode + "-" + 3 + "-" + mModel.getPosition(), "", mModel.getShop_id());
                    StatReporter2.sendStatisticRequest("searchsugpg.shopbtn", "click", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> spmMap = new HashMap<>();
                spmMap.put("is_shop", "1");
                spmMap.put("restaurant_id", shopId);
                spmMap.put("index", index1);
                SpmEventHelper.trackViewWithPre(v, "Page_Search", "Module-Click_AssociativeShop", spmMap, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Module-Click_AssociativeShop";
                    }

                    @Override
                    public String getSpmd() {
                        return index1;
                    }
                });
                // Routing happens before the history write, so a failing history write does not
                // block navigation.
                UrlRouter.route(mModel.getBdwm_url(), getContext());
                saveHistory(mModel.getShop_name(), mModel.getBdwm_url());
            }
        });
        setOnTouchListener(new PressAlphaTouchListener());
    }




    /**
     * An empty status or "3" hides the label; any other value shows it with the start-dispatch
     * text.
     */
    private void setShopStatusOrActivity() {
        if (mModel != null) {
            String status = mModel.getBussiness_status();
            if (!TextUtils.isEmpty(status) && !"3".equals(status)) {
                labelReserve.setVisibility(View.VISIBLE);
                labelReserve.setNonBusinessData(status, mModel.getStart_dispatch_text());
            } else {
                labelReserve.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds "起送", a space, the price, a gray " | ", "配送", a space, the cost and a trailing space,
     * then optionally a distance segment, and always makes the line visible.
     */
    private void setBusinessInfo() {
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.append(START).append(BLANK).append(mModel.getTakeoutPriceWithRMB())
                .appendWithSpan(DIVIDE, new ForegroundColorSpan(GrayColor));

        builder.append(DELIARY).append(BLANK).append(mModel.getTakeoutCostWithRMB())
                .append(BLANK);

        int distance = mModel.getDistance();
        // A zero or negative distance leaves out the third segment and its separator.
        if (distance > 0) {
            builder.appendWithSpan(DIVIDE, new ForegroundColorSpan(GrayColor))
                    .append(BLANK)
                    .append(ShopMenuUtils.formatDistance(distance));
        }
        mShopPriceAndDelivery.setVisibility(VISIBLE);
        mShopPriceAndDelivery.setText(builder);
    }

    /**
     * Old tags are removed first so that rebinding does not stack them; only the first welfare
     * entry is used, and only when its message is non-empty.
     */
    private void setWelfareIcon() {
        mWelfareContainer.removeAllViews();
        if(mModel.getWelfare_info()!=null && mModel.getWelfare_info().size()>0 &&
                !TextUtils.isEmpty(mModel.getWelfare_info().get(0).getMsg())){
            TextView view = new TextView(mContext);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setTextSize(11.f);
            view.setSingleLine(true);
            view.setTextColor(getResources().getColor(R.color.waimai_red));
            view.setPadding(Utils.dip2px(mContext, 4), Utils.dip2px(mContext, 1), Utils.dip2px(mContext, 4), Utils.dip2px(mContext, 1));
            view.setBackground(getResources().getDrawable(R.drawable.sug_item_tab_bg));
            // Only the text before the first full-width comma is shown.
            String[] value = mModel.getWelfare_info().get(0).getMsg().split("，");
            // Text longer than 8 characters is cut to its first 7 plus "…": a 10-character segment
            // shows 8 characters, while an 8-character one is shown whole.
            if(value[0].length()>8){
                view.setText(value[0].substring(0,7)+"…");
            } else {
                view.setText(value[0]);
            }
            mWelfareContainer.addView(view);
        }
    }

    /**
     * Colors only the first occurrence of the keyword in the shop name.
     */
    private void setHighlight() {
        String keyWord = mModel.getKey_word();
        // A null keyword leaves the name plain.
        if (keyWord == null) {
            mShopName.setText(mModel.getShop_name());
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(mModel.getShop_name());
        // For the name "ABC鸡排" and the keyword "鸡", start is 3 and end is 4; a missing keyword
        // gives -1, so no span is set.
        int start = mModel.getShop_name().indexOf(keyWord);
        int end = mModel.getShop_name().indexOf(keyWord) + keyWord.length();
        // An empty keyword gives start = end = 0, a zero-width span that colors nothing.
        if (start >= 0 && end >= 0 && start <= end)
            style.setSpan(new ForegroundColorSpan(Color.RED), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShopName.setText(style);
    }

    /**
     * Sets text, background and color from resource ids and makes the view visible.
     */
    private void changeShopStatus(TextView textView, int text, int bg, int textColor) {
        textView.setTextColor(getResources().getColor(textColor));
        textView.setVisibility(VISIBLE);
        textView.setText(text);
        textView.setBackgroundResource(bg);
    }

    /**
     * A name not yet in history is saved directly; if it is already there, it is deleted and saved
     * again so the stored entry carries the current url.
     */
    public void saveHistory(String word, String url) {
        ArrayList<String> history = ShopSearchSugController.getHistoryWordList(mContext);
        if (history == null) {
            ShopSearchSugController.saveSugListSugHistory(mContext, word, url);
            return;
        }
        if (!ShopSearchSugController.hasSameListItem(word, history)) {
            ShopSearchSugController.saveSugListSugHistory(mContext, word, url);
        } else {
            if (ShopSearchSugController.hasSameListItem(word, history)) {
                ShopSearchSugController.deleteSugListSugHistory(mContext, word);
                ShopSearchSugController.saveSugListSugHistory(mContext, word, url);
            }
        }
    }


}
