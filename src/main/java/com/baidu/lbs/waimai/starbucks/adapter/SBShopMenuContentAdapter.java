/*
 * Feeds an expandable menu list in which each group is a menu category and each child row shows
 * two menu items side by side. setData swaps in the category list and refreshes the views.
 * getChildrenCount and getChild split each category's items into pairs. getChildView builds or
 * reuses a two-column row, then uses getChild to fill it. The selected group and child positions
 * are static, so every instance shares them, and getChildView copies them into each item model it
 * binds.
 */
package com.baidu.lbs.waimai.starbucks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.starbucks.widget.SBShopMenuContentItemView;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView;

import java.util.ArrayList;
import java.util.List;

public class SBShopMenuContentAdapter extends BaseExpandableListAdapter{
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	// 默认或是当前位置
	public static int selectedDefaultGroupPosition = -1;
	public static int selectedDefaultChildPosition = -1;
	private int mScreenWidth = 0;
	private int selectedGrpColor = Color.parseColor("#ff2d4b");
	private int unselectedGrpColor = Color.parseColor("#333333");
	private List<ShopMenuModel.TakeoutMenu> shopMenuDataList = new ArrayList<ShopMenuModel.TakeoutMenu>();
	
	
	public SBShopMenuContentAdapter(Context context, int screenWidth) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mScreenWidth = screenWidth;
	}
	
    public int getSelectedDefaultGroupPosition() {
		return selectedDefaultGroupPosition;
	}

	public void setSelectedDefaultGroupPosition(int selectedDefaultGroupPosition) {
		SBShopMenuContentAdapter.selectedDefaultGroupPosition = selectedDefaultGroupPosition;
	}

	public int getSelectedDefaultChildPosition() {
		return selectedDefaultChildPosition;
	}

	public void setSelectedDefaultChildPosition(int selectedDefaultChildPosition) {
		SBShopMenuContentAdapter.selectedDefaultChildPosition = selectedDefaultChildPosition;
	}

	/**
	 * A null or empty list is ignored: the previous data stays and no refresh is sent, so this
	 * method cannot clear the menu.
	 */
	public void setData(List<ShopMenuModel.TakeoutMenu> data) {
		if (!Utils.isListEmpty(data)) {
			shopMenuDataList = data;
			notifyDataSetChanged();
		}
	}
	
	public List<ShopMenuModel.TakeoutMenu> getShopMenuDataList() {
		return shopMenuDataList;
	}

	@Override
	public int getGroupCount() {
		return shopMenuDataList == null ? 0 : shopMenuDataList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if(shopMenuDataList == null || shopMenuDataList.size() <= 0) {
			return 0;
		}
		if(shopMenuDataList.get(groupPosition).getData() == null) {
			return 0;
		}
		// Rounds up to whole rows of two items, e.g. 5 items gives (5+1)/2 = 3 rows and 4 items
		// gives 2.
		return (int) ((shopMenuDataList.get(groupPosition).getData().size() + 1) / 2);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.shopMenuDataList == null ? null : this.shopMenuDataList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (this.shopMenuDataList == null || shopMenuDataList.get(groupPosition).getData() == null) {
			return null;
		}
		List<ShopMenuContentItemModel> childData = this.shopMenuDataList.get(groupPosition).getData();
		
		// 每行显示2个
		ShopMenuContentItemModel model0 = null;
		ShopMenuContentItemModel model1 = null;
		// Row k covers items 2k and 2k+1; e.g. with 5 items, row 2 starts at index 4, so model0 is
		// item 4 and index 5 is out of range, leaving model1 null.
		int startIndex = childPosition * 2;
		if (startIndex >= 0 && startIndex < childData.size()) {
			model0 = childData.get(startIndex);
		}
		
		startIndex++;
		if (startIndex >= 0 && startIndex < childData.size()) {
			model1 = childData.get(startIndex);
		}
		
		// Always a two-slot array, either slot possibly null, which getChildView reads as left and
		// right columns.
		return new ShopMenuContentItemModel[]{model0, model1};
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id depends only on the row index, so rows in different groups share ids;
		// hasStableIds returns false to match.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// Only views carrying a GroupViewHolder tag are reused; anything else gets a freshly
		// inflated title view.
		if(convertView != null && convertView.getTag() != null) {//ListView控件中的Item可复用
			holder = (GroupViewHolder)convertView.getTag();
		} else {
			holder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.listitem_waimai_sb_shopmenu_category_section_title, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.waimai_shoplist_filter_item_title);
			// 低版本系统上固定标题宽度
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			    holder.titleView.setWidth(mScreenWidth);
			}
			convertView.setTag(holder);
		}
		if(shopMenuDataList != null && shopMenuDataList.size() > 0) {
			if(groupPosition < shopMenuDataList.size()) {
				holder.titleView.setText(shopMenuDataList.get(groupPosition).getCatalog());
			}
			// The category's GrpSelected flag picks the highlight or normal title color, and this
			// is reset on every bind so recycled views don't keep a stale color.
			if (shopMenuDataList.get(groupPosition).GrpSelected) {
				holder.titleView.setTextColor(selectedGrpColor);
			} else {
				holder.titleView.setTextColor(unselectedGrpColor);
			}
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
		// This item is index childPosition*2, the same object getChild later returns as the left
		// model, so it gets the same position values.
		ShopMenuContentItemModel model = shopMenuDataList.get(groupPosition).getData().get(childPosition * 2);
		model.setSelectedDefaultGroupPosition(selectedDefaultGroupPosition);
		model.setSelectedDefaultChildPosition(selectedDefaultChildPosition);
		model.setGroupPosition(groupPosition);
		model.setChildPosition(childPosition);
		LinearLayout layout;
		ShopMenuContentItemView leftItemView;
		ShopMenuContentItemView rightItemView;
		// Reuse assumes the LinearLayout built below, with the left item view at index 0 and the
		// right at index 1.
		if (convertView != null && (convertView instanceof LinearLayout)) {// 可复用但需数据更新
			layout = (LinearLayout) convertView;
			leftItemView = (ShopMenuContentItemView) layout.getChildAt(0);
			rightItemView = (ShopMenuContentItemView) layout.getChildAt(1);
		} else {// 不可复用（第一次创建数据视图或上一次为GroupView视图）
			// 左、右布局内容
			layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			// 左边
			LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			leftParams.leftMargin = Utils.dip2px(mContext, 5);
			leftParams.rightMargin = Utils.dip2px(mContext, 5);
			leftItemView = new SBShopMenuContentItemView(mContext);
			leftItemView.setLayoutParams(leftParams);
			// 右边
			LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			rightParams.rightMargin = Utils.dip2px(mContext, 5);
			rightParams.leftMargin = Utils.dip2px(mContext, 5);
			rightItemView = new SBShopMenuContentItemView(mContext);
			rightItemView.setLayoutParams(rightParams);
			// 添加
			layout.addView(leftItemView);
			layout.addView(rightItemView);
		}
		// 设置数据
		ShopMenuContentItemModel[] temp = (ShopMenuContentItemModel[]) getChild(groupPosition, childPosition);
		// getChild returns null only when there is no data for the group; otherwise both slots are
		// checked one by one.
		if (null != temp) {
			ShopMenuContentItemModel leftModel = temp[0];
			ShopMenuContentItemModel rightModel = temp[1];
			// 左边
			if (null != leftModel) {
				// Each bound model carries the current shared selection and its own group and row
				// position, so the item view can compare them.
				leftModel.setSelectedDefaultGroupPosition(selectedDefaultGroupPosition);
				leftModel.setSelectedDefaultChildPosition(selectedDefaultChildPosition);
				leftModel.setGroupPosition(groupPosition);
				leftModel.setChildPosition(childPosition);
				leftItemView.setItemModel(leftModel);
				leftItemView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE, not GONE, keeps the empty right half reserved, so a lone last item
				// stays half width instead of stretching.
				leftItemView.setVisibility(View.INVISIBLE);
			}
			// 右边
			if (null != rightModel) {
				rightModel.setSelectedDefaultGroupPosition(selectedDefaultGroupPosition);
				rightModel.setSelectedDefaultChildPosition(selectedDefaultChildPosition);
				rightModel.setGroupPosition(groupPosition);
				rightModel.setChildPosition(childPosition);
				rightItemView.setItemModel(rightModel);
				rightItemView.setVisibility(View.VISIBLE);
			} else {
				rightItemView.setVisibility(View.INVISIBLE);
			}
		}
		return layout;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are never selectable as list items.
		return false;
	}
	
	/**
	 * Caches the title TextView so recycled group views skip findViewById.
	 */
	private class GroupViewHolder {
        private TextView titleView;
	}
}
