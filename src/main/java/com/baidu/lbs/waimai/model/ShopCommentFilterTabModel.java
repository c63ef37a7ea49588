/*
 * A plain holder, not a JSONModel, for comment filter tabs: a total count, the default tab and the
 * list of tabs. The constructor sets only the two numbers. The tab list stays null until
 * setFilterTabList supplies it.
 */
package com.baidu.lbs.waimai.model;

import java.util.List;

public class ShopCommentFilterTabModel{
	public int total;
	public int default_filter_tab;
	public List<FilterTabList> filter_tab_list;
		
	public static class FilterTabList{
		public int filter_tab;
		public String name;
		public int num;
		
		public FilterTabList(int filterTab, String name, int num) {
			super();
			this.filter_tab = filterTab;
			this.name = name;
			this.num = num;
		}
		
		public void setFilterTab(int filterTab) {
			this.filter_tab = filterTab;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public int getFilterTab() {
			return filter_tab;
		}
		
		public String getName() {
			return name;
		}
		
		public int getNum() {
			return num;
		}
	}
	
	public ShopCommentFilterTabModel(int total, int defaultFilterTab) {
		super();
		this.total = total;
		this.default_filter_tab = defaultFilterTab;
	}
	
	public int getTotal() {
		return total;
	}
	
	public int getDefaultFilterTab() {
		return default_filter_tab;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes show up in this model.
	 */
	public List<FilterTabList> getFilterTabList() {
		return filter_tab_list;
	}
	
	/**
	 * Keeps the caller's list by reference, and null is accepted as given.
	 */
	public void setFilterTabList(List<FilterTabList> filterTabList) {
		this.filter_tab_list = filterTabList;
	}

}
