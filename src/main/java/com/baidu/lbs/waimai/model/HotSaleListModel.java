/*
 * Supplies a hot-sale dish list as the data set of a generic list model and parses the count,
 * which arrives as a string.
 */
package com.baidu.lbs.waimai.model;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.model.RankStatistics;

public class HotSaleListModel extends DataSetJSONModel<HotSaleItemModel> {
	private class Result {
		private ArrayList<HotSaleItemModel> dish_info;

		private String count;
		
		private List<String> feature;
		
		private RankStatistics stat;
        private int total;
	}

	private Result result;

	@Override
	public List<HotSaleItemModel> getDataSet() {
		return result != null ? result.dish_info : null;
	}

    public int getCount() {
        // Falls back to 0 on any parse failure: "12" gives 12, while null or "12a" throws, prints
        // the trace and leaves 0.
        int count = 0;
        if (result != null) {
            try {
                count = Integer.parseInt(result.count);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return count;
    }

}
