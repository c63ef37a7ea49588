/*
 * Holds a parsed shop-list response as a single Result whose fields carry the shop items, filter
 * options, banners, rank data, paging flag and a few string flags; the nested static classes give
 * the shapes of those parts. Reads go through the outer getters, which step into result and mostly
 * return null, "" or 0 when it is absent, while five of them dereference it directly. getDataSet
 * is the only getter with side effects: before returning the shop list it sets the response
 * keyword list on each item and passes the welfare icon map to HomeModel. Each method first asks
 * InstantFixClassMap for an IncrementalChange and, when one comes back, forwards the call to its
 * _access$dispatch with the same method id and the arguments in an Object array, so the body runs
 * only when the lookup yields null; constructors make the lookup but discard its result.
 */
package com.baidu.lbs.waimai.model;

import android.graphics.Bitmap;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
 * Extends DataSetJSONModel with ShopItemModel as its element type; getDataSet is the override that
 * produces those elements, taken from result.shop_info.
 */
public class ShopListModel extends DataSetJSONModel<ShopItemModel> {

    /**
     * The whole response body. It stays null until the model is filled, and each null-checking
     * getter treats null as an empty response: a null list, an empty string, a total of 0, or true
     * for hasNextPage.
     */
    public Result result;

    /**
     * Returns result.shop_info itself, the live field reference, after two side effects. Each item
     * gets result.keywd through setKeywd, and a non-null welfare_icon map is passed to
     * HomeModel.setWelfareIconMap. Both steps run again on every call, so calling this twice
     * applies the same keyword list and map twice. With result null it returns null and never
     * reaches HomeModel.
     */
    @Override
    public List<ShopItemModel> getDataSet() {
        // The lookup takes a pair of ints. Each nested class here uses its own first value and
        // each method its own second value, and that second value is also the first argument to
        // _access$dispatch.
        IncrementalChange change = InstantFixClassMap.get(4546, 30367);
        if(change != null) {
            // The dispatched result comes back as Object and is cast to a raw List, so its element
            // type is not checked at this point.
            return (List)change._access$dispatch(30367, new Object[]{this});
        } else if(this.result != null) {
            // A null shop_info gives a null iterator, which ends the loop before its first pass.
            // The welfare step still runs, and the method then returns that null list.
            Iterator iterator = this.result.shop_info != null?this.result.shop_info.iterator():null;

            while(iterator != null && iterator.hasNext()) {
                ShopItemModel model = (ShopItemModel)iterator.next();
                // Each item receives the same result.keywd reference, including null when the
                // response has no keyword list. For a page of 20 shops this makes 20 setKeywd
                // calls with one shared argument.
                model.setKeywd(this.result.keywd);
            }

            // The map goes to a static setter on HomeModel, so its effect reaches beyond this
            // instance. A null map skips the call entirely.
            if(this.result.welfare_icon != null) {
                HomeModel.setWelfareIconMap(this.result.welfare_icon);
            }

            return this.result.shop_info;
        } else {
            return null;
        }
    }

