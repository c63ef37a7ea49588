/*
 * Shows one receipt choice from a ReceiptItemModel: its name, an optional identity line, a
 * selection marker and an edit icon. init finds the views, saves the name text's padding, and
 * builds one edit listener that opens ReceiptEditActivity for the bound model and sends a click
 * statistic. setItemModel has to run before setOnClickListener and setSelected, because both read
 * mModel with no null check. An id of "-2" turns the row into an arrow entry with no edit icon;
 * any other id restores what that case removed.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ReceiptEditActivity;
import com.baidu.lbs.waimai.adapter.ReceiptListAdapter;
import me.ele.star.order.model.ReceiptItemModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.NumberUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

public class ReceiptItemView extends BaseListItemView<ReceiptItemModel> {

    ImageView mReceiptItemInfoSelected;
    TextView mReceiptItemInfo;
    ImageView mReceiptItemEdit;
    TextView identityNumTxt;
    View divider;
    ReceiptItemModel mModel;
    private OnClickListener mEditClickListener;
    /**
     * The name text's padding as loaded from the layout, in left, top, right, bottom order, so a
     * row reused after the "-2" case can get it back.
     */
    private int[] mInfoPadding;

    public ReceiptItemView(final Context context) {
        super(context);
        init(context);
    }

    public ReceiptItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        inflate(context, R.layout.receipt_item, this);
        mReceiptItemInfoSelected = (ImageView) findViewById(R.id.receipt_item_info_selected);
        mReceiptItemInfo = (TextView) findViewById(R.id.receipt_item_info);
        mInfoPadding = new int[]{mReceiptItemInfo.getPaddingLeft(), mReceiptItemInfo.getPaddingTop(),
                mReceiptItemInfo.getPaddingRight(), mReceiptItemInfo.getPaddingBottom()};
        mReceiptItemEdit = (ImageView) findViewById(R.id.receipt_item_edit);
        // Kept in a field because the "-2" case takes it off the icon and the other case puts it
        // back.
        mReceiptItemEdit.setOnClickListener(mEditClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mModel at click time, so it opens the edit for the model bound most
                // recently.
                ReceiptEditActivity.toReceiptEdit(v.getContext(), 1, mModel.getName(), mModel.getId(), 10, mModel.getTaxer_id());
                StatUtils.sendStatistic("submitorderpg.remindpg.invoicechangebtn", "click");
            }
        });
        divider = findViewById(R.id.divider);
        identityNumTxt = (TextView) findViewById(R.id.identity_txt);
    }

    @Override
    public void setItemModel(ReceiptItemModel t) {
        mModel = t;
        // A null model is stored but changes no view.
        if (t != null) {
            mReceiptItemInfo.setText(t.getName());
            // The identity line shows only when NumberUtils.toLong gives a value above 0 and
            // isPersonalReceipt is false. For example, an id converting to 12 with a taxer id set
            // shows it, while the personal title with no taxer id hides it.
            if (NumberUtils.toLong(t.getId()) > 0 && !isPersonalReceipt(t.getName(), t.getTaxer_id())) {
                identityNumTxt.setText(t.getIdentityForItem());
                identityNumTxt.setVisibility(View.VISIBLE);
            } else {
                identityNumTxt.setVisibility(View.GONE);
            }

            // getId() must not be null here, since equals is called on it.
            if (t.getId().equals("-1")) {
                setEditAreaVisibility(View.GONE);
            } else {
                setEditAreaVisibility(View.VISIBLE);
            }
            if (t.getId().equals("-2")) {
                // The 18dp right padding leaves room for the arrow. The bounds are set by hand
                // because setCompoundDrawables draws nothing without them.
                mReceiptItemInfo.setPadding(0, 0, Utils.dip2px(getContext(), 18), 0);
                Drawable back = getResources().getDrawable(R.drawable.global_right_arrow_grey);
                back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());
                mReceiptItemInfo.setCompoundDrawables(null, null, back, null);
                mReceiptItemInfoSelected.setVisibility(View.INVISIBLE);
                mReceiptItemEdit.setVisibility(View.GONE);
                mReceiptItemEdit.setClickable(false);
                mReceiptItemEdit.setOnClickListener(null);
            } else {
                // Undoes the "-2" branch's drawable, padding, listener and marker changes, which
                // matters when a row is reused for another id.
                mReceiptItemInfo.setBackground(null);
                mReceiptItemInfo.setCompoundDrawables(null, null, null, null);
                mReceiptItemInfo.setPadding(mInfoPadding[0], mInfoPadding[1], mInfoPadding[2], mInfoPadding[3]);
                mReceiptItemEdit.setOnClickListener(mEditClickListener);
                mReceiptItemInfoSelected.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnClickListener(final ReceiptListAdapter.ReceiptItemClickListener onItemClickListener) {
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(v, mModel);
            }
        };

        // For "-2" only the name text takes the click, and other rows take it on the whole view.
        // The choice rests on the id bound when this is called.
        if (mModel.getId().equals("-2")) {
            mReceiptItemInfo.setOnClickListener(listener);
        } else {
            super.setOnClickListener(listener);
        }
    }

    private void setEditAreaVisibility(int visibility) {
        mReceiptItemEdit.setVisibility(visibility);
    }

    public void setSelected() {
        // Only the marker's background changes, so its visibility stays as setItemModel left it.
        if (mModel.isSetted()) {
            mReceiptItemInfoSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.confirm_choose_1));
        } else {
            mReceiptItemInfoSelected.setBackgroundDrawable(getResources().getDrawable(R.drawable.confirm_unchosed));
        }
    }

    /**
     * True only for that exact title with a null or empty taxer id; the same title with a taxer id
     * counts as not personal.
     */
    public boolean isPersonalReceipt(String title, String taxer_id) {
        if ("个人".equals(title) && TextUtils.isEmpty(taxer_id)) {
            return true;
        } else {
            return false;
        }
    }
}
