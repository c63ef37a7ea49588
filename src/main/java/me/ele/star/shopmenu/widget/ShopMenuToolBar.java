/*
 * A compound toolbar for the shop menu header that inflates its layout into itself, finds the
 * favorite, share, search and pindan views, optionally applies drawables from XML attributes, and
 * forwards clicks to one ToolBarListener. Construction always runs inflate, then bindViews, then
 * bindListeners, so the views exist before listeners are attached to them. The host drives the
 * scroll animation through applyScrollProgress, which shrinks the search button and slides the
 * search background using offsetWidth. The share tips badge depends on shareTipsEnabled and on
 * whether the share button is on screen.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.network.PressAlphaTouchListener;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopMenuToolBar extends LinearLayout {
    public FavoriteButton favoriteButton;
    public ImageView shareButton;
    public FrameLayout shareLayout;
    public ImageView shareTipsView;
    public ImageView searchButton;
    public ImageView extraIcon;
    /**
     * Shows the tips badge only while true and while the share button is shown; a share click sets
     * it back to false.
     */
    public boolean shareTipsEnabled;
    public ToolBarListener toolBarListener;

    public View searchContainer;
    public TextView searchText;
    public ImageView searchIcon;

    public ImageView pindanIcon;
    public boolean pindanEnabled;

    public View searchBgView;
    /**
     * 32dp converted to pixels in initialize; applyScrollProgress subtracts it from the search
     * container width to get how far the search background can slide.
     */
    public int offsetWidth;

    public interface ToolBarListener {
        void onShareClick();

        void onFavoriteClick(FavoriteButton button);

        void onSearchClick();

        void onPindanClick();
    }

    public ShopMenuToolBar(Context context) {
        super(context);
        initialize(context, null);
    }

    public ShopMenuToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ShopMenuToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public void setOnToolBarListener(ToolBarListener toolBarListener) {
        this.toolBarListener = toolBarListener;
    }

    /**
     * Order matters: findViewById in bindViews needs the inflated layout, and bindListeners
     * dereferences the views that bindViews assigns.
     */
    private void initialize(Context context, AttributeSet attrs) {
        inflate(context, ShopMenuResources.LayoutRes2.shop_menu_title_tool_bar, this);
        bindViews(attrs);
        bindListeners();
        offsetWidth = Utils.dip2px(context, 32.0F);
    }

    public void bindViews(AttributeSet attrs) {
        favoriteButton = (FavoriteButton) findViewById(ShopMenuResources.IdRes2.favorite);
        shareTipsView = (ImageView) findViewById(ShopMenuResources.IdRes2.share_tips);
        shareButton = (ImageView) findViewById(ShopMenuResources.IdRes2.share);
        shareLayout = (FrameLayout) findViewById(ShopMenuResources.IdRes2.share_layout);
        searchButton = (ImageView) findViewById(ShopMenuResources.IdRes2.search);
        pindanIcon = (ImageView) findViewById(ShopMenuResources.IdRes2.pindan_icon);
        searchBgView = findViewById(ShopMenuResources.IdRes2.shopmenu_search_bg);
        searchContainer = findViewById(ShopMenuResources.IdRes2.shopmenu_search_container);
        searchText = (TextView) findViewById(ShopMenuResources.IdRes2.shopmenu_search_text);
        searchIcon = (ImageView) findViewById(ShopMenuResources.IdRes2.shopmenu_search_icon);

        // attrs is null when the toolbar is built in code, so the images stay as the inflated
        // layout defines them.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ShopMenuResources.StyleableRes.ShopMenuToolBar);
            Drawable searchDrawable = typedArray.getDrawable(ShopMenuResources.StyleableRes.ShopMenuToolBar_toolSearch);
            Drawable shareDrawable = typedArray.getDrawable(ShopMenuResources.StyleableRes.ShopMenuToolBar_toolShare);
            Drawable favDrawable = typedArray.getDrawable(ShopMenuResources.StyleableRes.ShopMenuToolBar_toolFav);
            Drawable notFavDrawable = typedArray.getDrawable(ShopMenuResources.StyleableRes.ShopMenuToolBar_toolNotFav);
            Drawable pindanDrawable = typedArray.getDrawable(ShopMenuResources.StyleableRes.ShopMenuToolBar_toolPindan);

            // A missing attribute yields a null drawable, which clears the search and share
            // images; the pindan icon is replaced only when a drawable was given.
            searchButton.setImageDrawable(searchDrawable);
            shareButton.setImageDrawable(shareDrawable);
            favoriteButton.setDrawable(favDrawable, notFavDrawable);
            if (pindanDrawable != null) {
                pindanIcon.setImageDrawable(pindanDrawable);
            }
            // Recycled only after all five drawables have been read from the array.
            typedArray.recycle();

        }

    }

    private void bindListeners() {
        favoriteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggled before notifying, so the listener receives the button already in its new
                // state.
                favoriteButton.toggle();
                if (toolBarListener != null) {
                    toolBarListener.onFavoriteClick(favoriteButton);
                }
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A share click hides the badge until setShareTipsEnabled(true) is called again.
                shareTipsEnabled = false;
                refreshShareTips();
                if (toolBarListener != null) {
                    toolBarListener.onShareClick();
                }
            }
        });
        shareButton.setOnTouchListener(new PressAlphaTouchListener());

        // The search background and the search button both report onSearchClick, so either can be
        // tapped depending on scroll state.
        searchBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolBarListener != null) {
                    toolBarListener.onSearchClick();
                }
            }
        });

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolBarListener != null) {
                    toolBarListener.onSearchClick();
                }
            }
        });
        searchButton.setOnTouchListener(new PressAlphaTouchListener());

        pindanIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolBarListener != null) {
                    toolBarListener.onPindanClick();
                    // The statistic is sent only when a listener is set, after it has handled the
                    // click.
                    StatReporter2.sendStatistic("shopmenupg.pinbtncc", "click");
                }
            }
        });
        pindanIcon.setOnTouchListener(new PressAlphaTouchListener());
    }

    public void setShareTipsEnabled(boolean enabled) {
        shareTipsEnabled = enabled;
        refreshShareTips();
    }

    private void refreshShareTips() {
        // isShown also checks ancestors, so if the share button is hidden when this runs the badge
        // stays gone until this is called again.
        if (shareTipsEnabled && shareButton.isShown()) {
            shareTipsView.setVisibility(View.VISIBLE);
        } else {
            shareTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag and shows or removes the pindan icon to match it.
     */
    public void setPindanVisible(boolean pindanVisible) {
        pindanEnabled = pindanVisible;
        if (pindanEnabled) {
            pindanIcon.setVisibility(View.VISIBLE);
        } else {
            pindanIcon.setVisibility(View.GONE);
        }
    }

    public void toggleFavorite() {
        favoriteButton.toggle();
    }

    /**
     * Starts an animated toggle right away, passing the listener to the button for the animation's
     * end.
     */
    public void setFavoriteListener(FavoriteButton.AnimationEndListener listener) {
        favoriteButton.animateToggle(listener);
    }

    public void setFavChecked(boolean fresh) {
        favoriteButton.setChecked(fresh);
    }

    // Shrinks the search button and widens the search bar as the page scrolls.
    public void applyScrollProgress(float offset) {

        // Scale falls by 2.5 per unit of offset: offset 0.1 gives 0.75, and any offset of 0.18 or
        // more clamps to 0.55.
        float scale = 1.0f - offset * 2.5f;
        if (scale < 0.55f) {
            scale = 0.55f;
        }
        searchButton.setScaleX(scale);
        searchButton.setScaleY(scale);
        // At the minimum scale the button is swapped for the small searchIcon; it is restored only
        // if it was gone, so repeated calls above the minimum leave visibility unchanged.
        if (scale <= 0.55f) {
            searchButton.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
        } else {
            if (searchButton.getVisibility() == View.GONE) {
                searchButton.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.INVISIBLE);
            }
        }

        float alpha;

        // The search background appears once offset passes 0.1, while the button is still
        // shrinking.
        if (offset > 0.1) {
            searchBgView.setVisibility(View.VISIBLE);
        } else {
            searchBgView.setVisibility(View.INVISIBLE);
        }

        // The hint text fades in at 3.5 per unit of offset and is fully opaque from about offset
        // 0.29.
        alpha = offset * 3.5f;
        if (alpha > 1) {
            alpha = 1f;
        }
        searchText.setAlpha(alpha);
        // Before the first layout pass the measured width is 0, which makes the margin and
        // translation 0.
        int measuredWidth = searchContainer.getMeasuredWidth();
        int measuredWidthScrollLeft = measuredWidth - offsetWidth;
        if (measuredWidthScrollLeft < 0) {
            measuredWidthScrollLeft = 0;
        }
        // Example: container 300px and offsetWidth 96px give 204; at offset 0.25 the margin is
        // 102, at offset 0.5 or more it is 0, so the background reaches its full width.
        int marginLeft = (int) (measuredWidthScrollLeft * (1 - offset * 2));
        if(marginLeft<0){
            marginLeft = 0;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) searchBgView.getLayoutParams();
        params.leftMargin = marginLeft;
        searchBgView.setLayoutParams(params);
        // The distance the background's left edge has moved; the button is shifted left by the
        // same amount to stay at that edge, e.g. 102px at offset 0.25 in the example above.
        float translationX = measuredWidthScrollLeft - marginLeft;

        if(translationX<0){
            translationX = 0;
        }
        searchButton.setTranslationX(-translationX);


    }

    public void setSearchDrawable(@DrawableRes int search) {
        searchButton.setImageResource(search);
    }

    public void setShareDrawable(@DrawableRes int share) {
        shareButton.setImageResource(share);
    }

    /**
     * Passes the checked and unchecked resources to the favorite button, which chooses between
     * them by its state.
     */
    public void setFavoriteDrawable(@DrawableRes int fav, @DrawableRes int notFav) {
        favoriteButton.setDrawable(fav, notFav);
    }

    public void setSearchIcon(@DrawableRes int search) {
        searchIcon.setImageResource(search);
    }

    public void setPindanIcon(@DrawableRes int pindan) {
        pindanIcon.setImageResource(pindan);
    }

    /**
     * Only the four action buttons are faded; searchIcon and searchText keep their own alpha.
     */
    public void setIconAlpha(float iconAlpha) {
        shareButton.setAlpha(iconAlpha);
        favoriteButton.setAlpha(iconAlpha);
        searchButton.setAlpha(iconAlpha);
        pindanIcon.setAlpha(iconAlpha);
    }

    public View getSearchBgView() {
        return searchBgView;
    }

    /**
     * Hiding the frame also hides the tips badge inside it, whatever shareTipsEnabled holds.
     */
    public void hideShareLayout() {
        shareLayout.setVisibility(View.GONE);
    }
}
