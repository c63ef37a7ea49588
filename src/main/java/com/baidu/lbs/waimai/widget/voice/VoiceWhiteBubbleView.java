/*
 * White voice bubble built like the red one: initViews inflates the white layout into this view
 * and keeps the message and content views, setBubbleText stores the text and pushes it to the
 * view, and startAnim shows the hidden content and grows it from its top-left corner over 200 ms.
 */
package com.baidu.lbs.waimai.widget.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class VoiceWhiteBubbleView extends VoiceBaseBubbleView implements VoiceAnimatable{
    private TextView messageView;
    private RelativeLayout contentLayout;
    private String bubbleText = "";

    public VoiceWhiteBubbleView(Context context) {
        super(context);
    }

    public VoiceWhiteBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_duer_voice_bubble_white, this);
        TextView tv = (TextView) rootView.findViewById(R.id.voice_message);
        tv.setText(bubbleText);
        this.messageView = tv;

        this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.bubble_content);
        // Kept invisible so nothing shows before startAnim reveals and scales it.
        this.contentLayout.setVisibility(INVISIBLE);

        // Inflating with a root returns that root, so these params are set on this view itself.
        rootView.setLayoutParams(getBubbleLayoutParams());
    }
    public void setBubbleText(String text) {
        this.bubbleText = text;
        if (this.messageView != null) {
            this.messageView.setText(this.bubbleText);
        }
    }

    public String getBubbleText() {
        return this.bubbleText;
    }

    @Override
    public void startAnim() {
        this.contentLayout.setVisibility(View.VISIBLE);
        // The pivot is at 0,0 relative to the view itself, so the content grows out from its
        // top-left corner.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        this.contentLayout.startAnimation(animation);
    }
}
