/*
 * Builds a row of five star ImageViews in code, sized and styled from XML attributes. Tapping star
 * i shows stars 0 through i with the selected drawable and the rest with the unselected one, then
 * reports a score of i + 1 to the listener. Each star carries its index as a tag, and the shared
 * click listener reads that tag. The same index finds the star in itemViews.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.ResourceTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 五个可点击的评分图标，点击后点亮该项及其之前的图标。
 */
public class ScoreView extends LinearLayout {

    /**
     * Filled in index order by initStars, so position i matches the star tagged i.
     */
    private final List<ImageView> itemViews = new ArrayList<ImageView>();

    private OnItemClickListener onItemClickListener;
    /**
     * Gives the anonymous listener a reference to this view to pass to the callback.
     */
    private final ScoreView self;
    private final Context context;
    private final int itemSpacing;
    private final int starSize;
    private final Drawable unselectedDrawable;
    private final Drawable selectedDrawable;
    /**
     * A field initializer, so it is set before the constructor body calls initStars and attaches
     * it to each star.
     */
    final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer index set in initStars, unboxed here.
            int index = ((Integer) v.getTag());
            // The fixed count of 5 must match the number of stars created in initStars.
            for (int i = 0; i < 5; i++) {
                // Example: tapping the third star (tag 2) selects stars 0, 1 and 2, unselects 3
                // and 4, and reports score 3.
                if (i <= index) {
                    setStarDrawable(itemViews.get(i), selectedDrawable);
                } else {
                    setStarDrawable(itemViews.get(i), unselectedDrawable);
                }
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(self, index + 1);
            }
        }
    };

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.self = this;

        TypedArray array = context.obtainStyledAttributes(attrs, ResourceTable.styleable.ScoreView);
        // Attribute indexes 0 to 3 follow the order of ResourceTable.styleable.ScoreView. The
        // defaults 5 and 26 are raw pixels, not dp.
        this.itemSpacing = array.getDimensionPixelSize(1, 5);
        this.starSize = array.getDimensionPixelSize(0, 26);
        // getDrawable returns null when the attribute is absent, and the stars then show no image.
        this.unselectedDrawable = array.getDrawable(2);
        this.selectedDrawable = array.getDrawable(3);

        // Recycled after all values are read, as TypedArray requires.
        array.recycle();

        initStars();
    }

    private void initStars() {

        for (int i = 0; i < 5; i++) {
            final ImageView itemImageView = new ImageView(context);
            setStarDrawable(itemImageView, unselectedDrawable);
            LayoutParams lp = new LayoutParams(starSize, starSize);
            // Each star gets a left margin of itemSpacing and half that as padding on each side.
            // With spacing 10 and size 26, the image area inside the 26px box is 16px wide.
            lp.setMargins(itemSpacing, 0, 0, 0);
            itemImageView.setPadding(itemSpacing / 2, 0, itemSpacing / 2, 0);
            itemImageView.setLayoutParams(lp);
            itemImageView.setTag(i);
            itemImageView.setOnClickListener(this.itemClickListener);
            itemViews.add(itemImageView);
            addView(itemImageView);
        }
    }

    /**
     * Only one listener is held; a new call replaces the old one.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    private void setStarDrawable(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public interface OnItemClickListener {
        /**
         * @param itemView the ScoreView
         * @param score    the score from 1 to 5
         */
        void onItemClick(View itemView, int score);
    }
}
