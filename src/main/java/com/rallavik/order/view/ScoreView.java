/*
 * Five-item rating control. The constructor reads the sizes and the two drawables from styled
 * attributes and adds five image views, each tagged with its index. A tap lights every item up to
 * the tapped one and reports a score from 1 to 5 to the registered listener.
 */
package com.rallavik.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallavik.order.OrderResources;

import java.util.ArrayList;
import java.util.List;

public class ScoreView extends LinearLayout {
    private static final int ITEM_COUNT = 5;

    private final List<ImageView> itemViews = new ArrayList<ImageView>();
    private final Context context;
    private final Drawable itemBackground;
    private final Drawable selectedItemBackground;
    private final int itemMargin;
    private final int itemSize;
    /**
     * Reference to this view for use inside the click listener, where "this" means the listener.
     */
    private final ScoreView self;
    private OnItemClickListener onItemClickListener;

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.self = this;
        TypedArray ta = context.obtainStyledAttributes(attrs, OrderResources.Styleable.ScoreView);
        // The fallbacks 5 and 26 are raw pixels, since getDimensionPixelSize returns its default
        // unconverted.
        itemMargin = ta.getDimensionPixelSize(OrderResources.Styleable.ScoreView_scoreitem_margin, 5);
        itemSize = ta.getDimensionPixelSize(OrderResources.Styleable.ScoreView_scoreitem_size, 26);
        itemBackground = ta.getDrawable(OrderResources.Styleable.ScoreView_scoreitem_bg);
        selectedItemBackground = ta.getDrawable(OrderResources.Styleable.ScoreView_scoreitem_selected_bg);
        ta.recycle();
        // itemClickListener is initialized before this constructor body runs, so every item gets a
        // non-null listener.
        initItems();
    }

    private void initItems() {
        for (int i = 0; i < ITEM_COUNT; i++) {
            ImageView imageView = new ImageView(context);
            setItemDrawable(imageView, itemBackground);
            LinearLayout.LayoutParams params = new LayoutParams(itemSize, itemSize);
            // Each item has a left margin only, plus half the margin as padding on either side.
            params.setMargins(itemMargin, 0, 0, 0);
            imageView.setPadding(itemMargin / 2, 0, itemMargin / 2, 0);
            imageView.setLayoutParams(params);
            imageView.setTag(i);
            imageView.setOnClickListener(itemClickListener);
            itemViews.add(imageView);
            addView(imageView);
        }
    }

    private final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: tapping the third item gives tag 2, selects items 0 to 2, clears items 3
            // and 4, and reports score 3.
            int position = (Integer) v.getTag();
            for (int i = 0; i < ITEM_COUNT; i++) {
                if (i <= position) {
                    setItemDrawable(itemViews.get(i), selectedItemBackground);
                } else {
                    setItemDrawable(itemViews.get(i), itemBackground);
                }
            }
            // Without a listener the items still update; only the report is skipped.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(self, position + 1);
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void setItemDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int score);
    }
}
