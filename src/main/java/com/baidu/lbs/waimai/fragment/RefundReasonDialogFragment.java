/*
 * Shows a bottom-anchored dialog, as wide as the screen, that lists refund reasons with the
 * current choice highlighted, and reports the chosen index through DismissListener when it closes.
 * Callers should pass the reasons and the starting index with setData, and register the listener,
 * before the dialog is shown. onViewCreated builds the adapter only when reasons were set;
 * otherwise it shows a toast and closes at once. A row tap stores its position and dismisses. The
 * cancel view and the refund_reason_layout view also dismiss, and they report whatever index was
 * already held.
 */
package com.baidu.lbs.waimai.fragment;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;

import java.util.ArrayList;

public class RefundReasonDialogFragment extends DialogFragment {
    private TextView mCancelView;
    private RelativeLayout mRelativeLayout;
    private ListView mReasonList;

    private ArrayList<String> mReasons;
    /**
     * Starts as the index given to setData, is replaced by a row tap, and is the value handed to
     * the listener. It is compared to each row position, so a value that matches no position, such
     * as -1, leaves every row unhighlighted.
     */
    private int mSelectIndex;
    private DismissListener dismissListener;

    private ReasonAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created in onCreateDialog, which is why it is
        // called here rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.global_transparent_90_dialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refund_reason_layout, container, false);
        mReasonList = (ListView) view.findViewById(R.id.refund_reason_list);
        mCancelView = (TextView) view.findViewById(R.id.cancel);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.refund_reason_layout);

        // A tap on the layout with id refund_reason_layout, outside the rows and cancel view,
        // closes the dialog the same way cancel does.
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mCancelView.setOnClickListener(new View.OnClickListener() {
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
        // The window params are changed in place and then written back with setAttributes. Width
        // becomes the full screen width and gravity BOTTOM anchors the sheet to the bottom edge.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setWindowAnimations(R.style.dialog_view_animation);
        params.width = DensityUtils.getScreenWidth(getActivity());
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mReasons comes only from setData, and nothing here saves it in the instance state. A
        // dialog shown without setData, or one rebuilt by the system, arrives here with null and
        // closes after the toast.
        if (mReasons != null) {
            mAdapter = new ReasonAdapter();
            mReasonList.setAdapter(mAdapter);
            mReasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The redraw moves the highlight to the tapped row before dismiss reports the
                    // new index.
                    mSelectIndex = position;
                    mAdapter.notifyDataSetChanged();
                    dismiss();
                }
            });
        } else {
            new CustomToast(getContext(),"退款原因数据为空").show();
            dismiss();
        }
    }

    /**
     * set data to dialog
     */
    public void setData(ArrayList<String> mReasons, int selectIndex) {
        // The list reference itself is kept, and the adapter reads it on every getView, so the
        // caller should not change it while the dialog is shown.
        this.mReasons = mReasons;
        this.mSelectIndex = selectIndex;
    }

    @Override
    public void dismiss() {
        // This runs on every dismissal path, including the empty-data one. The listener may be
        // missing after the system recreates the dialog, so it is only told when set.
        if (dismissListener != null) {
            dismissListener.onDismiss(mSelectIndex);
        }
        super.dismiss();
    }

    public void setDialogFragmentDisMissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss(int SelectIndex);
    }

    /**
     * Shows one row per reason, in list order. getCount returns 0 while the list is null.
     */
    private class ReasonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mReasons != null ? mReasons.size() : 0;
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
            // Rows are recycled. A new row is inflated and its two views are cached in a
            // ReasonViewHolder stored as the tag, and a reused row gets its holder back from that
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.refund_reason_item, null);
                holder = new ReasonViewHolder();
                holder.reasonText = (TextView) convertView.findViewById(R.id.reason_content);
                holder.selectButton = (Button) convertView.findViewById(R.id.reason_select_switch);
                convertView.setTag(holder);
            } else {
                holder = (ReasonViewHolder) convertView.getTag();
            }

            holder.reasonText.setText(mReasons.get(position));
            // Both branches set the colour and the selected state, because a recycled row still
            // carries the state of the position it last showed.
            if (position == mSelectIndex) {
                holder.reasonText.setTextColor(getResources().getColor(R.color.waimai_red));
                holder.selectButton.setSelected(true);
            } else {
                holder.reasonText.setTextColor(getResources().getColor(R.color.waimai_text_black));
                holder.selectButton.setSelected(false);
            }
            return convertView;
        }
    }

    public class ReasonViewHolder {
        public TextView reasonText;
        public Button selectButton;
    }
}
