/*
 * Footer view for a shop list that inflates shoplist_item_holder and exposes a text line, an
 * empty-state icon, a clear button and an embedded ErrorView. The text methods restyle one shared
 * TextView. setTxt(int) resets it to a plain message with no drawables, and setOpenShopTxt turns
 * it into a loading prompt with icons on both sides and a different color. setTxt(CharSequence)
 * changes only the text, so it keeps whichever styling was applied last.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.lbs.waimai.R;

import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopListBtmPaddingView extends LinearLayout {
    public ImageView emptyIcon;
    public ErrorView errorViewInside;
    public TextView mClear;
    public TextView tv;

    public ShopListBtmPaddingView(Context context) {
        super(context);
        InstantFixClassMap.get(5387, 34926);
        init(context);
    }

    public ShopListBtmPaddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5387, 34927);
        init(context);
    }

    public ShopListBtmPaddingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(5387, 34928);
        init(context);
    }

    private void init(Context context) {
        IncrementalChange change = InstantFixClassMap.get(5387, 34929);
        if (change != null) {
            change._access$dispatch(34929, this, context);
            return;
        }
        // getContext() returns the context passed to super, so this uses the same context as the
        // unused parameter.
        inflate(getContext(), R.layout.shoplist_item_holder, this);
        this.tv = (TextView) findViewById(R.id.txt);
        this.mClear = (TextView) findViewById(R.id.clear);
        this.emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        this.errorViewInside = (ErrorView) findViewById(R.id.error_view_inside);
    }

    public void setLayoutGravityCenterHorizontal() {
        IncrementalChange change = InstantFixClassMap.get(5387, 34930);
        if (change != null) {
            change._access$dispatch(34930, this);
            return;
        }
        // The inner layout is looked up on each call, and the gravity change stays in effect until
        // something else changes it.
        LinearLayout layout = (LinearLayout) findViewById(R.id.shoplist_item_layout);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setTxt(CharSequence txt) {
        IncrementalChange change = InstantFixClassMap.get(5387, 34931);
        if (change != null) {
            change._access$dispatch(34931, this, txt);
            return;
        }
        this.tv.setText(txt);
    }

    public void setTxt(int strId) {
        IncrementalChange change = InstantFixClassMap.get(5387, 34932);
        if (change != null) {
            change._access$dispatch(34932, this, Integer.valueOf(strId));
            return;
        }
        this.tv.setText(strId);
        // Clears the padding, color and drawables that setOpenShopTxt may have applied, so
        // switching between the two styles in either order gives a consistent result.
        this.tv.setPadding(0, CommonUtils.dipToPx(getContext(), 15.0f), 0, 0);
        this.tv.setTextColor(getResources().getColor(R.color.waimai_home_open_shop));
        this.tv.setCompoundDrawables(null, null, null, null);
        this.tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.tv.requestLayout();
    }

    public void setOpenShopTxt() {
        IncrementalChange change = InstantFixClassMap.get(5387, 34933);
        if (change != null) {
            change._access$dispatch(34933, this);
            return;
        }
        this.tv.setPadding(0, CommonUtils.dipToPx(getContext(), 15.0f), 0, 0);
        this.tv.setText(R.string.loading_open_shop);
        this.tv.setTextColor(getResources().getColor(R.color.waimai_red));
        // Intrinsic bounds size each drawable from its own dimensions; the left and right
        // drawables sit 3dp from the text.
        this.tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.loading_more_busness),
                null, getResources().getDrawable(R.drawable.loading_more_array), null);
        this.tv.setCompoundDrawablePadding(CommonUtils.dipToPx(getContext(), 3.0f));
        // Setting the height to wrap_content and requesting layout makes the view get measured
        // again at the new content size.
        this.tv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.tv.requestLayout();
    }

    public void showIcon(boolean flag) {
        IncrementalChange change = InstantFixClassMap.get(5387, 34934);
        if (change != null) {
            change._access$dispatch(34934, this, Boolean.valueOf(flag));
            return;
        }
        if (flag) {
            this.emptyIcon.setVisibility(View.VISIBLE);
        } else {
            this.emptyIcon.setVisibility(View.GONE);
        }
    }

    public void setOnClearListener(View.OnClickListener listener) {
        IncrementalChange change = InstantFixClassMap.get(5387, 34935);
        if (change != null) {
            change._access$dispatch(34935, this, listener);
            return;
        }
        // Attaching a listener also shows the clear button; setClearVisiable can hide it again
        // afterwards.
        if (this.mClear != null) {
            this.mClear.setVisibility(View.VISIBLE);
            this.mClear.setOnClickListener(listener);
        }
    }

    public void setClearVisiable(int v) {
        IncrementalChange change = InstantFixClassMap.get(5387, 34936);
        if (change != null) {
            change._access$dispatch(34936, this, Integer.valueOf(v));
            return;
        }
        // v is one of the View visibility constants, such as View.VISIBLE or View.GONE.
        this.mClear.setVisibility(v);
    }

    public ErrorView getErrorViewInside() {
        IncrementalChange change = InstantFixClassMap.get(5387, 34937);
        if (change != null) {
            return (ErrorView) change._access$dispatch(34937, this);
        }
        return this.errorViewInside;
    }
}
