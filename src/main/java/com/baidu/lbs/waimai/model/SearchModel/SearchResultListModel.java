/*
 * Holds a parsed search response and flattens it into one list of rows for a result view.
 * getDataSet reads the nested Result and tags each row with a view-type number: 1 or 3 for
 * in-range shops, 4 for out-of-range rows, 2 for recommendation markers and 5 for the brand-shop
 * marker. It also appends shared static marker items from SearchResultShopItemModel. It copies the
 * response's welfare icon map into a static map that getWelfareInfoIconUrl reads, so the latest
 * getDataSet call on any instance whose response carries welfare_icon decides which icons resolve.
 * The nested static classes are plain holders for the brand-shop block, its poster, its dish lists
 * and the wish-list entry.
 */
package com.baidu.lbs.waimai.model.SearchModel;

import android.text.TextUtils;

import com.baidu.lbs.waimai.fragment.searchFragment.MVPSearchFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.utils.Utils;

public class SearchResultListModel extends DataSetJSONModel<SearchResultShopItemModel> {

    /**
     * Shared by every instance and filled only through setWelfareIconMap; it stays null until that
     * method first runs.
     */
    public static HashMap<String, String> WELFARE_ICON_INFO_MAP;
    /**
     * Values that getDataSet stores in Result.out_range_type: 1 when only out-of-range shops are
     * listed, 2 when in-range shops come with one out-of-range marker row.
     */
    public static final int OUT_RANGE_TYPE_ONLY = 1;
    public static final int OUT_RANGE_TYPE_BOTH = 2;
    public static final int BRANK_SHOP_TYPE_ONLY = 3;
    /**
     * Parsed response body; while it is null, getDataSet returns null and the size getters return
     * 0.
     */
    private Result result;
    /**
     * Output of getDataSet, emptied or replaced on every call, so a list returned earlier may be
     * cleared or go stale when getDataSet runs again.
     */
    private ArrayList<SearchResultShopItemModel> resultTotal = new ArrayList<>();

