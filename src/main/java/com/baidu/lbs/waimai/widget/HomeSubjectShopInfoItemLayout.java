/*
 * A shop cell inside a home-page subject block: it shows the shop's logo, or a bundled default
 * icon, its name and an optional tag, and on tap records statistics and a trace before routing to
 * the shop's URL. init inflates the layout and finds the three views. setData fills them from a
 * ShopInfo and installs a listener that reads the mShopInfo field at click time, so the shop from
 * the most recent setData call decides what a click does.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeSubjectShopInfoItemLayout extends RelativeLayout {
    public SimpleDraweeView shapeImageView;
    public TextView shopNameView;
    public Context context;
    /**
     * Latest shop given to setData, possibly null; the click listener reads this field instead of
     * capturing the argument.
     */
    public HomeModel.ShopInfo mShopInfo;
    public SimpleDraweeView shopLogoTag;

    public HomeSubjectShopInfoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HomeSubjectShopInfoItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public HomeSubjectShopInfoItemLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.item_subject_shop_view, this);
        shapeImageView = (SimpleDraweeView) findViewById(R.id.item_subject_shop_icon);
        shopLogoTag = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_shopped_logo_tag);
        shopNameView = (TextView) findViewById(R.id.item_subject_shop_name);
    }

    public void setData(HomeModel.ShopInfo shopInfo, final String subjectId, final String subjectType, int itemIndex) {
        mShopInfo = shopInfo;
        // With a null shop the views keep their previous contents, and the listener installed
        // below ignores clicks because mShopInfo is null.
        if (shopInfo != null) {
            shapeImageView.setVisibility(VISIBLE);
            String icon_url;
            if (!TextUtils.isEmpty(shopInfo.getShop_logo())) {
                // The logo URL is requested at the pixel size of 60dp on both sides, matching the
                // square decode size set below.
                int size = Utils.dip2px(context, 60.0F);
                icon_url = Utils.getSizedImageUrl(shopInfo.getShop_logo(), size, size);
            } else {
                // No logo: builds a local-resource URI whose path is the drawable's integer id,
                // which Fresco resolves to the bundled default icon.
                Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path(String.valueOf(R.drawable.food_lab_default_icon)).build();
                icon_url = uri.toString();
            }
            int sizeInt = Utils.dip2px(context, 60.0F);
            // Decoding is also downsampled to the same 60dp square, so a default icon or an
            // oversized server image is not decoded at full size.
            ResizeOptions resizeOptions = ResizeOptions.forSquareSize(sizeInt);
            final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon_url))
                    .setProgressiveRenderingEnabled(true).setResizeOptions(resizeOptions).build();
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                    .setOldController(shapeImageView.getController()).build();
            shapeImageView.setController(controller);
            if (!TextUtils.isEmpty(shopInfo.getShop_name())) {
                shopNameView.setVisibility(VISIBLE);
                shopNameView.setText(shopInfo.getShop_name());
            } else {
                // INVISIBLE rather than GONE keeps the name's space in the layout when the name is
                // empty.
                shopNameView.setVisibility(INVISIBLE);
            }
            // findViewById returns null when the inflated layout has no tag view, so the tag is
            // only touched when it exists.
            if (shopLogoTag != null) {
                // The tag is shown only when the flag is exactly 1; any other value hides it with
                // GONE.
                if (1 == shopInfo.getIs_star_search_shop()) {
                    shopLogoTag.setVisibility(VISIBLE);
                } else {
                    shopLogoTag.setVisibility(GONE);
                }
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shop without a URL makes the tap do nothing: no statistics and no routing.
                if (mShopInfo != null && !TextUtils.isEmpty(mShopInfo.getUrl())) {
                    // This generic event is sent for every qualifying click, before the
                    // type-specific event below.
                    StatReporter2.sendStatistic("homepg.specialtopic.content", "click");
                    String id = mShopInfo.getShop_id();
                    // A missing shop id is reported as an empty string in the trace item.
                    final String sId = TextUtils.isEmpty(id) ? "" : id;
                    String statisticName;
                    // Only the type "pinzhi" uses the fixed event and trace code "<home
                    // code>-38-content.pinzhi"; any other type, null included, embeds the subject
                    // id, so id "12" gives "homepg.specialtopic.content.subject.12" and "<home
                    // code>-38-content.subject.12".
                    if (!TextUtils.isEmpty(subjectType) && "pinzhi".equals(subjectType)) {
                        statisticName = "homepg.specialtopic.content.pinzhi";
                        String levelStr = "38";
                        String code = DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-" + levelStr + "-content.pinzhi";
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                code, "", sId);
                        StatReporter2.sendEventSimple(statisticName, "click");
                    } else {
                        // A null or empty subject id gives names that end in "subject." with
                        // nothing after it.
                        String sid = TextUtils.isEmpty(subjectId) ? "" : subjectId;
                        statisticName = String.format("homepg.specialtopic.content.subject.%s", sid);
                        String code = DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-" + "38"
                                + "-content.subject." + sid;
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                code, "", sId);
                        StatReporter2.sendEventSimple(statisticName, "click");
                    }

                    // Routing happens only after all statistics and the trace are recorded.
                    UrlRouter.route(mShopInfo.getUrl(), getContext());
                }
            }
        });
    }
}
