/*
 * Shows a temporary weather banner at the bottom of a FrameLayout container, then fades it out.
 * show() picks the layout from the model type, fills the icon, title and background, and for the
 * content variant also the detail text and a click handler; it then adds the view, fades it in
 * over 600 ms and schedules dismiss() after the model's display time. dismiss() fades the view out
 * and detaches it from the container saved in mContainer. The static mLastId stops the same float
 * id from being shown twice in a row.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeWeatherFloatView extends RelativeLayout {
    public SimpleDraweeView mWeatherIcon;
    public SimpleDraweeView mWeatherBg;
    public TextView mWeatherTitle;
    public ImageView mWeatherArrow;
    public TextView mWeatherDetail;
    public FrameLayout mContainer;
    /**
     * Saved by every constructor because inflation waits until show(), where the layout choice
     * depends on the model.
     */
    public Context mContext;
    /**
     * True from the end of show() until the fade-out in dismiss() finishes; dismiss() removes the
     * view from its container only while this is set.
     */
    public boolean isShow;
    /**
     * Set in show() from the model: any type other than 1 selects the no-content layout, which has
     * no arrow or detail view, so those two fields stay null in that case.
     */
    public boolean isNoContent;
    /**
     * Static, so the last shown id is shared by all instances; it changes only when a shown model
     * has a non-empty id.
     */
    public static String mLastId = "";

    public HomeWeatherFloatView(Context context) {
        super(context);
        mContext = context;
    }

    public HomeWeatherFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public HomeWeatherFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Must run after isNoContent is set, because that flag picks the layout to inflate into this
     * view and decides whether the arrow and detail views are looked up.
     */
    private void init(Context context) {
        inflate(context, isNoContent ? R.layout.home_weather_no_content_layout : R.layout.home_weather_content_layout, this);
        mWeatherIcon = (SimpleDraweeView) findViewById(R.id.weather_icon);
        mWeatherBg = (SimpleDraweeView) findViewById(R.id.weather_bg);
        mWeatherTitle = (TextView) findViewById(R.id.weather_title);
        if (!isNoContent) {
            mWeatherArrow = (ImageView) findViewById(R.id.weather_arrow);
            mWeatherDetail = (TextView) findViewById(R.id.weather_detail);
        }
    }

    public void show(final HomeModel.WeatherFloat model, FrameLayout container) {
        isNoContent = model.getType() != 1;
        init(mContext);
        // the same float is shown only once in a row
        if (mLastId.equals(model.getId())) {
            return;
        }
        if (!TextUtils.isEmpty(model.getIcon())) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(model.getIcon())).setAutoPlayAnimations(true).build();
            mWeatherIcon.setController(controller);
        }
        if (!TextUtils.isEmpty(model.getFloat_desc())) {
            mWeatherTitle.setText(model.getFloat_desc());
        }

        // With a custom background image the arrow is hidden; without one, the arrow shows on the
        // default content background.
        if (!isNoContent) {
            if (!TextUtils.isEmpty(model.getBackground_icon())) {
                mWeatherBg.setImageURI(Uri.parse(model.getBackground_icon()));
                mWeatherArrow.setVisibility(GONE);
            } else {
                mWeatherArrow.setVisibility(VISIBLE);
                mWeatherBg.setBackgroundResource(R.drawable.home_weather_content_bg);
            }
            if (!TextUtils.isEmpty(model.getFloat_detail())) {
                mWeatherDetail.setText(model.getFloat_detail());
            }
        } else if (!TextUtils.isEmpty(model.getBackground_icon())) {
            mWeatherBg.setImageURI(Uri.parse(model.getBackground_icon()));
        } else {
            mWeatherBg.setBackgroundResource(R.drawable.home_weather_no_content_bg);
        }

        // Only the content variant is clickable: a tap routes to the model URL, then records a
        // trace item and a click event.
        if (!isNoContent) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.route(model.getUrl(), mContext);
                    DATraceManager.getInstance().addTraceItem(
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-30-1", "", "");
                    StatReporter2.sendEventSimple("homepg.weatherfloatlvbt", "click");
                }
            });
        }
        // The parameters are set before addView so the container places the view at its bottom
        // edge, with a 10 dp bottom margin converted to pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = Utils.dipToPx(mContext, 10.0f);
        setLayoutParams(params);
        // With a null container the view is never attached, yet the fade-in and the timed dismiss
        // still run; dismiss() then has nothing to remove.
        if (container != null) {
            container.addView(this);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(600);
        animator.start();

        mContainer = container;

        // The display time is in seconds: a value of 5 schedules dismiss() after 5000 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, model.getDisplay_time() * 1000);

        isShow = true;
        // Floats without an id are never recorded, so the id compared against stays that of the
        // previous float.
        if (!TextUtils.isEmpty(model.getId())) {
            mLastId = model.getId();
        }

        if (isNoContent) {
            StatReporter2.sendStatistic("homepg.weatherfloatlv.no2", "show");
        } else {
            StatReporter2.sendStatistic("homepg.weatherfloatlv.no1", "show");
        }
    }

    /**
     * Fades alpha from 1 to 0 over 600 ms, then detaches the view. If dismiss() runs twice, for
     * example from a direct call and from the scheduled one, the isShow check lets only the first
     * finished fade call removeView.
     */
    public void dismiss() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.0f);
        animator.setDuration(600);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mContainer != null && isShow) {
                    mContainer.removeView(HomeWeatherFloatView.this);
                }
                isShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public boolean isShow() {
        return isShow;
    }
}
