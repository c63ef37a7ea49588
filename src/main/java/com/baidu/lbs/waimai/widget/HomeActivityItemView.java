/*
 * Renders one home-page activity tile in one of two forms, chosen once at construction from the
 * primary_view XML attribute. The primary form inflates a layout with an extra special subtitle
 * and can show a countdown under the title; the secondary form has neither. init inflates the
 * layout and sizes the picture from the screen width. setData binds an ActivityItem's colours,
 * texts, image and countdown, and installs a click handler that routes to the item's URL and
 * reports click statistics. setIndex should run before any click, because the handler reads mIndex
 * only when the click happens.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.PressAlphaTouchListener;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.NumberUtils;

import org.json.JSONObject;

public class HomeActivityItemView extends LinearLayout {
    private static final String DEFAULT_BACKGROUND_COLOR = "#ffffff";
    private static final String DEFAULT_SUB_TITLE_COLOR = "#4d4d4d";
    private static final String DEFAULT_TITLE_COLOR = "#4d4d4d";
    private static final String DEFAULT_COUNTDOWN_COLOR = "#4d4d4d";
    /**
     * Zero-based slot in the parent list, set through setIndex; click statistics report it as
     * mIndex + 1.
     */
    public int mIndex;
    public Context mContext;
    public TextView mTitle;
    public TextView mSubTitle;
    public TextView mPrimarySpecialSubTitle;
    public SimpleDraweeView mPic;
    /**
     * Created on the first setData of a primary tile with a positive countdown and reused on later
     * binds; stays null for secondary tiles.
     */
    public HomeCountDownView mCountDownView;
    /**
     * A single listener instance, attached again on every setData call.
     */
    public PressAlphaTouchListener mAlphaOnTouchListener = new PressAlphaTouchListener();
    /**
     * Read from XML in the constructor before init runs, so it decides which layout is inflated;
     * changing it afterwards does not re-inflate anything.
     */
    public boolean isPrimaryView = false;
    public RelativeLayout mContainer;

    public HomeActivityItemView(Context context) {
        this(context, null);
    }

    public HomeActivityItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeActivityItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // TypedArray must be recycled after reading; defStyle is passed as the default style
        // attribute.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HomeActivityItemView, defStyle, 0);
        isPrimaryView = a.getBoolean(R.styleable.HomeActivityItemView_primary_view, false);
        a.recycle();
        // init must come after isPrimaryView is read, because it branches on that flag.
        init();
    }

    private void init() {
        View mView;
        if (isPrimaryView) {
            mView = inflate(mContext, R.layout.home_activity_primary_item_view, this);
            // Only the primary layout has this view, so mPrimarySpecialSubTitle stays null for
            // secondary tiles; every later use is inside an isPrimaryView check.
            mPrimarySpecialSubTitle = (TextView) mView.findViewById(
                    R.id.activity_item_primary_special_sub_title);
        } else {
            mView = inflate(mContext, R.layout.home_activity_secondary_item_view, this);
        }
        mTitle = (TextView) mView.findViewById(R.id.activity_item_title);
        mSubTitle = (TextView) mView.findViewById(R.id.activity_item_sub_title);
        mPic = (SimpleDraweeView) mView.findViewById(R.id.activity_item_title_pic);

        // 图片高度按屏幕宽度计算
        if (isPrimaryView) {
            // The usable width is the screen width minus 28dp, and the primary picture is 4/10 of
            // it, rounded by +0.5. For example, a usable width of 1000px gives a height of 400px.
            int activityItemLayoutHeight = (int) (((Utils.getScreenWidth(mContext)
                    - Utils.dip2px(mContext, 28.0f)) / 10 * 4) + 0.5f);
            RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) mPic.getLayoutParams();
            Params.height = activityItemLayoutHeight;
            mPic.setLayoutParams(Params);
        } else {
            // A secondary tile first takes 3/10 of the usable width.
            int activityItemLayoutHeight = (int) (((Utils.getScreenWidth(mContext)
                    - Utils.dip2px(mContext, 28.0f)) / 10 * 3) + 0.5f);
            RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) mPic.getLayoutParams();
            // It then scales that by 0.75 with rounding, so a usable width of 1000px gives 300px
            // and then 225px.
            Params.height = (int) (activityItemLayoutHeight * 0.75 + 0.5);
            mPic.setLayoutParams(Params);
        }
        mContainer = (RelativeLayout) mView.findViewById(R.id.activity_item_container);
    }

    /**
     * Each block only overwrites what the model supplies; colours with empty strings keep whatever
     * the view showed before, while titles and descriptions are always reset, so a reused view
     * never keeps old text.
     */
    public void setData(final HomeModel.ActivityItem model) {
        // 背景色
        if (!TextUtils.isEmpty(model.getBackgroundColor())) {
            Drawable drawable;
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(Utils.dip2px(mContext, 2.0f));
            gd.setColor(parseColorSafe(model.getBackgroundColor(), DEFAULT_BACKGROUND_COLOR));
            drawable = gd;
            Utils.setBackground(this, drawable);
        }
        // 标题颜色
        if (!TextUtils.isEmpty(model.getTitleColor())) {
            mTitle.setTextColor(parseColorSafe(model.getTitleColor(), DEFAULT_TITLE_COLOR));
        }
        // 标题内容
        if (!TextUtils.isEmpty(model.getTitle())) {
            mTitle.setText(model.getTitle());
        } else {
            // Cleared explicitly so a recycled tile does not keep the previous item's title.
            mTitle.setText("");
        }

        //主活动 第一行
        if (isPrimaryView) {
            // 辅助标题颜色
            if (!TextUtils.isEmpty(model.getPrimaryViewSpecialSubTitleColor())) {
                mPrimarySpecialSubTitle.setTextColor(parseColorSafe(model.getPrimaryViewSpecialSubTitleColor(),
                        DEFAULT_SUB_TITLE_COLOR));
            }
            // 辅助标题内容
            if (!TextUtils.isEmpty(model.getPrimarySpecialSubTitle())) {
                mPrimarySpecialSubTitle.setText(model.getPrimarySpecialSubTitle());
            } else {
                // This fixed text is shown when the model has no special subtitle of its own.
                mPrimarySpecialSubTitle.setText("天天有惊喜");
            }
        }

        // 副标题颜色
        if (!TextUtils.isEmpty(model.getSubTitleColor())) {
            mSubTitle.setTextColor(parseColorSafe(model.getSubTitleColor(), DEFAULT_SUB_TITLE_COLOR));
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(2);
            gd.setStroke(1, parseColorSafe(model.getSubTitleColor(), DEFAULT_SUB_TITLE_COLOR));
            gd.setColor(parseColorSafe(model.getBackgroundColor(), DEFAULT_BACKGROUND_COLOR));
            int padding = Utils.dip2px(mContext, 3.0f);
            mSubTitle.setGravity(Gravity.CENTER);
            mSubTitle.setIncludeFontPadding(false);
            int verticalPadding = Utils.dip2px(mContext, 1.0f);
            mSubTitle.setPadding(padding, verticalPadding, padding, verticalPadding);
            Utils.setBackground(mSubTitle, gd);
        }

        // 副标题内容
        if (!TextUtils.isEmpty(model.getDescription())) {
            mSubTitle.setText(model.getDescription());
            mSubTitle.setVisibility(View.VISIBLE);
        } else {
            mSubTitle.setText("");
            // INVISIBLE keeps the subtitle's space in the layout, so the tile height does not
            // change when there is no description.
            mSubTitle.setVisibility(View.INVISIBLE);
        }

        // 背景图片
        if (!TextUtils.isEmpty(model.getImgUrl())) {
            if (isPrimaryView) {
                // The sized URL asks for 278x278 on primary tiles and 208x156 on secondary ones.
                // With no URL, the previously loaded image stays.
                mPic.setImageURI(Uri.parse(Utils.getSizedImageUrl(model.getImgUrl(), 278, 278)));
            } else {
                mPic.setImageURI(Uri.parse(Utils.getSizedImageUrl(model.getImgUrl(), 208, 156)));
            }
        }

        if (isPrimaryView) {
            //倒计时长度大于0，说明倒计时生效中，显示倒计时
            if (NumberUtils.toLong(model.getCountDownTime()) > 0) {
                mPrimarySpecialSubTitle.setVisibility(View.GONE);
                mSubTitle.setVisibility(View.GONE);
                // The countdown colour comes from the model that first creates the view; later
                // binds reuse the view without recolouring it.
                if (null == mCountDownView) {
                    mCountDownView = new HomeCountDownView(mContext,
                            parseColorSafe(model.getCountDownColor(), DEFAULT_COUNTDOWN_COLOR));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The countdown sits below the title inside mContainer, with 10dp left and
                    // 2.5dp top margins.
                    params.setMargins(Utils.dip2px(mContext, 10.0f), Utils.dip2px(mContext, 2.5f), 0, 0);
                    params.addRule(RelativeLayout.BELOW, mTitle.getId());
                    mContainer.addView(mCountDownView, params);
                }
                mCountDownView.setVisibility(View.VISIBLE);
                mCountDownView.startCountDown(NumberUtils.toLong(model.getCountDownTime()),
                        new HomeCountDownView.HomeActivityCountDownListener() {

                    @Override
                    public void onCountDownEnd() {
                        if (mCountDownView != null) {
                            mCountDownView.setVisibility(View.GONE);
                        }
                        mPrimarySpecialSubTitle.setVisibility(View.VISIBLE);
                        mSubTitle.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // With no active countdown, any countdown started by an earlier bind is stopped
                // and hidden. Both subtitles are then forced visible, even when the description
                // was empty.
                if (mCountDownView != null) {
                    mCountDownView.stopCountDown();
                    mCountDownView.setVisibility(View.GONE);
                }
                mPrimarySpecialSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setVisibility(View.VISIBLE);

                // When present, the next-seckill text replaces the description as the subtitle
                // text.
                if (!TextUtils.isEmpty(model.getNextSeckill())) {
                    mSubTitle.setText(model.getNextSeckill());
                }
            }
        }

        // Replaced on every setData, so the handler always uses the most recently bound model.
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击跳转并打点
                final String url = model.getActivityUrl();
                UrlRouter.route(url, mContext);
                // The position is one-based: mIndex 0 gives "1", a spmcd of the home page code
                // followed by "-5-1", and the event name "home.dynamicentry.no1".
                final String position = String.valueOf(mIndex + 1);
                String spmcd = DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-" + "5" + "-" + position;
                DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        spmcd, url);
                // A missing image_id is sent as an empty string. The value is wrapped under a
                // "common" key through StatReporter2.putJsonValue before it is sent as the click
                // payload.
                String image_id = model.getImage_id();
                if (TextUtils.isEmpty(image_id)) {
                    image_id = "";
                }
                JSONObject queryParameJsonObject = StatReporter2.putJsonValue(new JSONObject(), "image_id", image_id);

                JSONObject commonJsonObject = StatReporter2.putJsonValue(new JSONObject(), "common", queryParameJsonObject);
                StatReporter2.sendTracedStatistic(String.format("home.dynamicentry.no%s", position), "click", commonJsonObject.toString());
            }
        });
        this.setOnTouchListener(mAlphaOnTouchListener);
    }

    /**
     * 解析颜色值，容错，防止string不是正确的颜色格式导致崩溃
     *
     * @param color        要解析的颜色string
     * @param defaultColor 解析不成功时的默认颜色
     */
    private int parseColorSafe(String color, String defaultColor) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor(defaultColor);
        }
    }

    /**
     * 设置在列表中的位置，从0计数
     *
     * @param index 在列表中的位置
     */
    public void setIndex(int index) {
        mIndex = index;
    }
}
