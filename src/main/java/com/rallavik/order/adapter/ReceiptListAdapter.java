/*
 * Binds receipt-title models to ReceiptItemView rows on top of a selectable base adapter. Each row
 * is handed the item click listener. A long press on any item whose id is not "-1" or "-2" opens a
 * confirmation dialog, and confirming passes that item to the listener's onDelete.
 */
package com.rallavik.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.waimai.comuilib.adapter.BasicSelectableAdapter;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.rallavik.order.itemview.ReceiptItemView;
import com.rallavik.order.model.ReceiptItemModel;

public class ReceiptListAdapter extends BasicSelectableAdapter<ReceiptItemView, ReceiptItemModel> {
    public interface ReceiptItemClickListener{
        void onClick(View view, ReceiptItemModel model);
        void onDelete(ReceiptItemModel model);
    }

    private Context context;

    public ReceiptListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public ReceiptListAdapter(Context context, ReceiptItemClickListener listener) {
        super(context);
        this.context = context;
        // The one-argument constructor leaves the listener null until setInVoiceItemClickListener
        // is called.
        inVoiceItemClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReceiptItemView itemView = (ReceiptItemView) super.getView(position, convertView, parent);
        ReceiptItemModel model = getItem(position);

        itemView.setSelected();
        // The listener is handed over at bind time, so a listener set later reaches only the rows
        // bound after that.
        itemView.setOnClickListener(inVoiceItemClickListener);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The item is looked up again at press time using the captured position. For ids
                // "-1" and "-2" it returns false, so no dialog is shown and the long press is not
                // consumed.
                if (!"-1".equals(getItem(position).getId()) && !"-2".equals(getItem(position).getId())) {
                    Bundle bundle = CustomDialog.getDefaultParams();
                    bundle.putString("infoText", "确认删除该抬头？");
                    bundle.putString("leftText", "取消");
                    bundle.putString("rightText", "确定");
                    bundle.putBoolean("rightRed", true);
                    final CustomDialog dialog = new CustomDialog(context, bundle);
                    // The first listener only closes the dialog; the second deletes the item and
                    // then closes the dialog.
                    dialog.attach(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field is read when confirm is clicked, not when the row
                            // was bound.
                            inVoiceItemClickListener.onDelete(getItem(position));
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press once the dialog is shown.
                    return true;
                }
                return false;
            }
        });
        return itemView;
    }

    private ReceiptItemClickListener inVoiceItemClickListener;

    public void setInVoiceItemClickListener(ReceiptItemClickListener inVoiceItemClickListener) {
        this.inVoiceItemClickListener = inVoiceItemClickListener;
    }
}
