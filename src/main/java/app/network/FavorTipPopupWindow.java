/*
 * Shows one of three guide popups (favor, simple favor, share) under an anchor view, picked by the
 * type passed to the constructor. The static currentType serves as a lock shared by all instances:
 * show only logs while it is not NONE, each show path sets it, and every popup's dismiss listener
 * clears it through resetState. Each popup also closes itself after a delay posted on its content
 * view. The two bitmap helpers at the end work independently of the popups.
 */
package app.network;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.windmill.bundle.network.request.favor.CheckFavorModel;

public class FavorTipPopupWindow {

    private static final String TAG = "AliCommonTipPopupWindow";

    /**
     * Value of currentType when no guide is recorded as showing; show compares against the literal
     * -1, which equals it.
     */
    public static final int NONE = -1;
    public static final int TYPE_FAVOR_GUIDE = 9999;
    public static final int TYPE_SIMPLE_FAVOR_GUIDE = 9998;
    public static final int TYPE_SHARE_GUIDE = 9997;

    /**
     * Static and volatile, so a guide showing from one instance blocks show on every other
     * instance until dismissal resets it.
     */
    public static volatile int currentType = NONE;

    /**
     * Set true when the favor guide is shown; nothing in this class sets it back to false.
     */
    public static volatile boolean favorGuideShown = false;

    protected Handler handler = new Handler(Looper.getMainLooper());

    protected String channelId;
    protected String channelName;
    protected int tipType;
    protected String label;
    protected Context context;
    protected PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Chooses between channel-icon text and task-reward text in the favor guide only.
     */
    private boolean taskMode;
    /**
     * Overrides the default text of the simple favor and share guides; only null falls back to the
     * default, so an empty string shows as empty text.
     */
    private String tipContent;

    /**
     * The context must be an Activity, because every show path casts it to check isFinishing.
     */
    public FavorTipPopupWindow(Context mContext, String channelId, String channelName, int type) {
        this.context = mContext;
        this.channelId = channelId;
        this.channelName = channelName;
        this.tipType = type;
    }

    public void show(View anchor) {
        show(anchor, null, null);
    }

    /**
     * Only the favor guide reads isFavoriteTip; the other types ignore both tip arguments.
     */
    public void show(View anchor, CheckFavorModel.AddFavoriteTip addFavoriteTip) {
        show(anchor, addFavoriteTip, null);
    }

    public void show(View anchor, CheckFavorModel.IsFavoriteTip isFavoriteTip) {
        show(anchor, null, isFavoriteTip);
    }

    public void show(View anchor, CheckFavorModel.AddFavoriteTip addFavoriteTip, CheckFavorModel.IsFavoriteTip isFavoriteTip) {
        // A popup already showing from any instance makes this call only log, so guides are never
        // stacked.
        if (currentType != -1) {
            Log.d(TAG, "showAsDropDown: returned " + currentType);
        } else if (tipType == TYPE_FAVOR_GUIDE) {
            showFavorGuide(anchor, isFavoriteTip);
        } else if (tipType == TYPE_SIMPLE_FAVOR_GUIDE) {
            showSimpleFavorGuide(anchor);
        } else if (tipType == TYPE_SHARE_GUIDE) {
            showShareGuide(anchor);
        } else {
            Toast.makeText(context, "参数错误，无法展示", Toast.LENGTH_SHORT).show();
        }
    }


