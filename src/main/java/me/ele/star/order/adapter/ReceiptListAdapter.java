/*
 * Binds ReceiptItemModel rows to ReceiptItemView rows. SelectableListAdapter creates the rows, and
 * one shared ReceiptItemClickListener handles taps and deletions. On each bind, a row is marked
 * selected and given that listener for clicks. A long press on a row whose id is neither "-1" nor
 * "-2" opens a confirmation dialog, and confirming it passes that row's model to onDelete. The
 * listener comes from the two-argument constructor or the setter; with the one-argument
 * constructor it stays null until the setter is called.
 */
package me.ele.star.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.network.SelectableListAdapter;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.order.itemview.ReceiptItemView;
import me.ele.star.order.model.ReceiptItemModel;

/**
 * 发票抬头列表适配器
 */
public class ReceiptListAdapter extends SelectableListAdapter<ReceiptItemView, ReceiptItemModel> {


    public Context context;
    public ReceiptItemClickListener inVoiceItemClickListener;


    public ReceiptListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public ReceiptListAdapter(Context context, ReceiptItemClickListener invoiceItemClickListener) {
        super(context);
        this.context = context;
        this.inVoiceItemClickListener = invoiceItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReceiptItemView itemView = (ReceiptItemView) super.getView(position, convertView, parent);

        final ReceiptItemModel item = (ReceiptItemModel) getItem(position);
        itemView.setSelected();
        // Set again on every bind, so a recycled row always carries the current listener.
        itemView.setOnClickListener(inVoiceItemClickListener);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Rows with id "-1" or "-2" cannot be deleted. Returning false leaves the long
                // press unconsumed, so no dialog appears.
                if ("-1".equals(((ReceiptItemModel) getItem(position)).getId())) {
                    return false;
                } else if ("-2".equals(((ReceiptItemModel) getItem(position)).getId())) {
                    return false;
                } else {
                    // Builds a two-button prompt: the left button only dismisses it, and the right
                    // button (shown red) confirms the delete.
                    Bundle bundle = CommonDialog.createArguments();
                    bundle.putString("infoText", "确认删除该抬头？");
                    bundle.putString("leftText", "取消");
                    bundle.putString("rightText", "确定");
                    bundle.putBoolean("rightRed", true);
                    final CommonDialog dialog = new CommonDialog(context, bundle);
                    dialog.setButtonClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the item again at click time, using the position captured when
                            // this row was bound.
                            inVoiceItemClickListener.onDelete(((ReceiptItemModel) getItem(position)));
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            }
        });

        return itemView;

    }

    public interface ReceiptItemClickListener {
        void onClick(View view, ReceiptItemModel itemModel);

        void onDelete(ReceiptItemModel itemModel);

    }


    /**
     * Only rows bound after this call pick up the new listener, because each row receives it in
     * getView.
     */
    public void setInVoiceItemClickListener(ReceiptItemClickListener inVoiceItemClickListener) {
        this.inVoiceItemClickListener = inVoiceItemClickListener;
    }

}
