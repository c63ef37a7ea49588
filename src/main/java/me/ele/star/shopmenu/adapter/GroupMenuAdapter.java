package me.ele.star.shopmenu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;
import me.ele.star.shopmenu.DishSelectListener;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.widget.GroupChildItemView;
import me.ele.star.shopmenu.widget.GrouponTitleView;

import app.network.MenuGroupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list adapter for combo groups. Each group is a header row and its dishes (getIdss)
 * are the child rows. The selection methods below always change a group's selectNum together with
 * the currentBuyNum of its dishes.
 */
public class GroupMenuAdapter extends BaseExpandableListAdapter implements DishSelectListener {
    private List<ShopMenuContentItemModel.Groupons> mGroupList;

    private Context mContext;
    private Resources mRes;

    /**
     * Clears selection state on the passed models in place, so all counts start at zero even if
     * the same list was used before. Dishes with required attributes (MenuGroupHelper) get their attrs
     * folded into features.
     */
    public GroupMenuAdapter(Context context, List<ShopMenuContentItemModel.Groupons> groupList) {
        this.mGroupList = groupList;
        this.mContext = context;
        this.mRes = mContext.getResources();

        if (groupList != null && groupList.size() > 0) {
            for (ShopMenuContentItemModel.Groupons group : groupList) {
                if (group != null) {
                    group.setSelectNum(0);
                    group.setSelectGroupDishs(null);

                    List<ShopMenuContentItemModel.Groupons.Ids> dishes = group.getIdss();
                    if (dishes == null) {
                        continue;
                    }
                    for (ShopMenuContentItemModel.Groupons.Ids dish : dishes) {
                        dish.setCurrentBuyNum(0);
                        MenuGroupHelper.clearSelectedBuyNum(dish);

                        if (MenuGroupHelper.isAttrRequired(dish)) {
                            List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> featureList =
                                    attrToFeatureData(dish);
                            dish.setDishFeaturess(featureList);
                        }
                    }
                }
            }

        }
    }

    @Override
    public int getGroupCount() {
        return mGroupList != null ? mGroupList.size() : 0;
    }

