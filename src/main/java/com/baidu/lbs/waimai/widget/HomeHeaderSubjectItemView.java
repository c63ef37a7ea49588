/*
 * Binds one FoodLabItemEntry into an inflated subject card: up to three shop rows, each followed
 * by a weighted spacer, optional main and sub titles, and a Fresco image that prefers the GIF URL
 * over the static one. Call setAutoPlay before setData, because the flag is read only while
 * setData builds the image controller. A click sends statistics and a trace item, then routes to
 * the entry's target URL.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class HomeHeaderSubjectItemView extends RelativeLayout {

    public Context mContext;
    public SimpleDraweeView simpleDraweeView;
    /**
     * Defaults to true. Changing it affects the shown image only after the next setData call.
     */
    public boolean isAutoPlay = true;
    public TextView mainTitleView;
    public TextView subTitleView;
    public LinearLayout shopInfoLayout;
    /**
     * Set on every setData call, even with a null entry. The click listener's guard reads this
     * field.
     */
    public HomeModel.FoodLabItemEntry mFoodLabItemEntry;

    public HomeHeaderSubjectItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public HomeHeaderSubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public HomeHeaderSubjectItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }


    /**
     * Each constructor stores mContext before calling this, because inflate and the child views
     * need that context.
     */
    private void initViews() {
        inflate(mContext, R.layout.item_subject_view, this);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.item_subject_picture_view);
        mainTitleView = (TextView) findViewById(R.id.item_subject_main_title);
        subTitleView = (TextView) findViewById(R.id.item_subject_sub_title);
        shopInfoLayout = (LinearLayout) findViewById(R.id.item_subject_shop_parent_view);
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    /**
     * If the entry or its shop list is null, this returns early. The previous rows, titles, image
     * and click listener stay, but mFoodLabItemEntry is already replaced, so a null entry disables
     * clicks.
     */
    public void setData(final HomeModel.FoodLabItemEntry foodLabItemEntry, final int position) {
        mFoodLabItemEntry = foodLabItemEntry;
        if (foodLabItemEntry == null || foodLabItemEntry.getShop_infos() == null){
            return;
        }
        // Caps the rows at three. For example, five shops give three rows, and an empty list
        // leaves the layout visible but empty.
        int infoSize = Math.min(foodLabItemEntry.getShop_infos().size(),3);
        if(TextUtils.isEmpty(foodLabItemEntry.getSubject_id())){

        }
        shopInfoLayout.setVisibility(VISIBLE);
        // Clears rows and spacers from an earlier bind, so rebinding a reused view does not stack
        // old children.
        shopInfoLayout.removeAllViews();
        for (int i = 0; i < infoSize; i++) {
            HomeModel.ShopInfo shopInfo = foodLabItemEntry.getShop_infos().get(i);
            HomeSubjectShopInfoItemLayout itemLayout = new HomeSubjectShopInfoItemLayout(mContext);
            itemLayout.setData(shopInfo,foodLabItemEntry.getSubject_id(),foodLabItemEntry.getType(),i);
            shopInfoLayout.addView(itemLayout);
            View childView = new View(mContext);
            //设置view的宽度
            LinearLayout.LayoutParams params;
            // With zero width, the weight sets each spacer's share of the spare space. With three
            // shops the spacers get weights 9, 9 and 14, so the gap after the last row is wider
            // than each inner gap.
            if(i == infoSize-1){
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 14);
            }else{
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 9);
            }
            childView.setLayoutParams(params);
            //添加view到ViewGroup中
            shopInfoLayout.addView(childView);
        }
        // Empty titles are set to GONE, not left blank, so they take no room in the layout.
        if(!TextUtils.isEmpty(foodLabItemEntry.getTopic())){
            mainTitleView.setVisibility(VISIBLE);
            mainTitleView.setText(foodLabItemEntry.getTopic());
        }else{
            mainTitleView.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(foodLabItemEntry.getSub_topic())){
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(foodLabItemEntry.getSub_topic());
        }else{
            subTitleView.setVisibility(GONE);
        }

        // The GIF URL wins when both URLs are present. If both are empty, no controller is set and
        // the drawee keeps whatever image it showed before.
        if (!TextUtils.isEmpty(foodLabItemEntry.getEntry_gif_url())) {
            ImageRequest imageRequest = ImageRequestBuilder.
                    newBuilderWithSource(Uri.parse(foodLabItemEntry.getEntry_gif_url())).
                    setProgressiveRenderingEnabled(true)
                    .build();
            // Passing the current controller lets Fresco reuse it instead of building a fresh one
            // on every bind. The animation autoplay follows isAutoPlay.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(isAutoPlay)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        } else if (!TextUtils.isEmpty(foodLabItemEntry.getEntry_url())) {
            ImageRequest imageRequest = ImageRequestBuilder.
                    newBuilderWithSource(Uri.parse(foodLabItemEntry.getEntry_url())).
                    setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(isAutoPlay)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        }

        // Each successful setData replaces the listener. The guard reads the field, but type,
        // subject id and target URL come from the captured parameter. These differ when a later
        // setData returned early after storing a new entry.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mFoodLabItemEntry != null && !TextUtils.isEmpty(mFoodLabItemEntry.getTarget_url())){
                    StatReporter2.sendStatistic("homepg.specialtopic.header", "click");
                    String type = foodLabItemEntry.getType();
                    // Entries of type "pinzhi" get a fixed trace code. Other types embed the
                    // subject id. For example, id "12" gives the trace suffix
                    // "-38-header.subject.12" and the event
                    // "homepg.specialtopic.header.subject.12". A missing id becomes an empty
                    // suffix.
                    if (!TextUtils.isEmpty(type) && "pinzhi".equals(type)) {
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-38-header.pinzhi", "", "");                        StatReporter2.sendEventSimple("homepg.specialtopic.header.pinzhi", "click");
                    } else {
                        String subject_id = foodLabItemEntry.getSubject_id();
                        if (TextUtils.isEmpty(subject_id)) {
                            subject_id = "";
                        }
                        DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-38-header.subject." + subject_id, "", "");
                        StatReporter2.sendEventSimple(String.format("homepg.specialtopic.header.subject.%s", subject_id), "click");
                    }
                    // Routing runs after all statistics calls, using the view's stored context.
                    UrlRouter.route(foodLabItemEntry.getTarget_url(),mContext);
                }
            }
        });
    }
}