    private void showFavorGuide(View anchor, CheckFavorModel.IsFavoriteTip isFavoriteTip) {
        View favoriteGuideView = View.inflate(context, com.taobao.windmill.biz.R.layout.wml_window_favor_guide, null);
        View btnClose = favoriteGuideView.findViewById(com.taobao.windmill.biz.R.id.btnClose);
        ImageView ivIcon = favoriteGuideView.findViewById(com.taobao.windmill.biz.R.id.ivIcon);
        TextView tvContent = favoriteGuideView.findViewById(com.taobao.windmill.biz.R.id.tvContent);
        // Hidden first so each branch below decides whether the icon appears.
        ivIcon.setVisibility(View.GONE);
        // Normal mode shows the channel icon and the server guide text, falling back to the
        // formatted string with channelName when the tip is null or its text is empty.
        if (!taskMode) {
            ivIcon.setVisibility(View.VISIBLE);
            com.taobao.windmill.d.a(com.taobao.windmill.service.i.class)
                    .a(ivIcon, channelId, null);
            if (isFavoriteTip != null && !TextUtils.isEmpty(isFavoriteTip.guideTip)) {
                tvContent.setText(isFavoriteTip.guideTip);
            } else {
                tvContent.setText(String.format(context.getResources().getString(com.taobao.windmill.biz.R.string.wml_favor_hint_v2), channelName));
            }
        } else {
            // Task mode keeps the icon hidden when taskTip is present; otherwise it shows the red
            // packet icon with fixed text.
            if (isFavoriteTip != null && !TextUtils.isEmpty(isFavoriteTip.taskTip)) {
                tvContent.setText(isFavoriteTip.taskTip);
            } else {
                ivIcon.setImageResource(com.taobao.windmill.biz.R.drawable.wml_pub_bonus_red_package);
                ivIcon.setVisibility(View.VISIBLE);
                tvContent.setText("关注频道，领取专享福利");
            }
        }
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(favoriteGuideView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0)); // 透明背景
        // Neither focusable nor closed by outside touches, so only the close button, dismiss() or
        // the six second timer remove it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        btnClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                }
        );
        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);
        try {
            // Zero specs are UNSPECIFIED, so the view reports its natural size before it is shown.
            // Example: anchor left 100, width 60, content width 200 gives x = 100 + 30 - 100 = 30,
            // centering the popup under the anchor.
            popupWindow.getContentView().measure(0, 0);
            int y = rect.bottom;
            int x = rect.left + anchor.getWidth() / 2 - popupWindow.getContentView().getMeasuredWidth() / 2;
            // A context that is not an Activity throws here; the catch below logs it and nothing
            // is shown.
            if (context != null && !((Activity) context).isFinishing()) {
                // Flags are set only once the popup is actually about to show.
                favorGuideShown = true;
                currentType = TYPE_FAVOR_GUIDE;
                // Only the favor guide forwards to the listener from setOnDismissListener; it then
                // clears the shared lock.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        resetState();
                    }
                });
                popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, y + com.taobao.windmill.bundle.container.utils.b.a(3));
                // Captured in a final local so the timer closes this popup even if a later show
                // replaces the field.
                final PopupWindow shownPopup = popupWindow;
                favoriteGuideView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!((Activity) context).isFinishing() &&
                                shownPopup != null && shownPopup.isShowing()) {
                            shownPopup.dismiss();
                        }
                    }
                }, 6 * 1000);
            }
        } catch (Exception e) {
            Log.e(TAG, "showAsDropDown: ", e);
        }
    }

    private void showSimpleFavorGuide(View anchor) {
        // A finishing activity makes this a no-op, leaving currentType unchanged.
        if (!((Activity) context).isFinishing()) {
            View favoriteGuideView = View.inflate(context, com.taobao.windmill.biz.R.layout.wml_window_simple_favor_guide, null);

            View btnClose = favoriteGuideView.findViewById(com.taobao.windmill.biz.R.id.btnClose);
            TextView tvContent = favoriteGuideView.findViewById(com.taobao.windmill.biz.R.id.tvContent);

            if (tipContent == null) {
                tvContent.setText("关注频道，领取专属福利");
            } else {
                tvContent.setText(tipContent);
            }

            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(favoriteGuideView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0)); // 透明背景
            // With a background drawable set, outside touches close this popup, which also fires
            // the reset listener.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

            btnClose.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                }
            );
            popupWindow.getContentView().measure(0, 0);

            // The width was set to WRAP_CONTENT, a negative constant, so the measured content
            // width is what gets used.
            int width = popupWindow.getWidth() > 0? popupWindow.getWidth(): popupWindow.getContentView().getMeasuredWidth();
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int y = rect.bottom + com.taobao.windmill.bundle.container.utils.b.a(5);
            // Centers under the anchor, less its left padding. Example: left 100, anchor width 60,
            // padding 10, popup 200 gives 100 + 30 - 10 - 100 = 20.
            int x = rect.left + anchor.getWidth() / 2 - anchor.getPaddingLeft() - width / 2;
            currentType = TYPE_SIMPLE_FAVOR_GUIDE;
            // Only clears the lock; the listener from setOnDismissListener is not called for this
            // type.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetState();
                }
            });

            popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x, y);
            final PopupWindow shownPopup = popupWindow;
            // Auto-closes after 2.5 seconds unless the activity is finishing or the popup is
            // already gone.
            favoriteGuideView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!((Activity) context).isFinishing() &&
                            shownPopup != null && shownPopup.isShowing()) {
                        shownPopup.dismiss();
                    }
                }
            }, 2500);
        }
    }

    private void showShareGuide(View anchor) {
        if (!((Activity) context).isFinishing()) {
            View favoriteGuideView = View.inflate(context, com.taobao.windmill.biz.R.layout.wml_window_simple_share_guide, null);

            View btnClose = favoriteGuideView.findViewById(com.taobao.windmill.biz.R.id.btnClose);
            TextView tvContent = favoriteGuideView.findViewById(com.taobao.windmill.biz.R.id.tvContent);

            if (tipContent == null) {
                tvContent.setText("在这里分享频道，领取专属福利");
            } else {
                tvContent.setText(tipContent);
            }

            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(favoriteGuideView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0)); // 透明背景
            popupWindow.setOutsideTouchable(true);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

            btnClose.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    }
            );
            popupWindow.getContentView().measure(0, 0);

            int width = popupWindow.getWidth() > 0? popupWindow.getWidth(): popupWindow.getContentView().getMeasuredWidth();
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int y = rect.bottom;
            // Subtracts the full popup width, so the popup's right edge lines up with the anchor
            // center less its padding before the offsets below. Example: left 100, width 60,
            // padding 10, popup 200 gives -80.
            int x = rect.left + anchor.getWidth() / 2 - anchor.getPaddingLeft() - width;
            currentType = TYPE_SHARE_GUIDE;
            // Like the simple guide, it resets the lock without calling the listener from
            // setOnDismissListener.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetState();
                }
            });

            popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, x + com.taobao.windmill.bundle.container.utils.b.a(context, 12f), y - com.taobao.windmill.bundle.container.utils.b.a(context, 8f));
            final PopupWindow shownPopup = popupWindow;
            favoriteGuideView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!((Activity) context).isFinishing() &&
                            shownPopup != null && shownPopup.isShowing()) {
                        shownPopup.dismiss();
                    }
                }
            }, 2500);
        }
    }

    /**
     * Static, so any caller clears the lock for all instances, whichever popup set it.
     */
    public static void resetState() {
        currentType = NONE;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setTaskMode(boolean taskMode) {
        this.taskMode = taskMode;
    }

    protected Bitmap roundCorners(Bitmap source) {
        com.taobao.phenix.compat.effects.a effectProcessor = new com.taobao.phenix.compat.effects.a(context, 12, 5);
        source = effectProcessor.a("", new SimpleBitmapSupplier(), source);
        // Target size is five times the bitmap returned by the first processor, with all corners
        // rounded to the wml_public_menu_new_bg_radius dimension.
        RoundedCornersBitmapProcessor roundedCornersBitmapProcessor = new RoundedCornersBitmapProcessor(source.getWidth() * 5, source.getHeight() * 5, (int) context.getResources().getDimension(com.taobao.windmill.biz.R.dimen.wml_public_menu_new_bg_radius), 0, RoundedCornersBitmapProcessor.CornerType.ALL);
        source = roundedCornersBitmapProcessor.a("", new SimpleBitmapSupplier(), source);
        return source;
    }

    /**
     * Returns null for a null view or a non-positive width or height; otherwise the view is drawn
     * into an ARGB_4444 bitmap of exactly that size, cropping or padding it.
     */
    public static Bitmap captureView(View view,int width, int height) {
        Bitmap bitmap = null;
        if (view != null && width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            Paint paint = new Paint();
            // Redrawing the bitmap onto itself with SRC_IN and the filtered menu background color
            // recolors the pixels the view drew while keeping their alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setColorFilter(new PorterDuffColorFilter(view.getContext().getResources().getColor(com.taobao.windmill.biz.R.color.wml_public_menu_item_new_bg), PorterDuff.Mode.SRC_OVER));
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        return bitmap;
    }

    /**
     * Resets the lock even when this instance has no popup showing, which also frees a guide held
     * by another instance; dismissing the popup then resets it again through its listener.
     */
    public void dismiss(){
        resetState();
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * Takes effect on the next show of the simple favor or share guide; the favor guide ignores
     * it.
     */
    public void setTipContent(String content){
        this.tipContent = content;
    }

}