    /**
     * Rebuilds the rows from result in a fixed order: in-range shops or, failing that,
     * out-of-range shops, then an out-of-range marker, then one recommendation marker per
     * recommendation, and a brand-shop marker only if nothing else was added. Example: 5 shops, 2
     * out-of-range shops and 3 recommendations with welfare_icon present give 5 + 1 + 3 = 9 rows.
     */
    public List<SearchResultShopItemModel> getDataSet() {
        if (result != null) {
            // Refreshes the shared icon map before rows are built; a response without welfare_icon
            // leaves the previous map in place.
            if (result.welfare_icon != null) {
                setWelfareIconMap(result.welfare_icon);
            }
            if (resultTotal != null) {
                resultTotal.clear();
            } else {
                resultTotal = new ArrayList<>();
            }
            // In-range shops take priority; out-of-range shops become the main list only when
            // there are no in-range shops.
            if (!Utils.isEmpty(result.shop_info)) {
                for (SearchResultShopItemModel itemModel : result.shop_info) {
                    // A display_dish_ui of "1" gives every shop view type 3, and any other value
                    // or none gives type 1. The type is set on the response's own items, so it
                    // stays on them after cloning.
                    if (!TextUtils.isEmpty(result.display_dish_ui) && "1".equals(result.display_dish_ui)) {
                        itemModel.setItem_view_type(3);
                    } else {
                        itemModel.setItem_view_type(1);
                    }
                }
                // ArrayList.clone is a shallow copy, giving a new list that holds the same item
                // objects, so marker rows appended later do not grow shop_info.
                resultTotal = (ArrayList<SearchResultShopItemModel>) result.shop_info.clone();
            } else if (getOutOfRangeShopList() != null && Utils.isEmpty(result.bdwm_url_trevi)) {
                result.setOut_range_type(OUT_RANGE_TYPE_ONLY);
                for (SearchResultShopItemModel searchResultShopItemModel : result.out_range_shop_info) {
                    searchResultShopItemModel.setItem_view_type(4);
                }
                resultTotal = (ArrayList<SearchResultShopItemModel>) result.out_range_shop_info.clone();
            }
            // With both lists non-empty, only a single marker row is appended, not the
            // out-of-range shops themselves; out_range_type 2 records which case this is.
            if (!Utils.isEmpty(getOutOfRangeShopList()) && !Utils.isEmpty(result.shop_info)) {
                result.setOut_range_type(OUT_RANGE_TYPE_BOTH);
                // The marker is a static object shared by every instance, so its view type is set
                // again here each time before it is used.
                SearchResultShopItemModel.ITEM_TYPE_OOR.setItem_view_type(4);
                resultTotal.add(SearchResultShopItemModel.ITEM_TYPE_OOR);
            }
            // getSearchRecommend returns null unless welfare_icon is also present, so
            // recommendations are skipped for a response without it even when recommend has
            // entries.
            if (!Utils.isEmpty(getSearchRecommend())) {
                for (int i = 0; i < getSearchRecommend().size(); i++) {
                    // Only the first recommendation is pre-selected, and it alone carries
                    // recommend_reason when the response supplies one.
                    if (i == 0) {
                        getSearchRecommend().get(0).setSelected(true);
                        if (!Utils.isEmpty(result.getRecommend_reason())) {
                            getSearchRecommend().get(0).setItem_recommend_reason(result.getRecommend_reason());
                        }
                    }
                    getSearchRecommend().get(i).setRecommend(true);
                    SearchResultShopItemModel.ITEM_TYPE_RECOMMEND.setItem_view_type(2);
                    // The same static marker is appended once per recommendation, so three
                    // recommendations add three references to one object, while the recommendation
                    // items themselves stay in result.recommend.
                    resultTotal.add(SearchResultShopItemModel.ITEM_TYPE_RECOMMEND);
                }
            }
            // This check runs last, so the brand-shop marker appears only when no shop,
            // out-of-range or recommendation row was added and MVPSearchFragment.checkoutBrandType
            // accepts the brand type.
            if (resultTotal.size() == 0 && result.getBrand_shop_info() != null
                    && MVPSearchFragment.checkoutBrandType(result.getBrand_shop_info().getBrand_type())) {
                SearchResultShopItemModel.ITEM_TYPE_BRAND_SHOP.setItem_view_type(5);
                resultTotal.add(SearchResultShopItemModel.ITEM_TYPE_BRAND_SHOP);
            }
            return resultTotal;
        }
        return null;
    }

    /**
     * Unlike getRecommendListSize, this also requires welfare_icon to be non-null, and it reports
     * an empty list as null.
     */
    public ArrayList<SearchResultShopItemModel> getSearchRecommend() {
        if (result != null && result.recommend != null && result.recommend.size() > 0 && result.welfare_icon != null) {
            return result.recommend;
        }
        return null;
    }

