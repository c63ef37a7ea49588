/*
 * Bottom-anchored, full-width dialog that lists refund reasons and reports which one is chosen.
 * The caller passes the reasons and a preselected index through setData, registers an
 * OnReasonSelectedListener, and then shows the dialog. The list adapter highlights the row at
 * selectedIndex. Every way of closing goes through the overridden dismiss, which passes
 * selectedIndex to the listener. Tapping a row therefore reports the new index, while the cancel
 * text or the backdrop reports the index it already had.
 */
package com.rallavik.order.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.PartialRefundListModel;

import java.util.ArrayList;

/**
 * 功能：退款原因界面
 */
public class RefundReasonDialogFragment extends DialogFragment {

    /**
     * Set by setData and only read afterwards. If it is still null when the view is created, the
     * dialog shows a toast and closes.
     */
    private ArrayList<PartialRefundListModel.RefundReson> reasons;
    /**
     * Row position to highlight and to report on close. It starts as the index given to setData
     * and changes only when a row is tapped. A value that matches no row, such as -1, leaves every
     * row unhighlighted.
     */
    private int selectedIndex;

    private ListView reasonList;
    private ReasonAdapter adapter;
    private RelativeLayout layoutRoot;
    private TextView cancelButton;
    private OnReasonSelectedListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, OrderResources.Style.global_transparent_90_dialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(OrderResources.Layout.order_refund_reason_layout, container, false);
        reasonList = (ListView) view.findViewById(OrderResources.Id.refund_reason_list);
        cancelButton = (TextView) view.findViewById(OrderResources.Id.cancel);
        layoutRoot = (RelativeLayout) view.findViewById(OrderResources.Id.refund_reason_layout);
        // The root layout and the cancel text both close the dialog. Because they go through
        // dismiss, they still report the current selectedIndex.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sets the window to the screen width and pins it to the bottom edge, so the content sits
        // as a full-width panel along the bottom.
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        dialog.getWindow().setWindowAnimations(OrderResources.Style.dialog_view_animation);
        wlp.width = WMUtils.getScreenWidth(this.getActivity());
        wlp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setData must have been called before the view is built, normally before the dialog is
        // shown.
        if (reasons != null) {
            adapter = new ReasonAdapter();
            reasonList.setAdapter(adapter);
            reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Updates the highlight, then closes. dismiss passes the new position to the
                    // listener.
                    selectedIndex = position;
                    adapter.notifyDataSetChanged();
                    dismiss();
                }
            });
        } else {
            new CustomToast(getContext(), "退款原因数据为空").show();
            dismiss();
        }
    }

    public void setData(ArrayList<PartialRefundListModel.RefundReson> reasons, int index) {
        this.reasons = reasons;
        this.selectedIndex = index;
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onReasonSelected(selectedIndex);
        }
        super.dismiss();
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnReasonSelectedListener {
        void onReasonSelected(int which);
    }

    /**
     * Holds the two row widgets in the row view's tag, so recycled rows skip findViewById.
     */
    public class ReasonViewHolder {
        public TextView reasonText;
        public Button selectSwitch;
    }

    private class ReasonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns zero when no data was set, so an empty list is drawn instead of an exception
            // being thrown.
            return reasons != null ? reasons.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReasonViewHolder holder;
            if (convertView == null) {
                convertView = (View) LayoutInflater.from(getContext()).inflate(OrderResources.Layout.order_refund_reason_item, null);
                holder = new ReasonViewHolder();
                holder.reasonText = (TextView) convertView.findViewById(OrderResources.Id.reason_content);
                holder.selectSwitch = (Button) convertView.findViewById(OrderResources.Id.reason_select_switch);
                convertView.setTag(holder);
            } else {
                holder = (ReasonViewHolder) convertView.getTag();
            }
            holder.reasonText.setText(reasons.get(position).getReason());
            // Both branches set the color and the selected state, because a recycled row may still
            // carry the look of the row it showed before.
            if (position == selectedIndex) {
                holder.reasonText.setTextColor(getResources().getColor(OrderResources.Color.waimai_red));
                holder.selectSwitch.setSelected(true);
            } else {
                holder.reasonText.setTextColor(getResources().getColor(OrderResources.Color.waimai_text_black));
                holder.selectSwitch.setSelected(false);
            }
            return convertView;
        }
    }
}
