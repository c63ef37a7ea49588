/*
 * A header widget that inflates its layout, starts its enter animations, and then draws a new-user
 * activity from a NewUserActivityModel passed to setData. When content_type is "1", setData shows
 * one tappable picture whose height follows the image's aspect ratio. Otherwise it shows an
 * optional title image, two or three entry cards, up to three coupons and a divider. setData
 * stores the model in activityModel, and setBackgroundColor reads that field later. For this
 * reason setBackgroundColor can pick an entry-count drawable only after setData has run. A shared
 * touch listener gives press feedback to the coupon "more" text and its arrow together.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.CouponListFragment;
import com.baidu.lbs.waimai.model.NewUserActivityModel;
import com.baidu.lbs.waimai.util.ColorUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.CommonUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallavik.router.web.WebRouteHandler;

import gpt.PressTouchListener;

import java.util.List;

public class HeaderNewUserView extends LinearLayout {
    
    /**
     * Captured in every constructor and used for the dip-to-pixel conversions in setData.
     */
    Context context;
    
    public HeaderNewUserView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HeaderNewUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HeaderNewUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    NewUserActivityModel activityModel;
    RelativeLayout dynamicLayout;
    ViewGroup entryContainer;
    ViewGroup couponRegion;
    ViewGroup couponContainer;
    TextView couponMore;
    TextView couponText;
    SimpleDraweeView titleImage;
    ViewGroup contentLayout;
    View background;
    SimpleDraweeView specialImage;
    ImageView couponMoreArrow;

    /**
     * Called from each constructor. The background animation starts at once, and the content
     * animation starts 200 ms later, so the content scales in after the background has begun.
     */
    private void initViews() {
        inflate(getContext(), R.layout.header_new_user, this);

        dynamicLayout = (RelativeLayout) findViewById(R.id.new_user_dynamic_layout);
        entryContainer = (ViewGroup) findViewById(R.id.header_new_user_activity);
        couponRegion = (ViewGroup) findViewById(R.id.header_new_user_coupon_region);
        couponContainer = (ViewGroup) findViewById(R.id.header_new_user_coupon);
        couponMore = (TextView) findViewById(R.id.conpon_more);
        couponMoreArrow = (ImageView) findViewById(R.id.coupon_more_array);
        // Both views get the same listener, so a press on either one shows feedback on both.
        couponMore.setOnTouchListener(touchListener);
        couponMoreArrow.setOnTouchListener(touchListener);
        couponText = (TextView) findViewById(R.id.coupon_text);
        titleImage = (SimpleDraweeView) findViewById(R.id.new_user_title_img);
        contentLayout = (ViewGroup) findViewById(R.id.new_user_layout);
        background = findViewById(R.id.header_new_user_bg);

        specialImage = (SimpleDraweeView) findViewById(R.id.new_user_spe_img);

        Animation vScaleInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.v_scale_in_anim);
        background.startAnimation(vScaleInAnim);

        Animation sacleInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_in_anim);
        sacleInAnim.setStartOffset(200);
        contentLayout.startAnimation(sacleInAnim);
    }

    /**
     * Instance field initializers run before the constructor bodies call initViews, so this
     * listener already exists when initViews attaches it. Each event is passed to pressListener
     * once for each view. Returning false lets the event go on to the view's own handling, such as
     * couponMore's click listener.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            pressListener.onTouch(couponMore, event);
            pressListener.onTouch(couponMoreArrow, event);
            return false;
        }
    };
    private View.OnTouchListener pressListener = new PressTouchListener();

    /**
     * Reports an exposure statistic, then fills one of the two layouts; it can be called again
     * with a new model.
     */
    public void setData(final NewUserActivityModel newUserActivityModel) {
        // 上报曝光统计
        if (newUserActivityModel.isNewUserTask()) {
            StatUtils.sendStatistic("homepg.newertask", "show");
        } else {
            StatUtils.sendStatistic("homepg.newentry", "show");
        }
        this.activityModel = newUserActivityModel;
        // Using "1".equals means a null content type falls into the else branch.
        if ("1".equals(activityModel.getContent_type())) {
            dynamicLayout.setVisibility(View.GONE);
            specialImage.setVisibility(View.VISIBLE);
            // Without an entry picture or icon, the picture view is shown, but this call gives it
            // neither an image nor a click listener.
            if (activityModel.getEntry_pic() != null && !TextUtils.isEmpty(activityModel.getEntry_pic().getIcon())) {
                BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        applyImageAspectRatio(id, imageInfo, anim);
                    }
    
                    // Height is the view width divided by the image aspect ratio. Example: a
                    // 750x300 image gives a ratio of 2.5, and a view 1000 px wide gets a height of
                    // 400 px. The view's current width is used.
                    public void applyImageAspectRatio(String id, ImageInfo imageInfo, Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                        if (imageInfo != null) {
                            float imageAspectRatio = ((float) imageInfo.getWidth()) / imageInfo.getHeight();
                            ViewGroup.LayoutParams layoutParams = specialImage.getLayoutParams();
                            layoutParams.height = (int) (specialImage.getWidth() / imageAspectRatio);
                            specialImage.setLayoutParams(layoutParams);
                        }
                    }
                };
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(activityModel.getEntry_pic().getIcon())).setControllerListener(controllerListener).build();
                specialImage.setController(draweeController);
    
                // The URL is read once here, so a click uses this value even if the model changes
                // later.
                final String targetUrl = activityModel.getEntry_pic().getTarget_url();
                specialImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trace code is the home page code with "-7" added. The click
                        // statistic key is then chosen the same way as the exposure key.
                        DATraceManager.getTraceManager().putTraceItemByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                                DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-7",
                                targetUrl);
                        if (newUserActivityModel.isNewUserTask()) {
                            StatUtils.sendTraceStatistic("homepg.newertask", "click");
                        } else {
                            StatUtils.sendTraceStatistic("homepg.newentry", "click");
                        }
                        WebRouteHandler.handle(targetUrl, getContext());
                    }
                });
            }

        } else {
            dynamicLayout.setVisibility(View.VISIBLE);
            specialImage.setVisibility(View.GONE);
            String mainImg = activityModel.getMainImg();
            if (!TextUtils.isEmpty(mainImg)) {
                titleImage.setVisibility(View.VISIBLE);
                titleImage.setImageURI(Uri.parse(mainImg));
            } else {
                // With no title image, the content gets 15dp horizontal and 10dp vertical padding.
                titleImage.setVisibility(View.GONE);
                contentLayout.setPadding(Utils.dip2px(context, 15), Utils.dip2px(context, 10),
                        Utils.dip2px(context, 15), Utils.dip2px(context, 10));
            }
    
            if (activityModel != null && !CommonUtils.isEmpty(activityModel.getEntries())) {
                entryContainer.setVisibility(View.VISIBLE);
                List<NewUserActivityModel.NewUserBean> entries = activityModel.getEntries();
                int entriesCnt = entries.size();
                int entryHasAddViewCnt = entryContainer.getChildCount();
                // If the container already has as many children as there are entries, each child
                // that carries a NewUserItemBinder tag is rebound in place, and children without
                // the tag are left as they are. Example: 3 existing children and 3 new entries are
                // rebound, but 3 children and 2 entries cause a full rebuild.
                if (entryHasAddViewCnt == entriesCnt) {
                    for (int i = 0; i < entryHasAddViewCnt; i++) {
                        View child = entryContainer.getChildAt(i);
                        if (child.getTag(R.id.new_user_item_tag) instanceof NewUserItemBinder) {
                            NewUserItemBinder binder = (NewUserItemBinder) child.getTag(R.id.new_user_item_tag);
                            binder.bind(entries.get(i));
                        }
                    }
                } else {
                    entryContainer.removeAllViews();
                    // Only counts of 2 and 3 create views; any other count leaves the container
                    // empty but visible.
                    if (entriesCnt == 2) {
                        for (int i = 0; i < 2; i++) {
                            // Each created item receives the container and its position; no
                            // reference is kept here.
                            new NewUserEntryTwoView(entries.get(i), entryContainer, i);
                        }
                    } else if (entriesCnt == 3) {
                        for (int i = 0; i < 3; i++) {
                            new NewUserEntryThreeView(entries.get(i), entryContainer, i);
                        }
                    }
                }
    
                // With no coupons, the background drawable depends on the entry count, and
                // setBackgroundColor makes the same choice.
                if (CommonUtils.isEmpty(activityModel.getCoupon())) {
                    if (2 == entriesCnt) {
                        background.setBackgroundResource(R.drawable.new_user_2er_bg);
                    } else if (3 == entriesCnt) {
                        background.setBackgroundResource(R.drawable.new_user_3er_bg);
                    }
                }
            } else if (CommonUtils.isEmpty(activityModel.getEntries())) {
                entryContainer.setVisibility(View.GONE);
            }
    
            if (activityModel != null && !CommonUtils.isEmpty(activityModel.getCoupon())) {
                couponRegion.setVisibility(View.VISIBLE);
                // The total amount string is inserted unchanged into the text; String.format
                // prints a null value as "null".
                couponText.setText(String.format("您已获得%s元代金券", newUserActivityModel.getAmount_total()));
                List<NewUserActivityModel.Coupon> coupons = activityModel.getCoupon();
                couponContainer.removeAllViews();
                int couponCnt = coupons.size();
                // More than three coupons: the first three are drawn and the "more" link is shown.
                // Fewer than two: the region is hidden and none are drawn. Two or three: all are
                // drawn, and the link becomes invisible but keeps its space. Example: 5 coupons
                // draw 3, and 1 coupon hides the region.
                if (couponCnt > 3) {
                    couponCnt = 3;
                    couponMore.setVisibility(View.VISIBLE);
                    couponMoreArrow.setVisibility(View.VISIBLE);
                    couponMore.setOnClickListener(new OnClickListener() {
    
                        @Override
                        public void onClick(View v) {
                            // Opens the coupon list, passing "unused".
                            CouponListFragment.toCouponList(getContext(), "unused");
                        }
                    });
                } else if (couponCnt < 2) {
                    couponRegion.setVisibility(View.GONE);
                    couponCnt = 0;
                } else {
                    couponMore.setVisibility(View.INVISIBLE);
                    couponMoreArrow.setVisibility(View.INVISIBLE);
                }
    
                for (int i = 0; i < couponCnt; i++) {
                    // Each item receives its index and the total drawn count; when only two are
                    // drawn, they also get 20dp spacing.
                    CouponItemView couponItemView = new CouponItemView(coupons.get(i), couponContainer, i, couponCnt);
                    if (couponCnt < 3) {
                        couponItemView.setItemSpacing(CommonUtils.dip2px(getContext(), 20));
                    }
                }
            } else if (CommonUtils.isEmpty(activityModel.getCoupon())) {
                couponRegion.setVisibility(View.GONE);
            }
            // Checked after both sections are done, because the coupon region can be made visible
            // and then hidden again in the same call. The divider appears only when both sections
            // are visible.
            if (couponRegion.getVisibility() == View.VISIBLE && entryContainer.getVisibility() == View.VISIBLE) {
                findViewById(R.id.home_coupon_devider).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.home_coupon_devider).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by entry views stored under the R.id.new_user_item_tag tag, so setData can
     * rebind them without recreating them.
     */
    public interface NewUserItemBinder {
        void bind(NewUserActivityModel.NewUserBean bean);
    }

    /**
     * Takes a String, so this overloads rather than overrides View.setBackgroundColor(int). With a
     * stored model that has a non-null entry list, no coupons and 2 or 3 entries, it sets a
     * drawable and ignores pcolor. In every other case, including before setData, it parses
     * pcolor.
     */
    public void setBackgroundColor(String pcolor) {
        if (activityModel != null && activityModel.getEntries() != null
                && CommonUtils.isEmpty(activityModel.getCoupon())) {

            int entriesCnt = activityModel.getEntries().size();
            if (2 == entriesCnt) {
                background.setBackgroundResource(R.drawable.new_user_2er_bg);
                return;
            } else if (3 == entriesCnt) {
                background.setBackgroundResource(R.drawable.new_user_3er_bg);
                return;
            }
        }
        // A hex string is passed to ColorUtils.parseColor as a second argument after pcolor.
        background.setBackgroundColor(ColorUtils.parseColor(pcolor, "#ff2d4b"));
    }
}
