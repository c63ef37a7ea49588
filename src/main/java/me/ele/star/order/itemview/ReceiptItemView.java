/*
 * Shows one invoice-title row in a receipt list: setItemModel binds a ReceiptItemModel to the
 * inflated row, and the row's buttons read that stored model when tapped. An id of "-2" marks a
 * special row with its own background, no selection mark, no edit button and clicks only on its
 * text. An id of "-1" only hides the edit button. The edit button opens ReceiptEditActivity and
 * sends a click statistic.
 */
package me.ele.star.order.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.order.OrderResources;
import me.ele.star.order.activity.ReceiptEditActivity;
import me.ele.star.order.adapter.ReceiptListAdapter;
import me.ele.star.order.model.ReceiptItemModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class ReceiptItemView extends BaseListItemView<ReceiptItemModel> {

    public TextView mReceiptItemInfo;
    public ImageView mReceiptItemEdit;
    public ImageView mReceiptItemInfoSelected;

    public LinearLayout mInvoiceListItem;
    public View       divider;

    /**
     * Model bound by the last setItemModel call; the click handlers and setSelected read it when
     * they run, so they act on whatever model is bound at that moment.
     */
    public ReceiptItemModel mModel;
    public TextView         identityNumTxt;
    /**
     * Kept so setItemModel can put the edit handler back after a "-2" model removed it.
     */
    private OnClickListener mEditClickListener;


    public ReceiptItemView(Context context) {
        super(context);
        init(context);
    }

    public ReceiptItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, OrderResources.LayoutRes.order_receipt_item, this);
        mReceiptItemInfoSelected = (ImageView) findViewById(OrderResources.IdRes.receipt_item_info_selected);
        mReceiptItemInfo = (TextView) findViewById(OrderResources.IdRes.receipt_item_info);
        mReceiptItemEdit = (ImageView) findViewById(OrderResources.IdRes.receipt_item_edit);
        mInvoiceListItem = (LinearLayout) findViewById(OrderResources.IdRes.invoice_list_item);
        mReceiptItemEdit.setOnClickListener(mEditClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bound model's name, id and tax id to the editor; the other two
                // arguments are fixed values.
                ReceiptEditActivity.start(view.getContext(), 1, mModel.getName(), mModel.getId(), 10, mModel.getTaxer_id());
                StatReporter2.sendStatistic("submitorderpg.remindpg.invoicechangebtn", "click");
            }
        });
        divider = findViewById(OrderResources.IdRes.divider);
        identityNumTxt = (TextView) findViewById(OrderResources.IdRes.identity_txt);
    }

    @Override
    public void setItemModel(ReceiptItemModel model, int position) {
        mModel = model;
        if (mModel != null) {
            mReceiptItemInfo.setText(model.getName());
            //个人不予显示纳税人识别号
            if (NumberUtils.parseLong(mModel.getId()) > 0 && !isPersonalReceipt(model.getName(), model.getTaxer_id())) {
                identityNumTxt.setText(model.getIdentityForItem());
                identityNumTxt.setVisibility(View.VISIBLE);
            } else {
                identityNumTxt.setVisibility(View.GONE);
            }
            if (model.getId().equals("-1")) {
                setEditAreaVisibility(View.GONE);
            } else {
                setEditAreaVisibility(View.VISIBLE);
            }
            // Runs after the "-1" check, so for "-2" it overrides whatever that check set on the
            // edit button.
            if (model.getId().equals("-2")) {
                setEditAreaVisibility(View.GONE);
                mInvoiceListItem.setBackground(getResources().getDrawable(OrderResources.DrawableRes.invoice_info_bg));
                mReceiptItemInfoSelected.setVisibility(View.GONE);
                mReceiptItemEdit.setVisibility(View.GONE);
                mReceiptItemEdit.setClickable(false);
                mReceiptItemEdit.setOnClickListener(null);
            } else {
                // Undoes each change the "-2" branch makes, so a row bound to a "-2" model earlier
                // looks normal again.
                mInvoiceListItem.setBackground(null);
                mReceiptItemEdit.setOnClickListener(mEditClickListener);
                mReceiptItemInfoSelected.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads mModel's id right away, so setItemModel must have bound a model with an id before this
     * is called.
     */
    public void setOnClickListener(final ReceiptListAdapter.ReceiptItemClickListener listener) {
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, mModel);
            }
        };
        // id 为 -2 的条目只在文字上响应点击
        if (mModel.getId().equals("-2")) {
            mReceiptItemInfo.setOnClickListener(clickListener);
        } else {
            // Calls View's own listener setter, since this overload takes a different listener
            // type.
            super.setOnClickListener(clickListener);
        }
    }

    private void setEditAreaVisibility(int visibility) {
        mReceiptItemEdit.setVisibility(visibility);
    }

    public void setSelected() {
        // Picks the chosen or the unchosen icon from the model's isSetted flag; it needs a bound
        // model.
        if (mModel.isSetted()) {
            mReceiptItemInfoSelected.setBackgroundDrawable(getResources().getDrawable(OrderResources.DrawableRes.confirm_choose_1));
        } else {
            mReceiptItemInfoSelected.setBackgroundDrawable(getResources().getDrawable(OrderResources.DrawableRes.confirm_unchosed));
        }
    }

    /**
     * Callers pass the tax id as taxRate. The result is true only when the title is exactly "个人"
     * and the tax id is null or empty.
     */
    public boolean isPersonalReceipt(String title, String taxRate) {
        if ("个人".equals(title) && TextUtils.isEmpty(taxRate)) {
            return true;
        }
        return false;
    }
}
