/*
 * Renders one home-page activity entry as a tile, in one of two layouts, and handles taps on it.
 * The primary flag is fixed at construction and picks both the layout and the sizing rules.
 * setData binds an item's title, subtitle, description and image, paints the rounded background
 * chosen by the corner type, and installs the tap handler. Because setData reads the corner type
 * right away but reads the position only when a tap happens, setBgCorner must be called before
 * setData, while setIndex only has to be called before the first tap.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.router.web.WebRouteHandler;

import gpt.PressTouchListener;

import org.json.JSONObject;

public class HomeDynamicEntryItemView extends LinearLayout {
    
    private Context context;
    
    /**
     * Only the two-argument (Context, boolean) constructor sets this, and it does so before
     * initViews, because the choice of inflated layout depends on it.
     */
    private boolean primary = false;
    
    private TextView titleView;
    private TextView subTitleView;
    private SimpleDraweeView titleImage;
    
    /**
     * A single listener instance is kept and re-attached on every setData call.
     */
    private PressTouchListener pressListener = new PressTouchListener();
    
    public HomeDynamicEntryItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    
    public HomeDynamicEntryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    
    public HomeDynamicEntryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
    
    public HomeDynamicEntryItemView(Context context, boolean primary) {
        super(context);
        this.context = context;
        this.primary = primary;
        initViews();
    }
    
    /**
     * Inflates into this view itself, so each layout must contain the three ids looked up below.
     */
    private void initViews() {
        View inflate;
        if (primary) {
            inflate = inflate(context, R.layout.home_dynamic_entry_primary_item_layout, this);
        } else {
            inflate = inflate(context, R.layout.home_dynamic_entry_secondary_layout, this);
        }
        titleView = (TextView) inflate.findViewById(R.id.dynamic_item_title);
        subTitleView = (TextView) inflate.findViewById(R.id.dynamic_item_sub_title);
        titleImage = (SimpleDraweeView) inflate.findViewById(R.id.dynamic_item_title_pic);
    }
    
    public void setData(final HomeModel.ActivityItem itemModel) {
        // An empty color leaves the title color as it was, whether from the layout or an earlier
        // binding.
        if (!TextUtils.isEmpty(itemModel.getTitleColor())) {
            titleView.setTextColor(parseColorOrDefault(itemModel.getTitleColor(), "#4d4d4d"));
        }
        
        if (!TextUtils.isEmpty(itemModel.getTitle())) {
            titleView.setText(itemModel.getTitle());
        } else {
            titleView.setText("");
        }
        
        // Subtitle border and padding are applied only when a subtitle color is given; otherwise
        // any styling from an earlier bind stays in place.
        if (!TextUtils.isEmpty(itemModel.getSubTitleColor())) {
            //副标题 描边+字体颜色
            subTitleView.setTextColor(parseColorOrDefault(itemModel.getSubTitleColor(), "#4d4d4d"));
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(2.0f);
            // The 1px stroke uses the same parsed color as the text, so the border always matches
            // the subtitle text.
            shape.setStroke(1, parseColorOrDefault(itemModel.getSubTitleColor(), "#4d4d4d"));
            int paddingLeftRight = Utils.dip2px(context, 3);
            //设置居中
            subTitleView.setGravity(Gravity.CENTER);
            //去掉文本默认的字体内边距
            subTitleView.setIncludeFontPadding(false);
            //上下留1dp内边距
            int paddingTop = Utils.dip2px(context, 1);
            subTitleView.setPadding(paddingLeftRight, paddingTop, paddingLeftRight, paddingTop);
            Utils.setBackground(subTitleView, shape);
        }
        
        if (!TextUtils.isEmpty(itemModel.getDescription())) {
            //非主入口：有小数点最多5个字符，没有小数点最多4个字符
            if (!primary) {
                if (itemModel.getDescription().contains(".")) {
                    subTitleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                } else {
                    subTitleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                }
            }
            subTitleView.setText(itemModel.getDescription());
            subTitleView.setVisibility(VISIBLE);
        } else {
            subTitleView.setText("");
            subTitleView.setVisibility(INVISIBLE);
        }
        
        // With no image URL the previously set image stays; the requested size is 166 by 166 for
        // primary tiles and 120 by 120 for others.
        if (!TextUtils.isEmpty(itemModel.getImgUrl())) {
            if (primary) {
                titleImage.setImageURI(Uri.parse(
                        Utils.convertURLNew(itemModel.getImgUrl(), 166, 166)));
            } else {
                titleImage.setImageURI(Uri.parse(
                        Utils.convertURLNew(itemModel.getImgUrl(), 120, 120)));
            }
        }
        // Uses whatever cornerType holds at this moment, which is 0 (no rounding) if setBgCorner
        // was never called.
        setBackGround(cornerType);
        // Each bind replaces the click listener, and the new one captures this itemModel.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final String activityUrl = itemModel.getActivityUrl();
                WebRouteHandler.handle(activityUrl, context);
                // Positions are reported 1-based: index 0 gives "1", which produces the trace code
                // HOME_PAGE.mCode + "-5-1" and the stat key "home.dynamicentry.no1".
                String indexStr = String.valueOf(index + 1);
                DATraceManager.getTraceManager().putTraceItemByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-5-" + indexStr,
                        activityUrl);
                String image_id = itemModel.getImage_id();
                if (TextUtils.isEmpty(image_id)) {
                    image_id = "";
                }
                JSONObject jsonObject = new JSONObject();
                // Builds the payload {"common":{"image_id":...}}, with a missing id sent as an
                // empty string.
                JSONObject json = StatUtils.addJson(new JSONObject(), "image_id", image_id);
                jsonObject = StatUtils.addJson(jsonObject, "common", json);

                StatUtils.sendYunYingTraceStatistic(String.format("home.dynamicentry.no%s", indexStr), "click", jsonObject.toString());
            }
        });
        setOnTouchListener(pressListener);
    }
    
    /**
     * Corner codes in GradientDrawable order (top-left, top-right, bottom-right, bottom-left): 1
     * rounds the top-left, 2 the top-right, 3 the bottom-left, 4 the bottom-right, 5 both left
     * corners, 6 both right corners. 0 and any other value leave the rectangle square.
     */
    private void setBackGround(int bgCorner) {
        Resources resources = context.getResources();
        // radiusX and radiusY read the same dimension, so every rounded corner is circular.
        int radiusX = resources.getDimensionPixelOffset(R.dimen.waimai_corner_radius_banner);
        int radiusY = resources.getDimensionPixelOffset(R.dimen.waimai_corner_radius_banner);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        switch (bgCorner) {
            case 0:
                break;
            case 1:
                gradientDrawable.setCornerRadii(new float[] {radiusX, radiusY, 0, 0, 0, 0, 0, 0});
                break;
            case 2:
                gradientDrawable.setCornerRadii(new float[] {0, 0, radiusX, radiusY, 0, 0, 0, 0});
                break;
            case 3:
                gradientDrawable.setCornerRadii(new float[] {0, 0, 0, 0, 0, 0, radiusX, radiusY});
                break;
            case 4:
                gradientDrawable.setCornerRadii(new float[] {0, 0, 0, 0, radiusX, radiusY, 0, 0});
                // For codes 4 and 6 the image is also clipped, but only at its bottom-right
                // corner, so it follows the tile's rounded bottom-right edge.
                RoundingParams roundingParams = RoundingParams.fromCornersRadii(
                        new float[] {0, 0, 0, 0, radiusX, radiusY, 0, 0});
                titleImage.getHierarchy().setRoundingParams(roundingParams);
                break;
            case 5:
                gradientDrawable.setCornerRadii(new float[] {radiusX, radiusY, 0, 0, 0, 0, radiusX, radiusY});
                break;
            case 6:
                gradientDrawable.setCornerRadii(new float[] {0, 0, radiusX, radiusY, radiusX, radiusY, 0, 0});
                RoundingParams roundingParams1 = RoundingParams.fromCornersRadii(
                        new float[] {0, 0, 0, 0, radiusX, radiusY, 0, 0});
                titleImage.getHierarchy().setRoundingParams(roundingParams1);
                break;
            default:
                break;
        }
        // The fill is a constant; the fallback color only takes effect if parsing that constant
        // fails.
        gradientDrawable.setColor(parseColorOrDefault("#F9F9F9", "#ffffff"));
        Utils.setBackground(this, gradientDrawable);
    }
    
    /**
     * Any exception from parsing, such as an unknown color name or a malformed hex value, falls
     * back to defaultColor. The default itself is not guarded, so it must be a valid color string.
     */
    private int parseColorOrDefault(String colorStr, String defaultColor) {
        int parseColor;
        try {
            parseColor = Color.parseColor(colorStr);
        } catch (Exception e) {
            parseColor = Color.parseColor(defaultColor);
        }
        return parseColor;
    }
    
    /**
     * Read lazily inside the click handler, so a later setIndex changes what an existing listener
     * reports.
     */
    private int index;
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    private int cornerType;
    
    public void setBgCorner(int corner) {
        cornerType = corner;
    }
}
