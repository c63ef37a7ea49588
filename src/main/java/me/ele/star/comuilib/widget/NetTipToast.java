package me.ele.star.comuilib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.ResourceIds;

/**
 * 描述：网络异常提示信息toast
 */
public class NetTipToast {
    /***
     * inflate from XML
     */
    public LayoutInflater inflater;

    /****
     * TextView to show the info
     */
    public TextView titleView;


    /*****
     * display the view custom toast
     */
    public Toast toast = null;

    /*****
     * base context
     */
    public Context context;

    /**
     * the view that be used to show
     */
    public View view;

    /**
     * Builds the custom toast view once. If LayoutInflater.from returns null, view, titleView and
     * toast all stay null.
     */
    public NetTipToast(final Context context) {
        InstantFixClassMap.get(3801, 25268);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        if (inflater != null) {
            // Inflated with a null parent because the view gets no parent until the toast shows
            // it.
            view = inflater.inflate(ResourceIds.Layout.wmui_toast_net_tip, null);
            titleView = (TextView) view.findViewById(ResourceIds.Id.wmui_net_toast_title);
            // The toast is created only after titleView has been looked up, so a non-null toast
            // means the lookup already ran.
            toast = new Toast(this.context);
            //in the center
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
        }
    }

    /*****
     * setGravity
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        // A non-null change runs in place of the body below, here and in every method of this
        // class.
        IncrementalChange change = InstantFixClassMap.get(3801, 25269);
        if (change != null) {
            change._access$dispatch(25269, this, gravity, xOffset, yOffset);
        } else {
            // This overrides the centred gravity set in the constructor.
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }


    /*****
     * set the text size of the toast
     * @param sizeSp
     */
    public void setTextSize(float sizeSp) {
        IncrementalChange change = InstantFixClassMap.get(3801, 25270);
        if (change != null) {
            change._access$dispatch(25270, this, sizeSp);
        } else if (titleView != null) {
            titleView.setTextSize(sizeSp);
        }
    }

    /******
     * set paddings of the toast
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setPadding(int left, int top, int right, int bottom) {
        IncrementalChange change = InstantFixClassMap.get(3801, 25271);
        if (change != null) {
            change._access$dispatch(25271, this, left, top, right, bottom);
        } else if (titleView != null) {
            titleView.setPadding(left, top, right, bottom);
        }
    }

    /*****
     * show our toast
     * @param msg
     * @param durationMillis
     */
    public void showMessage(String msg, int durationMillis) {
        IncrementalChange change = InstantFixClassMap.get(3801, 25272);
        if (change != null) {
            change._access$dispatch(25272, this, msg, durationMillis);
        } else if (toast != null) {
            titleView.setText(msg);
            // Toast.setDuration takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
            toast.setDuration(durationMillis);
            toast.show();
        }
    }

}
