/*
 * Inflates a title bar with favorite, share, search and spell buttons plus a collapsible search
 * field, and forwards their clicks to one ToolBarListener. Every constructor runs setupView, which
 * inflates the layout, finds the child views, applies drawables from XML attributes when given and
 * attaches the click handlers. The share tip appears only when it has been requested and the share
 * button is on screen. The caller drives moveSearchText with a progress fraction, and it morphs
 * the small search icon into the wide search field by scaling, fading and changing a margin and a
 * translation.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.StyleableAttrs;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import gpt.TouchFeedbackListener;

public class ShopMenuToolBar extends LinearLayout {

    protected FavoriteButton mFavorite;

    protected ImageView mMore;

    protected ImageView mShare;

    protected ImageView mSearch;

    protected ImageView mShareTips;

    private View searchBackground;
    private View searchContainer;
    private TextView searchText;
    private ImageView searchIcon;
    /**
     * Pixel width of 32dp, computed in setupView and subtracted from the search container's
     * measured width in moveSearchText.
     */
    private int searchOffset;

    private ImageView spellIcon;

    /**
     * May be null, and every click handler checks it first, so clicks before setOnToolBarListener
     * do only their local work: the favorite still toggles and the share tip still hides.
     */
    private ToolBarListener toolBarListener;

    public ShopMenuToolBar(Context context) {
        super(context);
        setupView(context, null);
    }

    public ShopMenuToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context, attrs);
    }

    public ShopMenuToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context, attrs);
    }

    public void setOnToolBarListener(ToolBarListener listener) {
        toolBarListener = listener;
    }

    private void setupView(Context context, AttributeSet attrs) {
        // Order matters: the layout must be inflated before initView can find its children, and
        // initView must run before initListener attaches handlers to them.
        inflate(context, R.layout.shop_menu_title_tool_bar, this);
        initView(attrs);
        initListener();
        searchOffset = Utils.dipToPx(context, 32f);
    }

    public void initView(AttributeSet attrs) {
        mFavorite = (FavoriteButton) findViewById(R.id.favorite);
        mShareTips = (ImageView) findViewById(R.id.share_tips);
        mShare = (ImageView) findViewById(R.id.share);
        mSearch = (ImageView) findViewById(R.id.search);
        spellIcon = (ImageView) findViewById(R.id.pindan_icon);

        searchBackground = findViewById(R.id.shopmenu_search_bg);
        searchContainer = findViewById(R.id.shopmenu_search_container);

        searchText = (TextView) findViewById(R.id.shopmenu_search_text);
        searchIcon = (ImageView) findViewById(R.id.shopmenu_search_icon);

        // With no attrs, as from the one-argument constructor, the layout's own images are left
        // untouched.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    StyleableAttrs.HomeTabViewStyleable.ShopMenuToolBar);
            // Indices 0 to 4 are positions in the ShopMenuToolBar styleable array, so they must
            // follow its attribute order. Search, share and both favorite drawables are applied
            // even when absent, which sets a null image; the spell drawable is applied only if
            // present.
            Drawable searchDrawable = typedArray.getDrawable(0);
            Drawable shareDrawable = typedArray.getDrawable(1);
            Drawable checkedDrawable = typedArray.getDrawable(2);
            Drawable defaultDrawable = typedArray.getDrawable(3);
            Drawable spellDrawable = typedArray.getDrawable(4);

            mSearch.setImageDrawable(searchDrawable);
            mShare.setImageDrawable(shareDrawable);
            mFavorite.setDrawable(checkedDrawable, defaultDrawable);
            if (spellDrawable != null) {
                spellIcon.setImageDrawable(spellDrawable);
            }

            typedArray.recycle();
        }
    }

    /**
     * Holds the requested tip state. It is kept apart from the tip's real visibility because the
     * tip also needs mShare.isShown().
     */
    private boolean shareTipVisible;

    private void initListener() {
        mFavorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles before notifying, so the listener gets the button already in its new
                // state.
                mFavorite.toggle();
                if (toolBarListener != null) {
                    toolBarListener.onFavoriteClick(mFavorite);
                }
            }
        });
        mShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A share click clears the request, so the tip stays hidden until
                // showShareTip(true) is called again.
                shareTipVisible = false;
                updateShareTipVisibility();
                if (toolBarListener != null) {
                    toolBarListener.onShareClick();
                }
            }
        });

        mShare.setOnTouchListener(new TouchFeedbackListener());

        // The expanded search background and the compact search icon both report the same
        // onSearchClick.
        searchBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolBarListener != null) {
                    toolBarListener.onSearchClick();
                }
            }
        });

        mSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolBarListener != null) {
                    toolBarListener.onSearchClick();
                }
            }
        });

        mSearch.setOnTouchListener(new TouchFeedbackListener());

        spellIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolBarListener != null) {
                    toolBarListener.onSpellIconClick();
                    // The statistic is sent only when a listener is set.
                    StatUtils.sendStatistic("shopmenupg.pinbtncc", "click");
                }
            }
        });
        spellIcon.setOnTouchListener(new TouchFeedbackListener());
    }

    public void showShareTip(boolean show) {
        shareTipVisible = show;
        updateShareTipVisibility();
    }

    private void updateShareTipVisibility() {
        // isShown is true only if the share button and all its ancestors are visible and attached
        // to a window. If showShareTip(true) runs before that, the tip stays GONE until the next
        // update.
        if (shareTipVisible && mShare.isShown()) {
            mShareTips.setVisibility(VISIBLE);
        } else {
            mShareTips.setVisibility(GONE);
        }
    }

    private boolean spellIconVisible;

    public void showSpellIcon(boolean show) {
        spellIconVisible = show;
        if (show) {
            spellIcon.setVisibility(VISIBLE);
        } else {
            spellIcon.setVisibility(GONE);
        }
    }

    public interface ToolBarListener {
        void onFavoriteClick(FavoriteButton favorite);

        void onShareClick();

        void onSearchClick();

        void onSpellIconClick();
    }

    public void favToggle() {
        mFavorite.toggle();
    }

    public void playFavCheckBoxAni(FavoriteButton.FavoriteAnimationListener favoriteAnimationListener){
        mFavorite.playFavCheckBoxAni(favoriteAnimationListener);
    }

    public void setFavChecked(boolean isChecked){
        mFavorite.setChecked(isChecked);
    }

    /**
     * Scale falls by 2.5 per unit of showPercent and stops at 0.55, which it reaches at 0.18; at
     * that floor the scaled icon is swapped for searchIcon inside the field. The background
     * appears above 0.1, text alpha reaches 1 near 0.29, and the margin reaches 0 at 0.5. Example
     * with searchWidth 200 and showPercent 0.2: scale 0.55 hides mSearch, alpha is 0.7, width 120
     * becomes the left margin, and mSearch shifts left by 80.
     */
    public void moveSearchText(float showPercent) {
        float searchScale = 1 - 2.5f * showPercent;
        if (searchScale < 0.55f) {
            searchScale = 0.55f;
        }
        mSearch.setScaleX(searchScale);
        mSearch.setScaleY(searchScale);
        if (searchScale <= 0.55f) {
            mSearch.setVisibility(View.GONE);
            searchIcon.setVisibility(VISIBLE);
        } else {
            // Restores only when mSearch was hidden, so repeated calls above the floor leave
            // searchIcon alone.
            if ((mSearch.getVisibility() == View.GONE)) {
                mSearch.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(INVISIBLE);
            }
        }
        if (showPercent > 0.1) {
            searchBackground.setVisibility(View.VISIBLE);
        } else {
            searchBackground.setVisibility(View.INVISIBLE);
        }

        float alpha = showPercent * 3.5f;
        if (alpha > 1) {
            alpha = 1;
        }
        searchText.setAlpha(alpha);

        // Measured width is 0 before the first layout pass, which makes searchWidth negative. For
        // showPercent up to 0.5 the clamps below then keep both the margin and the translation at
        // 0.
        int searchWidth = searchContainer.getMeasuredWidth() - searchOffset;

        int width = (int) (searchWidth * (1 - showPercent * 2));
        if (width < 0) {
            width = 0;
        }

        // The cast requires searchBackground's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) searchBackground.getLayoutParams();
        layoutParams.leftMargin = width;
        searchBackground.setLayoutParams(layoutParams);

        // Shifts mSearch left by exactly the amount the background's left margin has shrunk from
        // searchWidth.
        float searchMove = searchWidth - width;
        if (searchMove < 0) {
            searchMove = 0;
        }
        mSearch.setTranslationX(-searchMove);
    }
}
