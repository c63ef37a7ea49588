/*
 * Renders one entry of the shop list activity block: a title, a subtitle and a Fresco picture on a
 * colored background drawn in code. setData fills the texts and picture from a
 * HomeModel.ActivityItem, builds the background from bgCorner, the passed index and the item's
 * color, and installs a click handler. On click it first runs the optional ActivityItemClick
 * callback, then stores the item's UTM values, routes to its url, and records a trace and a stat
 * event keyed by its one-based position. setBgCorner must come before setData, since setData reads
 * bgCorner only at that moment.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.stat.DATraceUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.UtmTracker;
import me.ele.star.waimaihostutils.utils.Utils;

public class BaseShopListActivityItemView extends LinearLayout {
    public Context mContext;
    public TextView mTitle;
    public TextView mSubTitle;
    public SimpleDraweeView mPic;
    public int mIndex;
    /**
     * Read by setBackGround: values 1 to 6 pick the rounded corners, and any other value,
     * including the default 0, leaves every corner square.
     */
    public int bgCorner;

    public BaseShopListActivityItemView(Context context, int index) {
        super(context);
        mContext = context;
        mIndex = index;
        init();
    }

    public BaseShopListActivityItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BaseShopListActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, getLayoutResId(), this);
        mTitle = (TextView) findViewById(R.id.activity_item_title);
        mSubTitle = (TextView) findViewById(R.id.activity_item_sub_title);
        mPic = (SimpleDraweeView) findViewById(R.id.activity_item_title_pic);
    }

    /**
     * Called from init during construction; any layout returned here must contain the three ids
     * init looks up.
     */
    public int getLayoutResId() {
        return R.layout.shoplist_activity_item_view;
    }

    public void setData(final HomeModel.ActivityItem itemModel, int index) {
        // A color is applied only when one is given, so an empty value keeps the title's current
        // color, and an unreadable one falls back to the default.
        if (!TextUtils.isEmpty(itemModel.getTitleColor())) {
            mTitle.setTextColor(parseColorSafe(itemModel.getTitleColor(), "#333333"));
        }
        // An empty title clears the text so an earlier item's title does not stay visible.
        if (!TextUtils.isEmpty(itemModel.getTitle())) {
            mTitle.setText(itemModel.getTitle());
        } else {
            mTitle.setText("");
        }

        if (!TextUtils.isEmpty(itemModel.getSubTitleColor())) {
            mSubTitle.setTextColor(parseColorSafe(itemModel.getSubTitleColor(), "#333333"));
        }
        if (!TextUtils.isEmpty(itemModel.getDescription())) {
            mSubTitle.setText(itemModel.getDescription());
        } else {
            mSubTitle.setText("");
        }

        if (!TextUtils.isEmpty(itemModel.getImgUrl())) {
            // With no url the picture is left as it was; otherwise a 166 by 166 version is
            // requested through Utils.resizeImageUrl.
            mPic.setImageURI(Uri.parse(Utils.resizeImageUrl(itemModel.getImgUrl(), 166, 166)));
        }
        setBackGround(bgCorner, index, itemModel.getBackgroundColor());
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (itemModel == null) {
                    return;
                }
                if (mActivityItemClick != null) {
                    mActivityItemClick.onClick(v);
                }

                HomeModel.Utm utmInfo = itemModel.getUtm();
                UtmTracker.setUtmValues(utmInfo.getUtmSource(), utmInfo.getUtmMedium(), utmInfo.getUtmContent(), utmInfo.getUtmTerm(), utmInfo.getUtmCampaign(), utmInfo.getUtmCid());
                UrlRouter.route(itemModel.getUrl(), getContext());
                // getPosition is zero-based: position 0 becomes "1", giving the trace code
                // SHOPLIST_PAGE.mCode + "-2-1" and the event "shoplist.dynamicentry.no1".
                String position = String.valueOf(itemModel.getPosition() + 1);
                String taste = DATraceUtils.getShopListTasteParams(getContext(), "");
                DATraceManager.getInstance().addTraceByUrlWithType(DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mCode + "-2-" + position, itemModel.getUrl(), taste);
                StatReporter2.sendEventSimple(String.format("shoplist.dynamicentry.no%s", position), "click");
            }
        });
    }

    /**
     * Optional callback run before the routing and tracking in the click handler; when null it is
     * skipped.
     */
    public ActivityItemClick mActivityItemClick;

    public void setActivityItemClick(ActivityItemClick click) {
        mActivityItemClick = click;
    }

    public interface ActivityItemClick {
        void onClick(View view);
    }

    // bgCorner selects which corners of the background are rounded
    private void setBackGround(int bgCorner, int index, String color) {
        int r = Utils.dpToPx(mContext, 9);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable takes radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so case 1 rounds top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5
        // both left corners and 6 both right corners.
        switch (bgCorner) {
            case 1:
                gradientDrawable.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, 0, 0});
                break;
            case 2:
                gradientDrawable.setCornerRadii(new float[]{0, 0, r, r, 0, 0, 0, 0});
                break;
            case 3:
                gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, r, r});
                break;
            case 4:
                gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, r, r, 0, 0});
                // In cases 4 and 6 the picture is also rounded at its bottom-right corner, in the
                // same corner order.
                RoundingParams params = RoundingParams.fromCornersRadii(new float[]{0, 0, 0, 0, r, r, 0, 0});
                mPic.getHierarchy().setRoundingParams(params);
                break;
            case 5:
                gradientDrawable.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
                break;
            case 6:
                gradientDrawable.setCornerRadii(new float[]{0, 0, r, r, r, r, 0, 0});
                RoundingParams params1 = RoundingParams.fromCornersRadii(new float[]{0, 0, 0, 0, r, r, 0, 0});
                mPic.getHierarchy().setRoundingParams(params1);
                break;
        }
        // With no color from the item, indexes 0 to 3 each get their own fallback, and any other
        // index, such as 7, shares the last one.
        if (TextUtils.isEmpty(color)) {
            if (index == 0) {
                color = "#FEF1E8";
            } else if (1 == index) {
                color = "#E8EFFF";
            } else if (2 == index) {
                color = "#FEEBED";
            } else if (3 == index) {
                color = "#F5ECFF";
            } else {
                color = "#F9F9F9";
            }
        }
        gradientDrawable.setColor(parseColorSafe(color, "#FFFFFF"));
        Utils.setViewBackground(this, gradientDrawable);
    }

    /**
     * Color.parseColor throws on a string it cannot read; the catch then parses the default, so a
     * malformed color shows the default instead of ending the call with an exception.
     */
    private int parseColorSafe(String color, String defaultColor) {
        int ret = 0;
        try {
            ret = Color.parseColor(color);
        } catch (Exception e) {
            ret = Color.parseColor(defaultColor);
        }
        return ret;
    }

    public void setBgCorner(int bgCorner) {
        this.bgCorner = bgCorner;
    }
}
