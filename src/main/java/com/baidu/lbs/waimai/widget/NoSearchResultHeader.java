/*
 * A search-result header that shows a wish-list line when a search has no matches and opens that
 * line's link when it is tapped. The layout is inflated straight into this RelativeLayout. setData
 * shows the text and sets a click listener that routes the jump URL through UrlRouter with the
 * stored context. A null list or empty text hides the line, and each call replaces the previous
 * listener.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultListModel;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.utils.Utils;

public class NoSearchResultHeader extends RelativeLayout {

    public TextView mTextView;
    public Context mContext;

    public NoSearchResultHeader(Context context) {
        super(context);
        init(context);
    }

    public NoSearchResultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoSearchResultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View headerView = View.inflate(getContext(), R.layout.no_search_result_header_view, this);
        mTextView = (TextView) headerView.findViewById(R.id.ward_text);
    }

    public void setData(SearchResultListModel.WishList list) {

        if (list != null && !Utils.isTextEmpty(list.getShow_text())) {
            mTextView.setVisibility(VISIBLE);
            mTextView.setText(list.getShow_text());
            // The URL is read at click time and an empty one is ignored, so the text can be shown
            // without a working link.
            mTextView.setOnClickListener((view) -> {
                if (list != null && !TextUtils.isEmpty(list.getJump_url())) {
                    UrlRouter.route(list.getJump_url(), mContext);
                }
            });
        } else {
            mTextView.setVisibility(GONE);
        }

    }
}
