/*
 * Grid adapter that shows recharge amounts with a currency suffix and highlights one selected
 * position. Each cell's tag holds its raw amount string. The highlight depends only on
 * selectedPosition, which setSelectedPosition changes.
 */
package app.network;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import me.ele.star.atme.R;
import me.ele.star.comuilib.widget.NumberTextView;

public class RechargeGridAdapter extends BaseAdapter {
    public Context context;

    public ArrayList<String> amounts;

    public LayoutInflater inflater = null;

    /**
     * Index into amounts of the highlighted cell; a value outside the list highlights nothing.
     */
    public int selectedPosition;

    /**
     * Holds the text view of the most recently built cell and is overwritten on each getView call.
     */
    public NumberTextView itemText;

    public RechargeGridAdapter(Context context, ArrayList<String> amounts, int position) {
        super();
        this.context = context;
        this.amounts = amounts;
        this.selectedPosition = position;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return amounts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh item view is inflated on every call; convertView is not used.
        View view = inflater.inflate(R.layout.atme_recharge_grid_item, null);
        // The tag keeps the bare amount, for example "50", while the text shows "50元".
        view.setTag(amounts.get(position));
        itemText = (NumberTextView) view.findViewById(R.id.recharge_item);
        itemText.setText(amounts.get(position) + "元");
        if (selectedPosition == position) {
            itemText.setBackgroundResource(R.drawable.shape_recharge_item_pressed);
            itemText.setTextColor(context.getResources().getColor(
                    R.color.custom_white));

        } else {
            itemText.setBackgroundResource(R.drawable.shape_recharge_item_nomal);
            itemText.setTextColor(context.getResources().getColor(
                    R.color.waimai_text_black));

        }
        return view;
    }

    /**
     * Only stores the index; the grid reflects it the next time getView runs, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
