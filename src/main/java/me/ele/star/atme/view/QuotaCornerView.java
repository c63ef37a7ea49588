/*
 * Amount chip with a selectable look. initView inflates the layout, wires a throttled click on the
 * amount text and starts unhighlighted. A click highlights the amount and then reports this view
 * to the OnQuotaCornerClickListener; nothing here removes the highlight, so callers use
 * unhighlightAmount for that. setAmount and getAmount keep the shown text as the amount followed
 * by one currency character, and isHighlighted reads the state back from the text colour that
 * highlightAmount sets.
 */
package me.ele.star.atme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.atme.AtmeResource;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class QuotaCornerView extends RelativeLayout {

    public NumberTextView amountView;
    public QuotaCornerView.OnQuotaCornerClickListener clickListener;
    /**
     * Always this view; selfOf hands it to the listener from inside the anonymous click handler.
     */
    public QuotaCornerView self = this;

    public QuotaCornerView(Context context) {
        super(context);
        InstantFixClassMap.get(1709, 10460);
        this.initView(context);
    }

    public QuotaCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(1709, 10461);
        this.initView(context);
    }

    private void initView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1709, 10462);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10462, this, context);
        } else {
            inflate(context, AtmeResource.layout.atme_withdrawal_limit_item, this);
            this.amountView = (NumberTextView) this.findViewById(AtmeResource.id.limit_amount);
            this.amountView.setOnClickListener(new View.OnClickListener() {

                {
                    InstantFixClassMap.get(1708, 10458);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1708, 10459);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(10459, this, v);
                    } else if (!ClickThrottle.isFastClick(v)) {
                        QuotaCornerView.this.highlightAmount();
                        // The listener is called without a null check, so
                        // setOnQuotaCornerClickListener must run before the amount can be clicked.
                        QuotaCornerView.listenerOf(QuotaCornerView.this).onClick(QuotaCornerView.selfOf(QuotaCornerView.this));
                    }
                }
            });
            // Applies the normal colour and background so a new view starts unselected.
            this.unhighlightAmount();
        }
    }

    public void setOnQuotaCornerClickListener(QuotaCornerView.OnQuotaCornerClickListener listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1709, 10463);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10463, this, listener);
        } else {
            this.clickListener = listener;
        }
    }

    public void highlightAmount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1709, 10464);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10464, this);
        } else if (this.amountView != null) {
            // isHighlighted compares the text colour with this exact value, so the two must change
            // together.
            this.amountView.setTextColor(-1);
            this.amountView.setBackgroundResource(AtmeResource.drawable.modify_limit_getvrcode_btn_bg);
        }
    }

    public void unhighlightAmount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1709, 10465);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10465, this);
        } else if (this.amountView != null) {
            // Any text colour other than the one set by highlightAmount reads as not highlighted.
            this.amountView.setTextColor(-16777216);
            this.amountView.setBackgroundResource(AtmeResource.drawable.quota_view_bg);
        }
    }

    public void setAmount(String amount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1709, 10466);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(10466, this, amount);
        } else if (this.amountView != null) {
            // The suffix added here is what getAmount strips: setAmount("50") shows 50 followed by
            // the currency character, and getAmount then returns "50".
            this.amountView.setText(amount + "元");
        }
    }

    // shown text without the trailing currency character
    public String getAmount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1709, 10467);
        // Drops exactly the last character, so text not set through setAmount loses its last
        // digit, and empty text makes the end index -1 so substring throws; with no amountView the
        // result is an empty string.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(10467, this) : (this.amountView != null ? this.amountView.getText().toString().substring(0, this.amountView.getText().toString().length() - 1) : "");
    }

    public boolean isHighlighted() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1709, 10468);
        return incrementalChange != null ? (Boolean) incrementalChange._access$dispatch(10468, this) : this.amountView.getCurrentTextColor() == -1;
    }

    /**
     * Static accessors used by the anonymous click handler; both go through the same
     * IncrementalChange dispatch as the instance methods.
     */
    public static QuotaCornerView selfOf(QuotaCornerView view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1709, 10469);
        return incrementalChange != null ? (QuotaCornerView) incrementalChange._access$dispatch(10469, view) : view.self;
    }

    public static OnQuotaCornerClickListener listenerOf(QuotaCornerView view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1709, 10470);
        return incrementalChange != null ? (QuotaCornerView.OnQuotaCornerClickListener) incrementalChange._access$dispatch(10470, view) : view.clickListener;
    }

    /**
     * Receives the view that was clicked, so one listener can serve several of these views.
     */
    public interface OnQuotaCornerClickListener {

        void onClick(QuotaCornerView view);
    }
}
