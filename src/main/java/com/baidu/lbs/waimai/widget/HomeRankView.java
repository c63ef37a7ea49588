/*
 * Displays one ranking banner, an image plus three text lines taken from a rank model, with click
 * routing and statistics that depend on whereToUse. setData fills the texts on every call but
 * reloads the image and sends the show statistic only when the model object changes or more than
 * two seconds have passed since the previous call. A click on the image routes to the model's rank
 * URL and, for whereToUse 0 or 1, records a trace item and a click statistic whose extra JSON
 * comes from getStatExtForRank.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

import org.json.JSONObject;

public class HomeRankView extends LinearLayout {
    public SimpleDraweeView mImageView;
    public TextView mTextView;
    public TextView mTextView2;
    public TextView mTextView3;
    /**
     * Model from the last non-null setData; the click listener and getStatExtForRank read it, so
     * setData must have run before either is used.
     */
    public HomeHotModel.RankPosition mData;

    /**
     * Wall-clock time in milliseconds of the last setData call, compared with the current time to
     * throttle repeated renders.
     */
    public long mLastRenderTime;
    /**
     * 记录使用的地方，0为首页，1为店铺列表页(默认是0)
     */
    public int whereToUse = 0;

    public HomeRankView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The listener created in init reads whereToUse only at click time, so assigning it after init
     * still takes effect.
     */
    public HomeRankView(Context context, int whereToUse) {
        super(context);
        init(context);
        this.whereToUse = whereToUse;
    }

    public HomeRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(getContext(), R.layout.home_rank_view, this);
        mImageView = (SimpleDraweeView) view.findViewById(R.id.home_rank_img);
        mTextView = (TextView) view.findViewById(R.id.home_rank_text);
        mTextView2 = (TextView) view.findViewById(R.id.home_rank_text2);
        mTextView3 = (TextView) view.findViewById(R.id.home_rank_text3);
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.route(mData.getRankUrl(), getContext());
                // Rank positions in the model are zero-based; adding 1 gives the one-based
                // position, so position 0 on the home page yields the trace suffix -14-1.
                String position = String.valueOf(mData.getRankPosition() + 1);
                // Any other value of whereToUse still routes the click but records no trace item
                // or statistic.
                if (whereToUse == 0) {
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.HOME_PAGE.mCode + "-14-" + position, "", "");
                    StatReporter2.sendStatisticRequest("homepaihangbanglistpgbtn", "click",
                            getStatExtForRank());
                } else if (whereToUse == 1) {
                    DATraceManager.getInstance().addTraceItem(DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.SHOPLIST_PAGE.mCode + "-5-" + position, "", "");
                    StatReporter2.sendStatisticRequest("shoplistpg.rankinglistmdc", "click",
                            getStatExtForRank());
                }
            }
        });
    }

    public void setData(HomeHotModel.RankPosition data) {
        if (data == null) {
            return;
        }
        // Identity comparison, not equals: a new model object with the same content still counts
        // as changed and forces a reload.
        boolean changed = data != mData;
        mData = data;
        mTextView.setText(data.getRankWord1());
        mTextView2.setText(data.getRankWord2());
        mTextView3.setText(data.getRankWord3());
        String picUrl = data.getRankPic();

        // 两秒内重复渲染时不再重新请求图片和上报展示
        if (changed || System.currentTimeMillis() - mLastRenderTime > 2000) {
            if (!Utils.isEmptyUrl(picUrl)) {
                int width = getWidth();
                int height = getHeight();
                // Before the first layout pass the view reports a size of 0, so a fixed 350 by 135
                // dp size is requested for the resized image instead.
                if (width == 0 || height == 0) {
                    width = Utils.dipToPx(getContext(), 350.0F);
                    height = Utils.dipToPx(getContext(), 135.0F);
                }
                mImageView.setImageURI(Uri.parse(Utils.buildResizedUrl(data.getRankPic(), width, height)));
            }
            // Statistic failures are caught and printed so they cannot stop the render or the
            // timestamp update below.
            try {
                if (whereToUse == 0) {
                    StatReporter2.sendStatistic("homepaihangbanglistpg", "show");
                } else if (whereToUse == 1) {
                    StatReporter2.sendStatistic("shoplistpg.rankinglistmd", "show");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Updated on every call, including throttled ones, so calls with the same model arriving
        // less than 2s apart keep skipping the image and the show stat.
        mLastRenderTime = System.currentTimeMillis();
    }

    /**
     * Builds {"common":{"rank":n,"type":id}} with the one-based rank, so rank position 2 gives
     * rank 3; returns an empty string if building the JSON throws.
     */
    private String getStatExtForRank() {
        String extStat = "";
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject common = new JSONObject();
            common.put("rank", mData.getRankPosition() + 1);
            common.put("type", mData.getContentId());
            jsonObject.put("common", common);
            extStat = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extStat;
    }
}
