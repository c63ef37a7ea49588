/*
 * Shows a row of five tappable star images as a score from 1 to 5. The constructor reads size,
 * margin and both drawables from XML attributes, then initStars builds the stars, tags each with
 * its zero-based index and gives all of them one shared click listener. A tap repaints every star
 * up to and including the tapped one as selected and reports the 1-based score to the registered
 * listener.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.order.R;

public class ScoreView extends LinearLayout {
    public interface ScoreItemClickListener {
        void onItemClick(View view, int position);
    }

    public static final int STAR_COUNT = 5;
    public final Context context;
    public final List<ImageView> stars = new ArrayList<ImageView>();
    public final Drawable normalDrawable;
    public final Drawable selectedDrawable;
    public final int itemSize;
    public final int itemMargin;
    /**
     * Kept so the anonymous click listener can hand the ScoreView itself, not the tapped star, to
     * onItemClick.
     */
    public final ScoreView self;

    public ScoreItemClickListener listener;
    public final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the index set in initStars: tapping the third star gives index 2, so
            // stars 0 to 2 turn selected, stars 3 and 4 turn normal, and the listener receives 3.
            int index = (Integer) v.getTag();
            for (int i = 0; i < STAR_COUNT; i++) {
                if (i <= index)
                    setStarDrawable(stars.get(i), selectedDrawable);
                else
                    setStarDrawable(stars.get(i), normalDrawable);
            }
            if (listener != null) {
                listener.onItemClick(self, index + 1);
            }
        }
    };

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.self = this;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScoreView);
        // The fallbacks 5 and 26 are raw pixels and apply only when the attribute is absent.
        itemMargin = array.getDimensionPixelSize(R.styleable.ScoreView_scoreitem_margin, 5);
        itemSize = array.getDimensionPixelSize(R.styleable.ScoreView_scoreitem_size, 26);
        // getDrawable returns null when the attribute is not set, which leaves the stars without
        // an image.
        normalDrawable = array.getDrawable(R.styleable.ScoreView_scoreitem_bg);
        selectedDrawable = array.getDrawable(R.styleable.ScoreView_scoreitem_selected_bg);
        array.recycle();
        initStars();
    }

    private void initStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView item = new ImageView(context);
            setStarDrawable(item, normalDrawable);
            LayoutParams params = new LayoutParams(itemSize, itemSize);
            params.setMargins(itemMargin, 0, 0, 0);
            // Half the margin on each side is padding inside the fixed itemSize square.
            item.setPadding(itemMargin / 2, 0, itemMargin / 2, 0);
            item.setLayoutParams(params);
            item.setTag(i);
            item.setOnClickListener(clickListener);
            stars.add(item);
            addView(item);
        }
    }

    public void setOnItemClickListener(ScoreItemClickListener listener) {
        this.listener = listener;
    }

    private void setStarDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
