/*
 * Lists a dish's feature rows and keeps each value's select state in its model. The adapter writes
 * isSelect and the buy count straight into the DishFeaturesData objects it is given, so after a
 * tap the caller's lists already hold the picks. Each value view carries its data object as its
 * tag, which is how the click handler reaches its siblings' data to clear it. setData must run
 * before the list draws anything.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData;
import com.baidu.lbs.waimai.util.Utils;

import java.util.List;

/**
 * The feature (flavour) rows of a single dish on its detail page: one row per feature, its values as
 * tags. Tapping a value selects it alone in its row (buy count 1, isSelect "1") and tells the
 * listener.
 */
public class GroupMenuAttrAdapter extends BaseAdapter {

    public interface OnFeatureItemClickListener {
        void clickFeatureItem();
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final Resources resources;
    private List<DishFeatures> dishFeatures;
    private OnFeatureItemClickListener listener;

    public GroupMenuAttrAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    /**
     * Clears the buy counts first, so only the values marked "1" come up selected.
     */
    public void setData(List<DishFeatures> dishFeatures, String shopId) {
        this.dishFeatures = dishFeatures;
        // Only buy counts are reset here; isSelect is left as it is, so a value marked "1" still
        // draws as selected.
        for (DishFeatures features : dishFeatures) {
            if (features != null && features.getDishFeaturesDatas() != null) {
                for (DishFeaturesData data : features.getDishFeaturesDatas()) {
                    if (data != null) {
                        data.setCurrentBuyNum(0);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnFeatureItemClickListener(OnFeatureItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Before setData runs, the list reports no rows.
        return dishFeatures == null ? 0 : dishFeatures.size();
    }

    @Override
    public Object getItem(int position) {
        return dishFeatures == null ? null : dishFeatures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The ListView recycles rows, so a reused row still holds the tags of whatever feature
            // it showed before.
            convertView = inflater.inflate(R.layout.shopmenu_groupon_attr_listview, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.shopmenu_group_feature_name);
        ViewGroup holder = (ViewGroup) convertView.findViewById(R.id.shopmenu_group_feature_holder);
        final DishFeatures features = dishFeatures.get(position);
        nameView.setText(features.getName());
        // Without this step, a recycled row would keep the previous feature's tags alongside the
        // new ones.
        holder.removeAllViews();
        if (features.getDishFeaturesDatas() != null) {
            for (DishFeaturesData data : features.getDishFeaturesDatas()) {
                if (data == null) {
                    continue;
                }
                TextView valueView = createValueView();
                valueView.setTag(data);
                valueView.setText(data.getName());
                holder.addView(valueView);
                // Drawing a value as selected also writes buy count 1 and isSelect "1" into its
                // data, so a value with only a positive count ends up marked "1". If several
                // values in a row are "1", all of them draw as selected here; single choice comes
                // only from the click handler below.
                if ("1".equals(data.getIsSelect()) || data.getCurrentBuyNum() > 0) {
                    select(valueView, data);
                }
                valueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewGroup row = (ViewGroup) v.getParent();
                        // The holder contains only value views tagged with their data, so clearing
                        // all of them and then selecting the tapped one leaves exactly one value
                        // chosen. For example, tapping the second of three values sets the other
                        // two to "0" with count 0.
                        for (int i = 0; i < row.getChildCount(); i++) {
                            View child = row.getChildAt(i);
                            deselect((TextView) child, (DishFeaturesData) child.getTag());
                        }
                        select((TextView) v, (DishFeaturesData) v.getTag());
                        if (listener != null) {
                            // The listener runs after the data has been updated, so it can read
                            // the new pick.
                            listener.clickFeatureItem();
                        }
                    }
                });
            }
        }
        return convertView;
    }

    private TextView createValueView() {
        TextView view = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dipToPx(context, 27), 1f);
        params.setMargins(0, 0, Utils.dipToPx(context, 15), Utils.dipToPx(context, 13));
        view.setLayoutParams(params);
        view.setTextSize(15);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER);
        // Passing null data styles the new view as unselected without touching any model.
        deselect(view, null);
        return view;
    }

    private void select(TextView view, DishFeaturesData data) {
        view.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_selected));
        view.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_select));
        data.setCurrentBuyNum(1);
        data.setIsSelect("1");
    }

    private void deselect(TextView view, DishFeaturesData data) {
        view.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_unselected));
        view.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_unselect));
        if (data != null) {
            data.setCurrentBuyNum(0);
            data.setIsSelect("0");
        }
    }
}
