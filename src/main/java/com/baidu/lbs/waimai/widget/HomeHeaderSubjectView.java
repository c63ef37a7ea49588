/*
 * Shows one home-page topic card: a title, an optional subtitle, an entry image, and a row of shop
 * tiles. setData adds one HomeSubjectShopInfoLayout per shop, each followed by a weight-1 spacer,
 * and gives every tile a click handler. The handler records a trace item and a statistic built
 * from the parent position and the shop's index, then opens a URL. The entry image prefers an
 * animated URL and falls back to a static one. setAutoPlay must be called before setData to affect
 * the controller that setData builds.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouteHandler;

public class HomeHeaderSubjectView extends RelativeLayout {

    private SimpleDraweeView entryImage;
    private TextView topicText;
    private LinearLayout subTitleLayout;
    private TextView subTitleText;
    private LinearLayout shopContainer;
    /**
     * Read only when setData builds the animated entry-image controller; it defaults to true.
     */
    private boolean autoPlay = true;
    private Context context;

    public HomeHeaderSubjectView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HomeHeaderSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HomeHeaderSubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.item_subject_view, this);
        entryImage = (SimpleDraweeView) findViewById(R.id.item_subject_picture_view);
        topicText = (TextView) findViewById(R.id.item_subject_main_title);
        subTitleLayout = (LinearLayout) findViewById(R.id.item_subject_sub_title_layout);
        subTitleText = (TextView) findViewById(R.id.item_subject_sub_title);
        shopContainer = (LinearLayout) findViewById(R.id.item_subject_shop_parent_view);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * A null subject leaves the view unchanged; parentPosition is used only to build the trace and
     * statistic names in the tile click handler.
     */
    public void setData(final HomeModel.Subject subject, final String parentPosition) {
        if (subject != null) {
            // Shop tiles are shown only when the name and picture lists are both present and the
            // same length; the URL list is optional and may be shorter.
            if (subject.getShop_name() != null && subject.getShop_picture() != null
                    && subject.getShop_name().size() == subject.getShop_picture().size()) {
                shopContainer.setVisibility(View.VISIBLE);
                shopContainer.removeAllViews();
                for (int j = 0; j < subject.getShop_name().size(); j++) {
                    // Two 1-based labels per shop: index is j+1 and goes into the statistic name,
                    // while indexx is j+2 and goes into the trace code.
                    final String index = String.valueOf(j + 1);
                    final String indexx = String.valueOf(j + 2);
                    // A missing or null URL for this shop stays empty, so a click falls back to
                    // the subject's target URL.
                    String url = "";
                    if (subject.getShop_url() != null && j < subject.getShop_url().size()
                            && subject.getShop_url().get(j) != null) {
                        url = subject.getShop_url().get(j);
                    }
                    final String clickUrl = url;
                    HomeSubjectShopInfoLayout shopInfoLayout = new HomeSubjectShopInfoLayout(context);
                    shopInfoLayout.setData(subject.getShop_picture().get(j), subject.getShop_name().get(j));
                    shopInfoLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the shop's own URL first, then the subject's target URL; if
                            // both are empty the click returns before any trace or statistic is
                            // recorded.
                            String targetUrl = "";
                            if (!TextUtils.isEmpty(clickUrl)) {
                                targetUrl = clickUrl;
                            } else if (!TextUtils.isEmpty(subject.getTarget_url())) {
                                targetUrl = subject.getTarget_url();
                            } else {
                                return;
                            }

                            // For example, parentPosition "2" and the first shop (j=0) give the
                            // statistic "homepg.specialtopic.content2-1" and a trace code ending
                            // in "-38-202".
                            String indext = parentPosition + "-" + index;
                            DATraceManager.getTraceManager().putTraceItem(
                                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                    DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode
                                            + "-38-" + parentPosition + "0" + indexx,
                                    "", "");
                            StatUtils.sendTraceStatistic(String.format("homepg.specialtopic.content%s",
                                    indext), "click");
                            WebRouteHandler.open(targetUrl, getContext());
                        }
                    });
                    shopContainer.addView(shopInfoLayout);
                    // An empty weight-1 spacer follows every tile, so three shops add six children
                    // and the spare width is shared equally between the tiles.
                    View view = new View(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    view.setLayoutParams(layoutParams);
                    shopContainer.addView(view);
                }
            } else {
                shopContainer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(subject.getTopic())) {
                topicText.setVisibility(View.VISIBLE);
                topicText.setText(subject.getTopic());
            } else {
                topicText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(subject.getSub_topic())) {
                subTitleLayout.setVisibility(View.VISIBLE);
                subTitleText.setVisibility(View.VISIBLE);
                subTitleText.setText(subject.getSub_topic());
            } else {
                subTitleText.setVisibility(View.GONE);
                subTitleLayout.setVisibility(View.GONE);
            }
            // The animated URL wins when both are set, and the new controller reuses the old one.
            // If both URLs are empty, the entry image keeps what it showed before.
            if (!TextUtils.isEmpty(subject.getEntry_gif_url())) {
                Uri uri = Uri.parse(subject.getEntry_gif_url());
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                        .setAutoPlayAnimations(autoPlay)
                        .setOldController(entryImage.getController())
                        .build();
                entryImage.setController(controller);

            } else if (!TextUtils.isEmpty(subject.getEntry_url())) {
                entryImage.setImageURI(Uri.parse(subject.getEntry_url()));
            }
        }
    }
}
