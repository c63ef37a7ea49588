/*
 * Bottom-anchored, screen-wide dialog listing refund reasons that setReasons supplies before the
 * view is created, highlighting the row at selectedIndex. Tapping a row stores its index and
 * dismisses. Tapping the outer layout or the cancel button, or having null reasons, dismisses as
 * well. Each of these paths goes through the overridden dismiss, which reports selectedIndex to
 * the listener before closing. A cancel therefore reports the index originally passed in.
 */
package me.ele.star.order.fragment;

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

import java.util.ArrayList;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.OrderResources.ColorRes;
import me.ele.star.order.OrderResources.IdRes;
import me.ele.star.order.OrderResources.LayoutRes;
import me.ele.star.order.OrderResources.ResStyle;
import me.ele.star.order.model.PartialRefundListModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class RefundReasonDialogFragment extends DialogFragment {

    public ListView reasonList;

    public TextView cancelButton;

    public RelativeLayout reasonLayout;

    public ReasonAdapter adapter;

    public ArrayList<PartialRefundListModel.RefundReson> reasons;

    /**
     * Row to highlight. It is set by setReasons and replaced by a row tap, and its current value
     * is what the listener receives.
     */
    public int selectedIndex;

    public ReasonSelectListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, ResStyle.global_transparent_90_dialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.order_refund_reason_layout, container, false);
        reasonList = (ListView) root.findViewById(IdRes.refund_reason_list);
        cancelButton = (TextView) root.findViewById(IdRes.cancel);
        reasonLayout = (RelativeLayout) root.findViewById(IdRes.refund_reason_layout);
        // The outer layout closes the dialog when tapped, as a tap outside the list would.
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundReasonDialogFragment.this.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundReasonDialogFragment.this.dismiss();
            }
        });


        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stretches the window to the screen width, pins it to the bottom and applies the slide
        // animation before the dialog is shown.
        Dialog d = super.onCreateDialog(savedInstanceState);

        WindowManager.LayoutParams lp
                = d.getWindow().getAttributes();
        d.getWindow()
                .setWindowAnimations(ResStyle.dialog_view_animation);

        lp.width = CommonUtils.getScreenWidth(getActivity());
        lp.gravity = Gravity.BOTTOM;

        d.getWindow().setAttributes(lp);

        return d;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null reasons make the dialog close at once with a toast. The listener is still called
        // with the current index.
        if (reasons != null) {
            adapter = new ReasonAdapter();
            reasonList.setAdapter(adapter);

            reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Redraws the new highlight, then closes and reports the tapped position.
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

    public void setReasons(ArrayList<PartialRefundListModel.RefundReson> reasons, int selectedIndex) {
        this.reasons = reasons;
        this.selectedIndex = selectedIndex;
    }

    /**
     * The listener runs before super.dismiss, so it sees the final selectedIndex while the
     * fragment is still attached.
     */
    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onReasonSelected(selectedIndex);
        }
        super.dismiss();
    }

    public class ReasonAdapter extends BaseAdapter {

        private ReasonAdapter() {
        }

        @Override
        public int getCount() {
            // Null reasons give an empty list rather than an exception.
            return reasons != null ? reasons.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are identified only by position, so the item and id are not needed by the click
            // handler or the listener.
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
                // A new row is inflated only when no recycled view is given; its holder is stored
                // as the tag and reused afterwards.
                convertView = LayoutInflater.from(getContext()).inflate(LayoutRes.order_refund_reason_item, null);
                holder = new ReasonViewHolder();
                holder.reasonText = (TextView) convertView.findViewById(IdRes.reason_content);
                holder.selectButton = (Button) convertView.findViewById(IdRes.reason_select_switch);

                convertView.setTag(holder);
            } else {
                holder = (ReasonViewHolder) convertView.getTag();
            }

            holder.reasonText.setText(reasons.get(position).getReason());
            // Only the row at selectedIndex gets red text and a selected switch; every other row
            // is reset to black and unselected, since rows are recycled.
            if (position == selectedIndex) {
                holder.reasonText.setTextColor(getResources().getColor(ColorRes.waimai_red));
                holder.selectButton.setSelected(true);
            } else {
                holder.reasonText.setTextColor(getResources().getColor(ColorRes.waimai_text_black));
                holder.selectButton.setSelected(false);
            }

            return convertView;
        }
    }

    public class ReasonViewHolder {
        public TextView reasonText;
        public Button selectButton;
    }

    public void setListener(ReasonSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position of the chosen reason, or the unchanged index when the dialog is closed
     * without a choice.
     */
    public interface ReasonSelectListener {
        void onReasonSelected(int index);
    }
}
