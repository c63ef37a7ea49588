/*
 * Shows a shop's dynamic-board text in a strip with an optional indicator, divider and arrow, and
 * a remote icon on the right while the board is newer than the last one the user opened.
 * setShopInfo fills the text and compares the board time with a per-shop time stored in
 * AnnounceCache. The click handler stores the board time, clears the dot state through
 * displayImage, and then opens the board's URL or the announce screen. XML attributes style the
 * view once, at construction, and each setter can be called again later. mShopInfo links
 * setShopInfo to the click handler, so a click before setShopInfo only sends the stat.
 */
package com.baidu.lbs.waimai.widget;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.StyleableAttrs;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shopmenu.ShopMenuAnnounceActivity;
import com.baidu.lbs.waimai.util.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.rallavik.router.web.WebRouter;

import gpt.AnnounceCache;
import gpt.DishStatSender;

public class ShopMenuAnnounceView extends RelativeLayout {
    /**
     * The cache key is this prefix plus the shop id, e.g. shop id 42 gives
     * "ShopMenuAnnounceView_42".
     */
    public static final String KEY_PREFIX = "ShopMenuAnnounceView_";
    protected ShopMenuModel.ShopInfo mShopInfo;
    /**
     * Kept because displayImage re-applies it each time the right icon changes, and
     * setCompoundDrawables replaces all four sides at once.
     */
    protected Drawable mIndicatorDrawable;
    /**
     * setPaddingTop sets this spacer's height.
     */
    protected View mPlaceHolder;
    protected View mDivider;
    protected TextView mText;
    protected ImageView mArrow;
    /**
     * True when the last displayImage call got a non-empty URL, whether or not that image loaded.
     */
    private boolean mDotShow;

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

