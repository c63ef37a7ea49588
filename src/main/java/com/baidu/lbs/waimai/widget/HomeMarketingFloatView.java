/*
 * Shows a marketing model's image and titles as a card at the bottom of a given FrameLayout,
 * fading it in over 600 ms and fading it out after the model's show time. A tap routes to the
 * model's URL. Trace and statistic codes for show and click are chosen by whether the context is a
 * WaimaiActivity or a DishStoreActivity. show stores the container and sets isShow. dismiss
 * removes the view from that container when its fade-out ends and clears isShow, so show must run
 * before dismiss can detach anything.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.DishStoreActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.WaimaiActivity;
import com.baidu.lbs.waimai.model.HomeMarketingModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeMarketingFloatView extends RelativeLayout {
    public SimpleDraweeView mMarketingIcon;
    public TextView mMarketingMainTitle;
    public TextView mMarketingSubTitle;
    public FrameLayout mContainer;
    /**
     * Kept for dp conversion, routing and the instanceof checks that select which page's codes are
     * reported.
     */
    public Context mContext;
    /**
     * True from the end of show until a dismiss fade-out finishes.
     */
    public boolean isShow;

    public HomeMarketingFloatView(Context context) {
        super(context);
        init(context);
    }

    public HomeMarketingFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeMarketingFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        final IncrementalChange $change = InstantFixClassMap.get(5211, 33942);
        if ($change != null) {
            $change._access$dispatch(33942, this, context);
            return;
        }

        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.home_marketing_float_layout, this);
        mMarketingIcon = (SimpleDraweeView) findViewById(R.id.marketing_icon);
        mMarketingMainTitle = (TextView) findViewById(R.id.marketing_main_title);
        mMarketingSubTitle = (TextView) findViewById(R.id.marketing_sub_title);
    }

    public void show(final HomeMarketingModel model, final FrameLayout container) {
        final IncrementalChange $change = InstantFixClassMap.get(5211, 33943);
        if ($change != null) {
            $change._access$dispatch(33943, this, model, container);
            return;
        }

        // Params are set before addView so the FrameLayout places the card at the bottom with a
        // 10dp margin, sized to its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = Utils.dip2px(mContext, 10f);
        setLayoutParams(params);
        // With a null container the view is filled and the show statistic is sent, but the view
        // joins no parent; dismiss later skips removal because mContainer is null.
        if (container != null) {
            container.addView(this);
        }
        // The fade-in starts explicitly from alpha 0, so the card appears gradually even if a
        // previous dismiss left it at a different alpha.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0, 1);
        animator.setDuration(600);
        animator.start();

        mContainer = container;
        // An empty or null field leaves the matching view with whatever it already shows, from the
        // layout or from an earlier show call. Images are requested resized to 150 by 150.
        if (!TextUtils.isEmpty(model.getImg_url())) {
            mMarketingIcon.setImageURI(Uri.parse(Utils.getResizedImageUrl(model.getImg_url(), 150, 150)));
        }

        if (!TextUtils.isEmpty(model.getMain_title())) {
            mMarketingMainTitle.setText(model.getMain_title());
        }

        if (!TextUtils.isEmpty(model.getSub_title())) {
            mMarketingSubTitle.setText(model.getSub_title());
        }
        // getShowTime is passed to postDelayed, so it is a delay in milliseconds before the
        // automatic dismiss.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                final IncrementalChange $change = InstantFixClassMap.get(5208, 33931);
                if ($change != null) {
                    $change._access$dispatch(33931, this);
                    return;
                }

                dismiss();
            }
        }, model.getShowTime());
        // Each show call replaces this listener, so a tap always routes with the model from the
        // latest call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final IncrementalChange $change = InstantFixClassMap.get(5209, 33933);
                if ($change != null) {
                    $change._access$dispatch(33933, this, v);
                    return;
                }

                UrlRouter.route(model.getUrl(), mContext);
                // Other context types still route, but record no trace or click statistic.
                if (mContext instanceof WaimaiActivity) {
                    // The home page trace code gets the suffix "-29-1", and the shop-list page
                    // below gets "-10-1".
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel, DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-29-1"
                            , "", "");
                    StatReporter2.sendEventSimple("homepg.floatlvbt", "click");
                } else if(mContext instanceof DishStoreActivity){
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mLevel, DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mCode + "-10-1"
                            , "", "");
                    StatReporter2.sendEventSimple("shoplistpg.floatlvbt", "click");
                }
            }
        });
        isShow = true;
        if (mContext instanceof WaimaiActivity) {
            StatReporter2.sendStatistic("homepg.floatlv", "show");
        } else if(mContext instanceof DishStoreActivity){
            StatReporter2.sendStatistic("shoplistpg.floatlv", "show");
        }
    }

    /**
     * Fades from alpha 1 to 0 over 600 ms, starting at 1 even if the card is partly faded. The
     * view is detached only once the animation ends.
     */
    public void dismiss() {
        final IncrementalChange $change = InstantFixClassMap.get(5211, 33944);
        if ($change != null) {
            $change._access$dispatch(33944, this);
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1, 0);
        animator.setDuration(600);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                final IncrementalChange $change = InstantFixClassMap.get(5210, 33935);
                if ($change != null) {
                    $change._access$dispatch(33935, this, animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                final IncrementalChange $change = InstantFixClassMap.get(5210, 33936);
                if ($change != null) {
                    $change._access$dispatch(33936, this, animation);
                    return;
                }

                // The isShow check lets only the first dismiss to finish remove the view, for
                // example when the timer and an explicit call overlap. Android also calls
                // onAnimationEnd after a cancel, so a cancelled fade still detaches the card.
                if (mContainer != null && isShow) {
                    mContainer.removeView(HomeMarketingFloatView.this);
                }
                // Cleared even when nothing was removed, so isShow() reports false once any
                // fade-out ends.
                isShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                final IncrementalChange $change = InstantFixClassMap.get(5210, 33937);
                if ($change != null) {
                    $change._access$dispatch(33937, this, animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                final IncrementalChange $change = InstantFixClassMap.get(5210, 33938);
                if ($change != null) {
                    $change._access$dispatch(33938, this, animation);
                }
            }
        });
        animator.start();
    }

    public boolean isShow() {
        final IncrementalChange $change = InstantFixClassMap.get(5211, 33945);
        return $change != null ? (Boolean) $change._access$dispatch(33945, this) : isShow;
    }
}
