/*
 * Builds a horizontal row entirely in code, with a square image on the left and a weighted column
 * of a dark title over a grey theme line on the right. setData fills the three views from a
 * CommentsStrategyBean and installs a click listener that hands the article URL to UrlRouter.
 */
package me.ele.star.shopmenu.comment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.shopmenu.model.ShopCommentModel;

/**
 * One guide article above the shop's comments: its picture, title and theme; a tap opens the
 * article.
 */
public class ShopCommentGuideItemView extends LinearLayout {
    private final SimpleDraweeView imageView;
    private final TextView titleView;
    private final TextView themeView;

    public ShopCommentGuideItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Sizes are dp values turned into pixels by screen density and truncated; at density 2.5,
        // for example, the image is 140 px square and the padding 20 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        imageView = new SimpleDraweeView(context);
        addView(imageView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        themeView = new TextView(context);
        themeView.setTextColor(Color.parseColor("#999999"));
        texts.addView(titleView);
        texts.addView(themeView);
        // Width 0 with weight 1 lets the text column take all the width left after the image and
        // padding.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setData(final ShopCommentModel.CommentsStrategyBean guide) {
        // A null guide leaves every view and any earlier click listener as they were.
        if (guide == null) {
            return;
        }
        // An empty image string skips setImageURI, so whatever image the view already held stays.
        if (!TextUtils.isEmpty(guide.getImage())) {
            imageView.setImageURI(Uri.parse(guide.getImage()));
        }
        titleView.setText(guide.getTitle());
        themeView.setText(guide.getTheme_name());
        // Each call replaces the previous listener with one bound to this guide; the URL is
        // checked at tap time, so an empty one makes the tap do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(guide.getArticle_url())) {
                    UrlRouter.route(guide.getArticle_url(), getContext());
                }
            }
        });
    }
}
