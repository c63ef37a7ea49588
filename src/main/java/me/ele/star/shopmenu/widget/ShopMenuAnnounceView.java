/*
 * A RelativeLayout that shows a shop's dynamic board notice as one line of text, with a left
 * indicator drawable, a divider, an arrow and a spacer above. Construction inflates the layout
 * and, when XML attributes are present, styles the children through the public setters.
 * setShopInfo fills the text and compares the board time with a read time kept in StorageFacade
 * under a per-shop key. Only a newer board calls loadIconImage, which records hasNotice and places
 * the fetched icon to the right of the text once the bitmap arrives.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import app.network.StorageFacade;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ShopMenuAnnounceView extends RelativeLayout {

    /**
     * Joined with the shop id to form the StorageFacade key read in setShopInfo; shop id 42 gives
     * the key "ShopMenuAnnounceView_42".
     */
    public static final String CACHE_KEY_PREFIX = "ShopMenuAnnounceView_";
    public View placeHolderView;
    public View dividerView;
    public TextView noticeView;
    public ImageView arrowView;
    public boolean hasNotice;
    public ShopMenuModel.ShopInfo shopInfo;
    /**
     * Kept so the image callbacks can put the same left drawable back each time they replace the
     * text view's compound drawables.
     */
    public Drawable indicatorDrawable;

    public ShopMenuAnnounceView(Context context) {
        this(context, null);
    }

    public ShopMenuAnnounceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ShopMenuAnnounceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The child lookups must follow inflate, because the ids exist only after it, and the setters
     * below rely on these fields being non-null. With null attrs, as from the one-argument
     * constructor, no styling is applied and indicatorDrawable stays null.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, ShopMenuResources.LayoutRes2.shop_menu_announce, this);
        placeHolderView = findViewById(ShopMenuResources.IdRes2.top_place_holder);
        dividerView = findViewById(ShopMenuResources.IdRes2.divider);
        noticeView = (TextView) findViewById(ShopMenuResources.IdRes2.notice);
        arrowView = (ImageView) findViewById(ShopMenuResources.IdRes2.arrow);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ShopMenuResources.StyleableRes.ShopMenuAnnounceView);
            Drawable dividerDrawable = typedArray.getDrawable(ShopMenuResources.StyleableRes.ShopMenuAnnounceView_announceDivider);
            Drawable indicatorDrawable = typedArray.getDrawable(ShopMenuResources.StyleableRes.ShopMenuAnnounceView_announceIcon);
            Drawable arrowDrawable = typedArray.getDrawable(ShopMenuResources.StyleableRes.ShopMenuAnnounceView_announceArrow);
            // Falls back to white text and, on the next line, an 8dp spacer when the attributes
            // are absent.
            int textColor = typedArray.getColor(ShopMenuResources.StyleableRes.ShopMenuAnnounceView_announceTextColor, Color.WHITE);
            int spaceHeight = typedArray.getDimensionPixelSize(ShopMenuResources.StyleableRes.ShopMenuAnnounceView_announcePaddingTop,
                    CommonUtils.dipToPx(getContext(), 8));
            setDivider(dividerDrawable);
            setIndicator(indicatorDrawable);
            setArrow(arrowDrawable);
            setTextColor(textColor);
            setPaddingTop(spaceHeight);
            // Recycled only after every attribute has been read, since the TypedArray must not be
            // used afterward.
            typedArray.recycle();
        }
    }

    public void setDivider(Drawable drawable) {
        dividerView.setBackgroundDrawable(drawable);
    }

    public void setIndicator(Drawable drawable) {
        indicatorDrawable = drawable;
        // The WithIntrinsicBounds variant sizes the drawable itself; the callbacks use
        // setCompoundDrawables, which needs bounds set beforehand.
        noticeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setArrow(Drawable drawable) {
        arrowView.setImageDrawable(drawable);
    }

    public void setTextColor(int color) {
        noticeView.setTextColor(color);
    }

    /**
     * The cast requires the spacer's parent in the inflated layout to be a LinearLayout, otherwise
     * this throws ClassCastException.
     */
    public void setPaddingTop(int paddingTopPx) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) placeHolderView.getLayoutParams();
        layoutParams.height = paddingTopPx;
        placeHolderView.setLayoutParams(layoutParams);
    }

    public void setShopInfo(ShopMenuModel.ShopInfo info) {
        shopInfo = info;
        if (info != null) {
            ShopMenuModel.ShopDynamicBoard shopDynamicBoard = info.getShopDynamicBoard();
            if (shopDynamicBoard != null) {
                noticeView.setText(shopDynamicBoard.getText());
                // Show the icon only when the board is newer than the stored read time
                long lastReadTime = NumberUtils.parseLong(StorageFacade.getString(CACHE_KEY_PREFIX + shopInfo.getShopId()));
                // A stored value that parses to 0 becomes -1, so a board time of 0 still counts as
                // newer; stored 0 gives -1, and board time 0 > -1 loads the icon.
                lastReadTime = lastReadTime == 0 ? -1 : lastReadTime;
                if (NumberUtils.parseLong(shopDynamicBoard.getTime()) > lastReadTime) {
                    loadIconImage(shopDynamicBoard.getIcon());
                }
            }
        }
    }

    /**
     * Reflects only the latest loadIconImage call and stays false if setShopInfo never reached it.
     */
    public boolean getHasNotice() {
        return hasNotice;
    }

    /**
     * hasNotice is true for any non-empty url and is set before the load, whether or not the load
     * later succeeds.
     */
    public void loadIconImage(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            hasNotice = false;
        } else {
            hasNotice = true;
        }
        // Every callback sets the bounds of indicatorDrawable when one is set; a null indicator
        // leaves the left side empty.
        ImageLoader2.loadBitmap(iconUrl, new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    // The width-to-height ratio keeps the aspect at a fixed 10dp height; a 60x20
                    // bitmap gives scale 3, so if 10dp is 30px the bounds are 90x30.
                    float scale = (bitmap.getWidth() * 1.0f) / (bitmap.getHeight() * 1.0f);
                    int height = CommonUtils.dipToPx(getContext(), 10);
                    // Bitmap.copy makes a new immutable ARGB_8888 bitmap for the drawable instead
                    // of holding the one handed to the callback.
                    Drawable iconImageDrawable = new BitmapDrawable(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                    iconImageDrawable.setBounds(0, 0, (int) (scale * height), height);
                    if (indicatorDrawable != null) {
                        indicatorDrawable.setBounds(0, 0, indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getIntrinsicHeight());
                    }
                    noticeView.setCompoundDrawables(indicatorDrawable, null, iconImageDrawable, null);
                } else {
                    if (indicatorDrawable != null) {
                        indicatorDrawable.setBounds(0, 0, indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getIntrinsicHeight());
                    }
                    noticeView.setCompoundDrawables(indicatorDrawable, null, null, null);
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (indicatorDrawable != null) {
                    indicatorDrawable.setBounds(0, 0, indicatorDrawable.getIntrinsicWidth(), indicatorDrawable.getIntrinsicHeight());
                }
                noticeView.setCompoundDrawables(indicatorDrawable, null, null, null);
            }
        });
    }

    /**
     * Does not call super, so the layout's own alpha stays unchanged and only these three children
     * fade; placeHolderView is not affected.
     */
    @Override
    public void setAlpha(float alpha) {
        dividerView.setAlpha(alpha);
        noticeView.setAlpha(alpha);
        arrowView.setAlpha(alpha);
    }
}
