/*
 * Base for the voice bubble views: each constructor stores the context and then calls the
 * initViews hook, and getBubbleLayoutParams gives subclasses a full-width, wrap-height layout with
 * a 20 dp bottom margin.
 */
package com.baidu.lbs.waimai.widget.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

public class VoiceBaseBubbleView extends LinearLayout{

    protected Context mContext;

    public VoiceBaseBubbleView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public VoiceBaseBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Runs inside the constructor, before any subclass field initializers, so overrides must not
     * rely on those fields yet.
     */
    protected void initViews(){

    }

    protected LinearLayout.LayoutParams getBubbleLayoutParams(){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = Utils.dip2px(mContext, 20);
        return layoutParams;
    }
}
