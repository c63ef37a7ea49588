/*
 * Shows one dynamic entry tile with a title, an optional subtitle and a picture sized to half the
 * screen width, and reports its exposure and clicks. The constructors inflate the layout and fix
 * the tile height once. setData then fills the views from an activity item, reports exposure only
 * when told it is the first binding, and installs a click handler that routes to the item's URL
 * and sends click statistics. That handler reads mIndex when the click happens, so the click trace
 * and click event carry the position set through setIndex. The Spm maps instead use the position
 * passed to setData.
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
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

/**
 * 动态入口view
 */
public class HomeNewDynamicEntryItemView extends LinearLayout {

    public Context mContext;
    public RelativeLayout mDynamicItemContainer;
    public TextView mTitle;
    public TextView mSubTitle;
    public SimpleDraweeView mPic;
    public RelativeLayout mRelativeLayout;
    /**
     * One press-feedback listener per tile, attached on every setData call.
     */
    public PressAlphaTouchListener mAlphaOnTouchListener = new PressAlphaTouchListener();
    public int mWidth;//图片请求宽
    public int mHeight;//图片请求高
    public int mIndex;// 位置

    public HomeNewDynamicEntryItemView(Context context) {
        super(context);
        initView(context);
    }

    public HomeNewDynamicEntryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeNewDynamicEntryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from each constructor. The tile height is fixed here from the screen width, so the
     * tile's content never changes its size.
     */
    private void initView(Context context) {
        mContext = context;
        View view = inflate(mContext, R.layout.home_new_dynamic_entry_item_layout, this);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.home_new_dynamic_entry_layout);
        mDynamicItemContainer = (RelativeLayout) view.findViewById(R.id.dynamic_item_container);
        mTitle = (TextView) view.findViewById(R.id.dynamic_item_title);
        mSubTitle = (TextView) view.findViewById(R.id.dynamic_item_sub_title);
        mPic = (SimpleDraweeView) view.findViewById(R.id.dynamic_item_title_pic);
        // Two tiles share the screen width after 30dp and 5dp are taken off. For example, on a
        // 1080px screen where these convert to 90px and 15px, this gives (1080 - 105) / 2 = 487
        // with integer division.
        mWidth = (CommonUtils.getScreenWidth(mContext)
                - CommonUtils.dipToPx(mContext, 30.0F)
                - CommonUtils.dipToPx(mContext, 5.0F))
                / 2;
        // Keeps a 1.55 width-to-height ratio: 487 / 1.55 is about 314.19, truncated to 314.
        mHeight = (int) ((double) mWidth / 1.55);
        // Only the height is replaced; the width keeps what the layout declared.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRelativeLayout.getLayoutParams();
        params.height = mHeight;
        mRelativeLayout.setLayoutParams(params);
    }

    /**
     * Binds one item, where i is the zero-based position that statistics show one-based. Empty
     * text fields blank the views, so no text from an earlier binding stays visible.
     */
    public void setData(final HomeModel.ActivityItem itemModel, int i, boolean isFirst) {
        if (!TextUtils.isEmpty(itemModel.getTitle())) {
            mTitle.setText(itemModel.getTitle());
        } else {
            mTitle.setText("");
        }
        if (!TextUtils.isEmpty(itemModel.getDescription())) {
            mSubTitle.setText(itemModel.getDescription());
            mSubTitle.setVisibility(VISIBLE);
        } else {
            mSubTitle.setText("");
            // INVISIBLE rather than GONE keeps the subtitle's space, so the title does not shift
            // when there is no description.
            mSubTitle.setVisibility(INVISIBLE);
        }
        // With an empty image URL the picture is left untouched.
        if (!TextUtils.isEmpty(itemModel.getImgUrl())) {
            // The resized URL and the decode resize options both use the precomputed tile size, so
            // the decoded bitmap is no larger than the tile.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                    Uri.parse(Utils.buildResizedUrl(itemModel.getImgUrl(), mWidth, mHeight)))
                    .setResizeOptions(new ResizeOptions(mWidth, mHeight))
                    .setProgressiveRenderingEnabled(true)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setOldController(mPic.getController())
                    .build();
            mPic.setController(controller);
        }
        final String entrance_id = itemModel.getImage_id();
        final String entrance_title = itemModel.getTitle();
        // One-based position string, for example "1" when i is 0. It is captured by both the
        // exposure source and the click handler.
        final String index = "" + (i + 1);
        // Exposure tracking and the show event happen only when isFirst is true, so later bindings
        // send no show events.
        if (isFirst) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("entrance_id", entrance_id);
            map.put("entrance_title", entrance_title);
            map.put("index", index);
            SpmViewTracker.expose(HomeNewDynamicEntryItemView.this, "Module-Show_DynamicEntry", map, new SpmTracker.SpmSource() {
                @Override
                public String getSpmc() {
                    return "Module-Show_DynamicEntry";
                }

                @Override
                public String getSpmd() {
                    return index;
                }
            });
            JSONObject extJo = StatReporter2.putJsonValue(new JSONObject(), "abtest", "1");
            JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "common", extJo);
            // The event name embeds the one-based position, for example home.dynamicentry.no1. The
            // page recorded is the previous page name.
            StatReporter2.sendEvent(String.format("home.dynamicentry.no%s", (i + 1)),
                    PageNameManager.getInstance().getPreviousPageName(), "show", jsonObject.toString());
        }

        // Replaces any earlier click listener, so after each setData call only the latest item's
        // handler is bound.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String activityUrl = itemModel.getActivityUrl();
                UrlRouter.route(activityUrl, mContext);
                // Uses mIndex from setIndex, not i; HomeNewDynamicEntryLayout sets both to the
                // same value.
                String indexPlus1 = "" + (mIndex + 1);
                // The trace code is the home page code, then -51-, then the one-based position.
                DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-51-" + indexPlus1, activityUrl);
                String imgId = itemModel.getImage_id();
                // A missing image id is sent as an empty string in the click event.
                imgId = TextUtils.isEmpty(imgId) ? "" : imgId;
                JSONObject extJo = StatReporter2.putJsonValue(new JSONObject(), "image_id", imgId);
                StatReporter2.putJsonValue(extJo, "abtest", "1");

                JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "common", extJo);
                StatReporter2.sendTracedStatistic(String.format("home.dynamicentry.no%s", indexPlus1), "click",
                        jsonObject.toString());
                Map<String, String> map = new HashMap<String, String>();
                map.put("entrance_id", entrance_id);
                map.put("entrance_title", entrance_title);
                map.put("index", index);
                SpmEventHelper.trackViewWithPre(view, "Page_Home", "Module-Click_DynamicEntry", map, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Module-Click_DynamicEntry";
                    }

                    @Override
                    public String getSpmd() {
                        return index;
                    }
                });
            }
        });
        // The same listener instance is set again on every binding.
        setOnTouchListener(mAlphaOnTouchListener);
    }

    public void setIndex(int index) {
        mIndex = index;
    }
}