    /**
     * Without attrs, as from the one-argument constructor, the children keep their layout defaults
     * and no click listener is installed.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.shop_menu_announce, this);
        mPlaceHolder = findViewById(R.id.top_place_holder);
        mDivider = findViewById(R.id.divider);
        mText = (TextView) findViewById(R.id.notice);
        mArrow = (ImageView) findViewById(R.id.arrow);
        if (attrs != null) {
            // The indexes follow the styleable array's order: 0 divider, 1 indicator, 2 text
            // color, 3 arrow, 4 spacer height (default 8dp), 5 click flag.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.HomeTabViewStyleable.ShopMenuAnnounceView);
            Drawable divider = a.getDrawable(0);
            Drawable indicator = a.getDrawable(1);
            Drawable arrow = a.getDrawable(3);
            int textColor = a.getColor(2, 0xffffffff);
            int textSize = a.getDimensionPixelSize(4, Utils.dip2px(getContext(), 8));
            // Defaults to false, so a view built from XML handles clicks unless the attribute is
            // set to true.
            boolean clickExpand = a.getBoolean(5, false);
            setClickListener(clickExpand);
            setDivider(divider);
            setIndicator(indicator);
            setArrow(arrow);
            setTextColor(textColor);
            setPaddingTop(textSize);
            a.recycle();
        }
    }

    /**
     * Only false installs the listener; passing true leaves any earlier listener in place.
     */
    public void setClickListener(boolean clickExpand) {
        if (clickExpand == false) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sent on every click, even when no shop info is set.
                    DishStatSender.sendStat("shopmenu.announce.btn", "click", StatReferManager.getInstance().getLastReference(),
                                    "normal", "");
                    if (mShopInfo != null) {
                        ShopMenuModel.ShopDynamicBoard shopDynamicBoard = mShopInfo.getShopDynamicBoard();
                        if (shopDynamicBoard != null) {
                            // Marks this board time as seen, so setShopInfo hides the icon until a
                            // board with a newer time arrives.
                            AnnounceCache.putString(KEY_PREFIX + mShopInfo.getShopId(),
                                    "" + shopDynamicBoard.getTime());
                            // Clears mDotShow at once; the drawables on the text change only when
                            // the loader calls back.
                            displayImage("");
                            // A board URL takes priority; without one, the announce screen opens
                            // with the whole shop info.
                            if (!TextUtils.isEmpty(shopDynamicBoard.getUrl())) {
                                WebRouter.openUrl(shopDynamicBoard.getUrl(), getContext());
                            } else {
                                ShopMenuAnnounceActivity.toShopAnnounce(getContext(), mShopInfo);
                            }
                        }
                    }
                }
            });
        }
    }

    public void setDivider(Drawable divider) {
        mDivider.setBackgroundDrawable(divider);
    }

    public void setIndicator(Drawable indicator) {
        mIndicatorDrawable = indicator;
        // Uses intrinsic bounds here, while displayImage sets the bounds itself because it calls
        // setCompoundDrawables.
        mText.setCompoundDrawablesWithIntrinsicBounds(mIndicatorDrawable, null, null, null);
    }

    public void setArrow(Drawable arrow) {
        mArrow.setImageDrawable(arrow);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    public void setPaddingTop(int top) {
        // Throws ClassCastException unless the spacer's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mPlaceHolder.getLayoutParams();
        param.height = top;
        mPlaceHolder.setLayoutParams(param);
    }

    public void setShopInfo(ShopMenuModel.ShopInfo shopInfo) {
        mShopInfo = shopInfo;
        if (shopInfo != null) {
            ShopMenuModel.ShopDynamicBoard shopDynamicBoard = shopInfo.getShopDynamicBoard();
            if (shopDynamicBoard != null) {
                mText.setText(shopDynamicBoard.getText());
                // Show the icon only if the board is newer than the last one seen
                long time = NumberUtils.parseLong(AnnounceCache.getString(KEY_PREFIX + mShopInfo.getShopId()));
                // A stored time that parses to 0 becomes -1, so a board whose time is 0 still
                // beats it: 0 > -1, and the icon is shown.
                if (0 == time) {
                    time = -1;
                }
                // Only a strictly newer time calls displayImage; for board 500 against stored 500
                // nothing changes, and mDotShow keeps its earlier value.
                if (NumberUtils.parseLong(shopDynamicBoard.getTime()) > time) {
                    displayImage(shopDynamicBoard.getIcon());
                }
            }
        }
    }

    /**
     * Reflects the URL given to the last displayImage call, not whether an icon is actually drawn.
     */
    public boolean isDotShow() {
        return mDotShow;
    }

    @Override
    public void setAlpha(float alpha) {
        mDivider.setAlpha(alpha);
        mText.setAlpha(alpha);
        mArrow.setAlpha(alpha);
    }

    /**
     * Puts the indicator, if set, on the left of the text and, once loaded, the bitmap on the right.
     */
    public void displayImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            mDotShow = false;
        } else {
            mDotShow = true;
        }
        // Every outcome rebuilds the text's compound drawables, with the indicator always on the
        // left.
        ImageLoader.loadBitmap(imgUrl, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The icon keeps its aspect ratio at a fixed height of 10dp: a 40x20 bitmap
                    // gives ratio 2.0, so at density 2 it is 20px high and 40px wide.
                    float ratio = 1.0f * bitmap.getWidth() / bitmap.getHeight();

                    int height = Utils.dip2px(getContext(), 10);
                    int width = (int) (ratio * height);

                    // The bitmap given to a BaseBitmapDataSubscriber is only valid during this
                    // callback, so an immutable ARGB_8888 copy backs the drawable.
                    Drawable drawable = new BitmapDrawable(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                    drawable.setBounds(0, 0, width, height);
                    if (mIndicatorDrawable != null) {
                        // setCompoundDrawables draws with each drawable's current bounds, so the
                        // indicator's bounds are set to its intrinsic size first.
                        mIndicatorDrawable.setBounds(0, 0, mIndicatorDrawable.getIntrinsicWidth(), mIndicatorDrawable.getIntrinsicHeight());
                    }
                    mText.setCompoundDrawables(mIndicatorDrawable, null, drawable, null);
                } else {
                    // A null bitmap leaves only the indicator, which removes any earlier right
                    // icon.
                    if (mIndicatorDrawable != null) {
                        mIndicatorDrawable.setBounds(0, 0, mIndicatorDrawable.getIntrinsicWidth(), mIndicatorDrawable.getIntrinsicHeight());
                    }
                    mText.setCompoundDrawables(mIndicatorDrawable, null, null, null);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failed load is handled the same way as a null bitmap.
                if (mIndicatorDrawable != null) {
                    mIndicatorDrawable.setBounds(0, 0, mIndicatorDrawable.getIntrinsicWidth(), mIndicatorDrawable.getIntrinsicHeight());
                }
                mText.setCompoundDrawables(mIndicatorDrawable, null, null, null);
            }
        });
    }
}
