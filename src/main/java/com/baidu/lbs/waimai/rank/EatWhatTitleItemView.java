/*
 * Draws a card header with an icon, a title and an optional change button or divider. setData
 * picks the layout from the card type. For "changeable_dish" cards the change button is shown only
 * with card data that reports at least six items, and the divider is hidden. Taps on the button
 * are passed to the listener set through setOnChangeListener.
 */
package com.baidu.lbs.waimai.rank;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.PressAlphaTouchListener;

public class EatWhatTitleItemView extends LinearLayout {

    private SimpleDraweeView mCardIcon;
    private TextView mCardTitle;
    private TextView mCardChange;
    private View mCardDivider;
    private Context mContext;
    private OnChangeListener mOnChangeListener;

    /**
     * Callback run when the change button on a changeable card is tapped.
     */
    public interface OnChangeListener {

        public void onChange();
    }

    public EatWhatTitleItemView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public EatWhatTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // Inflates the header layout into this view, so the child lookups below find their views.
        inflate(mContext, R.layout.eat_what_layout_title, this);
        mCardIcon = (SimpleDraweeView) findViewById(R.id.card_icon);
        mCardTitle = (TextView) findViewById(R.id.card_title);
        mCardChange = (TextView) findViewById(R.id.card_change);
        mCardChange.setOnTouchListener(new PressAlphaTouchListener());
        mCardDivider = findViewById(R.id.card_divider);
    }

    public void setData(EatWhatMainPageModel.EatWhatCardItemModel item) {
        mCardIcon.setImageURI(Uri.parse(item.getCard_icon()));
        mCardTitle.setText(item.getCard_title());
        // Card type decides the layout: a changeable card never shows the divider, and every other
        // type shows it and hides the change button.
        if (item.getCard_type().equals("changeable_dish")) {
            EatWhatMainPageModel.EatWhatCardDataModel card_data = item.getCard_data();
            // The button needs a total of 6 or more: a total of 5, or no card data at all, hides
            // it.
            if (card_data != null && card_data.getTotal() >= 6) {
                mCardChange.setVisibility(View.VISIBLE);
                mCardChange.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the tap happens, so one set after setData
                        // still receives it, and with none set the tap is ignored.
                        if (mOnChangeListener != null) {
                            mOnChangeListener.onChange();
                        }
                    }
                });
                // Replaces the touch listener set in initViews with a new press-alpha one.
                mCardChange.setOnTouchListener(new PressAlphaTouchListener());
            } else {
                mCardChange.setVisibility(View.GONE);
            }
            mCardDivider.setVisibility(View.GONE);
        } else {
            mCardChange.setVisibility(View.GONE);
            mCardDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }
}
