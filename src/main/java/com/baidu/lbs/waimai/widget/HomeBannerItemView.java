/*
 * Shows one banner image in either festival or normal style and reports its exposure. The style is
 * fixed at construction and picks the inflated layout, the placeholder drawable and the corner
 * rounding. Only the (Context, boolean) constructor can choose the festival style; both XML
 * constructors always use the normal one. setData loads the small or big image URL through Fresco
 * and registers an exposure event whose name and parameters depend on whether the banner sits in a
 * module or in the eight-entry area. clear drops the displayed bitmap.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.network.SpmViewTracker;
import app.network.SpmTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.waimaihostutils.utils.Utils;

/**
 * 展示一个Banner Item在此自定义view里。
 */
public class HomeBannerItemView extends RelativeLayout {
    public SimpleDraweeView mSimpleDraweeView;
    public Context mContext;

    private void init(Context context, boolean isFestival) {
        mContext = context;
        if (isFestival) {
            inflate(mContext, R.layout.banner_item_layout_festival, this);
        } else {
            inflate(mContext, R.layout.banner_item_layout, this);
        }
        // Both layouts have to provide festival_banner; if the view is missing, setHierarchy skips
        // all styling.
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.festival_banner);
        setHierarchy(isFestival);
    }

    /**
     * 构造函数
     *
     * @param context   the context
     * @param isFestival 是否是节日广告
     */
    public HomeBannerItemView(Context context, boolean isFestival) {
        super(context);
        init(context, isFestival);
    }

    public HomeBannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, false);
    }

    public HomeBannerItemView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init(context, false);
    }

    public void setHierarchy(boolean isFestival) {
        if (mSimpleDraweeView != null) {
            int defaultResId;
            if (isFestival) {
                defaultResId = R.drawable.banner_small_default;
            } else {
                defaultResId = R.drawable.banner_big_default;
            }
            GenericDraweeHierarchy hierarchy = null;
            // An existing hierarchy is updated in place with the new placeholder. A fresh one is
            // built only when the view has none.
            if (mSimpleDraweeView.getHierarchy() != null) {
                mSimpleDraweeView.getHierarchy().setPlaceholderImage(defaultResId);
                hierarchy = mSimpleDraweeView.getHierarchy();
            } else {
                hierarchy = new GenericDraweeHierarchyBuilder(getResources()).
                        setPlaceholderImage(defaultResId).build();
            }
            // Festival banners get 9dp on all four corners, while normal banners get a zero
            // radius, which means square corners.
            float conner = 0;
            if (mContext != null && isFestival) {
                conner = Utils.dip2px(mContext, 9.0f);
            }
            if (hierarchy != null) {
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(conner, conner, conner, conner));
                mSimpleDraweeView.setHierarchy(hierarchy);
            }
        }
    }

    /**
     * 设置数据
     *
     * @param useSmallImage  是否展示小图
     */
    public void setData(ShopListModel.ActivityMobile activityMobile, boolean useSmallImage, int index, boolean isModule, String eightEntryId, String eightEntryTitle) {
        if (activityMobile == null) {
            return;
        }
        // The small or big URL is chosen by useSmallImage. When that URL is empty, no new request
        // is made and the previous image stays.
        String mUrl = "";
        if (useSmallImage) {
            mUrl = activityMobile.getImg();
        } else {
            mUrl = activityMobile.getImg_big();
        }

        if (!TextUtils.isEmpty(mUrl)) {
            // Progressive rendering lets the image show partially while it is still loading.
            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(mUrl))
                            .setProgressiveRenderingEnabled(true)
                            .build();
            // Passing the old controller lets Fresco reuse it when the view is bound again,
            // instead of starting from scratch.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(mSimpleDraweeView.getController())
                    .build();
            mSimpleDraweeView.setController(controller);
        }

        //图片id
        String imageId = TextUtils.isEmpty(activityMobile.getImage_id()) ? "" : activityMobile.getImage_id();
        //图片title
        String imgTitle = TextUtils.isEmpty(activityMobile.getImgTitle()) ? "" : activityMobile.getImgTitle();
        //位置
        String i = (index+1)+"";
        // index is zero-based and i is one-based; for example, index 2 gives "3", which becomes
        // both the "index" parameter and the spmd.
        if(isModule) {
            // Module banners report only the entrance id, title and index under the
            // "Module-Show_Banner" name.
            Map<String, String> customParams = new HashMap<>();
            customParams.put("entrance_id", imageId);
            customParams.put("entrance_title", imgTitle);
            customParams.put("index", i);
            SpmViewTracker.expose(this,"Module-Show_Banner", customParams, new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Module-Show_Banner";
                }

                @Override
                public String getSpmd() {
                    return i;
                }
            });
        } else {
            // Eight-entry banners add the eight-entry id and title, each sent as an empty string
            // when missing.
            Map<String, String> customParams = new HashMap<>();
            customParams.put("entrance_id", imageId);
            customParams.put("entrance_title", imgTitle);
            customParams.put("index", i);
            customParams.put("eightEntry_id", TextUtils.isEmpty(eightEntryId) ? "" : eightEntryId);
            customParams.put("eightEntry_title", TextUtils.isEmpty(eightEntryTitle) ? "" : eightEntryTitle);
            SpmViewTracker.expose(this,"Module-Show_EightEntryBanner", customParams, new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Module-Show_EightEntryBanner";
                }

                @Override
                public String getSpmd() {
                    return i;
                }
            });
        }
    }

    public void clear() {
        if (mSimpleDraweeView != null) {
            // Clears the bitmap shown in the image view; the controller set by setData is left in
            // place.
            mSimpleDraweeView.setImageBitmap(null);
        }
    }

}