    @Override
    public int getChildrenCount(int parentPosition) {
        if (null != mGroupList) {
            ShopMenuContentItemModel.Groupons group = mGroupList.get(parentPosition);
            return (null != group && group.getIdss() != null) ? group.getIdss().size() : 0;
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList != null ? mGroupList.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int parentPosition, int childPosition) {
        if (null != mGroupList) {
            ShopMenuContentItemModel.Groupons group = mGroupList.get(parentPosition);
            return (group != null && group.getIdss() != null) ? group.getIdss().get(childPosition) : null;
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (null != mGroupList && mGroupList.get(groupPosition) != null) ? TypeUtil
                .parseLong(mGroupList.get(groupPosition).getDishGroupId()) : 0;
    }

    @Override
    public long getChildId(int parentPosition, int childPosition) {
        return (null != mGroupList) ? (mGroupList.get(parentPosition) != null && mGroupList.get(parentPosition)
                .getIdss() != null) ? TypeUtil.parseLong(mGroupList
                .get(parentPosition).getIdss().get(childPosition).getItemId()) : 0 : 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // The GrouponTitleView is kept as the row's tag, so a recycled convertView reuses it instead
        // of building a new one.
        GrouponTitleView groupView = null;
        if (convertView == null) {
            groupView = new GrouponTitleView(mContext);
            convertView = groupView.getRootView();
            convertView.setTag(groupView);

        } else {
            groupView = (GrouponTitleView) convertView.getTag();
        }
        if (mGroupList != null && groupPosition >= 0) {
            ShopMenuContentItemModel.Groupons groups = mGroupList.get(groupPosition);
            if (groups != null && groupView != null) {
                groupView.bind(groups, isExpanded);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // itemIds stays null when the group is null or has no dishes, and GroupChildItemView receives it
        // that way.
        ShopMenuContentItemModel.Groupons groupItem = mGroupList.get(groupPosition);
        ShopMenuContentItemModel.Groupons.Ids itemIds = null;
        if (groupItem != null && WMUtils.hasContent(groupItem.getIdss())) {
            itemIds = groupItem.getIdss().get(childPosition);
        }
        GroupChildItemView itemView = null;
        if (convertView == null) {
            // The new GroupChildItemView gets this adapter as its DishSelectListener, so taps come back
            // to onSelectChange here.
            itemView = new GroupChildItemView(mContext, groupItem, itemIds, this);
            convertView = itemView.getRootView();
            convertView.setTag(itemView);
        } else {
            itemView = (GroupChildItemView) convertView.getTag();
        }

        if (mGroupList != null && groupPosition >= 0 && childPosition >= 0) {
            itemView.bind(groupItem, itemIds, isLastChild);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // min num and max num are both 1
    public static boolean isSingleGroup(ShopMenuContentItemModel.Groupons group) {
        // Compared as strings, so "01" does not count as single even though it parses to 1.
        return "1".equals(group.getMinNum()) && "1".equals(group.getMaxNum()) ? true : false;
    }

    // minnum greater than 0
    public static boolean isRequiredGroup(ShopMenuContentItemModel.Groupons group) {
        return TypeUtil.parseInt(group.getMinNum()) > 0 ? true : false;
    }

    public boolean isOptionalGroup(ShopMenuContentItemModel.Groupons group) {
        // Optional exactly when minNum parses to 0. A negative value is neither optional nor
        // required.
        return TypeUtil.parseInt(group.getMinNum()) == 0 ? true : false;
    }

    public static boolean isSameRequiredNumGroup(ShopMenuContentItemModel.Groupons group) {
        // For example, min "2" / max "2" means exactly two picks. Min "0" / max "0" does not
        // qualify.
        return (TypeUtil.parseInt(group.getMinNum()) > 0
                && TypeUtil.parseInt(group.getMinNum()) == TypeUtil.parseInt(group.getMaxNum()))
                        ? true : false;
    }

    /**
     * plus(current not seleced)/minus(current selected)
     */
    public void setMutipleSelection(ShopMenuContentItemModel.Groupons groupParent,
            ShopMenuContentItemModel.Groupons.Ids dishItem, ExpandableListView expandableListView, int groupIndex) {
        // A dish already bought is removed completely (its whole currentBuyNum), otherwise one is
        // added. In these groups a tap toggles a dish between 0 and 1.
        if (dishItem.getCurrentBuyNum() > 0) {
            minusDish(groupParent, dishItem, dishItem.getCurrentBuyNum());
        } else {
            plusDish(groupParent, dishItem, groupIndex, expandableListView);
        }
    }

    // minus selected dish
    public void minusDish(ShopMenuContentItemModel.Groupons groupParent,
            ShopMenuContentItemModel.Groupons.Ids idChilds, int minusNum) {
        // cannot remove more than currently bought
        if (idChilds.getCurrentBuyNum() >= minusNum) {

            // The group drops by the same amount as the dish, which keeps the two in step. A
            // request larger than the current count is ignored entirely, so currentBuyNum never
            // goes negative.
            groupParent.setSelectNum(groupParent.getSelectNum() - minusNum);
            idChilds.setCurrentBuyNum(idChilds.getCurrentBuyNum() - minusNum);
            MenuGroupHelper.clearSelectedBuyNum(idChilds);
            onSelectChange(idChilds);
        }

    }

    // plus selected dish
    public void plusDish(ShopMenuContentItemModel.Groupons groupParent,
            ShopMenuContentItemModel.Groupons.Ids idChilds, int groupIndex, ExpandableListView expandableListView) {
        // add dish cant exceed max num
        if (groupParent.getSelectNum() < TypeUtil.parseInt(groupParent.getMaxNum())) {
            // Example: with maxNum "3" and selectNum 2, the dish goes +1 and the group reaches 3.
            // The next plusDish in this group takes the else branch.
            idChilds.setCurrentBuyNum(idChilds.getCurrentBuyNum() + 1);
            groupParent.setSelectNum(groupParent.getSelectNum() + 1);
            onSelectChange(idChilds);
        } else {
            String prompt = "";

            // When the group is full, only the dish's attr/feature choice is cleared. Buy counts
            // stay as they are, and a toast is shown.
            MenuGroupHelper.clearSelectedBuyNum(idChilds);
            prompt = mRes.getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_group_dish_full, groupParent.getMaxNum());
            CustomToast ct = new CustomToast(mContext, prompt);
            ct.show(0);
        }
    }

    public DishSelectListener onGroupSelectChangeCallbacks;

    public void setOnGroupSelectChangeCallbacks(DishSelectListener onGroupSelectChangeCallbacks) {
        this.onGroupSelectChangeCallbacks = onGroupSelectChangeCallbacks;
    }

    @Override
    public void onSelectChange(ShopMenuContentItemModel.Groupons.Ids Ids) {
        // Redraws every row, then forwards to the callback from setOnGroupSelectChangeCallbacks.
        // That callback has to be set before any selection change happens.
        notifyDataSetChanged();
        onGroupSelectChangeCallbacks.onSelectChange(Ids);

    }

    public void setSingleSelection(ShopMenuContentItemModel.Groupons groupParent,
            ShopMenuContentItemModel.Groupons.Ids dishItem, int groupIndex, ExpandableListView expandableListView) {

        // Single choice: every dish goes to 0 and the chosen one to 1. Only the chosen dish keeps
        // its attr/feature choice. There is no maxNum check here, and only the outside callback is
        // notified; notifyDataSetChanged is not called.
        List<ShopMenuContentItemModel.Groupons.Ids> dishes = groupParent.getIdss();
        if (dishes != null && dishes.size() > 0) {
            // reset all previous buy nums
            for (ShopMenuContentItemModel.Groupons.Ids dish : dishes) {

                if (dish == null) {
                    continue;
                }

                dish.setCurrentBuyNum(0);
                if (!dish.getItemId().equals(dishItem.getItemId())) {
                    MenuGroupHelper.clearSelectedBuyNum(dish);
                }
            }
            if (dishItem != null) {
                dishItem.setCurrentBuyNum(1);
                groupParent.setSelectNum(1);
            }

            onGroupSelectChangeCallbacks.onSelectChange(dishItem);

        }
    }

    private void setMinNumSelection(ShopMenuContentItemModel.Groupons groupParent,
            ShopMenuContentItemModel.Groupons.Ids dishItem, int groupIndex, ExpandableListView expandableListView) {

        // Groups with min = max = "1" switch between dishes. All other groups toggle through
        // plusDish/minusDish.
        if (isSingleGroup(groupParent)) {
            setSingleSelection(groupParent, dishItem, groupIndex, expandableListView);
        } else {
            setMutipleSelection(groupParent, dishItem, expandableListView, groupIndex);
        }
    }

    /**
     * set defautl selection
     */
    public void setDefaultSelection(ShopMenuContentItemModel.Groupons groupParent,
            int groupIndex, ExpandableListView expandableListView) {
        // Dishes flagged isSelect "1" are selected and then given their default options (MenuGroupHelper). Every
        // other dish has all its attr and feature choices cleared.
        List<ShopMenuContentItemModel.Groupons.Ids> dishes = groupParent.getIdss();
        if (WMUtils.hasContent(dishes)) {
            for (ShopMenuContentItemModel.Groupons.Ids dish : dishes) {
                if ("1".equals(dish.getIsSelect())) {

                    boolean hasAttrs = MenuGroupHelper.isAttrRequired(dish);
                    boolean hasFeature = MenuGroupHelper.isFeatureRequired(dish);
                    // Each branch counts the dish first and applies the defaults afterwards.
                    if (hasAttrs && !hasFeature) {// shuxingzuhe
                        setMinNumSelection(groupParent, dish, groupIndex, expandableListView);
                        MenuGroupHelper.syncBuyNumWithSelection(dish);
                        MenuGroupHelper.applySelectedDish(dish);
                    } else if (!hasAttrs && hasFeature) {// taocan
                        setMinNumSelection(groupParent, dish, groupIndex, expandableListView);
                        MenuGroupHelper.syncBuyNumWithSelection(dish);
                    } else if (hasAttrs && hasFeature) {// shuxingzuhe + taocan
                        setMinNumSelection(groupParent, dish, groupIndex, expandableListView);
                        MenuGroupHelper.syncBuyNumWithSelection(dish);
                        MenuGroupHelper.applySelectedDish(dish);
                    } else {
                        setMinNumSelection(groupParent, dish, groupIndex, expandableListView);
                    }

                    // One unit was already added above, so for example a selectNum of 3 adds 2
                    // more. Each of those is still capped by the group's maxNum through plusDish.
                    if (dish.getSelectNum() > 1) {
                        int size = dish.getSelectNum() - 1;
                        for (int i = 0; i < size; i++) {
                            plusDish(groupParent, dish, groupIndex, expandableListView);
                        }
                    }

                } else {// reset attrs and features

                    if (WMUtils.hasContent(dish.getDishAttrs())) {
                        for (ShopMenuContentItemModel.Groupons.Ids.DishAttr attr : dish.getDishAttrs()) {
                            attr.setIsSelect("0");
                            attr.setCurrentNum(0);
                        }
                    }
                    if (WMUtils.hasContent(dish.getDishFeaturess())) {
                        List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> features = dish.getDishFeaturess();
                        for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures feature : features) {
                            if (WMUtils.hasContent(feature.getDishFeaturesDatas())) {
                                for (ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData data : feature
                                        .getDishFeaturesDatas()) {
                                    data.setIsSelect("0");
                                    data.setCurrentBuyNum(0);
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Turns the dish's attrs into one feature entry named by the attr-name string. It carries id,
     * name, price as attrPrice and isSelect, with a buy count of 0, and is placed at index 0. With
     * no attrs the existing list is returned unchanged, even if it is null.
     */
    private List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> attrToFeatureData(ShopMenuContentItemModel.Groupons.Ids dish) {
        List<ShopMenuContentItemModel.Groupons.Ids.DishAttr> attrList = dish.getDishAttrs();
        List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures> featureList = dish.getDishFeaturess();
        if (attrList == null || attrList.size() == 0) {
            return featureList;
        }

        List<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData> list = new ArrayList<ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData>();
        ShopMenuContentItemModel.Groupons.Ids.DishFeatures attrFeature = new ShopMenuContentItemModel.Groupons.Ids.DishFeatures();
        for (ShopMenuContentItemModel.Groupons.Ids.DishAttr item : attrList) {
            if (item != null) {
                ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData feaData = new ShopMenuContentItemModel.Groupons.Ids.DishFeatures.DishFeaturesData();
                feaData.setId(item.getId());
                feaData.setName(item.getName());
                feaData.setAttrPrice(item.getPrice());
                feaData.setCurrentBuyNum(0);
                feaData.setIsSelect(item.getIsSelect());
                list.add(feaData);
            }
        }

        attrFeature.setName(mRes
                .getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_group_dish_attr_name));
        attrFeature.setDishFeaturesDatas(list);

        //将属性放到特征节点
        if (featureList == null || featureList.size() == 0) {
            featureList = new ArrayList<ShopMenuContentItemModel.Groupons.Ids.DishFeatures>();
            featureList.add(0, attrFeature);
        } else {
            // If index 0 already holds an attr entry (same name), it is replaced rather than
            // prepended. This way, building a new adapter over the same models does not stack
            // duplicate entries. The dish's own list is edited in place.
            if (featureList.get(0) != null
                    && mRes.getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_group_dish_attr_name).equals(
                            featureList.get(0).getName())) {
                featureList.set(0, attrFeature);
            } else {
                featureList.add(0, attrFeature);
            }
        }

        return featureList;
    }

}
