/*
 * Shows a line of text in a Toast whose view is a custom inflated layout, centered on screen by
 * default. The constructor builds one Toast, and later calls reuse it. show sets the title text
 * and duration and displays the Toast again. The other setters change its gravity and the title's
 * text size and padding.
 */
package com.baidu.waimai.comuilib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.waimai.comuilib.R;

public class NetTipToast {

    private Context mContext;
    private LayoutInflater mInflater;
    private View mView;
    private TextView mVtoastInfoText;
    private Toast mToast = null;

    public NetTipToast(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // If no inflater is obtained, mToast stays null and show does nothing.
        if (mInflater != null) {
            mView = mInflater.inflate(R.layout.wmui_toast_net_tip, null);
            mVtoastInfoText = (TextView) mView.findViewById(R.id.wmui_net_toast_title);
            mToast = new Toast(mContext);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setView(mView);
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void setTitleTextSize(float size) {
        if (mVtoastInfoText != null) {
            mVtoastInfoText.setTextSize(size);
        }
    }

    public void setTitleTextPadding(int left, int top, int right, int bottom) {
        if (mVtoastInfoText != null) {
            mVtoastInfoText.setPadding(left, top, right, bottom);
        }
    }

    /**
     * duration is a Toast duration such as Toast.LENGTH_SHORT.
     */
    public void show(String text, int duration) {
        if (mToast != null) {
            mVtoastInfoText.setText(text);
            mToast.setDuration(duration);
            mToast.show();
        }
    }

}