    /**
     * Returns null for a missing or empty list, so a non-null return always has at least one shop.
     */
    public ArrayList<SearchResultShopItemModel> getOutOfRangeShopList() {
        if (result != null && result.out_range_shop_info != null && result.out_range_shop_info.size() > 0) {
            return result.out_range_shop_info;
        }
        return null;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Counts only in-range shops from the response, not the rows built by getDataSet.
     */
    public int getResultListSize() {
        if (result != null && result.shop_info != null) {
            return result.shop_info.size();
        }
        return 0;
    }

    /**
     * Counts recommend directly, without the welfare_icon check in getSearchRecommend, so it can
     * be positive while getDataSet adds no recommendation rows.
     */
    public int getRecommendListSize() {
        if (result != null && result.recommend != null) {
            return result.recommend.size();
        }
        return 0;
    }

    /**
     * Reads result without a null check, so it can be called only once a response has been parsed
     * into result.
     */
    public int getTotal() {
        return result.total;
    }

    /**
     * Looks id up in the shared icon map and passes the stored URL with the requested size to
     * Utils.getImageUrl. Returns an empty string when the map is unset, id is empty, or no
     * non-empty URL is stored for id.
     */
    public static String getWelfareInfoIconUrl(String id, int width, int height) {
        if (WELFARE_ICON_INFO_MAP != null && !TextUtils.isEmpty(id)) {
            String url = WELFARE_ICON_INFO_MAP.get(id);
            if (!TextUtils.isEmpty(url)) {
                return Utils.getImageUrl(url, width, height);
            }
        }
        return "";
    }

    /**
     * Like getTotal, this needs result to be set.
     */
    public String getBdwm_url_trevi() {
        return result.bdwm_url_trevi;
    }

    /**
     * Clears and reuses the existing map rather than replacing it, so a map obtained earlier from
     * getWelfareIconInfoMap shows the new contents. A null argument makes putAll throw
     * NullPointerException after the old entries are already cleared.
     */
    public static void setWelfareIconMap(HashMap<String, String> welfareIconMap) {
        if (WELFARE_ICON_INFO_MAP == null) {
            WELFARE_ICON_INFO_MAP = new HashMap<>();
        } else {
            WELFARE_ICON_INFO_MAP.clear();
        }
        WELFARE_ICON_INFO_MAP.putAll(welfareIconMap);
    }

    /**
     * Returns the live shared map itself, which may be null and changes on the next
     * setWelfareIconMap call.
     */
    public static HashMap<String, String> getWelfareIconInfoMap() {
        return WELFARE_ICON_INFO_MAP;
    }

    /**
     * Inner, non-static class, so each instance belongs to an outer model; the outer class reads
     * its private fields directly in getDataSet and the list getters.
     */
    public class Result {
        private BrandShopInfo brand_shop_info = null;
        private ArrayList<String> redword;//敏感词记录
        private String display_dish_ui; //1新版 其他老版
        private String recommend_reason; //搜索推荐理由
        private int out_range_type;//1.只显示超出配送范围店铺；2.两种店铺均有
        private ArrayList<SearchResultShopItemModel> shop_info;
        private ArrayList<SearchResultShopItemModel> recommend;// 猜你喜欢
        private SearchFilterModel shopfilter;
        private int total;
        private HashMap<String, String> welfare_icon;
        private ArrayList<SearchResultTagModel> dish_tags;//标签列表
        private String scene_flags;//场景标识
        /**
         * When this is non-empty, getDataSet does not fall back to out-of-range shops for a
         * response with no in-range shops.
         */
        private String bdwm_url_trevi;
        private ArrayList<SearchResultShopItemModel> out_range_shop_info; //超出配送范围
        private WishList wish_list;


        public ArrayList<SearchResultShopItemModel> getList() {
            return shop_info;
        }

        public ArrayList<SearchResultShopItemModel> getRecommend() {
            return recommend;
        }

        public int getOut_range_type() {
            return out_range_type;
        }

        public void setOut_range_type(int out_range_type) {
            this.out_range_type = out_range_type;
        }

        public String getRecommend_reason() {
            return recommend_reason;
        }

        public void setRecommend_reason(String recommend_reason) {
            this.recommend_reason = recommend_reason;
        }

        public ArrayList<SearchResultTagModel> getDish_tags() {
            return dish_tags;
        }

        public void setDish_tags(ArrayList<SearchResultTagModel> dish_tags) {
            this.dish_tags = dish_tags;
        }

        public String getScene_flags() {
            return scene_flags;
        }

        public void setScene_flags(String scene_flags) {
            this.scene_flags = scene_flags;
        }

        public SearchFilterModel getShopfilter() {
            return shopfilter;
        }

        /**
         * Returns the raw string; getDataSet compares it against "1".
         */
        public String isDisplay_dish_ui() {
            return display_dish_ui;
        }

        public void setDisplay_dish_ui(String mDisplayDishUi) {
            this.display_dish_ui = mDisplayDishUi;
        }

        public BrandShopInfo getBrand_shop_info() {
            return brand_shop_info;
        }

        public void setBrand_shop_info(BrandShopInfo brand_shop_info) {
            this.brand_shop_info = brand_shop_info;
        }

        public WishList getWish_list() {
            return wish_list;
        }

        public void setWish_list(WishList wish_list) {
            this.wish_list = wish_list;
        }
    }

    /**
     * Holder for the wish-list entry: its link, text and image.
     */
    public static class WishList {
        private String jump_url;
        private String show_text;
        private String show_img;

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getShow_text() {
            return show_text;
        }

        public void setShow_text(String show_text) {
            this.show_text = show_text;
        }

        public String getShow_img() {
            return show_img;
        }

        public void setShow_img(String show_img) {
            this.show_img = show_img;
        }

    }

    /**
     * Brand-shop block, shown only as the last-resort row; getDataSet passes brand_type to
     * MVPSearchFragment.checkoutBrandType.
     */
    public static class BrandShopInfo {
        private String shop_brand;
        private int saled_month;
        private String delivery_time;
        private String average_score;
        private String shop_name;
        private String logo_url;
        private String offical_brand_name;
        private String bussiness_status;
        private String jump_url;
        private String brand_type;
        private Poster poster;
        private ArrayList<SingleDish> single_dish;
        private ArrayList<Categorys> categorys;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public String getOffical_brand_name() {
            return offical_brand_name;
        }

        public void setOffical_brand_name(String offical_brand_name) {
            this.offical_brand_name = offical_brand_name;
        }

        public String getShop_brand() {
            return shop_brand;
        }

        public void setShop_brand(String shop_brand) {
            this.shop_brand = shop_brand;
        }

        public int getSaled_month() {
            return saled_month;
        }

        public void setSaled_month(int saled_month) {
            this.saled_month = saled_month;
        }

        /**
         * Maps null to an empty string and otherwise returns the stored text.
         */
        public String getDelivery_time() {
            return delivery_time == null
                    ? "" : "" + delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        /**
         * There is no null check, so a missing score comes back as the string "null" rather than
         * an empty one.
         */
        public String getAverage_score() {
            return "" + average_score;
        }

        public void setAverage_score(String averageScore) {
            this.average_score = averageScore;
        }

        public String getBussiness_status() {
            return bussiness_status;
        }

        public void setBussiness_status(String bussiness_status) {
            this.bussiness_status = bussiness_status;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getBrand_type() {
            return brand_type;
        }

        public void setBrand_type(String brand_type) {
            this.brand_type = brand_type;
        }

        public Poster getPoster() {
            return poster;
        }

        public void setPoster(Poster poster) {
            this.poster = poster;
        }

        public ArrayList<SingleDish> getSingle_dish() {
            return single_dish;
        }

        public void setSingle_dish(ArrayList<SingleDish> single_dish) {
            this.single_dish = single_dish;
        }

        public ArrayList<Categorys> getCategorys() {
            return categorys;
        }

        public void setCategorys(ArrayList<Categorys> categorys) {
            this.categorys = categorys;
        }

    }

    /**
     * Signboard image for the brand shop, with the ids and link that go with it.
     */
    public static class Poster {
        private String shop_id; //门店Id
        private String shoptopic_id; //招牌 Id
        private String banner_icon; //招牌美图url
        private String jump_url; //招牌美图跳转

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShoptopic_id() {
            return shoptopic_id;
        }

        public void setShoptopic_id(String shoptopic_id) {
            this.shoptopic_id = shoptopic_id;
        }

        public String getBanner_icon() {
            return banner_icon;
        }

        public void setBanner_icon(String banner_icon) {
            this.banner_icon = banner_icon;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }
    }

    /**
     * One dish entry in the brand block; prices are kept as strings, as received.
     */
    public static class SingleDish {
        private String id;
        private String url;
        private String origin_price;
        private String current_price;
        private String jump_url;
        private String dish_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getDish_name() {
            return dish_name;
        }

        public void setDish_name(String dish_name) {
            this.dish_name = dish_name;
        }
    }

    /**
     * Same fields as SingleDish, kept as a separate type for the categorys list.
     */
    public static class Categorys {
        private String id;
        private String url;
        private String origin_price;
        private String current_price;
        private String jump_url;
        private String dish_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getDish_name() {
            return dish_name;
        }

        public void setDish_name(String dish_name) {
            this.dish_name = dish_name;
        }
    }
}
