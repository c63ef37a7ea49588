/*
 * Builds a shop-menu toolbar from an inflated layout with favorite, share, search and pindan
 * controls, and routes every tap to one optional OnToolBarListener. All three constructors funnel
 * into init, which inflates, finds the child views and applies any styled drawables, then attaches
 * click handlers, then computes the icon spacing. A share tip is shown only while a caller-set
 * flag is on and the share button is on screen, and a share tap clears that flag. As the page
 * scrolls, applyScrollProgress shrinks the search button, fades in a search bar and slides it
 * left. It reads the container's measured width, so it only has an effect after layout.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.listener.AlphaOnTouchListener;
import com.rallavik.shopmenu.R;

public class ShopMenuToolBar extends LinearLayout{

    protected FavoriteButton favoriteButton;
    protected ImageView shareTips;
    protected ImageView share;
    protected ImageView searchView;
    protected FrameLayout shareLayout;
    protected ImageView placeholderIcon;

    private View searchBg;
    private View searchContainer;
    private TextView searchText;
    private ImageView searchIcon;
    private ImageView pindanIcon;
    private boolean pindanVisible;

    /**
     * Pixel value of 32dp, set in init. It is subtracted from the search container's width to get
     * how far the search bar slides.
     */
    private int iconSpacing;
    /**
     * Requested tip state, set by setShareTipsShown and cleared by a share tap. The tip still
     * needs the share button to be on screen before it appears.
     */
    private boolean shareTipsShown;
    /**
     * May stay null, so every click handler checks it before calling out.
     */
    private OnToolBarListener listener;

    /**
     * The favorite callback receives the button after its checked state has already been toggled.
     */
    public interface OnToolBarListener {
        void onShareClick();
        void onSearchClick();
        void onFavoriteClick(FavoriteButton v);
        void onPindanClick();
    }

    public void setOnToolBarListener(OnToolBarListener listener) {
        this.listener = listener;
    }
    
    public ShopMenuToolBar(Context context) {
        super(context);
        init(context, null);
    }

    public ShopMenuToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShopMenuToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: findViewById only works after inflation, and setListeners dereferences the
     * views that initViews found.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.shop_menu_title_tool_bar, this);
        initViews(attrs);
        setListeners();
        iconSpacing = Utils.dip2px(context, 32f);
    }

    public void initViews(AttributeSet attrs) {
        favoriteButton = (FavoriteButton) findViewById(R.id.favorite);
        UTVisualEvent.setViewVisualEvent(getContext(), favoriteButton, "Button_Collect", null);
        shareTips = (ImageView) findViewById(R.id.share_tips);
        share = (ImageView) findViewById(R.id.share);
        shareLayout = (FrameLayout) findViewById(R.id.share_layout);
        UTVisualEvent.setViewVisualEvent(getContext(), shareLayout, "Button_Share", null);
        searchView = (ImageView) findViewById(R.id.search);
        UTVisualEvent.setViewVisualEvent(getContext(), searchView, "Button_Shop_Search", null);
        pindanIcon = (ImageView) findViewById(R.id.pindan_icon);
        UTVisualEvent.setViewVisualEvent(getContext(), pindanIcon, "Button_Pin", null);
        searchBg = findViewById(R.id.shopmenu_search_bg);
        searchContainer = findViewById(R.id.shopmenu_search_container);
        searchText = (TextView) findViewById(R.id.shopmenu_search_text);
        searchIcon = (ImageView) findViewById(R.id.shopmenu_search_icon);

        // With attrs, the search, share and favorite images are replaced even when the attribute
        // is absent, since a null drawable clears an ImageView. Pindan keeps its layout image
        // unless a drawable is given.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShopMenuToolBar);
            Drawable searchDrawable = a.getDrawable(R.styleable.ShopMenuToolBar_toolSearch);
            Drawable shareDrawable = a.getDrawable(R.styleable.ShopMenuToolBar_toolShare);
            Drawable favDrawable = a.getDrawable(R.styleable.ShopMenuToolBar_toolFav);
            Drawable notFavDrawable = a.getDrawable(R.styleable.ShopMenuToolBar_toolNotFav);
            Drawable pindanDrawable = a.getDrawable(R.styleable.ShopMenuToolBar_toolPindan);
            searchView.setImageDrawable(searchDrawable);
            share.setImageDrawable(shareDrawable);
            favoriteButton.setDrawable(favDrawable, notFavDrawable);
            if (pindanDrawable != null) {
            	pindanIcon.setImageDrawable(pindanDrawable);
            }
            // Returns the TypedArray to its pool, so it must come after every read.
            a.recycle();
        }
    }

    private void setListeners() {
        favoriteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggled before notifying, so the listener sees the new state.
                favoriteButton.toggle();
                if (listener != null) {
                    listener.onFavoriteClick(favoriteButton);
                }
            }
        });
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping share dismisses the tip until a caller sets it shown again.
                shareTipsShown = false;
                updateShareTips();
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });
        share.setOnTouchListener(new AlphaOnTouchListener());

        // The bar background and the round search button both raise onSearchClick, so search stays
        // reachable in both the expanded and the collapsed scroll states.
        searchBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClick();
                }
            }
        });
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClick();
                }
            }
        });
        searchView.setOnTouchListener(new AlphaOnTouchListener());
        
        pindanIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                	listener.onPindanClick();
                	// The statistic is only sent when a listener is set.
                	StatUtils.sendStatistic("shopmenupg.pinbtncc", "click");
                }
            }
        });
        pindanIcon.setOnTouchListener(new AlphaOnTouchListener());
    }

    public void setShareTipsShown(boolean shown) {
        shareTipsShown = shown;
        updateShareTips();
    }

    private void updateShareTips() {
        // isShown() also needs every ancestor visible, so the tip stays hidden while share_layout
        // is GONE. Visibility is re-evaluated by setShareTipsShown and a share tap.
        if (shareTipsShown && share.isShown()) {
            shareTips.setVisibility(View.VISIBLE);
        } else {
            shareTips.setVisibility(View.GONE);
        }
    }
    
    public void setPindanVisible(boolean showPindan) {
    	pindanVisible = showPindan;
    	if (pindanVisible) {
    		pindanIcon.setVisibility(View.VISIBLE);
    	} else {
    		pindanIcon.setVisibility(View.GONE);
    	}
    }

    public void toggleFavorite() {
        favoriteButton.toggle();
    }

    /**
     * Passes l to the favorite button's playAnimation instead of storing it here.
     */
    public void setFavoriteListener(FavoriteButton.ToggleAnimationListener l) {
        favoriteButton.playAnimation(l);
    }

    public void setFavChecked(boolean isChecked) {
        favoriteButton.setChecked(isChecked);
    }

    /**
     * Works from progress, with no clamping of its own. Scale is 1 - 2.5p, floored at 0.55, which
     * is reached at p = 0.18; at p = 0.1 the scale is 0.75. The bar appears above 0.1, and the
     * text alpha 3.5p reaches 1 at about p = 0.29.
     */
    public void applyScrollProgress(float progress) {
        float searchScale = 1f - 2.5f * progress;
        if (searchScale < 0.55f) {
            searchScale = 0.55f;
        }
        searchView.setScaleX(searchScale);
        searchView.setScaleY(searchScale);

        // At the floor, the scaled button is swapped for the static searchIcon. The reverse swap
        // runs only when coming back from GONE, so searchIcon is set INVISIBLE once per
        // transition.
        if (searchScale <= 0.55f) {
            searchView.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
        } else {
            if (searchView.getVisibility() == GONE) {
                searchView.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.INVISIBLE);
            }
        }

        if (progress > 0.1) {
            searchBg.setVisibility(View.VISIBLE);
        } else {
            searchBg.setVisibility(View.INVISIBLE);
        }

        float textAlpha = progress * 3.5f;
        if (textAlpha > 1f) textAlpha = 1f;
        searchText.setAlpha(textAlpha);

        // Before the first measure the width is 0, so maxPadding clamps to 0 and nothing slides.
        int maxPadding = searchContainer.getMeasuredWidth() - iconSpacing;
        if (maxPadding < 0) maxPadding = 0;
        // The margin shrinks linearly and hits 0 at p = 0.5. For example, with a 300px container
        // and 96px spacing, maxPadding is 204, and p = 0.25 gives a margin of 102.
        int leftPadding = (int) (maxPadding * (1f - progress * 2));
        if (leftPadding < 0) leftPadding = 0;
        // The cast requires searchBg's parent to be a FrameLayout. setLayoutParams is needed to
        // trigger a relayout after changing the margin.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchBg.getLayoutParams();
        lp.leftMargin = leftPadding;
        searchBg.setLayoutParams(lp);

        // tx is how far the bar's left edge has moved from its start, 102 in the example above.
        // Shifting the button left by the same amount keeps it aligned with the bar.
        float tx = maxPadding - leftPadding;
        if (tx < 0) tx = 0;
        searchView.setTranslationX(-tx);
    }

    public void setSearchDrawable(int resId) {
        searchView.setImageResource(resId);
    }

    public void setShareDrawable(int resId) {
        share.setImageResource(resId);
    }

    /**
     * Checked image first, unchecked second, matching the toolFav and toolNotFav order in
     * initViews.
     */
    public void setFavoriteDrawable(int select, int normal) {
        favoriteButton.setDrawable(select, normal);
    }

    public void setSearchIcon(int resId) {
        searchIcon.setImageResource(resId);
    }

    public void setPindanIcon(int res) {
    	pindanIcon.setImageResource(res);
    }
    
    /**
     * Covers only the four buttons; searchIcon and searchText keep their own alpha.
     */
    public void setIconAlpha(float alpha) {
        share.setAlpha(alpha);
        favoriteButton.setAlpha(alpha);
        searchView.setAlpha(alpha);
        pindanIcon.setAlpha(alpha);
    }

    public View getSearchBg() {
        return searchBg;
    }

    public void hideShareLayout() {
        shareLayout.setVisibility(GONE);
    }
}
