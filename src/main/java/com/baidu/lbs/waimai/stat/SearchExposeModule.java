/*
 * Reports search suggestion shops as a "show" exposure event. Each item becomes a JSON record
 * stored by shop id in one map kept for the module's lifetime, and each emission hands that whole
 * map to sendSearchSugStat. A three-item list therefore sends three events carrying one, two and
 * three records. The map is not cleared here, so later calls resend earlier records.
 */
package com.baidu.lbs.waimai.stat;

import com.baidu.lbs.waimai.model.SearchSugShopDishModel;

import app.network.Schedulers;

import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.stat.StatReporter2;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SearchExposeModule {

	private HashMap<String, JSONObject> mSearchSugStatMap = new HashMap<String, JSONObject>();

	public void sendSearchStat(final List<SearchSugShopDishModel.SearchSugShopModel> list) {
		Observable.from(list)
		.map(new Func1() {
			@Override
			public Object call(Object item) {
				return buildSearchSugStat(list, (SearchSugShopDishModel.SearchSugShopModel) item);
			}
		})
		.onErrorReturn(new Func1() {
			@Override
			public Object call(Object item) {
				return emptyMapOnError((Throwable) item);
			}
		})
		.observeOn(Schedulers.from(StatExposeManager.getThread()))
		.subscribeOn(Schedulers.from(StatExposeManager.getThread()))
		.subscribe(new Action1() {
			@Override
			public void call(Object item) {
				sendSearchSugStat((HashMap)item);
			}
		});
	}

	private HashMap buildSearchSugStat(List<SearchSugShopDishModel.SearchSugShopModel> list
			, SearchSugShopDishModel.SearchSugShopModel item) {
		// Rank is the zero-based index from indexOf, which matches by equals, so a repeated item
		// gets the rank of its first occurrence.
		int rankIndex = list.indexOf(item);
		JSONObject obj = new JSONObject();
		StatExposeManager.addJson(obj, "type", "shop");
		StatExposeManager.addJson(obj, "id", item.getShop_id());
		StatExposeManager.addJson(obj, "rank", String.valueOf(rankIndex));
		StatExposeManager.addJson(obj, "count", 1);

		// A repeated shop id replaces its earlier record.
		mSearchSugStatMap.put(item.getShop_id(), obj);

		return mSearchSugStatMap;
	}

	/**
	 * After an error this single empty map is emitted and the stream ends.
	 */
	private static final HashMap emptyMapOnError(Throwable error) {
		return new HashMap();
	}

	private static final void sendSearchSugStat(HashMap map) {
		JSONArray jsonArray = StatExposeManager.processStatToJsonArray(map);
		// A null array means nothing is reported for this emission.
		if (null == jsonArray) {
			return;
		}
		JSONObject jsonObject = StatExposeManager.addJson(new JSONObject(), "common_info", jsonArray);

		StatReporter2.sendEvent("searchlistsugbg", StatExposeManager.getLastReference(), "show", jsonObject.toString());
	}

}
