/*
 * Shows a full-screen dialog of gift coupons and reports each display as a statistic. The
 * constructor builds the dialog only when the gift has coupons. It fills the dialog with up to six
 * coupon views whose clicks go to the caller's listener, and it may post a delayed task when the
 * gift asks for animation. Any failure during construction leaves the dialog null. show checks the
 * gift and context again, records the start time, sends a collect event listing every coupon, then
 * shows the dialog. isShowing and dismiss treat a null dialog as not showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.BaseFragmentActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.like.widget.ExplosionView;
import com.baidu.lbs.waimai.model.SkyFallingGiftModel;
import com.baidu.lbs.waimai.waimaihostutils.GsonConverter;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.SkyFallingGiftItemView;
import com.baidu.lbs.waimai.widget.SkyFallingGiftItemViewSmall;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SkyFallingDialog {
    Context context;
    SkyFallingGiftModel gift;
    private View.OnClickListener clickListener;

    private Dialog dialog;
    private LinearLayout couponContainer;
    private ImageView closeButton;
    private TextView messageView;
    private TextView shareView;
    long showStartTime = 0;
    long showEndTime = 0;
    ExplosionView likeView;

    public SkyFallingDialog(Context context, SkyFallingGiftModel gift, View.OnClickListener clickListener) {
        try {
            this.gift = gift;
            // Without a gift or coupons nothing is built, and dialog and context stay null, so
            // show, isShowing and dismiss all do nothing.
            if (this.gift !=null && Utils.hasContent(this.gift.getCoupons())) {
                this.context = context;
                this.clickListener = clickListener;
                this.dialog = new Dialog(context, R.style.FullScreenDialog);
                this.dialog.setContentView(R.layout.sky_falling_dialog_layout);
                this.dialog.getWindow().setWindowAnimations(R.style.dialog_skyfalling_animation);
                WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
                // The window is sized to the full screen width and height, so the layout covers
                // the whole display.
                attributes.width = Utils.getScreenWidth(context);
                attributes.height = Utils.getScreenHeight(context);
                this.dialog.getWindow().setAttributes(attributes);
                this.dialog.setOnDismissListener(new SkyFallingDismissListener(this));
                // Touches outside the window do not cancel the dialog.
                this.dialog.setCanceledOnTouchOutside(false);

                this.dialog.findViewById(R.id.root);

                this.couponContainer = (LinearLayout) this.dialog.findViewById(R.id.quan_container);
                this.dialog.findViewById(R.id.content);

                this.likeView = (ExplosionView) this.dialog.findViewById(R.id.like_view);
                this.likeView.setOnTouchListener(new ConsumeTouchListener());
                this.likeView.setAnimationListener(new ExplosionAnimationListener(this));
                this.closeButton = (ImageView) this.dialog.findViewById(R.id.close);
                this.closeButton.setOnClickListener(new SkyFallingCloseListener(this));

                this.messageView = (TextView) this.dialog.findViewById(R.id.btm_msg);
                this.messageView.setText(this.gift.getPageWenan());
                this.shareView = (TextView) this.dialog.findViewById(R.id.share_tv);
                this.shareView.setOnClickListener(new SkyFallingShareListener(this));
                // The displayed count comes from getCouponCount and is capped at six, since
                // addCouponViews lays out only one to six coupons; a count of 8 becomes 6.
                int couponCount = this.gift.getCouponCount();
                if (couponCount > 6) {
                    couponCount = 6;
                }
                addCouponViews(couponCount);
                // When the gift asks for animation, a task is posted on the decor view to run
                // after 680 ms. If posting throws, the like view is hidden instead.
                if (this.gift.playAni()) {
                    try {
                        this.dialog.getWindow().getDecorView().postDelayed(new SkyFallingClickTask(this), 680);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (this.likeView != null) {
                            likeView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during construction discards the dialog, so a partly built one is
            // never shown.
            this.dialog = null;
            e.printStackTrace();
        }
    }

    /**
     * Lays out one to three coupons in a single column and four to six
     * coupons in two columns.
     */
    private void addCouponViews(int couponCounts) {

        // Old views are cleared first so the container holds only this layout. A count of zero, or
        // one above six, adds nothing.
        couponContainer.removeAllViews();
        if (couponCounts > 0 && couponCounts <= 3) {
            couponContainer.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < couponCounts; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                if (i == 0) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    // Every item after the first gets a 5dp top gap, so three coupons are stacked
                    // with two gaps.
                    params.setMargins(0, Utils.dip2px(context, 5), 0, 0);
                }
                SkyFallingGiftItemView centerItem = new SkyFallingGiftItemView(this.context, gift.getCoupons().get(i));
                centerItem.setTag(gift.getCoupons().get(i).getId());
                centerItem.setOnClickListener(clickListener);
                centerItem.setLayoutParams(params);
                couponContainer.addView(centerItem);
            }
        } else if (couponCounts == 4 || couponCounts == 5 || couponCounts == 6) {
            couponContainer.setOrientation(LinearLayout.HORIZONTAL);
            couponContainer.setPadding(Utils.dip2px(context, 2), 0, 0, Utils.dip2px(context, 4));
            LinearLayout leftLayout = new LinearLayout(context);
            leftLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout rightLayout = new LinearLayout(context);
            rightLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The same params object with weight 1 is used for both columns, so they split the
            // container's width evenly.
            layoutParams.weight = 1.0f;
            couponContainer.addView(leftLayout, layoutParams);
            couponContainer.addView(rightLayout, layoutParams);
            int margin = Utils.dip2px(context, 6);
            for (int i = 0; i < couponCounts; i++) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                SkyFallingGiftItemViewSmall small = new SkyFallingGiftItemViewSmall(context, gift.getCoupons().get(i));
                small.setTag(gift.getCoupons().get(i).getId());
                small.setOnClickListener(clickListener);
                // Even indices go to the left column, aligned right, and odd indices go to the
                // right column, aligned left, so each pair meets at the center with a margin on
                // either side. For six coupons the left column gets 0, 2 and 4, and the right
                // column gets 1, 3 and 5.
                if (i % 2 == 0) {
                    layoutParams.gravity = Gravity.RIGHT;
                    // The top item of each column has no top margin; each later item gets twice
                    // the 6dp margin above it.
                    if (i == 0) {
                        layoutParams.setMargins(0, 0, margin, 0);
                    } else {
                        layoutParams.setMargins(0, 2 * margin, margin, 0);
                    }
                    leftLayout.addView(small, layoutParams);
                } else {
                    layoutParams.gravity = Gravity.LEFT;
                    if (i == 1) {
                        layoutParams.setMargins(margin, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(margin, 2 * margin, 0, 0);
                    }
                    rightLayout.addView(small, layoutParams);
                }
            }
            // an invisible placeholder keeps both columns the same height
            if (couponCounts == 5) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(margin, 2 * margin, 0, 0);
                SkyFallingGiftItemViewSmall fakeItem = new SkyFallingGiftItemViewSmall(context, null);
                fakeItem.setVisibility(View.INVISIBLE);
                rightLayout.addView(fakeItem, layoutParams);
            }
        }

    }

    public final boolean isShowing() {
        return this.dialog == null ? false : this.dialog.isShowing();
    }

    public final void dismiss() {
        // Dismissing is skipped when the dialog was never built or is not showing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();

        }
    }

    public final void show() {
        // The gift and context are checked again because the constructor may have returned without
        // building anything; a coupon count of zero also prevents showing.
        if ((this.gift != null && Utils.hasContent(this.gift.getCoupons())) && this.gift.getCouponCount() > 0 && this.context != null) {
            if (this.dialog != null) {

                // The start time is recorded before the statistic is sent and before the dialog
                // appears.
                this.showStartTime = System.currentTimeMillis();
                try {
                    // The statistic is sent only when the context is a BaseFragmentActivity; other
                    // contexts still show the dialog.
                    if (context instanceof BaseFragmentActivity) {
                        JSONObject totalData = new JSONObject();
                        JSONObject data = new JSONObject();
                        data.put("show_time", System.currentTimeMillis());
                        JSONArray couponStatisticTask = new JSONArray();
                        // Every coupon in the gift is serialized into the coupon array, including
                        // any beyond the six displayed. The payload takes the shape {common:
                        // {show_time, coupon: [...]}}.
                        for (int i = 0; i < this.gift.getCoupons().size(); i++) {
                            String couponResult2String = new GsonConverter<SkyFallingGiftModel.Detail>().to(this.gift.getCoupons().get(i));
                            couponStatisticTask.put(new JSONObject(couponResult2String));
                        }
                        data.put("coupon", couponStatisticTask);
                        totalData.put("common", data);
                        Utils.sendNewStatistic("tianjiang.show",
                                BaseFragmentActivity.getCurrentPage(), "collect", totalData.toString());
                    }
                } catch (Exception e) {
                    // A failure while building or sending the statistic is printed and ignored, so
                    // the dialog is still shown.
                    e.printStackTrace();
                }
                this.dialog.show();
            }
        }
    }

    public final long getShowStartTime() {
        return this.showStartTime;
    }
}
