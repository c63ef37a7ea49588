/*
 * White voice bubble that can also show one recommendation: initViews inflates the layout and
 * keeps the message, content and recommendation container views, setBubbleRecommend fills the
 * container with one randomly picked entry and logs a show event, and startAnim reveals the
 * content by scaling it from the top-left corner over 200 ms.
 */
package com.baidu.lbs.waimai.widget.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HomeHotModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.DuerVoiceStrategyRecommendView;

import java.util.ArrayList;
import java.util.Random;

public class VoiceWhiteRecommendBubble extends VoiceBaseBubbleView implements VoiceAnimatable{

    private TextView messageView;
    private RelativeLayout contentLayout;
    private LinearLayout recommendContainer;
    /**
     * Reset to empty after initViews has run in the base constructor, because field initializers
     * run only after super() returns.
     */
    private String bubbleText = "";

    public VoiceWhiteRecommendBubble(Context context) {
        super(context);
    }

    public VoiceWhiteRecommendBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBubbleText(String text) {
        this.bubbleText = text;
        if (this.messageView != null) {
            this.messageView.setText(this.bubbleText);
        }
    }

    @Override
    protected void initViews(){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_duer_voice_bubble_white_recommend, this);
        TextView tv = (TextView) rootView.findViewById(R.id.voice_message);
        tv.setText(bubbleText);
        this.messageView = tv;

        this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.bubble_content);
        this.contentLayout.setVisibility(INVISIBLE);
        this.recommendContainer = (LinearLayout) rootView.findViewById(R.id.recommend_container);

        rootView.setLayoutParams(getBubbleLayoutParams());
    }

    public void setBubbleRecommend(ArrayList<HomeHotModel.IndexSugPosition> filterRecommendData) {
        // A null or empty list returns early, leaving the container and any earlier recommendation
        // unchanged.
        if (filterRecommendData == null || filterRecommendData.size() == 0) {
            return;
        }

        this.recommendContainer.setVisibility(VISIBLE);
        // Clearing first means repeated calls show only the newest pick rather than stacking
        // views.
        this.recommendContainer.removeAllViews();

        // This is a uniform pick over all entries; with 3 entries the index is 0, 1 or 2, and the
        // same index is passed to the recommend view.
        int index = new Random().nextInt(filterRecommendData.size());
        HomeHotModel.IndexSugPosition indexSugPosition = filterRecommendData.get(index);

        DuerVoiceStrategyRecommendView poiView = new DuerVoiceStrategyRecommendView(getContext(), index, true);
        poiView.setData(indexSugPosition);
        this.recommendContainer.addView(poiView);

        // Sent once for each call that gets past the early return, so calling this twice logs two
        // show events.
        StatUtils.sendStatistic("viocepg.recommend", "show");

    }

    public String getBubbleText() {
        return this.bubbleText;
    }

    @Override
    public void startAnim() {
        this.contentLayout.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        this.contentLayout.startAnimation(animation);
    }

}
