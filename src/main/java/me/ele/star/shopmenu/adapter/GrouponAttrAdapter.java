/*
 * Lists a groupon's dish option groups, each row showing a group name above a wrapping set of
 * tappable option labels, and keeps selection state in the option data objects themselves. setData
 * loads a list with its buy counts cleared, while setGrouponData switches to selection mode, where
 * an option's buy count, not only its select flag, decides its highlight. getView builds the
 * option labels, each tagged with its data, and a tap goes through FeatureClickListener, which
 * clears the row and then selects the tapped label. Selecting writes a buy count of 1 and flag "1"
 * back into the data and may notify the SelectListener.
 */
package me.ele.star.shopmenu.adapter;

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

import java.util.List;

import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;

public class GrouponAttrAdapter extends BaseAdapter {

    public interface SelectListener {
        void onSelected();
    }

    public Context context;
    public LayoutInflater inflater;
    public Resources resources;

    public List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeatures;

    public ShopMenuContentItemModel.Groupons.Ids grouponIds;

    /**
     * Only setGrouponData sets this, to true, and no shown method sets it back, so a later setData
     * keeps selection mode.
     */
    public Boolean selectionEnabled = false;

    public String groupTitle = "";

    public GrouponAttrAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        resources = this.context.getResources();
    }

    /**
     * Buy counts are zeroed before the refresh but select flags stay, so in display mode options
     * flagged "1" still render highlighted.
     */
    public void setData(List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeatures, String groupTitle) {
        this.dishFeatures = dishFeatures;
        this.groupTitle = groupTitle;
        resetBuyNums();
        notifyDataSetChanged();
    }

    public void setGrouponData(ShopMenuContentItemModel.Groupons.Ids grouponIds, List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> dishFeatures) {
        this.dishFeatures = dishFeatures;
        this.grouponIds = grouponIds;
        selectionEnabled = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows, so getView is not asked for a row then.
        int count = 0;
        if (dishFeatures != null && dishFeatures.size() > 0) {
            count = dishFeatures.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (dishFeatures != null && dishFeatures.size() > 0) {
            return dishFeatures.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // True only when the row view is freshly inflated, so default selections notify the
        // listener once per new row rather than on every recycled rebind.
        boolean autoSelectDefaultAttr = false;
        if (convertView == null || convertView.getTag() == null) {
            autoSelectDefaultAttr = true;
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(getLayoutId(), null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.shopmenu_group_feature_name);
            viewHolder.featureHolder = (LineWrapLayout) convertView.findViewById(R.id.shopmenu_group_feature_holder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (dishFeatures != null && dishFeatures.size() >= 0) {
            ShopMenuContentItemModel.Groupons.Ids.DishFeatures feature = dishFeatures.get(position);
            viewHolder.featureHolder.setTag(feature);
            viewHolder.nameView.setText(feature.getName());
            // Recycled rows still hold the previous group's labels, so all are dropped and rebuilt
            // from this group's data.
            viewHolder.featureHolder.removeAllViews();
            List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> features = feature.getDishFeaturesDatas();
            for (int i = 0; i < features.size(); i++) {
                ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData featuresData = features.get(i);
                if (features.get(i) != null) {
                    TextView textView = createAttrView();
                    textView.setTag(featuresData);
                    textView.setText(featuresData.getName());
                    viewHolder.featureHolder.addView(textView);
                    // In display mode this flag pass alone sets the highlight and calls back only
                    // for a new row. In selection mode it never calls back, but it sets the buy
                    // count to 1, so the next check keeps the option selected.
                    if ("1".equals(featuresData.getIsSelect())) {
                        selectAttrWithCallback(textView, featuresData, autoSelectDefaultAttr && !selectionEnabled);
                    }
                    // An option with a buy count of 0 is actively deselected here, which also
                    // writes its flag back to "0" in the data.
                    if (selectionEnabled) {
                        if (featuresData.getCurrentBuyNum() > 0) {
                            selectAttrWithCallback(textView, featuresData, autoSelectDefaultAttr);
                        } else {
                            deselectAttr(textView, featuresData);
                        }
                    }
                    // Each label's listener holds the whole group so a tap can clear the other
                    // options first.
                    textView.setOnClickListener(new FeatureClickListener(feature));
                }
            }
        }
        return convertView;
    }

    public int getLayoutId() {
        return R.layout.shopmenu_groupon_attr_listview;
    }

    public class ViewHolder {
        public TextView nameView;
        public LineWrapLayout featureHolder;

        private ViewHolder() {
        }
    }

    public class FeatureClickListener implements View.OnClickListener {
        public ShopMenuContentItemModel.Groupons.Ids.DishFeatures features;

        public FeatureClickListener(ShopMenuContentItemModel.Groupons.Ids.DishFeatures feature) {
            features = feature;
        }

        @Override
        public void onClick(View v) {
            // The tag set in getView carries the option's data; a label without data ignores the
            // tap.
            ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data = (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData) v.getTag();
            if (data != null) {
                // Order matters: every label in the row, the tapped one included, is cleared
                // before the tapped one is selected, so exactly one option in the row ends up
                // selected and the listener fires once.
                refreshSiblingStates((TextView) v, features);
                selectAttr((TextView) v, data);
            }
        }
    }

    public SelectListener selectListener;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public TextView createAttrView() {
        TextView view = new TextView(context);
        // Weight 1 so options on one line share the spare width. LineWrapLayout measures its options
        // unbounded, which drops the 27dp height, so an option is a finger high by its minimum height.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtils.dipToPx(context, 27), 1.0f));
        view.setMinHeight(CommonUtils.dipToPx(context, 40));
        view.setTextSize(12);
        view.setMaxLines(1);
        // The screen width, less a 110dp margin, is split into three, so about three options fit
        // on a line.
        view.setMinWidth(computeMinWidth());
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(resources.getColor(R.color.wm_permissions_black_33));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_unselected));
        return view;
    }

    private int computeMinWidth() {
        // For example, a 1080px screen with 330px of padding gives (1080 - 330) / 3 = 250px; if
        // the padding is not smaller than the screen width, a fixed 95dp is used instead.
        int screenWidth = Utils.getScreenWidth(context);
        int padding = Utils.dipToPx(context, 110);
        int minWidth;
        if (screenWidth - padding > 0) {
            minWidth = (screenWidth - padding) / 3;
        } else {
            minWidth = Utils.dipToPx(context, 95);
        }

        return minWidth;
    }

    /**
     * Deselects every option in the tapped row before the tapped one is selected, making the
     * choice single within a group. Each child view is paired with the option data in its tag.
     */
    private void refreshSiblingStates(TextView current, ShopMenuContentItemModel.Groupons.Ids.DishFeatures features) {
        ViewGroup group = (ViewGroup) current.getParent();
        // Returns without change when the label has no parent or the group has no option data.
        if (group == null || features == null || features.getDishFeaturesDatas() == null || features.getDishFeaturesDatas().size() <= 0) {
            return;
        }

        TextView view;
        // Every child is cast to TextView, which holds because getView fills the holder only with
        // labels from createAttrView.
        for (int i = 0; i < group.getChildCount(); i++) {
            view = (TextView) group.getChildAt(i);
            deselectAttr(view, (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData) view.getTag());
        }
    }

    public void selectAttr(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data) {
        selectAttrWithCallback(view, data, true);
    }

    /**
     * The view is styled and the data updated together, so the screen matches the buy count and
     * flag read back later; a null view leaves the data untouched as well. The listener is told
     * only when callback is true and one is set.
     */
    public void selectAttrWithCallback(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data, boolean callback) {
        if (view != null) {
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_selected));
            view.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_select));
            data.setCurrentBuyNum(1);
            data.setIsSelect("1");
            if (callback && selectListener != null) {
                selectListener.onSelected();
            }
        }
    }

    /**
     * Unlike selection, deselection never notifies the listener.
     */
    public void deselectAttr(TextView view, ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data) {
        if (view != null) {
            view.setBackgroundDrawable(resources.getDrawable(R.drawable.shopmenu_group_attr_unselected));
            view.setTextColor(resources.getColor(R.color.waimai_shopmenu_group_attr_unselect));
            data.setCurrentBuyNum(0);
            data.setIsSelect("0");
        }
    }

    /**
     * Clears only the buy counts of every option in every group, skipping null entries; the select
     * flags are left for getView to render.
     */
    private void resetBuyNums() {
        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures df : dishFeatures) {
            if (df != null) {
                for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData dfd : df.getDishFeaturesDatas()) {
                    if (dfd != null) {
                        dfd.setCurrentBuyNum(0);
                    }
                }
            }
        }
    }
}
