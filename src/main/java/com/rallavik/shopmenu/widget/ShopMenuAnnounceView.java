/*
 * Shows a shop's announcement line: a notice text with a leading indicator drawable, a divider, an
 * arrow, and a spacer view whose height serves as top padding. Construction inflates the layout
 * and, when XML attributes are given, passes them through the public setters. setShopInfo fills
 * the text and compares the board's time with a timestamp cached per shop id. If the board time is
 * newer, it calls loadIcon, which fetches an image through Fresco and places it as a trailing
 * drawable after the indicator.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.cache.CacheUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuModel;

public class ShopMenuAnnounceView extends RelativeLayout {
    /**
     * Joined with the shop id to form the cache key whose stored value setShopInfo compares with
     * the board time.
     */
    public static final String CACHE_KEY_PREFIX = "ShopMenuAnnounceView_";

    protected TextView noticeText;
    protected View divider;
    /**
     * Kept so loadIcon can place it again next to the fetched icon; stays null unless set from XML
     * or through setIndicator.
     */
    protected Drawable indicator;
    protected View topPlaceHolder;
    protected ImageView arrow;
    protected ShopMenuModel.ShopInfo shopInfo;
    /**
     * Set by loadIcon only from whether the URL is empty, before the fetch, so it can be true even
     * when the image later fails to load.
     */
    private boolean hasIcon;

    public ShopMenuAnnounceView(Context context) {
        this(context, null);
    }

    public ShopMenuAnnounceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMenuAnnounceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, ShopMenuResources.LayoutRes.shop_menu_announce, this);
        topPlaceHolder = findViewById(ShopMenuResources.IdRes.top_place_holder);
        divider = findViewById(ShopMenuResources.IdRes.divider);
        noticeText = (TextView) findViewById(ShopMenuResources.IdRes.notice);
        arrow = (ImageView) findViewById(ShopMenuResources.IdRes.arrow);

        // Without attributes none of the setters run, so the layout's own drawables and sizes are
        // kept and indicator stays null.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, ShopMenuResources.StyleableRes.ShopMenuAnnounceView);
            Drawable announceDivider = a.getDrawable(ShopMenuResources.StyleableRes.ShopMenuAnnounceView_announceDivider);
            Drawable announceIcon = a.getDrawable(ShopMenuResources.StyleableRes.ShopMenuAnnounceView_announceIcon);
            Drawable announceArrow = a.getDrawable(ShopMenuResources.StyleableRes.ShopMenuAnnounceView_announceArrow);
            // Defaults are opaque white text and an 8 dp top spacer when the XML leaves them out.
            int announceTextColor = a.getColor(ShopMenuResources.StyleableRes.ShopMenuAnnounceView_announceTextColor, 0xFFFFFFFF);
            int topPadding = a.getDimensionPixelSize(ShopMenuResources.StyleableRes.ShopMenuAnnounceView_announcePaddingTop, WMUtils.dip2px(getContext(), 8));

            setDivider(announceDivider);
            setIndicator(announceIcon);
            setArrow(announceArrow);
            setTextColor(announceTextColor);
            setPaddingTop(topPadding);

            // Called only after every value has been read, since a recycled TypedArray must not be
            // used again.
            a.recycle();
        }
    }

    public void setDivider(Drawable drawable) {
        divider.setBackgroundDrawable(drawable);
    }

    public void setIndicator(Drawable drawable) {
        indicator = drawable;
        // The intrinsic-bounds variant sizes the drawable itself, so passing null simply removes
        // the leading icon.
        noticeText.setCompoundDrawablesWithIntrinsicBounds(indicator, null, null, null);
    }

    public void setArrow(Drawable drawable) {
        arrow.setImageDrawable(drawable);
    }

    public void setTextColor(int color) {
        noticeText.setTextColor(color);
    }

    public void setPaddingTop(int paddingTop) {
        // The cast requires the spacer's parent in the inflated layout to be a LinearLayout; the
        // gap comes from the spacer's height, not from real padding.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topPlaceHolder.getLayoutParams();
        lp.height = paddingTop;
        topPlaceHolder.setLayoutParams(lp);
    }

    public void setShopInfo(ShopMenuModel.ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
        if (null != shopInfo) {
            ShopMenuModel.ShopDynamicBoard dynamicBoard = shopInfo.getShopDynamicBoard();
            if (null != dynamicBoard) {
                noticeText.setText(dynamicBoard.getText());
                // The stored value and the board time are both parsed as longs and compared.
                long lastTime = TypeUtil.parseLong(CacheUtils.getString(CACHE_KEY_PREFIX + this.shopInfo.getShopId()));
                // A stored value that parses to 0 becomes -1, so a board time of 0 still counts as
                // newer. For example, stored 500 with board time 600 loads the icon, while board
                // time 400 leaves the text without it.
                if (0 == lastTime) {
                    lastTime = -1;
                }
                long iconTime = TypeUtil.parseLong(dynamicBoard.getTime());
                if (iconTime > lastTime) {
                    loadIcon(dynamicBoard.getIcon());
                }
            }
        }
    }

    public boolean hasIcon() {
        return hasIcon;
    }

    public void loadIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            hasIcon = false;
        } else {
            hasIcon = true;
        }
        FrescoUtils.displayImage(url, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (null != bitmap) {
                    // Scales the icon to 10 dp high and keeps its proportions: a 200x100 bitmap at
                    // density 3 gets 30 px height and 60 px width.
                    float widthHeight = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                    int targetIconHeight = WMUtils.dip2px(getContext(), 10);
                    // Fresco only guarantees the callback's bitmap for the duration of this
                    // method, so a copy is wrapped instead.
                    BitmapDrawable iconDrawable  = new BitmapDrawable(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                    iconDrawable.setBounds(0, 0, (int) (targetIconHeight * widthHeight), targetIconHeight);
                    if (null != indicator) {
                        // setCompoundDrawables uses bounds exactly as given, so the indicator
                        // needs explicit intrinsic bounds here, unlike the intrinsic-bounds call
                        // in setIndicator.
                        indicator.setBounds(0, 0, indicator.getIntrinsicWidth(), indicator.getIntrinsicHeight());
                    }
                    noticeText.setCompoundDrawables(indicator, null, iconDrawable, null);
                } else {
                    if (null != indicator) {
                        indicator.setBounds(0, 0, indicator.getIntrinsicWidth(), indicator.getIntrinsicHeight());
                    }
                    // With no bitmap only the indicator is kept, which also removes a trailing
                    // icon left by an earlier load.
                    noticeText.setCompoundDrawables(indicator, null, null, null);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (null != indicator) {
                    indicator.setBounds(0, 0, indicator.getIntrinsicWidth(), indicator.getIntrinsicHeight());
                }
                // Same fallback as a null bitmap.
                noticeText.setCompoundDrawables(indicator, null, null, null);
            }
        });
    }

    @Override
    public void setAlpha(float alpha) {
        // Applies alpha to the divider, text and arrow only; super.setAlpha is not called, so the
        // view itself and the spacer keep their own alpha.
        divider.setAlpha(alpha);
        noticeText.setAlpha(alpha);
        arrow.setAlpha(alpha);
    }

}
