/*
 * Renders one lower-row tile of the home dynamic entry grid: a title, an optional tag, an optional
 * subtitle, a Fresco-loaded image, and a background picked from the tile's position and the grid's
 * entry count. The three-argument constructor sets isBigView and size before initView, and those
 * two values choose which layout is inflated; the other constructors leave isBigView false and so
 * inflate the small layout. The caller first sets the corner and the index, then calls setData.
 * setData fills the views, sends the show statistics and installs a click listener that routes to
 * the item's URL and sends click statistics. setBackGround reads bgCorner, so a big tile needs
 * setBgCorner before setData.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.InputFilter;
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

import org.json.JSONObject;

public class HomeDynamicEntrySecondItemView extends LinearLayout {
    public RelativeLayout mHomeDynamicEntryItemLayout;
    public RelativeLayout mDynamicItemContainer;
    public SimpleDraweeView mPic;
    public TextView mTitle;
    public TextView mSubTitle;

    public SimpleDraweeView ivBg;
    public TextView tvTab;

    /**
     * Read only by setBackGround, which runs only for big tiles; switching on a null enum throws
     * NullPointerException, so a big tile must have this set before setData.
     */
    public HomeDynamicEntryView.CircularCorner bgCorner;

    public Context mContext;
    public boolean isBigView = false;
    /**
     * The entry count of the whole grid; initView compares it only against 4.
     */
    public int size;
    /**
     * One listener instance per tile, attached again on each setData call.
     */
    public PressAlphaTouchListener mAlphaOnTouchListener = new PressAlphaTouchListener();

    /**
     * HomeDynamicEntryView passes true with a count of 4 or 5, and false with a count of 6. The
     * fields are assigned before initView because initView reads them.
     */
    public HomeDynamicEntrySecondItemView(Context context, boolean isBigView, int size) {
        super(context);
        mContext = context;
        this.isBigView = isBigView;
        this.size = size;
        initView();
    }

    public HomeDynamicEntrySecondItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public HomeDynamicEntrySecondItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public HomeDynamicEntrySecondItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View parent = null;
        if (isBigView) {
            // A count of 4 inflates the big layout and a count of 5 inflates the mid layout, so
            // fewer lower tiles get the larger layout.
            if (size == 4) {
                parent = inflate(mContext, R.layout.home_dynamic_entry_big_second_item_layout, this);
            } else {
                parent = inflate(mContext, R.layout.home_dynamic_entry_mid_second_item_layout, this);
            }
        } else {
            parent = inflate(mContext, R.layout.home_dynamic_entry_small_second_item_layout, this);
        }
        // All three layouts are searched with the same ids, so each layout must define every one
        // of them.
        mHomeDynamicEntryItemLayout = (RelativeLayout) parent.findViewById(R.id.home_dynamic_entry_item_layout);
        mDynamicItemContainer = (RelativeLayout) parent.findViewById(R.id.dynamic_item_container);

        mTitle = (TextView) parent.findViewById(R.id.dynamic_item_title);
        mSubTitle = (TextView) parent.findViewById(R.id.dynamic_item_sub_title);
        mPic = (SimpleDraweeView) parent.findViewById(R.id.dynamic_item_title_pic);

        ivBg = (SimpleDraweeView) parent.findViewById(R.id.iv_bg);
        tvTab = (TextView) parent.findViewById(R.id.tv_tab);
    }

    /**
     * position is the zero-based index in the full grid list (2 to 5 from HomeDynamicEntryView)
     * and count is that list's size; both drive the background choice below.
     */
    public void setData(final HomeModel.ActivityItem itemModel, final int position, final int count) {
        if (!TextUtils.isEmpty(itemModel.getTitle())) {
            mTitle.setText(itemModel.getTitle());
        } else {
            mTitle.setText("");
        }

        if (!TextUtils.isEmpty(itemModel.getTag_text())) {
            tvTab.setVisibility(VISIBLE);
            tvTab.setText(itemModel.getTag_text());
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so tiles with and without a tag
            // keep the same layout.
            tvTab.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(itemModel.getDescription())) {
            // Small tiles cap the subtitle at 7 characters when it contains a dot and at 6
            // otherwise, e.g. "abcdefgh" shows as "abcdef". The filters are set before setText so
            // they apply to this text; big tiles keep the layout's own filters.
            if (!isBigView) {
                if (itemModel.getDescription().contains(".")) {
                    mSubTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                } else {
                    mSubTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                }
            }
            mSubTitle.setText(itemModel.getDescription());
            mSubTitle.setVisibility(VISIBLE);
        } else {
            mSubTitle.setText("");
            mSubTitle.setVisibility(INVISIBLE);
        }

        final String entrance_id = itemModel.getImage_id();
        final String entrance_title = itemModel.getTitle();
        // One-based, e.g. position 2 gives "3"; it is shared by the exposure params, the spm d
        // value and the click listener.
        final String index = "" + (position + 1);

        Map<String, String> params = new HashMap<>();
        params.put("entrance_id", entrance_id);
        params.put("entrance_title", entrance_title);
        params.put("index", index);

        SpmViewTracker.expose(this, "Module-Show_DynamicEntry", params, new SpmTracker.SpmSource() {
            @Override
            public String getSpmc() {
                return "Module-Show_DynamicEntry";
            }

            @Override
            public String getSpmd() {
                return index;
            }
        });

        // The first object {"abtest":"2"} is wrapped under "common" in a fresh object, giving the
        // nested shape sent with the show event.
        JSONObject json = StatReporter2.putJsonValue(new JSONObject(), "abtest", "2");
        json = StatReporter2.putJsonValue(new JSONObject(), "common", json);

        // The event name carries the one-based slot, e.g. "home.dynamicentry.no3" for position 2.
        // The page passed is the previous page name.
        StatReporter2.sendEvent(String.format("home.dynamicentry.no%s",
                (position + 1)), PageNameManager.getInstance().getPreviousPageName(),
                "show",
                json.toString());

        // The image is requested at 438x426 both in the URL and in decode size. Passing the old
        // controller lets Fresco reuse it when the view is rebound. An empty URL leaves whatever
        // image was already shown.
        if (!TextUtils.isEmpty(itemModel.getImgUrl())) {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(Utils.getSizedImageUrl(itemModel.getImgUrl(), 438, 426)))
                    .setResizeOptions(new ResizeOptions(438, 426)).setProgressiveRenderingEnabled(true).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                    .setAutoPlayAnimations(true).setOldController(mPic.getController()).build();
            mPic.setController(controller);
        }

        // Big tiles pick the "big" drawable when count is 4 and the "mid" one when count is 5,
        // e.g. count 5, position 3 gives yellowmid. Position 4 exists only when count is 5, so it
        // has only the mid variant. Any other position leaves ivBg unchanged.
        if (isBigView) {
            setBackGround(bgCorner);
            switch (position) {
                case 2:
                    if (count == 4) {
                        ivBg.setActualImageResource(R.drawable.home_dynamic_entry_small_type_bg_redbig);
                    } else if (count == 5) {
                        ivBg.setActualImageResource(R.drawable.home_dynamic_entry_small_type_bg_redmid);
                    }
                    break;
                case 3:
                    if (count == 4) {
                        ivBg.setActualImageResource(R.drawable.home_dynamic_entry_small_type_bg_yellowbig);
                    } else if (count == 5) {
                        ivBg.setActualImageResource(R.drawable.home_dynamic_entry_small_type_bg_yellowmid);
                    }
                    break;
                case 4:
                    ivBg.setActualImageResource(R.drawable.home_dynamic_entry_small_type_bg_greenmid);
                    break;
            }
        } else {
            // Small tiles come only from a six-entry grid, whose positions 2 to 5 map to red,
            // yellow, green and purple in turn.
            if (position == 2) {
                ivBg.setActualImageResource(R.drawable.home_dynamic_entry_small_type_bg_red);
            } else if (position == 3) {
                ivBg.setActualImageResource(R.drawable.home_dynamic_entry_small_type_bg_yellow);
            } else if (position == 4) {
                ivBg.setActualImageResource(R.drawable.home_dynamic_entry_small_type_bg_green);
            } else if (position == 5) {
                ivBg.setActualImageResource(R.drawable.home_dynamic_entry_small_type_bg_purple);
            }
        }

        // Each setData call replaces the listener, so a click always uses the item and index from
        // the latest bind.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String activityUrl = itemModel.getActivityUrl();
                UrlRouter.route(activityUrl, mContext);
                // Uses mIndex as read at click time (set by setIndex), not the position captured
                // above; HomeDynamicEntryView passes the same value to both.
                String logIndex = "" + (mIndex + 1);
                // The trace key is the home page code plus "-5-" plus the one-based slot, recorded
                // against the target URL.
                DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-" + 5 + "-" + logIndex, activityUrl);

                String image_id = itemModel.getImage_id();
                // A null or empty image id is sent as "" in the click payload, while the exposure
                // params above carry the raw value.
                image_id = TextUtils.isEmpty(image_id) ? "" : image_id;
                JSONObject json = StatReporter2.putJsonValue(new JSONObject(), "image_id",
                        image_id);

                StatReporter2.putJsonValue(json, "abtest", "2");

                // The click payload ends up as {"common":{"image_id":...,"abtest":"2"}}.
                json = StatReporter2.putJsonValue(new JSONObject(), "common", json);

                StatReporter2
                        .sendTracedStatistic(String.format(
                                "home.dynamicentry.no%s", logIndex),
                                "click", json.toString());

                Map<String, String> params = new HashMap<>();
                params.put("entrance_id", entrance_id);
                params.put("entrance_title", entrance_title);
                params.put("index", index);

                SpmEventHelper.trackViewWithPre(view, "Page_Home", "Module-Click_DynamicEntry", params,
                        new SpmTracker.SpmSource() {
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

        setOnTouchListener(mAlphaOnTouchListener);
    }

    /**
     * Gives the tile background and the image the same rounded corners. Both arrays use x,y radius
     * pairs in the order top-left, top-right, bottom-right, bottom-left.
     */
    private void setBackGround(HomeDynamicEntryView.CircularCorner corner) {
        int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.waimai_corner_radius_banner);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        RoundingParams roundingParams = new RoundingParams();
        // Only three corner kinds are handled. The two-item kinds leave zero radii and default
        // RoundingParams, and they also leave the container background unchanged.
        switch (corner) {
            case LEFT_TOP_CORNER:
                gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, 0, 0});
                roundingParams = RoundingParams.fromCornersRadii(
                        new float[]{radius, radius, 0, 0, 0, 0, 0, 0});
                mDynamicItemContainer.setBackground(mContext.getResources().getDrawable(R.drawable.home_dynamic_entry_top_left_bg));
                break;
            case RIGHT_TOP_CORNER:
                gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius, 0, 0, 0, 0});
                roundingParams = RoundingParams.fromCornersRadii(
                        new float[]{0, 0, radius, radius, 0, 0, 0, 0});
                mDynamicItemContainer.setBackground(mContext.getResources().getDrawable(R.drawable.home_dynamic_entry_top_right_bg));
                break;
            case LEFT_AND_RIGHT_BOTTOM_CORNER:
                // Rounds both bottom corners, which is the corner kind HomeDynamicEntryView gives
                // every big lower tile.
                gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                roundingParams = RoundingParams.fromCornersRadii(
                        new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                mDynamicItemContainer.setBackground(mContext.getResources().getDrawable(R.drawable.home_dynamic_entry_bottom_left_bg));
                break;
        }

        Utils.setBackgroundCompat(this, gradientDrawable);
        mPic.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Must be called before a click for the click log and the trace to carry the right slot.
     */
    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int mIndex;

    public void setBgCorner(HomeDynamicEntryView.CircularCorner bgCorner) {
        this.bgCorner = bgCorner;
    }
}
