/*
 * Shows a full-screen popup listing address hint strings under a header whose text and top icon
 * the caller sets. The constructor builds the content view, attaches the header to the list and
 * binds a string adapter. setHints hands new strings to that adapter, and setOnHintSelectListener
 * closes the popup on a row tap and reports which hint was tapped. The header takes list position
 * 0, so reported indexes are shifted to count from the first hint.
 */
package me.ele.star.order.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import me.ele.star.order.OrderResources;
import me.ele.star.waimaihostutils.base.BaseGroupAdapter;

public class AddressHintPopup extends PopupWindow {
    private ListView hintList;
    private TextView headerText;
    private AddressHintAdapter adapter;

    public AddressHintPopup(Context context) {
        super(context);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // ColorDrawable(0) is fully transparent, so the popup window adds no visible backdrop of
        // its own and the inflated root decides what covers the screen.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View root = View.inflate(context, OrderResources.LayoutRes2.order_popup_address_hint, null);
        setContentView(root);

        View header = View.inflate(context, OrderResources.LayoutRes2.order_layout_address_hint_header, null);
        headerText = (TextView) header.findViewById(OrderResources.IdRes2.address_hint_header_text);

        hintList = (ListView) root.findViewById(OrderResources.IdRes2.popup_hint_list);
        // Added before setAdapter, which ListView requires before API 19; the header then sits at
        // list position 0, ahead of every hint row.
        hintList.addHeaderView(header);

        adapter = new AddressHintAdapter(context);
        hintList.setAdapter(adapter);
    }

    public void setTopIcon(int resId) {
        // Puts resId above the text at its intrinsic size, while left, right and bottom drawables
        // are always cleared; passing 0 removes the top icon too.
        headerText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setHeaderText(String text) {
        headerText.setText(text);
    }

    public void setHints(List<String> hints) {
        // Only the adapter's data changes; the header view and its text stay as they were.
        adapter.setGroup(hints);
    }

    public void setOnHintSelectListener(final OnHintSelectListener listener) {
        hintList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before calling back, so the popup is already closing when the listener
                // runs.
                dismiss();

                // Subtracts the header count so hint indexes start at 0: with one header, tapping
                // list position 3 reports 2, and a tap on the header itself reports -1.
                int pos = position - hintList.getHeaderViewsCount();
                if (listener != null) {
                    listener.onHintSelected(pos);
                }
            }
        });
    }

    public interface OnHintSelectListener {

        void onHintSelected(int position);
    }

    private static class AddressHintAdapter extends BaseGroupAdapter<String> {

        public AddressHintAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String hint = getItem(position);
            if (hint == null) {
                return convertView;
            }

            ViewHolder holder;
            // Reuses a recycled row only when its tag is a ViewHolder; otherwise inflates a fresh
            // row and stores its TextView in the tag so later binds skip findViewById.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();

                convertView = View.inflate(mContext, OrderResources.LayoutRes2.order_address_list_item_hint, null);
                holder.hintText = (TextView) convertView.findViewById(OrderResources.IdRes2.address_hint_item_text);

                convertView.setTag(holder);
            }

            holder.hintText.setText(hint);

            return convertView;
        }
    }

    private static class ViewHolder {
        private TextView hintText;
    }

}
