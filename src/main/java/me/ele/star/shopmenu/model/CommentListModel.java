/*
 * Exposes a comment list and its total count from a nested result object, returning null and 0
 * respectively when that result is absent.
 */
package me.ele.star.shopmenu.model;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class CommentListModel extends DataSetJSONModel<CommentItemModel> {
	private Result result;
	@Override
	public ArrayList<CommentItemModel> getDataSet() {
		return result != null ? result.usercomment_list : null;
	}
	
	public int getTotal() {
		return result != null ? result.total : 0;
	}
	
	private class Result {
		private ArrayList<CommentItemModel> usercomment_list;
		private int total;
	}

}
