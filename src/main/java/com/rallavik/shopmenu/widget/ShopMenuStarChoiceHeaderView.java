/*
 * Shop menu header that, for shops flagged as star-choice, replaces the inherited shop info block
 * with its own layout of background image, logo, name and a row of labels. setShopInfo first lets
 * the parent fill its views, then swaps visibility and adds up to four labels in a fixed order
 * while their measured widths fit the space left beside the logo. Scrolling reports a title bar
 * alpha to the HeaderListener, and reaching the bottom sends a collapse MessageEvent. The listener
 * has to be set before setShopInfo for the header height reset to reach it.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoadHelper;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouter;
import com.rallavik.shopmenu.model.ShopMenuModel;

import gpt.ErrorLogger;
import gpt.FeatureSwitch;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopMenuStarChoiceHeaderView extends ShopMenuHeaderView {

    private HeaderListener listener;
    private RelativeLayout starChoiceInfoLayout;
    private SimpleDraweeView backgroundView;
    private TextView shopNameView;
    private AnyShapeImageView shopLogoView;
    private LinearLayout labelLayout;
    private boolean isStarChoiceShop = false;

    public ShopMenuStarChoiceHeaderView(Context context) {
        super(context);
    }

    public ShopMenuStarChoiceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopMenuStarChoiceHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResourceId() {
        return com.baidu.lbs.waimai.R.layout.shop_menu_star_choice_header;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        starChoiceInfoLayout = (RelativeLayout)findViewById(com.baidu.lbs.waimai.R.id.star_choice_shop_info_layout);
        backgroundView = (SimpleDraweeView) findViewById(com.baidu.lbs.waimai.R.id.star_choice_shop_background);
        shopNameView = (TextView) findViewById(com.baidu.lbs.waimai.R.id.star_choice_shop_name);
        shopLogoView = (AnyShapeImageView) findViewById(com.baidu.lbs.waimai.R.id.star_choice_waimai_shopdetail_shoplogo_imageview);
        labelLayout = (LinearLayout)findViewById(com.baidu.lbs.waimai.R.id.star_choice_label_layout);

        // The plain info block is the default until setShopInfo sees the star flag. setShopInfo
        // never switches back, so a later non-star model leaves the star layout showing.
        starChoiceInfoLayout.setVisibility(GONE);
        mShopInfoLayout.setVisibility(VISIBLE);

        //android 6.0及以上
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On API 23 and above, the info block is pushed down by the status bar height, and the
            // existing params object is changed in place.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mShopInfoLayout.getLayoutParams();
            layoutParams.topMargin += Utils.getStatusBarHeight(context);
        }
    }

    public void setShopMenuHeaderListener(HeaderListener headerListener) {
        this.listener = headerListener;
    }

    @Override
    public void setShopInfo(final ShopMenuModel data) {
        super.setShopInfo(data);
        // Both data and its shop info are dereferenced with no null check.
        final ShopMenuModel.ShopInfo shopInfo = data.getShopInfo();

        isStarChoiceShop = shopInfo.getIsStarChoiceShop();
        if(isStarChoiceShop){
            starChoiceInfoLayout.setVisibility(VISIBLE);
            mShopInfoLayout.setVisibility(GONE);
            if (listener != null) {
                // Called only when the star layout is shown, and only if a listener is already
                // set.
                listener.resetHeaderHolderHeight();
            }
            shopLogoView.setIsNeedCut(true);
            // Pivot at the left edge, so any scaling of the name keeps its start fixed.
            shopNameView.setPivotX(0);
            shopNameView.setTextColor(Color.parseColor("#333333"));
            shopNameView.setText(shopInfo.getShopName());

            String signImgUrl = shopInfo.getmSignUrl();
            if (!TextUtils.isEmpty(signImgUrl)) {
                // The background image is loaded only for a non-empty URL; otherwise the view
                // keeps whatever it already holds.
                ImageLoadHelper.loadImage(signImgUrl, backgroundView);
            }
            String logoUrl = shopInfo.getShopLogo();
            if (!TextUtils.isEmpty(logoUrl)) {
                // The logo URL is passed through resizeImageUrl with 300 by 300 before loading.
                ImageLoadHelper.loadImage(Utils.resizeImageUrl(logoUrl, 300, 300), shopLogoView);
            }

            // Width left for labels. If dp2px gives 255 px and 30 px, a 1080 px screen leaves 795
            // px.
            int totalWidth = Utils.getScreenWidth(getContext()) - Utils.dp2px(getContext(), 85) - Utils.dp2px(getContext(), 10);

            //排行榜
            String topListLabel = shopInfo.getTopListLabel();
            if(!TextUtils.isEmpty(topListLabel)){
                TextView rank = createLabelView(topListLabel, com.baidu.lbs.waimai.R.drawable.shop_menu_top_list_label_bg);
                rank.setTextColor(Color.parseColor("#A0803E"));
                int width = measureLabelWidth(rank);
                // The comparison is strict, so a label exactly as wide as the space left is
                // rejected. A rejected label returns from the method, so no later label is tried.
                if (totalWidth > width) {
                    // The show event fires only for a label that is actually added. Labels are
                    // appended to labelLayout, which this method never clears.
                    StatTracker.track("shopinfopg.rankinglist", "show");
                    labelLayout.addView(rank);
                    rank.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The page is opened before tracking, so a decode or JSON failure
                            // below still leaves it opened.
                            WebRouter.openUrl(shopInfo.getTopListLabelUrl(), getContext());
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // The URL is decoded once as UTF-8 before parsing, and a missing
                                // list_id parameter puts null into the JSON.
                                String list_id = Uri.parse(URLDecoder.decode(shopInfo.getTopListLabelUrl(), "UTF-8")).getQueryParameter("list_id");
                                jsonObject.put("list_id", list_id);
                                jsonObject.put("city_id", FeatureSwitch.getCityId());
                                jsonObject.put("region_id", "");
                                // The page code gets the suffix -11 for this click.
                                DATraceManager.getInstance().trace(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel,
                                        DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-11", "", "");
                                StatTracker.track("shopinfopg.rankinglist", "click", jsonObject.toString());
                            } catch (JSONException e) {
                                ErrorLogger.log(e);
                            } catch (UnsupportedEncodingException e) {
                                ErrorLogger.log(e);
                            }
                        }
                    });
                    // Each added label's width, including its 5 dp margin, is taken from the space
                    // left.
                    totalWidth -= width;
                } else {
                    return;
                }

            }

            String recommendLabel = shopInfo.getRecommentLabel();
            if(!TextUtils.isEmpty(recommendLabel)){
                TextView recommend = createLabelView(recommendLabel, com.baidu.lbs.waimai.R.drawable.shop_menu_label_bg);
                int width = measureLabelWidth(recommend);
                if(totalWidth > width){
                    StatTracker.track("shopmenupg.recommendation", "show");
                    labelLayout.addView(recommend);
                    totalWidth -= width;
                } else {
                    return;
                }


            }

            // Only the first two special labels are considered, and any further entries are
            // ignored.
            List<String> labels = shopInfo.getSpecialShopLabels();
            if (!Utils.isEmpty(labels)
                    && labels.size() > 0 && !TextUtils.isEmpty(labels.get(0))) {
                TextView label1 = createLabelView(labels.get(0), com.baidu.lbs.waimai.R.drawable.shop_menu_label_bg);
                int width = measureLabelWidth(label1);
                if (totalWidth > width) {
                    // Builds the key shopmenupg.character1; the second label uses character2.
                    StatTracker.track(String.format("shopmenupg.character%s", "1"), "show");
                    labelLayout.addView(label1);
                    totalWidth -= width;
                } else {
                    return;
                }

            }
            if (!Utils.isEmpty(labels)
                    && labels.size() > 1 && !TextUtils.isEmpty(labels.get(1))) {
                TextView label2 = createLabelView(labels.get(1), com.baidu.lbs.waimai.R.drawable.shop_menu_label_bg);
                int width = measureLabelWidth(label2);
                if (totalWidth > width) {
                    StatTracker.track(String.format("shopmenupg.character%s", "2"), "show");
                    // This is the last label, so the remaining width is not reduced.
                    labelLayout.addView(label2);
                }

            }

        }
    }

    /**
     * Labels get 12 sp text, white unless the caller recolours it, centred on the given
     * background, with a 5 dp left margin as the gap between them.
     */
    private TextView createLabelView(String str, int bgResId) {
        int space = Utils.dp2px(getContext(), 5);

        TextView labelView = new TextView(getContext());

        labelView.setTextSize(12);
        labelView.setText(str);
        labelView.setTextColor(Color.WHITE);

        labelView.setBackgroundResource(bgResId);

        labelView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(space, 0, 0, 0);
        labelView.setLayoutParams(layoutParams);
        return labelView;
    }

    /**
     * UNSPECIFIED specs give the label's natural size. The 5 dp added matches createLabelView's
     * left margin, so the sum is the room the label takes in the row; a 150 px label with 5 dp at
     * 15 px needs 165 px.
     */
    private int measureLabelWidth(View view) {
        int space = Utils.dp2px(getContext(), 5);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth() + space;
    }

    @Override
    public void onScrollBottom() {
        // Sends a MessageEvent of type SHOPMENU_HEADER_COLLPASE with empty text.
        de.greenrobot.event.c.a().d(new MessageEvent("", MessageEvent.Type.SHOPMENU_HEADER_COLLPASE));
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        // Alpha grows from 0 and reaches 1 at twice the background height. With a 400 px
        // background, t of 200 gives 0.25 and t of 800 gives 1. It is not clamped above 1, and a
        // zero height gives infinity, or NaN at t of 0.
        float alpha = ((float) t) / ((float) backgroundView.getHeight() * 2);
        if (listener != null) {
            listener.updateTitleBarAlpha(alpha);
        }
    }

    /**
     * Host callbacks: one receives the alpha from onScroll, the other is called after the star
     * layout is shown.
     */
    public interface HeaderListener {
        public void updateTitleBarAlpha(float alpha);

        public void resetHeaderHolderHeight();
    }
}
