/*
 * A tile that shows one entry's picture and multi-line title, and on tap routes to the entry's
 * target URL and records a trace and an event tagged with the tile's 1-based position. Each
 * constructor stores the context and calls init, which inflates the layout and finds the picture
 * and title views. setData then fills those views and installs the click listener, so it must run
 * after construction.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class HomeSubjectItemView extends RelativeLayout {
    public SimpleDraweeView mPic;
    public TextView mTitle;
    public Context mContext;
    /**
     * Zero-based position; only the (Context, int) constructor sets it, so tiles built by the
     * other constructors report position 1 on click.
     */
    public int mIndex;

    public HomeSubjectItemView(Context context, int index) {
        super(context);
        this.mContext = context;
        mIndex = index;
        init();
    }

    public HomeSubjectItemView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public HomeSubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.home_subject_item_view, this);
        mTitle = (TextView) findViewById(R.id.subject_item_name);
        mPic = (SimpleDraweeView) findViewById(R.id.subject_item_bg_pic);
    }

    public void setData(final HomeModel.FoodLabItemEntry foodLabItemEntry) {
        // An empty URL leaves the picture untouched, so a reused tile keeps whatever image it
        // showed before; the same holds for an empty topic and the title.
        if (!TextUtils.isEmpty(foodLabItemEntry.getEntry_url())) {
            // Asks Utils for a 300 by 230 variant of the image URL rather than the full-size one.
            final String portraitUri = Utils.getSizedImageUrl(foodLabItemEntry.getEntry_url(), 300, 230);
            mPic.setImageURI(Uri.parse(portraitUri));
        }
        if (!TextUtils.isEmpty(foodLabItemEntry.getTopic())) {
            // Turns the literal two-character sequence backslash-n into a real line break, so a
            // topic of "Hot\nNew" written with a literal backslash shows on two lines.
            final String topitURI = foodLabItemEntry.getTopic().replace("\\n", "\n");
            mTitle.setText(topitURI);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing runs first; the trace and event below are recorded after it using the
                // same target URL.
                UrlRouter.route(foodLabItemEntry.getTarget_url(), mContext);
                // Converts to 1-based: mIndex 2 gives "3", used in the trace code "<home
                // code>-20-3" and the event "homepg.specialtopicmdc.no3".
                String index = String.valueOf(mIndex + 1);
                DATraceManager.getInstance().addTraceByUrl(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                        DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-20-" + index,
                        foodLabItemEntry.getTarget_url());
                StatReporter2.sendEventSimple(String.format("homepg.specialtopicmdc.no%s", index), "click");
            }
        });
    }
}
