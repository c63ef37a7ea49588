/*
 * Renders one tile of the home page's dynamic entry grid. It inflates a layout with a title, a
 * subtitle and a picture, fills them from an activity item, and sends exposure and click
 * statistics. Callers set the corner style with setBgCorner and the click position with setIndex.
 * setData reads bgCorner at once to shape the background, while the click handler reads mIndex
 * only when a click happens. The tile background and the picture are rounded with the same corner
 * radii, so they line up.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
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
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.network.PressAlphaTouchListener;
import app.network.SpmEventHelper;
import app.network.SpmViewTracker;
import app.network.SpmTracker;

import java.util.HashMap;
import java.util.Map;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONObject;

public class HomeDynamicEntryPrimaryItemView extends LinearLayout {
    public Context mContext;
    public RelativeLayout mDynamicItemContainer;
    public TextView mTitle;
    public TextView mSubTitle;
    public SimpleDraweeView mPic;
    public int mIndex;
    /**
     * Corner style applied by setBackGround on every setData call. It must be set beforehand,
     * because switching on a null enum throws NullPointerException.
     */
    public HomeDynamicEntryView.CircularCorner bgCorner;
    /**
     * One press-alpha listener per view, reattached on each setData call instead of being
     * recreated.
     */
    public PressAlphaTouchListener mAlphaOnTouchListener = new PressAlphaTouchListener();

    public HomeDynamicEntryPrimaryItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public HomeDynamicEntryPrimaryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public HomeDynamicEntryPrimaryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's children to this view, so the findViewById
     * lookups must follow the inflate.
     */
    private void initView() {
        View view = inflate(mContext, R.layout.home_dynamic_entry_primary_item_layout, this);
        mDynamicItemContainer = (RelativeLayout) view.findViewById(R.id.dynamic_item_container);
        mTitle = (TextView) view.findViewById(R.id.dynamic_item_title);
        mSubTitle = (TextView) view.findViewById(R.id.dynamic_item_sub_title);
        mPic = (SimpleDraweeView) view.findViewById(R.id.dynamic_item_title_pic);
    }

    /**
     * Binds an item to this view, which may have been bound before. Every branch overwrites the
     * text, the visibility and the image, so nothing from an earlier item stays behind. position
     * is zero-based and becomes the one-based index in the exposure data.
     */
    public void setData(final HomeModel.ActivityItem itemModel, int position) {
        if (!TextUtils.isEmpty(itemModel.getTitle())) {
            mTitle.setText(itemModel.getTitle());
        } else {
            // Cleared explicitly, so a reused view does not show the previous item's title.
            mTitle.setText("");
        }

        if (!TextUtils.isEmpty(itemModel.getDescription())) {
            mSubTitle.setVisibility(VISIBLE);
            mSubTitle.setText(itemModel.getDescription());
        } else {
            mSubTitle.setText("");
            // INVISIBLE rather than GONE keeps the subtitle's space, so tiles with and without a
            // description keep the same layout.
            mSubTitle.setVisibility(INVISIBLE);
        }

        // With an empty URL the image view is cleared so a reused view does not keep the previous picture.
        if (!TextUtils.isEmpty(itemModel.getImgUrl())) {
            // half of the screen width minus the side margins and the gap between two items
            int width = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dipToPx(mContext, 30) - CommonUtils.dipToPx(mContext, 5)) / 2;
            // Example: a 1080 px screen at density 3 gives width (1080 - 90 - 15) / 2 = 487 after
            // integer division, and height 110 dp gives 330 px.
            int height = Utils.dip2px(mContext, 110f);
            // The same size goes into the URL and into ResizeOptions, so the fetched image and the
            // decoded bitmap both match the tile.
            String newUrl = Utils.getResizedImageUrl(itemModel.getImgUrl(), width, height);
            Uri uri = Uri.parse(newUrl);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).setProgressiveRenderingEnabled(true).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setOldController(mPic.getController())
                    .build();
            mPic.setController(controller);
        } else {
            mPic.setImageURI((Uri) null);
        }
        setBackGround(bgCorner);
        final String entrance_id = itemModel.getImage_id();
        final String entrance_title = itemModel.getTitle();
        // One-based index as text, for example position 0 gives "1". It is captured by both
        // tracker sources and the click handler.
        final String currentIndex = (position + 1) + "";

        Map<String, String> params = new HashMap<>();
        params.put("entrance_id", entrance_id);
        params.put("entrance_title", entrance_title);
        params.put("index", currentIndex);

        // Exposure uses the module name both as the event name and as spmc, with the one-based
        // index as spmd.
        SpmViewTracker.expose(this, "Module-Show_DynamicEntry",  params, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Module-Show_DynamicEntry";
            }

            @Override
            public String getSpmd() {
                return currentIndex;
            }
        });

        // Builds {"common":{"abtest":"2"}} as the extra payload of the show event.
        JSONObject abtestJson = StatReporter2.putJsonValue(new JSONObject(), "abtest", "2");
        JSONObject json = StatReporter2.putJsonValue(new JSONObject(), "common", abtestJson);
        // The event name carries the one-based position, for example position 2 gives
        // "home.dynamicentry.no3".
        StatReporter2.sendEvent(String.format("home.dynamicentry.no%s", position + 1),
                PageNameManager.getInstance().getPreviousPageName(),
                "show", json.toString());
        // Replaced on every setData call. The closure captures itemModel and the ids, so a click
        // always reports the most recently bound item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String target = itemModel.getActivityUrl();
                UrlRouter.route(target, mContext);
                // Unlike the show event, the click uses mIndex as it stands at click time, taken
                // from setIndex rather than the setData position.
                String position_report = String.valueOf(mIndex + 1);
                DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-5-" + position_report, target);
                String image_id = itemModel.getImage_id();
                // A null or empty image id is sent as "", so the JSON always has the key.
                image_id = TextUtils.isEmpty(image_id) ? "" : image_id;
                JSONObject lab = StatReporter2.putJsonValue(new JSONObject(), "image_id", image_id);
                StatReporter2.putJsonValue(lab, "abtest", "2");
                JSONObject jsonObject = StatReporter2.putJsonValue(new JSONObject(), "common", lab);
                StatReporter2.sendTracedStatistic(
                        String.format("home.dynamicentry.no%s", position_report), "click", jsonObject.toString());

                Map<String, String> params = new HashMap<>();
                params.put("entrance_id", entrance_id);
                params.put("entrance_title", entrance_title);
                params.put("index", currentIndex);
                //点击埋点
                SpmEventHelper.trackViewWithPre(v, "Page_Home", "Module-Click_DynamicEntry", params, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Module-Click_DynamicEntry";
                    }

                    @Override
                    public String getSpmd() {
                        return currentIndex;
                    }
                });
            }
        });
        // Gives a pressed-state alpha effect alongside the click listener.
        setOnTouchListener(mAlphaOnTouchListener);
    }

    /**
     * Rounds only the corners named by the enum, with the same radius dimension for the tile
     * background and the picture, and sets a matching drawable on the container.
     */
    private void setBackGround(HomeDynamicEntryView.CircularCorner corner) {
        int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.waimai_corner_radius_banner);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        RoundingParams roundingParams = new RoundingParams();
        // Each radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // LEFT_TOP_AND_BOTTOM_CORNER therefore rounds the two left corners. A constant not listed
        // here leaves a square background and default RoundingParams.
        switch (corner) {
            case LEFT_TOP_CORNER:
                background.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, 0, 0});
                roundingParams = RoundingParams.fromCornersRadii(new float[]{radius, radius, 0, 0, 0, 0, 0, 0});
                mDynamicItemContainer.setBackground(mContext.getResources().getDrawable(R.drawable.home_dynamic_entry_top_left_bg));
                break;
            case RIGHT_TOP_CORNER:
                background.setCornerRadii(new float[]{0, 0, radius, radius, 0, 0, 0, 0});
                roundingParams = RoundingParams.fromCornersRadii(new float[]{0, 0, radius, radius, 0, 0, 0, 0});
                mDynamicItemContainer.setBackground(mContext.getResources().getDrawable(R.drawable.home_dynamic_entry_top_right_bg));
                break;
            case LEFT_TOP_AND_BOTTOM_CORNER:
                background.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
                roundingParams = RoundingParams.fromCornersRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
                mDynamicItemContainer.setBackground(mContext.getResources().getDrawable(R.drawable.home_dynamic_entry_left_top_bottom_bg));
                break;
            case RIGHT_TOP_AND_BOTTOM_CORNER:
                background.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
                roundingParams = RoundingParams.fromCornersRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
                mDynamicItemContainer.setBackground(mContext.getResources().getDrawable(R.drawable.home_dynamic_entry_right_top_bottom_bg));
                break;
        }
        Utils.setViewBackground(this, background);
        // Rounding the picture with the same radii keeps the image from drawing over the rounded
        // corners of the background.
        mPic.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Read lazily by the click handler, so a later call changes what the next click reports.
     */
    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * Takes effect only on the next setData call, which is where setBackGround runs.
     */
    public void setBgCorner(HomeDynamicEntryView.CircularCorner bgCorner) {
        this.bgCorner = bgCorner;
    }
}
