/*
 * Renders one receipt-title row in a list, with a selection marker, the title text, an
 * identity-number line and an edit icon that opens ReceiptEditActivity for that entry. init
 * inflates the layout and records the title's original padding. setItemModel then styles the row
 * from the model's id: "-1" hides the edit icon, and "-2" turns the row into an arrow-styled entry
 * with no marker and no edit action. setOnClickListener and setSelected both read the bound model,
 * so they must be called after setItemModel has bound a non-null model.
 */
package com.rallavik.order.itemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.rallavik.order.OrderResources;
import com.rallavik.order.activity.ReceiptEditActivity;
import com.rallavik.order.adapter.ReceiptListAdapter;
import com.rallavik.order.model.ReceiptItemModel;

public class ReceiptItemView extends BaseListItemView<ReceiptItemModel> {
    ImageView mReceiptItemInfoSelected;
    TextView mReceiptItemInfo;
    ImageView mReceiptItemEdit;
    View divider;
    TextView identityNumTxt;
    ReceiptItemModel mModel;
    private OnClickListener mEditClickListener;
    /**
     * Holds the title's padding from the layout in left, top, right, bottom order. It is captured
     * before any bind changes it, so rows with ids other than "-2" can restore it after reuse.
     */
    private int[] mInfoPadding;

    public ReceiptItemView(Context context) {
        super(context);
        init(context);
    }

    public ReceiptItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, OrderResources.Layout.order_receipt_item, this);
        mReceiptItemInfoSelected = (ImageView) findViewById(OrderResources.Id.receipt_item_info_selected);
        mReceiptItemInfo = (TextView) findViewById(OrderResources.Id.receipt_item_info);
        mInfoPadding = new int[]{mReceiptItemInfo.getPaddingLeft(), mReceiptItemInfo.getPaddingTop(),
                mReceiptItemInfo.getPaddingRight(), mReceiptItemInfo.getPaddingBottom()};
        mReceiptItemEdit = (ImageView) findViewById(OrderResources.Id.receipt_item_edit);
        // The listener is kept in a field because the "-2" branch of setItemModel removes it and
        // other ids reattach this same instance. It reads mModel at click time, so it always edits
        // the model bound at that moment.
        mReceiptItemEdit.setOnClickListener(mEditClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceiptEditActivity.launchForResult(view.getContext(), 1, mModel.getName(), mModel.getId(), 10, mModel.getTaxer_id());
                StatUtils.sendStatistic("submitorderpg.remindpg.invoicechangebtn", "click");
            }
        });
        divider = findViewById(OrderResources.Id.divider);
        identityNumTxt = (TextView)findViewById(OrderResources.Id.identity_txt);
    }

    @Override
    public void setItemModel(final ReceiptItemModel model, int position) {
        mModel = model;
        if (mModel != null) {
            mReceiptItemInfo.setText(mModel.getName());
            // The identity line shows only when the id parses to a positive number and the entry
            // is not the personal one, meaning the fixed name with an empty taxer id. For example,
            // ids "-1" and "-2" parse to negative values and hide it.
            if(TypeUtil.parseLong(model.getId()) > 0 && !isPersonalReceipt(model.getName(),model.getTaxer_id())){
                identityNumTxt.setText(model.getIdentityForItem());
                identityNumTxt.setVisibility(VISIBLE);
            } else{
                identityNumTxt.setVisibility(GONE);
            }

            if (mModel.getId().equals("-1")) {
                setEditAreaVisibility(View.GONE);
            } else {
                setEditAreaVisibility(View.VISIBLE);
            }
            // Adds 18dp of right padding and a grey right arrow. setBounds is needed because
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing for a
            // drawable without bounds.
            if (mModel.getId().equals("-2")) {
                mReceiptItemInfo.setPadding(0, 0, Utils.dip2px(getContext(), 18), 0);
                Drawable arrow = getResources().getDrawable(OrderResources.Drawable2.global_right_arrow_grey);
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                mReceiptItemInfo.setCompoundDrawables(null, null, arrow, null);
                mReceiptItemInfoSelected.setVisibility(INVISIBLE);
                mReceiptItemEdit.setVisibility(GONE);
                mReceiptItemEdit.setClickable(false);
                mReceiptItemEdit.setOnClickListener(null);
            }else{
                // Undoes everything the "-2" branch may have set on a recycled row: background,
                // arrow, padding, edit listener and marker visibility.
                mReceiptItemInfo.setBackground(null);
                mReceiptItemInfo.setCompoundDrawables(null, null, null, null);
                mReceiptItemInfo.setPadding(mInfoPadding[0], mInfoPadding[1], mInfoPadding[2], mInfoPadding[3]);
                mReceiptItemEdit.setOnClickListener(mEditClickListener);
                mReceiptItemInfoSelected.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Wraps the adapter's listener so it receives the clicked view and the currently bound model.
     * For id "-2" only the title text takes the click; for any other id the whole row does. mModel
     * is read right away, so setItemModel with a non-null model must come first.
     */
    public void setOnClickListener(final ReceiptListAdapter.ReceiptItemClickListener listener) {
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view,mModel);
            }
        };
        if (mModel.getId().equals("-2")) {
            mReceiptItemInfo.setOnClickListener(clickListener);
        }else {
            super.setOnClickListener(clickListener);
        }
    }

    private void setEditAreaVisibility(int visibility) {
        mReceiptItemEdit.setVisibility(visibility);
    }

    /**
     * Picks the marker drawable from the bound model's isSetted flag; call it only after
     * setItemModel.
     */
    public void setSelected() {
        if (mModel.isSetted()) {
            mReceiptItemInfoSelected.setBackgroundDrawable(getResources().getDrawable(OrderResources.Drawable2.confirm_choose_1));
        } else {
            mReceiptItemInfoSelected.setBackgroundDrawable(getResources().getDrawable(OrderResources.Drawable2.confirm_unchosed));
        }
    }

    /**
     * Returns true only for the fixed personal name literal together with a null or empty taxer
     * id. Any other name, or that name with a taxer id, counts as non-personal.
     */
    public boolean isPersonalReceipt(String targetName, String targetId) {
        return ("个人".equals(targetName) && TextUtils.isEmpty(targetId));
    }
}
