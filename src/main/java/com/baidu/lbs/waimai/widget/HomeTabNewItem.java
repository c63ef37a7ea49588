/*
 * A bottom-tab view that inflates a layout holding an animated icon view, a static icon view, a
 * label, a red dot and an extra image badge, then switches among them as selection changes.
 * Callers configure it either with drawable resource ids through initIconAndText or with a pair of
 * icon files through updateIconStyle. Both store the text colors and then replay setSelect with
 * the last remembered selection. setSelect takes the file branch when mSpecialStyle is set and
 * both files exist, and otherwise the resource branch through setIcon. setIcon loads the selected
 * image through Fresco and toggles which icon view and text color are shown.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.animated.base.AbstractAnimatedDrawable;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class HomeTabNewItem extends LinearLayout {

    public Context mContext;
    public SimpleDraweeView mIconMoveFigure;
    public SimpleDraweeView mIconStaticFigure;
    public TextView mTabTextView;
    public SimpleDraweeView mZhinanIndicate;

    /**
     * The resource branch of setSelect runs only when both the unselected and selected ids are
     * positive; a non-positive mIconStaticSelectId means there is no static selected image.
     */
    public int mIconUnSelectId;
    public int mIconSelectId;
    public int mIconStaticSelectId;
    public int mTextUnSelectColor;
    public int mTextSelectColor;

    /**
     * Last selection passed to setSelect, which sets it after updating the views; the init methods
     * replay it, and the delayed runnable in setIcon reads it.
     */
    public boolean mSelect;
    public File mIconSelectFile;
    public File mIconUnSelectFile;
    /**
     * True only after updateIconStyle; constructors and initIconAndText clear it, and setSelect
     * uses it to choose between file icons and resource icons.
     */
    public boolean mSpecialStyle;
    public ImageView mRedDot;
    
    public HomeTabNewItem(Context context) {
        super(context);
        mSpecialStyle = false;
        init(context);
    }

    public HomeTabNewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpecialStyle = false;
        init(context);
    }

    public HomeTabNewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSpecialStyle = false;
        init(context);
    }

    /**
     * Every constructor runs this after clearing mSpecialStyle, inflating the tab layout into this
     * LinearLayout and caching its child views.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.home_bottom_tab_item, this);
        mIconMoveFigure = (SimpleDraweeView) findViewById(R.id.tab_icon_move_figure);
        mIconStaticFigure = (SimpleDraweeView) findViewById(R.id.tab_icon_static_figure);
        mTabTextView = (TextView) findViewById(R.id.tab_text);
        mRedDot = (ImageView) findViewById(R.id.icon_red_dot);
        mZhinanIndicate = (SimpleDraweeView) findViewById(R.id.icon_zhinan_indicate);
    }

    /**
     * res and color each need two entries, index 0 for unselected and index 1 for selected;
     * shorter arrays throw ArrayIndexOutOfBoundsException.
     */
    public void initIconAndText(int[] res, int[] color, final String tabText, int selectId) {
        mSpecialStyle = false;
        mIconUnSelectId = res[0];
        mIconSelectId = res[1];
        mTextUnSelectColor = color[0];
        mTextSelectColor = color[1];
        mTabTextView.setText(tabText);
        mIconStaticSelectId = selectId;
        // The unselected icon is loaded into the static view only here, because the resource path
        // of setSelect never reloads it and only shows or hides it.
        if (mIconUnSelectId > 0) {
            Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(mIconUnSelectId)).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri).setAutoPlayAnimations(true).build();
            mIconStaticFigure.setController(controller);
        }
        // isChangeTab is true, so a selected tab shows its static selected image, if one exists,
        // instead of replaying the animation.
        setSelect(mSelect, true);
    }

    /**
     * Uses the same index convention as initIconAndText; if either file is null, setSelect matches
     * neither branch and only records mSelect, leaving icons and colors unchanged.
     */
    public void updateIconStyle(File[] iconFiles, int[] color) {
        mSpecialStyle = true;
        mTextUnSelectColor = color[0];
        mTextSelectColor = color[1];
        mIconUnSelectFile = iconFiles[0];
        mIconSelectFile = iconFiles[1];
        setSelect(mSelect, true);
    }

    /**
     * 点击 Tab 给出选中 或者 取消选中的状态
     *
     * @param isSelect Tab 是否被选中
     */
    public void setSelect(boolean isSelect, boolean isChangeTab) {
        // Builds a new controller for the chosen file on every call and always shows it in the
        // moving view, keeping the static view hidden in both states.
        if (mSpecialStyle == true && null != mIconSelectFile && null != mIconUnSelectFile) {
            mTabTextView.setTextColor(isSelect ? mTextSelectColor : mTextUnSelectColor);
            mIconMoveFigure.setVisibility(VISIBLE);
            mIconStaticFigure.setVisibility(GONE);

            Uri tempUri = Uri.fromFile(isSelect ? mIconSelectFile : mIconUnSelectFile);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(tempUri).setAutoPlayAnimations(true).build();
            mIconMoveFigure.setController(controller);
        } else if(mSpecialStyle == false && mIconUnSelectId > 0 && mIconSelectId > 0){
            setIcon(isSelect, isChangeTab);
        }
        mSelect = isSelect;
    }

    /**
     * The parameter shadows the field, so the delayed runnable below reads
     * HomeTabNewItem.this.mSelect to see the selection current when it fires.
     */
    private void setIcon(boolean mSelect, boolean isChangeTab) {
        if (mSelect) {
            AbstractDraweeController controller = null;
            // The animated image is used for a direct selection, or when no static selected image
            // exists; a tab change with a static image takes the else branch.
            if (!isChangeTab || mIconStaticSelectId <= 0) {
                BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        // Only an animatable result starts playback and schedules the visibility
                        // swap here.
                        if (anim != null) {
                            int duration = 0;
                            if (anim instanceof AbstractAnimatedDrawable) {
                                duration = ((AbstractAnimatedDrawable) anim).getDuration();
                            }
                            anim.start();
                            // After 150 ms the tab switches to its selected look only if it is
                            // still selected, so a quick deselect is not overridden.
                            mIconMoveFigure.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (HomeTabNewItem.this.mSelect) {
                                        setDefaultVisibility(true);
                                    }
                                }
                            }, 150);
                            // Stops the animation after one run; for example, an animation of 800
                            // ms is stopped 800 ms after it started.
                            if (duration > 0) {// duration == 0 为非动图
                                mIconMoveFigure.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (anim != null && anim.isRunning()) {
                                            anim.stop();
                                        }
                                    }
                                }, duration);
                            }
                        }
                    }
                };
                mIconMoveFigure.setVisibility(VISIBLE);
                Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path(String.valueOf(mIconSelectId)).build();
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true).build();
                // Passing the old controller lets Fresco reuse the moving view's existing
                // controller instead of building a fresh one.
                controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest).setControllerListener(listener).
                                setOldController(mIconMoveFigure.getController())
                        .setAutoPlayAnimations(true).build();
            } else {
                // With a static image, the selected look is applied at once with no delay.
                setDefaultVisibility(true);
                // 切换 Tab 且有静态选中图时使用静态图
                Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path(String.valueOf(mIconStaticSelectId)).build();
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true).build();
                controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).
                        setOldController(mIconMoveFigure.getController())
                        .setAutoPlayAnimations(true).build();
            }
            if (null != controller) {
                mIconMoveFigure.setController(controller);
            }
        } else {
            // Deselecting only swaps visibility and color, relying on the unselected icon already
            // loaded into the static view.
            setDefaultVisibility(false);
        }
    }

    /**
     * 默认Visibility
     *
     * @param isSelect Tab 是 选中 或者 取消选中
     */
    final void setDefaultVisibility(boolean isSelect) {
        // The text color and the visible icon view always switch together, so the label and icon
        // states stay in step.
        if (isSelect) {
            mTabTextView.setTextColor(mTextSelectColor);
            mIconMoveFigure.setVisibility(VISIBLE);
            mIconStaticFigure.setVisibility(GONE);
        } else {
            mTabTextView.setTextColor(mTextUnSelectColor);
            mIconStaticFigure.setVisibility(VISIBLE);
            mIconMoveFigure.setVisibility(GONE);
        }
    }
    
    /* 显示或隐藏 Tab 的红点通知 */
    public void setShowRedDot(boolean isShow) {
        if (isShow) {
            mRedDot.setVisibility(VISIBLE);
        } else {
            mRedDot.setVisibility(GONE);
        }
    }
    
    public void setShowZhinanIndicate(boolean isShow, String imageUrl) {
        // imageUrl is parsed only when showing, so a null url is not touched when hiding; each
        // show replaces the controller with one for the new url.
        if (isShow) {
            mZhinanIndicate.setVisibility(VISIBLE);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setProgressiveRenderingEnabled(true).build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).
                    setOldController(mZhinanIndicate.getController())
                    .setAutoPlayAnimations(true).build();
            mZhinanIndicate.setController(controller);
        } else {
            mZhinanIndicate.setVisibility(GONE);
        }
    }
}
