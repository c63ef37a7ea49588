/*
 * Shows one row per dish feature of a groupon, with the feature name and a wrapping row of
 * clickable option labels. A click selects one option per row. The choice is stored on the option
 * data itself, with current buy number 1 for selected and 0 for not. Selection styling is applied
 * only after bind has run. Each click counts the selected options across all rows and tells the
 * select listener once the count reaches the number of features.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.LineWrapLayout;

import java.util.Iterator;
import java.util.List;

public final class GroupAttrAdapter extends BaseAdapter
{
    /**
     * Caches the name view and the option container of a recycled row view.
     */
    private final class ViewHolder
    {

        public LineWrapLayout holder;
        public TextView nameView;

    }


    /**
     * Until bind is called, getView draws every option unselected and does not read or change any
     * option's state.
     */
    public GroupAttrAdapter(Context newContext)
    {
        bound = Boolean.valueOf(false);
        context = newContext;
        inflater = LayoutInflater.from(newContext);
        resources = newContext.getResources();
    }

    /**
     * Marks the data selected and notifies the change listener. getView also calls this to redraw
     * options that are already selected, so the listener fires on redraws too.
     */
    private void selectItem(TextView textview, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishfeaturesdata)
    {
        if (textview != null)
        {
            textview.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_selected));
            textview.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_select));
            dishfeaturesdata.setCurrentBuyNum(1);
            if (changeListener != null)
                changeListener.onSelectionChanged();
        }
    }

    /**
     * Unlike selecting, this does not notify the change listener.
     */
    private void deselectItem(TextView textview, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishfeaturesdata)
    {
        if (textview != null)
        {
            textview.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_unselected));
            textview.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_unselect));
            dishfeaturesdata.setCurrentBuyNum(0);
        }
    }

    /**
     * Stores the groupon, id entry, list view and group position so that a completed selection can
     * be passed back. It also enables selection styling and redraws.
     */
    public final void bind(ShopMenuContentItemModel.Groupons groupons, ShopMenuContentItemModel.Groupons.Ids ids, ExpandableListView expandablelistview, int i, List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> list)
    {
        features = list;
        this.groupons = groupons;
        groupIds = ids;
        listView = expandablelistview;
        groupPosition = i;
        bound = Boolean.valueOf(true);
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty, so the list shows no rows.
     */
    public final int getCount()
    {
        if (features != null && features.size() > 0)
            return features.size();
        else
            return 0;
    }

    public final Object getItem(int i)
    {
        if (features != null && features.size() > 0)
            return features.get(i);
        else
            return null;
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    /**
     * Options are rebuilt on every call, because a recycled row may hold another feature's labels.
     */
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        if (view != null && view.getTag() != null)
        {
            viewholder = (ViewHolder)view.getTag();
        } else
        {
            viewholder = new ViewHolder();
            view = inflater.inflate(R.layout.shopmenu_groupon_attr_listview, null);
            viewholder.nameView = (TextView)view.findViewById(R.id.shopmenu_group_feature_name);
            viewholder.holder = (LineWrapLayout)view.findViewById(R.id.shopmenu_group_feature_holder);
            view.setTag(viewholder);
        }
        // The list is only read here. It is replaced through bind or resetFeatures.
        if (features != null && features.size() >= 0)
        {
            ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishfeatures = features.get(i);
            viewholder.holder.setTag(dishfeatures);
            viewholder.nameView.setText(dishfeatures.getName());
            viewholder.holder.removeAllViews();
            for (Iterator iterator = dishfeatures.getDishFeaturesDatas().iterator(); iterator.hasNext();)
            {
                ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishfeaturesdata = (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData)iterator.next();
                if (dishfeaturesdata != null)
                {
                    TextView textview = new TextView(context);
                    // Each label is 27dp high and takes equal weight, with 15dp to its right and
                    // 13dp below. Its text size is 15sp.
                    android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(context, 27F), 1.0F);
                    layoutparams.setMargins(0, 0, Utils.dip2px(context, 15F), Utils.dip2px(context, 13F));
                    textview.setLayoutParams(layoutparams);
                    textview.setTextSize(15F);
                    textview.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_title_name));
                    textview.setGravity(Gravity.CENTER);
                    textview.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_unselected));
                    // The tag links the label to its option, so click and deselect handling can
                    // find the data from the view.
                    textview.setTag(dishfeaturesdata);
                    textview.setText(dishfeaturesdata.getName());
                    viewholder.holder.addView(textview);
                    if (bound.booleanValue())
                    {
                        if (dishfeaturesdata.getCurrentBuyNum() > 0)
                            selectItem(textview, dishfeaturesdata);
                        else
                            deselectItem(textview, dishfeaturesdata);
                    }
                    // Each option's listener is given the row's feature, which the click handler
                    // checks before clearing the other options in that row.
                    textview.setOnClickListener(new FeatureClickListener(dishfeatures));
                }
            }

        }
        return view;
    }

    /**
     * Replaces the features, clears every option's buy number and redraws. The bound flag is left
     * as it is.
     */
    public final void resetFeatures(List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> list)
    {
        features = list;
        Iterator iterator = features.iterator();
        do
        {
            if (!iterator.hasNext())
                break;
            ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishfeatures = (ShopMenuContentItemModel.Groupons.Ids.DishFeatures)iterator.next();
            if (dishfeatures != null)
            {
                Iterator iterator1 = dishfeatures.getDishFeaturesDatas().iterator();
                while (iterator1.hasNext())
                {
                    ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishfeaturesdata = (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData)iterator1.next();
                    if (dishfeaturesdata != null)
                        dishfeaturesdata.setCurrentBuyNum(0);
                }
            }
        } while (true);
        notifyDataSetChanged();
    }

    public final void setChangeListener(OnChangeListener onchangelistener)
    {
        changeListener = onchangelistener;
    }

    public final void setSelectListener(OnGrouponSelectedListener ongrouponselectedlistener)
    {
        selectListener = ongrouponselectedlistener;
    }

    /**
     * Fields set by bind; the list view and group position are only passed on to the select
     * listener.
     */
    private List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> features;
    private ShopMenuContentItemModel.Groupons groupons;
    private ShopMenuContentItemModel.Groupons.Ids groupIds;
    private ExpandableListView listView;
    /**
     * False until bind runs; it controls selection styling and whether a completed selection is
     * reported.
     */
    private Boolean bound;
    private Context context;
    private LayoutInflater inflater;
    private Resources resources;
    private int groupPosition;
    private OnChangeListener changeListener;
    private OnGrouponSelectedListener selectListener;

    /**
     * Handles clicks on option labels. The features field is the clicked row's feature, not the
     * adapter's list.
     */
    private final class FeatureClickListener implements android.view.View.OnClickListener
    {

        public final void onClick(View view)
        {
            ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishfeaturesdata = (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData)view.getTag();
            boolean flag;
            // Stops when the clicked view carries no option data.
            if (view != null && dishfeaturesdata != null && (dishfeaturesdata instanceof ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData))
                flag = true;
            else
                flag = false;
            if (!flag)
                return;
            // only one value per feature can be selected
            ViewGroup viewgroup = (ViewGroup)view.getParent();
            // Siblings are cleared only when the row's feature has at least one option. Each child
            // is cast to TextView, since getView puts only labels in the container.
            if (viewgroup != null && features != null && features.getDishFeaturesDatas() != null && features.getDishFeaturesDatas().size() > 0)
            {
                // Each label of the row is paired with the value in its tag.
                for (int k = 0; k < viewgroup.getChildCount(); k++)
                    deselectItem((TextView)viewgroup.getChildAt(k), (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData)viewgroup.getChildAt(k).getTag());

            }
            selectItem((TextView)view, dishfeaturesdata);
            // Counts selected options across all rows; with one option per row this equals the
            // number of rows once every row has a choice.
            Iterator iterator = adapter.features.iterator();
            int i = 0;
            do
            {
                boolean flag1 = iterator.hasNext();
                if (!flag1)
                    break;
                ShopMenuContentItemModel.Groupons.Ids.DishFeatures dishfeatures = (ShopMenuContentItemModel.Groupons.Ids.DishFeatures)iterator.next();
                if (dishfeatures != null)
                {
                    Iterator iterator1 = dishfeatures.getDishFeaturesDatas().iterator();
                    while (iterator1.hasNext()) 
                    {
                        ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dishfeaturesdata1 = (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData)iterator1.next();
                        if (dishfeaturesdata1 != null && dishfeaturesdata1.getCurrentBuyNum() > 0)
                            i++;
                    }
                }
            } while (true);
            // every feature has a selected value
            if (adapter.bound.booleanValue() && i == adapter.features.size() && adapter.groupIds.getCurrentBuyNum() == 0)
                selectListener.onGrouponSelected(adapter.groupons, adapter.groupIds, adapter.listView, adapter.groupPosition);
        }

        /**
         * Captured outer adapter, whose features, flag and bound values are read after each click.
         */
        private GroupAttrAdapter adapter;
        private ShopMenuContentItemModel.Groupons.Ids.DishFeatures features;

        public FeatureClickListener(ShopMenuContentItemModel.Groupons.Ids.DishFeatures feature)
        {
            adapter = GroupAttrAdapter.this;
            features = feature;
        }
    }

    /**
     * Receives the groupon, id entry, list view and group position that bind stored.
     */
    public static interface OnGrouponSelectedListener
    {

        public abstract void onGrouponSelected(ShopMenuContentItemModel.Groupons groupons, ShopMenuContentItemModel.Groupons.Ids ids, ExpandableListView expandablelistview, int i);
    }

    /**
     * Fired each time an option is drawn or clicked into the selected state.
     */
    public static interface OnChangeListener
    {

        public abstract void onSelectionChanged();
    }
}
