/*
 * Binds a list of setting rows to a RecyclerView and appends one footer view after the last row.
 * Each row shows a title and subtitle, plus either a slip switch or an arrow, depending on the
 * item's position value. Binding stores the row's list index as a view tag. The view holder reads
 * that tag back when the row is clicked or its switch flips, and hands it to the fragment's
 * item-click or switch listener.
 */
package me.ele.star.atme.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.ele.star.atme.R;
import me.ele.star.atme.view.SlipButton;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.utils.AppSettings;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class SettingAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<SettingItem> items;

    public SettingFragment.ItemClickListener itemClickListener;
    public SettingFragment.SwitchChangeListener switchListener;

    /**
     * View type for the extra slot after the last item only; normal rows get the adapter's default
     * type 0.
     */
    public static final int TYPE_FOOTER = 3;
    public View footerView;

    public SettingAdapter(Context context, List<SettingItem> items, SettingFragment.ItemClickListener itemClickListener, SettingFragment.SwitchChangeListener switchListener) {
        super();
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.switchListener = switchListener;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        SettingViewHolder holder = null;
        if (viewType == TYPE_FOOTER) {
            // footerView must be assigned before the holder is built, because the
            // SettingViewHolder constructor compares itemView to footerView by identity to skip
            // row view lookups and listener setup.
            footerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.atme_fragment_setting_footer, viewGroup, false);
            holder = new SettingViewHolder(footerView);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.atme_setting_item, viewGroup, false);
            holder = new SettingViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SettingViewHolder holder = (SettingViewHolder) viewHolder;
        // The footer slot has no item behind it, and returning here also avoids
        // items.get(items.size()), which would be out of range.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        SettingItem item = items.get(position);
        // The index is kept as a tag so onClick can report which item was tapped.
        holder.itemContainer.setTag(Integer.valueOf(position));
        holder.titleView.setText(item.getText());
        holder.descView.setText(item.getSubtitle());

        // A position value of 1 marks a switch row: the slip button replaces the arrow and gets
        // its own index tag for onViewSwitch. Any other value shows only the arrow.
        if (item.getPosition() == 1) {
            holder.slipButton.setTag(Integer.valueOf(position));
            holder.slipButton.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
            // Switch state is set here only for the two options matched by title text; other
            // switch rows are given no state.
            if (item.getText().equals(SettingFragment.Settings.SCALPEL.option)) {
                holder.slipButton.setSwitchState(BaseFragmentActivity.getScalpelEnable());
            } else if (item.getText().equals(SettingFragment.Settings.ELEPASSEVNEXCHANGE.option)) {
                holder.slipButton.setSwitchState(AppSettings.isElePassEvn(context),false);
            }
        } else {
            holder.slipButton.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 4 items, positions 0 to 3 are rows and position 4 is the footer.
        return position == items.size() ? TYPE_FOOTER : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still produces one footer-only entry.
        return items.size() + 1;
    }

    public class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SlipButton.ViewSwitchListener {

        public TextView titleView;
        public TextView descView;
        public ImageView arrowView;
        public SlipButton slipButton;
        public RelativeLayout itemContainer;

        public SettingViewHolder(View itemView) {
            super(itemView);

            // The footer holder keeps all row fields null, so anything using them must check the
            // view type first, as onBindViewHolder does.
            if (itemView == footerView) {
                return;
            }
            titleView = (TextView) itemView.findViewById(R.id.setting_text);
            descView = (TextView) itemView.findViewById(R.id.setting_desc);
            arrowView = (ImageView) itemView.findViewById(R.id.setting_arrow);
            slipButton = (SlipButton) itemView.findViewById(R.id.setting_slipbtn);

            itemContainer = (RelativeLayout) itemView.findViewById(R.id.setting_item_container);
            itemContainer.setOnClickListener(this);
            slipButton.setOnViewSwitchListener(this);
        }

        @Override public void onClick(View v) {

            if (ClickThrottle.isFastClick(v)) {
                return;
            }
            if (v.getId() != R.id.setting_item_container) {
                return;
            }
            // The tag is the Integer index set in onBindViewHolder.
            itemClickListener.onItemClick((Integer) v.getTag());
        }

        @Override public void onViewSwitch(View view, boolean b) {
            // The slip button's tag, set at bind time, gives the index of the row whose switch
            // changed.
            switchListener.onSwitchChanged(b, (Integer) view.getTag());
        }
    }
}
