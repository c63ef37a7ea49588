/*
 * Shows a bubble of four reminder lines, filled once during construction from the texts returned
 * by VoiceRemindConfig's singleton. It has no text setter or animation, so initViews, run from the
 * base constructor, is the only place its content is set.
 */
package com.baidu.lbs.waimai.widget.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.VoiceRemindConfig;

public class VoiceRemindBubbleView extends VoiceBaseBubbleView{
    public VoiceRemindBubbleView(Context context) {
        super(context);
    }

    public VoiceRemindBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(){
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_duer_voice_remind, this);

        TextView remindView1 = (TextView) rootView.findViewById(R.id.voice_remind1);
        TextView remindView2 = (TextView) rootView.findViewById(R.id.voice_remind2);
        TextView remindView3 = (TextView) rootView.findViewById(R.id.voice_remind3);
        TextView remindView4 = (TextView) rootView.findViewById(R.id.voice_remind4);

        String[] remindTxt = VoiceRemindConfig.getInstance().getRemindTexts();

        // With fewer than four texts, all four lines keep whatever the inflated layout gives them.
        // Texts beyond the fourth are ignored.
        if(remindTxt.length>=4){
            remindView1.setText(remindTxt[0]);
            remindView2.setText(remindTxt[1]);
            remindView3.setText(remindTxt[2]);
            remindView4.setText(remindTxt[3]);
        }

        rootView.setLayoutParams(getBubbleLayoutParams());
    }
}