    /**
     * Returns result.activity_list, or null when result is null. The list is the field itself, so
     * changes made through it show up in this model.
     */
    public List<HomeModel.ActivityItem> getActivityList() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30368);
        return change != null?(List)change._access$dispatch(30368, new Object[]{this}):(this.result != null?this.result.activity_list:null);
    }

    /**
     * Returns the bubble description, or null without a result. Callers still need to check the
     * returned object, because result may hold a null bubble_detail.
     */
    public ShopListModel.BubbleDetail getBubbleDetail() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30369);
        return change != null?(ShopListModel.BubbleDetail)change._access$dispatch(30369, new Object[]{this}):(this.result != null?this.result.bubble_detail:null);
    }

    /**
     * Returns the whole filter block, or null. The four list getters further down read parts of
     * this same object through result.shopfilter.
     */
    public ShopListModel.ShopFilter getShopFilter() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30370);
        return change != null?(ShopListModel.ShopFilter)change._access$dispatch(30370, new Object[]{this}):(this.result != null?this.result.shopfilter:null);
    }

    /**
     * Reads the same activity_mobile list as getActivityMobiles, but with the null check on
     * result. Only this one of the two can be called before result is set.
     */
    public List<ShopListModel.ActivityMobile> getBannerList() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30371);
        return change != null?(List)change._access$dispatch(30371, new Object[]{this}):(this.result != null?this.result.activity_mobile:null);
    }

    /**
     * Returns result.cate_guide, or null without a result.
     */
    public List<HomeModel.CateGuide> getCateGuide() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30372);
        return change != null?(List)change._access$dispatch(30372, new Object[]{this}):(this.result != null?this.result.cate_guide:null);
    }

    /**
     * Returns result.shop_rank, or null. The numeric position is derived separately by
     * ShopRank.getShopRankPosition.
     */
    public ShopListModel.ShopRank getShopRank() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30373);
        return change != null?(ShopListModel.ShopRank)change._access$dispatch(30373, new Object[]{this}):(this.result != null?this.result.shop_rank:null);
    }

    /**
     * Falls back to "" only when result is null. If result exists but isLogin was never set, it
     * returns null, so callers must handle both an empty string and null.
     */
    public String getIsLogin() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30374);
        return change != null?(String)change._access$dispatch(30374, new Object[]{this}):(this.result != null?this.result.isLogin:"");
    }

    /**
     * Uses the same fallback as getIsLogin: "" for a missing result, and the raw field, possibly
     * null, otherwise.
     */
    public String getShoplistTest() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30375);
        return change != null?(String)change._access$dispatch(30375, new Object[]{this}):(this.result != null?this.result.shoplist_test:"");
    }

    /**
     * A dispatched value is unboxed through Number.intValue, so any Number subtype is accepted,
     * and for example a Long 5 becomes 5. Without dispatch it returns 0 when result is missing,
     * and otherwise total, which is also 0 for a Result that was never assigned one.
     */
    public int getTotal() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30376);
        return change != null?((Number)change._access$dispatch(30376, new Object[]{this})).intValue():(this.result != null?this.result.total:0);
    }

    /**
     * Reads two levels, result and then shopfilter. When shopfilter is null the dereference throws
     * NullPointerException, the empty catch swallows it, and control falls through to return null.
     * A null result, a null shopfilter and a null classify list therefore all come back as null.
     */
    public List<ShopFilterModel.Classify> getClassifys() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30377);
        if(change != null) {
            return (List)change._access$dispatch(30377, new Object[]{this});
        } else {
            try {
                if(this.result != null) {
                    return this.result.shopfilter.classify;
                }
            } catch (Exception e) {
                ;
            }

            return null;
        }
    }

    /**
     * Reads result.shopfilter.welfare with the same two-level read and swallowed exception as
     * getClassifys.
     */
    public List<ShopFilterModel.Welfare> getWelfare() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30378);
        if(change != null) {
            return (List)change._access$dispatch(30378, new Object[]{this});
        } else {
            try {
                if(this.result != null) {
                    return this.result.shopfilter.welfare;
                }
            } catch (Exception e) {
                ;
            }

            return null;
        }
    }

    /**
     * Reads result.shopfilter.welfare_group with the same null handling as getClassifys;
     * ShopFilter.getWelfareGroup returns the same list once the filter is in hand.
     */
    public List<ShopFilterModel.WelfareGroup> getWelfareGroup() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30379);
        if(change != null) {
            return (List)change._access$dispatch(30379, new Object[]{this});
        } else {
            try {
                if(this.result != null) {
                    return this.result.shopfilter.welfare_group;
                }
            } catch (Exception e) {
                ;
            }

            return null;
        }
    }

    /**
     * Returns the list of sort options from shopfilter with the same null handling. This is a
     * different value from Filter.sortby, which is a single string.
     */
    public List<ShopFilterModel.Sortby> getSortby() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30380);
        if(change != null) {
            return (List)change._access$dispatch(30380, new Object[]{this});
        } else {
            try {
                if(this.result != null) {
                    return this.result.shopfilter.sortby;
                }
            } catch (Exception e) {
                ;
            }

            return null;
        }
    }

    /**
     * Defaults to true. Another page is reported when there is no result or when has_next_page is
     * exactly 1. Any other value ends paging: 0 gives false, and so does 2.
     */
    public boolean hasNextPage() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30381);
        return change != null?((Boolean)change._access$dispatch(30381, new Object[]{this})).booleanValue():this.result == null || this.result.has_next_page == 1;
    }

    /**
     * Returns "" only when result is missing; an unset rank_random_key in an existing result comes
     * back as null.
     */
    public String getRankRandomKey() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30382);
        return change != null?(String)change._access$dispatch(30382, new Object[]{this}):(this.result != null?this.result.rank_random_key:"");
    }

    /**
     * This getter and the next four read result without a null check, so they may only be called
     * once result has been set.
     */
    public String getDisplayNewShop() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30383);
        return change != null?(String)change._access$dispatch(30383, new Object[]{this}):this.result.display_new_shop;
    }

    /**
     * Returns the same list that getBannerList returns, but without its check on result.
     */
    public List<ShopListModel.ActivityMobile> getActivityMobiles() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30384);
        return change != null?(List)change._access$dispatch(30384, new Object[]{this}):this.result.activity_mobile;
    }

    public String getCorrection() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30385);
        return change != null?(String)change._access$dispatch(30385, new Object[]{this}):this.result.correction;
    }

    public String getExistActivity() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30386);
        return change != null?(String)change._access$dispatch(30386, new Object[]{this}):this.result.exist_activity;
    }

    /**
     * Returns the Filter echoed in the response. Its fields are single strings, unlike the option
     * lists in ShopFilter.
     */
    public ShopListModel.Filter getFilter() {
        IncrementalChange change = InstantFixClassMap.get(4546, 30387);
        return change != null?(ShopListModel.Filter)change._access$dispatch(30387, new Object[]{this}):this.result.filter;
    }

    /**
     * Creates an empty model whose result stays null until it is filled. The lookup's return value
     * is discarded here, unlike in the methods.
     */
    public ShopListModel() {
        InstantFixClassMap.get(4546, 30366);
    }

    /**
     * Holds an image link and a window type as two strings. The fields are public, so they can be
     * written directly as well as read through the getters.
     */
    public static class WindowsList {

        public String img_link;
        public String window_type;

        public WindowsList() {
            InstantFixClassMap.get(4545, 30363);
        }

        public String getImgLink() {
            IncrementalChange change = InstantFixClassMap.get(4545, 30364);
            return change != null?(String)change._access$dispatch(30364, new Object[]{this}):this.img_link;
        }

        public String getWindownType() {
            IncrementalChange change = InstantFixClassMap.get(4545, 30365);
            return change != null?(String)change._access$dispatch(30365, new Object[]{this}):this.window_type;
        }
    }

    /**
     * Rank display data kept entirely as strings. rank_position is text too, and
     * getShopRankPosition is the only place it is turned into a number.
     */
    public static class ShopRank {

        public String rank_url;
        public String rank_position;
        public String rank_pic;
        public String rank_word1;
        public String rank_word2;
        public String rank_word3;

        public ShopRank() {
            InstantFixClassMap.get(4544, 30355);
        }

        public String getRankUrl() {
            IncrementalChange change = InstantFixClassMap.get(4544, 30356);
            return change != null?(String)change._access$dispatch(30356, new Object[]{this}):this.rank_url;
        }

        public String getRankPosition() {
            IncrementalChange change = InstantFixClassMap.get(4544, 30357);
            return change != null?(String)change._access$dispatch(30357, new Object[]{this}):this.rank_position;
        }

        public String getRankPic() {
            IncrementalChange change = InstantFixClassMap.get(4544, 30358);
            return change != null?(String)change._access$dispatch(30358, new Object[]{this}):this.rank_pic;
        }

        public String getRankWord1() {
            IncrementalChange change = InstantFixClassMap.get(4544, 30359);
            return change != null?(String)change._access$dispatch(30359, new Object[]{this}):this.rank_word1;
        }

        public String getRankWord2() {
            IncrementalChange change = InstantFixClassMap.get(4544, 30360);
            return change != null?(String)change._access$dispatch(30360, new Object[]{this}):this.rank_word2;
        }

        public String getRankWord3() {
            IncrementalChange change = InstantFixClassMap.get(4544, 30361);
            return change != null?(String)change._access$dispatch(30361, new Object[]{this}):this.rank_word3;
        }

        /**
         * Parses rank_position as a base-10 int and returns -1 if that fails for any reason. "3"
         * gives 3, while null, "", " 3" and "3.0" all throw inside parseInt and leave -1. A
         * negative result usually means there is no valid position, but a string such as "-5" also
         * parses to a negative number.
         */
        public int getShopRankPosition() {
            IncrementalChange change = InstantFixClassMap.get(4544, 30362);
            if(change != null) {
                return ((Number)change._access$dispatch(30362, new Object[]{this})).intValue();
            } else {
                // This is the value that survives when parseInt throws, because the assignment in
                // the try never completes.
                int rankPosition = -1;

                try {
                    rankPosition = Integer.parseInt(this.rank_position);
                } catch (Exception e) {
                    ;
                }

                return rankPosition;
            }
        }
    }

    /**
     * Filter options from the response, mostly lists of ShopFilterModel element types, plus
     * display_switch and isRedPoint kept as raw strings with no interpretation here. The outer
     * getters getClassifys, getWelfare, getWelfareGroup and getSortby reach four of these lists
     * through result.shopfilter.
     */
    public static class ShopFilter {

        public List<ShopFilterModel.HotClassifyTag> hot_classify_tag;
        public List<ShopFilterModel.HotClassify> hot_classify;
        public String display_switch;
        public String isRedPoint;
        /**
         * Uses the Welfare element type, like welfare and extend_search, and is the only field in
         * this class with a setter, so it can be replaced after the object has been filled.
         */
        public List<ShopFilterModel.Welfare> rank_search_params;
        public List<ShopFilterModel.Classify> classify;
        public List<ShopFilterModel.Welfare> extend_search;
        public List<ShopFilterModel.Welfare> welfare;
        public List<ShopFilterModel.Sortby> sortby;
        public List<ShopFilterModel.WelfareGroup> welfare_group;

        public ShopFilter() {
            InstantFixClassMap.get(4543, 30339);
        }

        public List<ShopFilterModel.WelfareGroup> getWelfareGroup() {
            IncrementalChange change = InstantFixClassMap.get(4543, 30340);
            return change != null?(List)change._access$dispatch(30340, new Object[]{this}):this.welfare_group;
        }

        public List<ShopFilterModel.Welfare> getExtend_search() {
            IncrementalChange change = InstantFixClassMap.get(4543, 30341);
            return change != null?(List)change._access$dispatch(30341, new Object[]{this}):this.extend_search;
        }

        public List<ShopFilterModel.Welfare> getWelfare() {
            IncrementalChange change = InstantFixClassMap.get(4543, 30342);
            return change != null?(List)change._access$dispatch(30342, new Object[]{this}):this.welfare;
        }

        public List<ShopFilterModel.Sortby> getSortby() {
            IncrementalChange change = InstantFixClassMap.get(4543, 30343);
            return change != null?(List)change._access$dispatch(30343, new Object[]{this}):this.sortby;
        }

        public List<ShopFilterModel.Classify> getClassify() {
            IncrementalChange change = InstantFixClassMap.get(4543, 30344);
            return change != null?(List)change._access$dispatch(30344, new Object[]{this}):this.classify;
        }

        public String getIsRedPoint() {
            IncrementalChange change = InstantFixClassMap.get(4543, 30345);
            return change != null?(String)change._access$dispatch(30345, new Object[]{this}):this.isRedPoint;
        }

        public String getDisplaySwitch() {
            IncrementalChange change = InstantFixClassMap.get(4543, 30346);
            return change != null?(String)change._access$dispatch(30346, new Object[]{this}):this.display_switch;
        }

        public List<ShopFilterModel.HotClassify> getHotClassify() {
            IncrementalChange change = InstantFixClassMap.get(4543, 30347);
            return change != null?(List)change._access$dispatch(30347, new Object[]{this}):this.hot_classify;
        }

        public List<ShopFilterModel.HotClassifyTag> getHotClassifyTag() {
            IncrementalChange change = InstantFixClassMap.get(4543, 30348);
            return change != null?(List)change._access$dispatch(30348, new Object[]{this}):this.hot_classify_tag;
        }

        public List<ShopFilterModel.Welfare> getRank_search_params() {
            IncrementalChange change = InstantFixClassMap.get(4543, 30349);
            return change != null?(List)change._access$dispatch(30349, new Object[]{this}):this.rank_search_params;
        }

        /**
         * Replaces the list reference held in rank_search_params. Null is accepted, and the getter
         * then returns null.
         */
        public void setRank_search_params(List<ShopFilterModel.Welfare> rank_search_params) {
            IncrementalChange change = InstantFixClassMap.get(4543, 30350);
            if(change != null) {
                change._access$dispatch(30350, new Object[]{this, rank_search_params});
            } else {
                this.rank_search_params = rank_search_params;
            }
        }
    }

    /**
     * Describes a bubble through a type flag, an image, a link and a window type. The two boolean
     * methods turn the string flags into decisions by comparing them with "1".
     */
    public static class BubbleDetail {

        public String type;
        public String img;
        public String img_link;
        public String window_type;

        public BubbleDetail() {
            InstantFixClassMap.get(4539, 30260);
        }

        /**
         * True only when type is exactly "1". Calling equals on the literal keeps a null type from
         * throwing and makes it false, and "0", " 1" and "01" are also false.
         */
        public boolean showBubble() {
            IncrementalChange change = InstantFixClassMap.get(4539, 30261);
            return change != null?((Boolean)change._access$dispatch(30261, new Object[]{this})).booleanValue():"1".equals(this.type);
        }

        public String getImg() {
            IncrementalChange change = InstantFixClassMap.get(4539, 30262);
            return change != null?(String)change._access$dispatch(30262, new Object[]{this}):this.img;
        }

        public String getImgLink() {
            IncrementalChange change = InstantFixClassMap.get(4539, 30263);
            return change != null?(String)change._access$dispatch(30263, new Object[]{this}):this.img_link;
        }

        public String getWindowType() {
            IncrementalChange change = InstantFixClassMap.get(4539, 30264);
            return change != null?(String)change._access$dispatch(30264, new Object[]{this}):this.window_type;
        }

        /**
         * Applies the same exact "1" test to window_type instead: "1" gives true, and anything
         * else, including null, gives false. getWindowType returns the same field as raw text.
         */
        public boolean clickDismiss() {
            IncrementalChange change = InstantFixClassMap.get(4539, 30265);
            return change != null?((Boolean)change._access$dispatch(30265, new Object[]{this})).booleanValue():"1".equals(this.window_type);
        }
    }

    /**
     * Mirrors the response body. The outer getters are the main read path; they check result for
     * null but not the nested objects inside it.
     */
    public static class Result {
        public String isLogin;
        public int total;
        public List<ShopListModel.ActivityMobile> activity_mobile;
        public List<ShopItemModel> shop_info;
        /**
         * Search keyword list that getDataSet passes to each ShopItemModel in shop_info.
         */
        public List<String> keywd;
        public List<ShopListModel.DishItemModel> dish_info;
        public List<HomeModel.ActivityItem> activity_list;
        public List<HomeModel.CateGuide> cate_guide;
        /**
         * Paging flag read by hasNextPage, where only the value 1 means more pages follow.
         */
        public int has_next_page;
        public ShopListModel.ShopFilter shopfilter;
        public ShopListModel.BubbleDetail bubble_detail;
        public String display_new_shop;
        public String correction;
        public String exist_activity;
        public String rank_random_key;
        public ShopListModel.ShopRank shop_rank;
        public String shoplist_test;
        /**
         * Passed to HomeModel.setWelfareIconMap during getDataSet whenever it is non-null.
         */
        public HashMap<String, String> welfare_icon;
        public ShopListModel.Filter filter;

        public Result() {
            InstantFixClassMap.get(4542, 30320);
            // Starts at 1, so a Result whose has_next_page is never assigned still makes
            // hasNextPage return true. An explicit 0 turns paging off.
            this.has_next_page = 1;
        }
    }

    /**
     * A banner entry made of image URLs, a title, start and end background colour strings, two int
     * flags and an optional in-memory Bitmap. Its only constructor takes three arguments, so an
     * instance always needs img, img_link and img_title up front.
     */
    public static class ActivityMobile {

        public String img;
        public String img_link;
        public String img_title;
        /**
         * Holds an in-memory Bitmap alongside the URL fields. Nothing in this class loads or
         * clears it; only setImgBitmap does. Transient: it is no part of the JSON.
         */
        public transient Bitmap imgBm;
        public String img_big;
        public String image_id;
        public int newer;
        public String start_bg_color;
        public String end_bg_color;
        public int is_from_new_userentry;

        /**
         * Replaces img; img_big is a separate field and is not affected.
         */
        public void setImg(String img) {
            IncrementalChange change = InstantFixClassMap.get(4538, 30242);
            if(change != null) {
                change._access$dispatch(30242, new Object[]{this, img});
            } else {
                this.img = img;
            }
        }

        /**
         * Sets only the three text fields. img_big, image_id, the two colours, newer,
         * is_from_new_userentry and imgBm keep their defaults of null or 0.
         */
        public ActivityMobile(String img, String imgLink, String imgTitle) {
            InstantFixClassMap.get(4538, 30243);
            this.img = img;
            this.img_link = imgLink;
            this.img_title = imgTitle;
        }

        public String getImg() {
            IncrementalChange change = InstantFixClassMap.get(4538, 30244);
            return change != null?(String)change._access$dispatch(30244, new Object[]{this}):this.img;
        }

        public String getImg_big() {
            IncrementalChange change = InstantFixClassMap.get(4538, 30245);
            return change != null?(String)change._access$dispatch(30245, new Object[]{this}):this.img_big;
        }

        public void setImg_big(String img_big) {
            IncrementalChange change = InstantFixClassMap.get(4538, 30246);
            if(change != null) {
                change._access$dispatch(30246, new Object[]{this, img_big});
            } else {
                this.img_big = img_big;
            }
        }

        public String getImgLink() {
            IncrementalChange change = InstantFixClassMap.get(4538, 30247);
            return change != null?(String)change._access$dispatch(30247, new Object[]{this}):this.img_link;
        }

        public String getImgTitle() {
            IncrementalChange change = InstantFixClassMap.get(4538, 30248);
            return change != null?(String)change._access$dispatch(30248, new Object[]{this}):this.img_title;
        }

        /**
         * Returns whatever setImgBitmap last stored, or null if it was never called on this
         * instance.
         */
        public Bitmap getImgBitmap() {
            IncrementalChange change = InstantFixClassMap.get(4538, 30249);
            return change != null?(Bitmap)change._access$dispatch(30249, new Object[]{this}):this.imgBm;
        }

        /**
         * Stores the reference as given. A later call replaces it, and passing null clears it.
         */
        public void setImgBitmap(Bitmap bm) {
            IncrementalChange change = InstantFixClassMap.get(4538, 30250);
            if(change != null) {
                change._access$dispatch(30250, new Object[]{this, bm});
            } else {
                this.imgBm = bm;
            }
        }

        public String getImage_id() {
            IncrementalChange change = InstantFixClassMap.get(4538, 30251);
            return change != null?(String)change._access$dispatch(30251, new Object[]{this}):this.image_id;
        }

        public int getNewer() {
            IncrementalChange change = InstantFixClassMap.get(4538, 30252);
            return change != null?((Number)change._access$dispatch(30252, new Object[]{this})).intValue():this.newer;
        }

        /**
         * The int is boxed into an Integer for the dispatch argument array, while the direct path
         * stores it unboxed.
         */
        public void setNewer(int newer) {
            IncrementalChange change = InstantFixClassMap.get(4538, 30253);
            if(change != null) {
                change._access$dispatch(30253, new Object[]{this, new Integer(newer)});
            } else {
                this.newer = newer;
            }
        }

        /**
         * The colour strings are returned as stored; nothing here parses or checks their format.
         */
        public String getStart_bg_color() {
            IncrementalChange change = InstantFixClassMap.get(4538, 30254);
            return change != null?(String)change._access$dispatch(30254, new Object[]{this}):this.start_bg_color;
        }

        public void setStart_bg_color(String start_bg_color) {
            IncrementalChange change = InstantFixClassMap.get(4538, 30255);
            if(change != null) {
                change._access$dispatch(30255, new Object[]{this, start_bg_color});
            } else {
                this.start_bg_color = start_bg_color;
            }
        }

        public String getEnd_bg_color() {
            IncrementalChange change = InstantFixClassMap.get(4538, 30256);
            return change != null?(String)change._access$dispatch(30256, new Object[]{this}):this.end_bg_color;
        }

        public void setEnd_bg_color(String end_bg_color) {
            IncrementalChange change = InstantFixClassMap.get(4538, 30257);
            if(change != null) {
                change._access$dispatch(30257, new Object[]{this, end_bg_color});
            } else {
                this.end_bg_color = end_bg_color;
            }
        }

        public int getIs_from_new_userentry() {
            IncrementalChange change = InstantFixClassMap.get(4538, 30258);
            return change != null?((Number)change._access$dispatch(30258, new Object[]{this})).intValue():this.is_from_new_userentry;
        }

        /**
         * Uses the same boxing step as setNewer for the dispatched call.
         */
        public void setIs_from_new_userentry(int is_from_new_userentry) {
            IncrementalChange change = InstantFixClassMap.get(4538, 30259);
            if(change != null) {
                change._access$dispatch(30259, new Object[]{this, new Integer(is_from_new_userentry)});
            } else {
                this.is_from_new_userentry = is_from_new_userentry;
            }
        }
    }

    /**
     * Four single string values, sortby, promotion, wd and taste, returned unchanged by the
     * getters. The outer getFilter returns this object from result.filter.
     */
    public static class Filter {

        public String sortby;
        public String promotion;
        public String wd;
        public String taste;

        public Filter() {
            InstantFixClassMap.get(4541, 30315);
        }

        public String getSortby() {
            IncrementalChange change = InstantFixClassMap.get(4541, 30316);
            return change != null?(String)change._access$dispatch(30316, new Object[]{this}):this.sortby;
        }

        public String getPromotion() {
            IncrementalChange change = InstantFixClassMap.get(4541, 30317);
            return change != null?(String)change._access$dispatch(30317, new Object[]{this}):this.promotion;
        }

        public String getWd() {
            IncrementalChange change = InstantFixClassMap.get(4541, 30318);
            return change != null?(String)change._access$dispatch(30318, new Object[]{this}):this.wd;
        }

        public String getTaste() {
            IncrementalChange change = InstantFixClassMap.get(4541, 30319);
            return change != null?(String)change._access$dispatch(30319, new Object[]{this}):this.taste;
        }
    }

    /**
     * A dish entry held in Result.dish_info, built on BaseListItemModel and marked Serializable.
     * Only is_store and advance_need_order_day are ints; price, stock, saled and the other values
     * stay as text and are never parsed here.
     */
    public static class DishItemModel extends BaseListItemModel implements Serializable {

        public int is_store;
        public int advance_need_order_day;
        public String businessStatus;
        public String takeout_open_time;
        public String saled;
        /**
         * The dish's own keyword list, separate from ShopItemModel's. getDataSet does not fill it,
         * so it holds only what was parsed or set through setKeywd.
         */
        public List<String> keywd;
        public String id;
        public String rid;
        public String rank_explain;
        public String category_id;
        public String shop_id;
        public String dish_name;
        public String dish_id;
        public String url;
        public String price;
        public String recommend_num;
        public String description;
        public String shop_name;
        public String shop_status;
        public String operable;
        public String source_name;
        public String on_sale;
        public String stock;
        public String saled_out;

        public DishItemModel() {
            InstantFixClassMap.get(4540, 30266);
        }

        /**
         * Returns one of the two int fields, which defaults to 0 when never assigned.
         */
        public int getIs_store() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30267);
            return change != null?((Number)change._access$dispatch(30267, new Object[]{this})).intValue():this.is_store;
        }

        /**
         * Boxes the int into an Integer before dispatch, like ActivityMobile.setNewer;
         * advance_need_order_day's setter does the same.
         */
        public void setIs_store(int is_store) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30268);
            if(change != null) {
                change._access$dispatch(30268, new Object[]{this, new Integer(is_store)});
            } else {
                this.is_store = is_store;
            }
        }

        public int getAdvance_need_order_day() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30269);
            return change != null?((Number)change._access$dispatch(30269, new Object[]{this})).intValue():this.advance_need_order_day;
        }

        public void setAdvance_need_order_day(int advance_need_order_day) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30270);
            if(change != null) {
                change._access$dispatch(30270, new Object[]{this, new Integer(advance_need_order_day)});
            } else {
                this.advance_need_order_day = advance_need_order_day;
            }
        }

        public String getBusinessStatus() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30271);
            return change != null?(String)change._access$dispatch(30271, new Object[]{this}):this.businessStatus;
        }

        public void setBusinessStatus(String businessStatus) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30272);
            if(change != null) {
                change._access$dispatch(30272, new Object[]{this, businessStatus});
            } else {
                this.businessStatus = businessStatus;
            }
        }

        public String getTakeout_open_time() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30273);
            return change != null?(String)change._access$dispatch(30273, new Object[]{this}):this.takeout_open_time;
        }

        public void setTakeout_open_time(String takeout_open_time) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30274);
            if(change != null) {
                change._access$dispatch(30274, new Object[]{this, takeout_open_time});
            } else {
                this.takeout_open_time = takeout_open_time;
            }
        }

        public List<String> getKeywd() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30275);
            return change != null?(List)change._access$dispatch(30275, new Object[]{this}):this.keywd;
        }

        public void setKeywd(List<String> keywd) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30276);
            if(change != null) {
                change._access$dispatch(30276, new Object[]{this, keywd});
            } else {
                this.keywd = keywd;
            }
        }

        /**
         * Overrides BaseListItemModel's getId and returns the id field as stored, with no fallback
         * to dish_id or rid when it is null.
         */
        @Override
        public String getId() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30277);
            return change != null?(String)change._access$dispatch(30277, new Object[]{this}):this.id;
        }

        public void setId(String id) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30278);
            if(change != null) {
                change._access$dispatch(30278, new Object[]{this, id});
            } else {
                this.id = id;
            }
        }

        /**
         * rid is a separate field from id and dish_id; each of the three has its own getter and
         * setter, and none derives from another.
         */
        public String getRid() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30279);
            return change != null?(String)change._access$dispatch(30279, new Object[]{this}):this.rid;
        }

        public void setRid(String rid) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30280);
            if(change != null) {
                change._access$dispatch(30280, new Object[]{this, rid});
            } else {
                this.rid = rid;
            }
        }

        public String getRank_explain() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30281);
            return change != null?(String)change._access$dispatch(30281, new Object[]{this}):this.rank_explain;
        }

        public void setRank_explain(String rank_explain) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30282);
            if(change != null) {
                change._access$dispatch(30282, new Object[]{this, rank_explain});
            } else {
                this.rank_explain = rank_explain;
            }
        }

        public String getSaled() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30283);
            return change != null?(String)change._access$dispatch(30283, new Object[]{this}):this.saled;
        }

        public void setSaled(String saled) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30284);
            if(change != null) {
                change._access$dispatch(30284, new Object[]{this, saled});
            } else {
                this.saled = saled;
            }
        }

        public String getCategory_id() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30285);
            return change != null?(String)change._access$dispatch(30285, new Object[]{this}):this.category_id;
        }

        public void setCategory_id(String category_id) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30286);
            if(change != null) {
                change._access$dispatch(30286, new Object[]{this, category_id});
            } else {
                this.category_id = category_id;
            }
        }

        public String getShop_id() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30287);
            return change != null?(String)change._access$dispatch(30287, new Object[]{this}):this.shop_id;
        }

        public void setShop_id(String shop_id) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30288);
            if(change != null) {
                change._access$dispatch(30288, new Object[]{this, shop_id});
            } else {
                this.shop_id = shop_id;
            }
        }

        public String getDish_name() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30289);
            return change != null?(String)change._access$dispatch(30289, new Object[]{this}):this.dish_name;
        }

        public void setDish_name(String dish_name) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30290);
            if(change != null) {
                change._access$dispatch(30290, new Object[]{this, dish_name});
            } else {
                this.dish_name = dish_name;
            }
        }

        public String getDish_id() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30291);
            return change != null?(String)change._access$dispatch(30291, new Object[]{this}):this.dish_id;
        }

        public void setDish_id(String dish_id) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30292);
            if(change != null) {
                change._access$dispatch(30292, new Object[]{this, dish_id});
            } else {
                this.dish_id = dish_id;
            }
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30293);
            return change != null?(String)change._access$dispatch(30293, new Object[]{this}):this.url;
        }

        public void setUrl(String url) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30294);
            if(change != null) {
                change._access$dispatch(30294, new Object[]{this, url});
            } else {
                this.url = url;
            }
        }

        /**
         * Price stays a String; no formatting or conversion happens in this class.
         */
        public String getPrice() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30295);
            return change != null?(String)change._access$dispatch(30295, new Object[]{this}):this.price;
        }

        public void setPrice(String price) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30296);
            if(change != null) {
                change._access$dispatch(30296, new Object[]{this, price});
            } else {
                this.price = price;
            }
        }

        public String getRecommend_num() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30297);
            return change != null?(String)change._access$dispatch(30297, new Object[]{this}):this.recommend_num;
        }

        public void setRecommend_num(String recommend_num) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30298);
            if(change != null) {
                change._access$dispatch(30298, new Object[]{this, recommend_num});
            } else {
                this.recommend_num = recommend_num;
            }
        }

        public String getDescription() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30299);
            return change != null?(String)change._access$dispatch(30299, new Object[]{this}):this.description;
        }

        public void setDescription(String description) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30300);
            if(change != null) {
                change._access$dispatch(30300, new Object[]{this, description});
            } else {
                this.description = description;
            }
        }

        public String getShop_name() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30301);
            return change != null?(String)change._access$dispatch(30301, new Object[]{this}):this.shop_name;
        }

        public void setShop_name(String shop_name) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30302);
            if(change != null) {
                change._access$dispatch(30302, new Object[]{this, shop_name});
            } else {
                this.shop_name = shop_name;
            }
        }

        public String getShop_status() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30303);
            return change != null?(String)change._access$dispatch(30303, new Object[]{this}):this.shop_status;
        }

        public void setShop_status(String shop_status) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30304);
            if(change != null) {
                change._access$dispatch(30304, new Object[]{this, shop_status});
            } else {
                this.shop_status = shop_status;
            }
        }

        public String getOperable() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30305);
            return change != null?(String)change._access$dispatch(30305, new Object[]{this}):this.operable;
        }

        public void setOperable(String operable) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30306);
            if(change != null) {
                change._access$dispatch(30306, new Object[]{this, operable});
            } else {
                this.operable = operable;
            }
        }

        public String getSource_name() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30307);
            return change != null?(String)change._access$dispatch(30307, new Object[]{this}):this.source_name;
        }

        public void setSource_name(String source_name) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30308);
            if(change != null) {
                change._access$dispatch(30308, new Object[]{this, source_name});
            } else {
                this.source_name = source_name;
            }
        }

        public String getOn_sale() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30309);
            return change != null?(String)change._access$dispatch(30309, new Object[]{this}):this.on_sale;
        }

        public void setOn_sale(String on_sale) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30310);
            if(change != null) {
                change._access$dispatch(30310, new Object[]{this, on_sale});
            } else {
                this.on_sale = on_sale;
            }
        }

        /**
         * stock is text like the other status fields, so any comparison with numbers has to parse
         * it first.
         */
        public String getStock() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30311);
            return change != null?(String)change._access$dispatch(30311, new Object[]{this}):this.stock;
        }

        public void setStock(String stock) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30312);
            if(change != null) {
                change._access$dispatch(30312, new Object[]{this, stock});
            } else {
                this.stock = stock;
            }
        }

        public String getSaled_out() {
            IncrementalChange change = InstantFixClassMap.get(4540, 30313);
            return change != null?(String)change._access$dispatch(30313, new Object[]{this}):this.saled_out;
        }

        /**
         * Stores saled_out unchanged. It is independent of saled and on_sale, and no method here
         * relates the three.
         */
        public void setSaled_out(String saled_out) {
            IncrementalChange change = InstantFixClassMap.get(4540, 30314);
            if(change != null) {
                change._access$dispatch(30314, new Object[]{this, saled_out});
            } else {
                this.saled_out = saled_out;
            }
        }
    }
}
