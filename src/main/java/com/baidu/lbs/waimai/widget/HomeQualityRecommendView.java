/*
 * Shows a recommended-shops section: a title, an optional "更多" link and three shop tiles in a
 * GridLayout. setData requires at least three shops, hides the section otherwise, and keeps the
 * model in position for the more link and for exposure recording. Taps open the shop URL or the
 * section URL, then record a trace whose code ends in the shop's 1-based position, or 100 for the
 * more link. addStat runs the tiles through exposure calculation and records the result under
 * position.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatExposureInfo;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatExposureUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouteHandler;

import gpt.ExposureStatManager;
import gpt.PressTouchListener;

import java.util.ArrayList;
import java.util.List;

public class HomeQualityRecommendView extends LinearLayout {

    private GridLayout recommendGrid;
    private TextView titleText;
    private TextView moreText;
    private Context context;
    private PressTouchListener touchListener = new PressTouchListener();
    /**
     * Last non-null model given to setData. openMore and addStat read it.
     */
    private HomeHotModel.QualityRecommendPosition position;
    private int itemWidth;
    private int gridMargin;
    /**
     * Reused across addStat calls. Its exposed items are cleared when a pass counts no exposures.
     */
    StatExposureInfo exposureHelper = new StatExposureInfo();

    public HomeQualityRecommendView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HomeQualityRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.home_header_quality_recommend_view, this);
        recommendGrid = (GridLayout) findViewById(R.id.recommend_content_container);
        titleText = (TextView) findViewById(R.id.home_header_title);
        titleText.setIncludeFontPadding(false);
        moreText = (TextView) findViewById(R.id.home_header_more);
        // Shown by default. setData hides it again when the model has no URL.
        moreText.setVisibility(VISIBLE);
        moreText.setText("更多");

        gridMargin = Utils.dip2px(context, 10);
        // Width of one tile. Example: 1080px at density 3 gives (1080 - 30*2 - 90) / 3 = 310px.
        itemWidth = (Utils.getScreenWidth(context) - gridMargin * 2 - Utils.dip2px(context, 30f)) / 3;
    }

    public void setData(HomeHotModel.QualityRecommendPosition qualityRecommendPosition) {
        if (qualityRecommendPosition != null) {
            position = qualityRecommendPosition;
            ArrayList<HomeHotModel.QualityShops> shopsList = qualityRecommendPosition.getShops();
            // Fewer than three shops hides the section. Only the first three shops are ever shown.
            if (shopsList != null && shopsList.size() >= 3) {
                setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(qualityRecommendPosition.getTitle())) {
                    titleText.setText(qualityRecommendPosition.getTitle());
                } else {
                    // Clears the title so a previous model's title doesn't remain.
                    titleText.setText("");
                }

                if (TextUtils.isEmpty(position.getUrl())) {
                    moreText.setVisibility(GONE);
                } else {
                    moreText.setVisibility(VISIBLE);
                    moreText.setOnClickListener(view -> openMore());
                    // The more-button show statistic is sent only when the link is visible.
                    StatUtils.sendStatistic("homepg.branddiscountmd.morebtn", "show");
                }
                bindShops(shopsList, qualityRecommendPosition);
                StatUtils.sendStatistic("homepg.branddiscountmd", "show");
            } else {
                setVisibility(GONE);
            }

        }
    }

    /**
     * Uses trace position 100 so the more link is distinguishable from shop tiles 1-3.
     */
    private void openMore() {
        WebRouteHandler.open(position.getUrl(), getContext());
        sendShopClickTrace(100);
    }

    /**
     * The grid is rebuilt from scratch. A null shop is skipped and its cell stays empty.
     */
    private void bindShops(List<HomeHotModel.QualityShops> shopsList, HomeHotModel.QualityRecommendPosition qualityRecommendPosition) {
        recommendGrid.removeAllViews();
        for (int i = 0; i < 3; i++) {
            final HomeHotModel.QualityShops shop = shopsList.get(i);
            if (shop != null) {
                // Stores the 1-based position on the shop model, and the click trace reads it
                // back.
                shop.setPosition(i + 1);
                View shopView = createShopView(shop);
                // For i below 3, the first spec is always row 0 and the second gives column i. A
                // weight of 1 on each lets the zero-width tiles share the row equally.
                GridLayout.Spec rowStart = GridLayout.spec(i / 3, 1f);
                GridLayout.Spec rowEnd = GridLayout.spec(i % 3, 1f);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowStart, rowEnd);
                params.height = GridLayout.LayoutParams.WRAP_CONTENT;
                params.width = Utils.dip2px(context, 0);
                // A right margin goes on columns 0 and 1 only, leaving gaps between the tiles and
                // none at the right edge.
                if (i % 3 == 0 || i % 3 == 1) {
                    params.rightMargin = gridMargin;
                }
                shopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(shop.getUrl())) {
                            WebRouteHandler.open(shop.getUrl(), context);
                        } else {
                            // When a shop has no URL, its tap opens the section URL instead.
                            WebRouteHandler.open(qualityRecommendPosition.getUrl(), context);
                        }
                        sendShopClickTrace(shop.getPosition());
                    }
                });
                shopView.setOnTouchListener(touchListener);
                recommendGrid.addView(shopView, params);
            }
        }
    }

    /**
     * Inflates a fresh tile with no parent each time. The picture height is set to three quarters
     * of itemWidth (310px gives 232px), matching the 216x162 size requested for the dish image.
     */
    private View createShopView(HomeHotModel.QualityShops shops) {
        View shopView = inflate(context, R.layout.home_header_quality_recommend_shop_item_view, null);
        SimpleDraweeView dishPic = (SimpleDraweeView) shopView.findViewById(R.id.recommend_dish_pic);
        AnyShapeImageView logoIcon = (AnyShapeImageView) shopView.findViewById(R.id.recommend_shop_icon);
        TextView nameText = (TextView) shopView.findViewById(R.id.recommend_shop_name);
        TextView recommendText = (TextView) shopView.findViewById(R.id.recommend_shop_text);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dishPic.getLayoutParams();
        layoutParams.height = (int) (itemWidth * 0.75f);
        dishPic.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(shops.getDishUrl())) {
            dishPic.setImageURI(Uri.parse(Utils.getSizedImageUrl(shops.getDishUrl(), 216, 162)));
        }

        if (!TextUtils.isEmpty(shops.getLogoUrl())) {
            // The logo is requested at 30dp square. Without a URL, the bundled default icon is
            // shown.
            ImageLoader.displayImage(Utils.getSizedImageUrl(shops.getLogoUrl(), Utils.dip2px(context, 30), Utils.dip2px(context, 30)), logoIcon);
        } else {
            logoIcon.setImageResource(R.drawable.home_header_quality_shop_default_icon);
        }

        if (!TextUtils.isEmpty(shops.getShopName())) {
            nameText.setText(shops.getShopName());
        } else {
            nameText.setText("");
        }

        if (!TextUtils.isEmpty(shops.getRecommendText())) {
            recommendText.setText(shops.getRecommendText());
        } else {
            recommendText.setText("");
        }
        return shopView;
    }

    /**
     * The trace code is the home page code plus "-34-" and the position. Example: "-34-2" for the
     * second tile, "-34-100" for the more link.
     */
    private void sendShopClickTrace(int shopPos) {
        DATraceManager.getTraceManager().putTraceItem(
                DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode
                        + "-34-" + shopPos,
                "", "");
        StatUtils.sendTraceStatistic("homepg.branddiscount.btn", "click");
    }

    /**
     * Does nothing until bindShops has added tiles, which also means position is set.
     * contrastViewTop and contrast are passed straight to StatExposureUtils.calculateExposure. A
     * positive count is recorded with position, and any other count clears the helper's exposed
     * items.
     */
    public void addStat(View contrastViewTop, int contrast) {
        if (recommendGrid != null && recommendGrid.getChildCount() > 0) {
            List<View> shops = new ArrayList<>();
            for (int i = 0; i < recommendGrid.getChildCount(); i++) {
                shops.add(recommendGrid.getChildAt(i));
            }
            StatExposureUtils.calculateExposure(shops, false, exposureHelper, contrastViewTop, contrast);
            if (exposureHelper.getCount() <= 0 ) {
                exposureHelper.getExposedItems().clear();
            } else {
                ExposureStatManager.getInstance().getRecorder().record(position, exposureHelper);
            }
        }
    }
}
