/*
 * Builds a centered Android Toast from a fixed layout holding a content container, an icon and a
 * title text, then fills it in one of three ways. A nonzero content layout id is inflated into the
 * container in place of the icon. Otherwise a nonzero icon id shows that image, and with neither
 * the container is hidden. Empty text hides the title. When construction stops early, the toast
 * stays null and every public method that touches it does nothing.
 */
package com.baidu.waimai.comuilib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.waimai.comuilib.R;

/**
 * 自定义Toast窗口
 */
public class CustomToast {

    // Toast XML 布局Id
    private static final int layoutId = R.layout.wmui_toast_custom;
    private static final int contentId = R.id.wmui_toast_content;
    private static final int iconId = R.id.wmui_toast_icon;
    private static final int infoTextId = R.id.wmui_toast_title; // only text


    private Context mContext;
    /**
     * A resource id of 0 here and in mIconRId means none was given.
     */
    private int mContentRId;
    private int mIconRId;
    private CharSequence mInfoText;
    private View mVcontentView = null;
    private View mView;

    private Toast mToast;
    private LayoutInflater mInflater;

    // Toast XML components
    private LinearLayout mVtoastContent;
    private ImageView mVtoastIcon;
    private TextView mVtoastInfoText;

    public CustomToast(Context context, int contentRId, int iconRId, CharSequence infoText) {
        if (context == null) {
            return;
        }
        mContext = context;

        mInflater = LayoutInflater.from(mContext);
        if (mInflater == null) {
            return;
        }

        mContentRId = contentRId;
        mIconRId = iconRId;
        mInfoText = infoText;

        // Inflated with no parent, so the root view is attached only through the Toast.
        mView = mInflater.inflate(layoutId, null);

        mToast = new Toast(mContext);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(mView);

        // components
        mVtoastContent = (LinearLayout) mView.findViewById(contentId);
        mVtoastInfoText = (TextView) mView.findViewById(infoTextId);
        mVtoastIcon = (ImageView) mView.findViewById(iconId);

        // Must run after the findViewById lookups, because the init steps use those views.
        init();
    }

    /**
     * The remaining constructors pass 0 for each id they omit, so no custom content or icon is
     * used.
     */
    public CustomToast(Context context, int infoTextId) {
        this(context, 0, 0, context.getText(infoTextId));
    }

    public CustomToast(Context context, CharSequence infoText) {
        this(context, 0, 0, infoText);
    }

    public CustomToast(Context context, int iconRId, CharSequence infoText) {
        this(context, 0, iconRId, infoText);
    }

    /**
     * 设置Toast位置
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public Toast getToastObj() {
        return mToast;
    }

    /**
     * On true, the icon is hidden, so iconInit leaves it alone.
     */
    private boolean contentLayoutInit() {
        if (mContentRId != 0 && mInflater != null) {
            mVcontentView = mInflater.inflate(mContentRId, null);
            mVtoastIcon.setVisibility(View.GONE);
            mVtoastContent.addView(mVcontentView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * For example, contentRId 0 with an icon id set skips custom content, so the icon image is set
     * and the container is shown.
     */
    private void iconInit(boolean hasContent) {
        if (!hasContent) {
            if (mIconRId == 0) {
                mVtoastContent.setVisibility(View.GONE);
            } else {
                mVtoastIcon.setImageResource(mIconRId);
                mVtoastContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one hides the title view.
     */
    private void infoTextInit() {
        if (!TextUtils.isEmpty(mInfoText)) {
            mVtoastInfoText.setText(mInfoText);
        } else {
            mVtoastInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null unless a nonzero content layout id was given.
     */
    public View getContentView() {
        return mVcontentView;
    }

    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * The duration is set again on each call, so a later show() resets it to LENGTH_SHORT.
     */
    public void show(int duration) {

        if (mToast != null) {

            mToast.setDuration(duration);
            mToast.show();
        }
    }

    public void show() {

        show(Toast.LENGTH_SHORT);
    }

    private void init() {

        if (mContext != null) {

            boolean hasContent = contentLayoutInit();
            iconInit(hasContent);
            infoTextInit();
        }
    }

    public void setTitleTextSize(float size) {
        if (mVtoastInfoText != null) {
            mVtoastInfoText.setTextSize(size);
        }
    }

    public void setTitleTextPadding(int left, int top, int right, int bottom) {
        if (mVtoastInfoText != null) {
            mVtoastInfoText.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Pads the root view of the inflated layout, which wraps both the container and the title.
     */
    public void setToastPadding(int left, int top, int right, int bottom){
        if (mView != null) {
            mView.setPadding(left,top,right,bottom);
        }
    }
}
