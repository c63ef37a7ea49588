/*
 * Gathers exposure records for three shop-list areas, shop rows, banners and taste dishes, into
 * three maps, and sendStatShopList reports each map as its own "collect" event. Adding and sending
 * both run on the scheduler built from StatExposeManager.getThread(). Every pipeline ends in
 * onErrorReturn, so an exception drops the rest of that run without reaching the caller. Banner
 * recording can be switched off, and shop ranks are absolute list positions, firstVisibleIndex
 * plus the loop offset.
 */
package com.baidu.lbs.waimai.stat;

import android.text.TextUtils;

import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.TasteListModel;

import app.network.Schedulers;

import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.model.DATraceModel;
import me.ele.star.waimaihostutils.model.ExposeJsonItemModel;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ShopListExposeModule {

	/**
	 * Shop records by shop id; once it holds 50 entries the add loop stops taking more rows.
	 */
	private HashMap<String, JSONObject> mShopListShopMap = new HashMap<String, JSONObject>();

	/**
	 * Starts true; while false, addStatShopListBanner records nothing.
	 */
	private boolean isShopListBannerExpose = true;
	private HashMap<String, JSONObject> mShopListBannerMap = new HashMap<String, JSONObject>();

	private HashMap<String, JSONObject> mTasteMap = new HashMap<String, JSONObject>();

	public void sendStatShopList(){
		// The three sends run inside one flatMap call, so an exception in an earlier send skips
		// the later ones for this run.
		Observable.just("").flatMap(new Func1<String, Observable<?>>(){
			@Override
			public Observable<?> call(String s) {
				sendStatShopListShop();
				sendStatShopListBanner();
				sendStatTaste();
				return Observable.just("");
			}
		}).onErrorReturn(new Func1<Throwable, Object>() {
			@Override
			public Object call(Throwable throwable) {
				return "";
			}
		})
		.observeOn(Schedulers.from(StatExposeManager.getThread()))
		.subscribeOn(Schedulers.from(StatExposeManager.getThread()))
		.subscribe();
	}

	/**
	 * Arguments are final so the scheduled function can read them later on the stats thread.
	 */
	public void addStatShopListShop(final List<ShopItemModel> list, final ExposureInfo viewModel, final String shoplist_test) {
		Observable.just("").flatMap(new Func1<String, Observable<?>>(){
			@Override
			public Observable<?> call(String s) {
				addShopListEyeBallStat(list, viewModel, shoplist_test);
				return Observable.just("");
			}
		}).onErrorReturn(new Func1<Throwable, Object>() {
			@Override
			public Object call(Throwable throwable) {
				return "";
			}
		})
		.observeOn(Schedulers.from(StatExposeManager.getThread()))
		.subscribeOn(Schedulers.from(StatExposeManager.getThread()))
		.subscribe();
	}

	private void addShopListEyeBallStat(List<ShopItemModel> list, ExposureInfo viewModel, String shoplist_test) {

		int visibleCount = viewModel.getVisibleCount();
		int firstVisibleIndex = viewModel.getFirstVisibleIndex();
		// Two fewer rows than reported are recorded: with visibleCount 6 and firstVisibleIndex 10,
		// i runs 0 to 3 and rows 10 to 13 are recorded with ranks "10" to "13".
		visibleCount = visibleCount - 2;

		if (CommonUtils.isListNotEmpty(list)) {
			ShopItemModel shopItemModel = null;
			for (int i = 0; i < visibleCount && mShopListShopMap.size() < 50; i++) {
				// An index past the list end throws IndexOutOfBoundsException, which onErrorReturn
				// absorbs, ending this run before clearMap.
				shopItemModel = list.get(i + firstVisibleIndex);
				String shopId = shopItemModel.getId();
				String rank_str = shopItemModel.getRank_str();
				JSONArray converge_info = null;
				// Merged brand shops are listed only when the row has some and is expanded; each
				// gets a sub-rank "row.j", so the third merged shop under row 12 is "12.2".
				if (!CommonUtils.isListEmpty(shopItemModel.getBrandCombineShops())
						&& shopItemModel.isShopCombineExpand()) {
					//組裝converge_info
					converge_info = new JSONArray();
					for(int j = 0; j< shopItemModel.getBrandCombineShops().size(); j++) {
						JSONObject converge_obj = new JSONObject();
						ShopItemModel.BrandCombineShops brandShopItemModel = shopItemModel.getBrandCombineShops().get(j);
						String converge_id = brandShopItemModel.getShop_id();
						StatExposeManager.addJson(converge_obj, "rank", (firstVisibleIndex + i) + "." + j);
						StatExposeManager.addJson(converge_obj, "id", converge_id);
						StatExposeManager.addJson(converge_obj, "type", "shop");
						StatExposeManager.addJson(converge_obj, "shoplist_test", shoplist_test);

						converge_info.put(converge_obj);
					}
				}

				// The two branches differ only in whether converge_info is attached.
				if(converge_info != null){
					StatExposeManager.addEyeBallExposeStat(mShopListShopMap, shopId, viewModel, new JSONObject(),
							new ExposeJsonItemModel("id", shopId), new ExposeJsonItemModel("type", "shop"),
							new ExposeJsonItemModel("rank", String.valueOf(firstVisibleIndex + i)), new ExposeJsonItemModel("rank_str", rank_str),
							new ExposeJsonItemModel("count", 1), new ExposeJsonItemModel("shoplist_test", shoplist_test),
							new ExposeJsonItemModel("converge_info", converge_info));
				}else{
					StatExposeManager.addEyeBallExposeStat(mShopListShopMap, shopId, viewModel, new JSONObject(),
							new ExposeJsonItemModel("id", shopId), new ExposeJsonItemModel("type", "shop"),
							new ExposeJsonItemModel("rank", String.valueOf(firstVisibleIndex + i)), new ExposeJsonItemModel("rank_str", rank_str),
							new ExposeJsonItemModel("shoplist_test", shoplist_test), new ExposeJsonItemModel("count", 1));
				}
			}

			// Runs once after the loop, and only when the list was not empty.
			StatExposeManager.clearMap(viewModel.getParams(), viewModel.getExtras());

		}

	}

	private void sendStatShopListShop() {

		// When this yields null, nothing is sent for shops.
		JSONArray jsonArray = StatExposeManager.processStatToJsonArray(mShopListShopMap);
		if (null == jsonArray) {
			return;
		}
		JSONObject jsonObject = StatExposeManager.addJson(new JSONObject(), "common_info", jsonArray);
		// content_id is added only when a home-page trace item exists.
		DATraceModel.TraceItem traceItem = DATraceManager.getInstance().getTraceItemByLevel(DATraceManager.PageCodeAndLevel.HOME_PAGE.mLevel);
		if(null != traceItem){
			StatExposeManager.addJson(jsonObject,"content_id",traceItem.getContentId());
		}
		StatReporter2.sendEvent("shoplistpg", StatExposeManager.getLastReference(), "collect", jsonObject.toString());
	}

	/**
	 * Turning this off leaves banners already in the map, and sendStatShopList still sends them.
	 */
	public void setShopListBannerExpose(boolean shopListBannerExpose) {
		isShopListBannerExpose = shopListBannerExpose;
	}

	public boolean isShopListBannerExpose() {
		return this.isShopListBannerExpose;
	}

	/**
	 * The flag is checked on the caller's thread, before anything is scheduled.
	 */
	public void addStatShopListBanner(final ShopListModel.ActivityMobile banner, final String bannerRef, final ExposureInfo viewModel) {
		if (!isShopListBannerExpose) {
			return;
		}

		// Type and id stay empty strings when the banner has no image link; otherwise both are
		// derived from that link.
		String imgLink = "";
		String id = "";
		if (!TextUtils.isEmpty(banner.getImgLink())) {
			imgLink = ViewExposureUtils.getContentType(banner.getImgLink());
			id = ViewExposureUtils.getGameIdFromUrl(banner.getImgLink());
		}

		final String type = imgLink;
		final String game_id = id;

		Observable.just("").flatMap(new Func1<String, Observable<?>>(){
			@Override
			public Observable<?> call(String s) {
				// bannerRef is both the map key and the rank, so two banners with the same ref go
				// under one key.
				StatExposeManager.addExposeStat(mShopListBannerMap, bannerRef, viewModel, new JSONObject(), new ExposeJsonItemModel("rank", bannerRef),
						new ExposeJsonItemModel("id", game_id), new ExposeJsonItemModel("type", type), new ExposeJsonItemModel("count", 1));
				return Observable.just("");
			}
		}).onErrorReturn(new Func1<Throwable, Object>() {
			@Override
			public Object call(Throwable throwable) {
				return "";
			}
		})
		.observeOn(Schedulers.from(StatExposeManager.getThread()))
		.subscribeOn(Schedulers.from(StatExposeManager.getThread()))
		.subscribe();

	}

	/**
	 * Banners go out under their own event name; a null array from processStatToJsonArray means
	 * nothing is sent.
	 */
	private void sendStatShopListBanner() {
		JSONArray jsonArray = StatExposeManager.processStatToJsonArray(mShopListBannerMap);
		if (null == jsonArray) {
			return;
		}
		JSONObject jsonObject = StatExposeManager.addJson(new JSONObject(), "common_info", jsonArray);
		StatReporter2.sendEvent("eight.entry.shoplist.banner", StatExposeManager.getLastReference(), "collect", jsonObject.toString());
	}

	/**
	 * Records the exposure of the visible taste dishes.
	 */
	public void addStatTaste(final TasteListModel.Dishes model, final ExposureInfo viewModel){

		Observable.just("").flatMap(new Func1<String, Observable<?>>(){
			@Override
			public Observable<?> call(String s) {
				// With no model or no dishes, nothing is recorded and clearMap is not reached.
				if(model==null || !CommonUtils.isListNotEmpty(model.getData())){
					return Observable.just("");
				}
				int visibleCount = viewModel.getVisibleCount();
				int firstVisibleIndex = viewModel.getFirstVisibleIndex();
				TasteListModel.DishData dishData = null;
				// Unlike the shop rows, every reported visible row is used, and rank comes from
				// the dish's own position rather than the loop index.
				for(int i = 0; i<visibleCount; i++) {
					dishData = model.getData().get(i + firstVisibleIndex);
					StatExposeManager.addExposeStat(mTasteMap, dishData.getItem_id(), viewModel, new JSONObject(),
							new ExposeJsonItemModel("rank", dishData.getPosition()), new ExposeJsonItemModel("type", "dish"),
							new ExposeJsonItemModel("id", dishData.getItem_id()), new ExposeJsonItemModel("count", 1));
				}
				//清除记录
				StatExposeManager.clearMap(viewModel.getParams(), viewModel.getExtras());
				return Observable.just("");
			}
		}).onErrorReturn(new Func1<Throwable, Object>() {
			@Override
			public Object call(Throwable throwable) {
				return "";
			}
		})
				.subscribeOn(Schedulers.from(StatExposeManager.getThread()))
				.observeOn(Schedulers.from(StatExposeManager.getThread()))
				.subscribe();
	}

	/**
	 * Taste dishes are sent only when processStatToJsonArray returns an array.
	 */
	private void sendStatTaste() {
		JSONArray jsonArray = StatExposeManager.processStatToJsonArray(mTasteMap);
		if (null == jsonArray) {
			return;
		}
		JSONObject jsonObject = StatExposeManager.addJson(new JSONObject(), "common_info", jsonArray);

		StatReporter2.sendEvent("shoplistpg.setmealmd", StatExposeManager.getLastReference(), "collect", jsonObject.toString());
	}

}
