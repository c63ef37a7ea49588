/*
 * Holds a hot-list response whose payload sits in the nested Result: a rank board of
 * ShopHotItemModel entries, lists of IndexSugPosition and RankPosition entries, and an int
 * hot_remind_pos. The outer accessors walk from result down to the wanted field and return null,
 * or 0 for the int, when a link in that chain is absent, so callers must check what they get back.
 * getDataSet hands the rank board's shop list to DataSetJSONModel as this model's item set. Every
 * method first asks InstantFixClassMap for an IncrementalChange under a fixed pair of ids. When
 * one comes back, the call goes to its _access$dispatch and the local body is skipped; otherwise
 * the plain field logic runs.
 */
package com.baidu.lbs.waimai.model;

import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.CollectionCoupon;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.model.WelfareActInfo;
import me.ele.star.waimaihostutils.utils.NumberUtils;

public class HomeHotModel extends DataSetJSONModel<ShopHotItemModel> implements Serializable {
    /**
     * Stays null until something fills it, and every accessor below treats a null result as "no
     * data" rather than failing.
     */
    public Result result;

    public HomeHotModel() {
        // The constructor only makes the lookup and discards what it returns, so nothing is ever
        // dispatched from here and no field is initialised.
        InstantFixClassMap.get(4397, 28778);
    }

    @Override
    public List<ShopHotItemModel> getDataSet() {
        IncrementalChange change = InstantFixClassMap.get(4397, 28779);
        if (change != null) {
            // The dispatch returns a plain Object, so it is cast back to the declared list type
            // before returning.
            return (List) change._access$dispatch(28779, this);
        }
        return (result == null || result.rank_board == null) ? null : result.rank_board.shops;
    }

    public ArrayList<IndexSugPosition> getIndexSugPosition() {
        IncrementalChange change = InstantFixClassMap.get(4397, 28780);
        if (change != null) {
            return (ArrayList) change._access$dispatch(28780, this);
        }
        // The second null test gives the same value the field itself would. The effective result
        // is result.index_sug_position, or null when result is missing.
        return (result == null || result.index_sug_position == null) ? null : result.index_sug_position;
    }

    public ArrayList<RankPosition> getRankPosition() {
        IncrementalChange change = InstantFixClassMap.get(4397, 28781);
        if (change != null) {
            return (ArrayList) change._access$dispatch(28781, this);
        }
        // Same shape as getIndexSugPosition: null when result is missing, otherwise the stored
        // rank_positions reference, which may also be null.
        return (result == null || result.rank_positions == null) ? null : result.rank_positions;
    }

    /**
     * Returns 0 both when result is missing and when hot_remind_pos was never set, because an
     * unset int field is 0. A caller cannot tell these two cases apart from the value alone.
     */
    public int getRemindHotPos() {
        IncrementalChange change = InstantFixClassMap.get(4397, 28782);
        if (change != null) {
            // The dispatched value arrives boxed as an Object and is unboxed through
            // Number.intValue.
            return ((Number) change._access$dispatch(28782, this)).intValue();
        }
        if (result != null) {
            return result.hot_remind_pos;
        }
        return 0;
    }

    /**
     * Exists only to carry the shop list that getDataSet reaches through result.rank_board.
     */
    public static class RankBoard implements Serializable {
        public ArrayList<ShopHotItemModel> shops;

        public RankBoard() {
            InstantFixClassMap.get(4393, 28728);
        }
    }

    /**
     * The whole payload. Its list and board fields start null and hot_remind_pos starts at 0 until
     * filled.
     */
    public static class Result implements Serializable {
        public ArrayList<IndexSugPosition> index_sug_position;
        public int hot_remind_pos;
        public RankBoard rank_board;
        public ArrayList<RankPosition> rank_positions;

        public Result() {
            InstantFixClassMap.get(4395, 28746);
        }
    }

    /**
     * A suggestion entry carrying a title, subtitle, url, button text, position id, an int flag
     * and its own list of Shops. Its getters return the raw fields, except getPosition_id, which
     * normalises a missing id.
     */
    public static class IndexSugPosition implements Serializable {
        public String index_position_button;
        public int cliententry_strategy_test;
        public String position_id;
        public ArrayList<Shops> shops;
        public String subtitle;
        public String title;
        public String url;

        public IndexSugPosition() {
            InstantFixClassMap.get(4392, 28719);
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(4392, 28720);
            if (change != null) {
                return (String) change._access$dispatch(28720, this);
            }
            return this.url;
        }

        public String getTitle() {
            IncrementalChange change = InstantFixClassMap.get(4392, 28721);
            if (change != null) {
                return (String) change._access$dispatch(28721, this);
            }
            return this.title;
        }

        public String getSubtitle() {
            IncrementalChange change = InstantFixClassMap.get(4392, 28722);
            if (change != null) {
                return (String) change._access$dispatch(28722, this);
            }
            return this.subtitle;
        }

        public ArrayList<Shops> getShops() {
            IncrementalChange change = InstantFixClassMap.get(4392, 28723);
            // A single-expression form of the same check-then-dispatch pattern; its behaviour
            // matches the if-style getters.
            return change != null ? (ArrayList) change._access$dispatch(28723, this) : this.shops;
        }

        public String getPosition_id() {
            IncrementalChange change = InstantFixClassMap.get(4392, 28724);
            if (change != null) {
                return (String) change._access$dispatch(28724, this);
            }
            // TextUtils.isEmpty is true for both null and a zero-length string, so null and ""
            // both come back as "", and any other id, such as "p1", is returned unchanged. Callers
            // can therefore compare or concatenate the result without a null check.
            return TextUtils.isEmpty(this.position_id) ? "" : this.position_id;
        }

        public String getIndex_position_button() {
            IncrementalChange change = InstantFixClassMap.get(4392, 28725);
            if (change != null) {
                return (String) change._access$dispatch(28725, this);
            }
            return this.index_position_button;
        }

        public int getCliententry_strategy_test() {
            IncrementalChange change = InstantFixClassMap.get(4392, 28726);
            // The dispatched Object is unboxed through Number, like the other int getters.
            return change != null ? ((Number) change._access$dispatch(28726, this)).intValue() : this.cliententry_strategy_test;
        }

        public void setCliententry_strategy_test(int cliententry_strategy_test) {
            IncrementalChange change = InstantFixClassMap.get(4392, 28727);
            if (change != null) {
                // The int is boxed with new Integer because _access$dispatch takes its arguments
                // as Objects.
                change._access$dispatch(28727, this, new Integer(cliententry_strategy_test));
            } else {
                this.cliententry_strategy_test = cliententry_strategy_test;
            }
        }
    }

    /**
     * A shop entry inside a suggestion list. Most accessors pass fields straight through. The two
     * exceptions are getPosition_id, which maps a missing id to "", and getDish_average_score,
     * which turns the stored text into a float.
     */
    public static class Shops implements Serializable {
        public String selection;
        public String logo_url;
        public String logo_url_square;
        public String recommend_text;
        public String shop_name;
        public String position_id;
        public String url;
        public String wid;
        public int position;
        public int is_star_search_shop;
        public String dish_url;
        public int saled_month;
        /**
         * Kept as text, and converted to a number only when read through getDish_average_score.
         */
        public String dish_average_score;
        public List<WelfareActInfo> welfare_act_info;
        public CollectionCoupon collection_coupon;

        public Shops() {
            InstantFixClassMap.get(4396, 28751);
        }

        public String getPosition_id() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28752);
            if (change != null) {
                return (String) change._access$dispatch(28752, this);
            }
            // Normalises the id in the same way as IndexSugPosition.getPosition_id: null or empty
            // becomes "".
            return TextUtils.isEmpty(this.position_id) ? "" : this.position_id;
        }

        public String getUrl() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28753);
            if (change != null) {
                return (String) change._access$dispatch(28753, this);
            }
            return this.url;
        }

        public String getShop_name() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28754);
            if (change != null) {
                return (String) change._access$dispatch(28754, this);
            }
            return this.shop_name;
        }

        public String getLogo_url() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28755);
            if (change != null) {
                return (String) change._access$dispatch(28755, this);
            }
            return this.logo_url;
        }

        public String getRecommend_text() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28756);
            if (change != null) {
                return (String) change._access$dispatch(28756, this);
            }
            return this.recommend_text;
        }

        public String getWid() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28757);
            if (change != null) {
                return (String) change._access$dispatch(28757, this);
            }
            return this.wid;
        }

        public int getPosition() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28758);
            // position has no default beyond Java's 0 until setPosition or direct assignment
            // changes it.
            return change != null ? ((Number) change._access$dispatch(28758, this)).intValue() : this.position;
        }

        public void setPosition(int position) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28759);
            if (change != null) {
                change._access$dispatch(28759, this, new Integer(position));
            } else {
                this.position = position;
            }
        }

        public int getIs_star_search_shop() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28760);
            return change != null ? ((Number) change._access$dispatch(28760, this)).intValue() : this.is_star_search_shop;
        }

        public void setIs_star_search_shop(int is_star_search_shop) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28761);
            if (change != null) {
                change._access$dispatch(28761, this, new Integer(is_star_search_shop));
            } else {
                this.is_star_search_shop = is_star_search_shop;
            }
        }

        public String getSelection() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28762);
            if (change != null) {
                return (String) change._access$dispatch(28762, this);
            }
            return this.selection;
        }

        public void setSelection(String selection) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28763);
            if (change != null) {
                change._access$dispatch(28763, this, selection);
            } else {
                this.selection = selection;
            }
        }

        public void setShop_name(String shop_name) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28764);
            if (change != null) {
                change._access$dispatch(28764, this, shop_name);
            } else {
                this.shop_name = shop_name;
            }
        }

        public void setLogo_url(String logo_url) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28765);
            if (change != null) {
                change._access$dispatch(28765, this, logo_url);
            } else {
                this.logo_url = logo_url;
            }
        }

        public void setRecommend_text(String recommend_text) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28766);
            if (change != null) {
                change._access$dispatch(28766, this, recommend_text);
            } else {
                this.recommend_text = recommend_text;
            }
        }

        public void setUrl(String url) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28767);
            if (change != null) {
                change._access$dispatch(28767, this, url);
            } else {
                this.url = url;
            }
        }

        public void setWid(String wid) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28768);
            if (change != null) {
                change._access$dispatch(28768, this, wid);
            } else {
                this.wid = wid;
            }
        }

        public void setPosition_id(String position_id) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28769);
            if (change != null) {
                change._access$dispatch(28769, this, position_id);
            } else {
                this.position_id = position_id;
            }
        }

        public String getLogo_url_square() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28770);
            if (change != null) {
                return (String) change._access$dispatch(28770, this);
            }
            return this.logo_url_square;
        }

        public void setLogo_url_square(String logo_url_square) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28771);
            if (change != null) {
                change._access$dispatch(28771, this, logo_url_square);
            } else {
                this.logo_url_square = logo_url_square;
            }
        }

        public String getDish_url() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28772);
            if (change != null) {
                return (String) change._access$dispatch(28772, this);
            }
            return this.dish_url;
        }

        public void setDish_url(String dish_url) {
            IncrementalChange change = InstantFixClassMap.get(4396, 28773);
            if (change != null) {
                change._access$dispatch(28773, this, dish_url);
            } else {
                this.dish_url = dish_url;
            }
        }

        public int getSaled_month() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28774);
            return change != null ? ((Number) change._access$dispatch(28774, this)).intValue() : this.saled_month;
        }

        public float getDish_average_score() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28775);
            // Parses the stored string again on every call with NumberUtils.parseFloat. What a
            // null or non-numeric score yields is decided by that helper, not here. A dispatched
            // result is unboxed with floatValue instead.
            return change != null ? ((Number) change._access$dispatch(28775, this)).floatValue() : NumberUtils.parseFloat(this.dish_average_score);
        }

        public List<WelfareActInfo> getWelfare_act_info() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28776);
            // Returns the stored list reference itself, so changes a caller makes to it show up in
            // this object.
            return change != null ? (List) change._access$dispatch(28776, this) : this.welfare_act_info;
        }

        public CollectionCoupon getCollection_coupon() {
            IncrementalChange change = InstantFixClassMap.get(4396, 28777);
            return change != null ? (CollectionCoupon) change._access$dispatch(28777, this) : this.collection_coupon;
        }
    }

    /**
     * A rank entry holding a picture, a link, three words, a content id, an int position and a
     * list of HomeModel.FollowOrder. Every accessor is a plain read or write of one field.
     */
    public static class RankPosition implements Serializable {
        /**
         * Shared string constant that other code can reference as RankPosition.HOME_RANK_KEY.
         */
        public static final String HOME_RANK_KEY = "home_rank_ext";
        public String rank_pic;
        public String rank_url;
        public String rank_word1;
        public String rank_word2;
        public String rank_word3;
        public String content_id;
        public int rank_position;
        public ArrayList<HomeModel.FollowOrder> follow_order;

        public RankPosition() {
            InstantFixClassMap.get(4394, 28730);
        }

        public String getContentId() {
            IncrementalChange change = InstantFixClassMap.get(4394, 28731);
            if (change != null) {
                return (String) change._access$dispatch(28731, this);
            }
            // No normalisation is done here, unlike the position-id getters, so a missing
            // content_id comes back as null.
            return this.content_id;
        }

        public String getRankUrl() {
            IncrementalChange change = InstantFixClassMap.get(4394, 28732);
            if (change != null) {
                return (String) change._access$dispatch(28732, this);
            }
            return this.rank_url;
        }

        public void setRankUrl(String url) {
            IncrementalChange change = InstantFixClassMap.get(4394, 28733);
            if (change != null) {
                change._access$dispatch(28733, this, url);
            } else {
                this.rank_url = url;
            }
        }

        public int getRankPosition() {
            IncrementalChange change = InstantFixClassMap.get(4394, 28734);
            return change != null ? ((Number) change._access$dispatch(28734, this)).intValue() : this.rank_position;
        }

        public void setRankPosition(int position) {
            IncrementalChange change = InstantFixClassMap.get(4394, 28735);
            if (change != null) {
                // The position is boxed with new Integer so it can pass through the Object-typed
                // dispatch arguments.
                change._access$dispatch(28735, this, new Integer(position));
            } else {
                this.rank_position = position;
            }
        }

        public String getRankPic() {
            IncrementalChange change = InstantFixClassMap.get(4394, 28736);
            if (change != null) {
                return (String) change._access$dispatch(28736, this);
            }
            return this.rank_pic;
        }

        public void setRankPic(String pic) {
            IncrementalChange change = InstantFixClassMap.get(4394, 28737);
            if (change != null) {
                change._access$dispatch(28737, this, pic);
            } else {
                this.rank_pic = pic;
            }
        }

        public String getRankWord1() {
            IncrementalChange change = InstantFixClassMap.get(4394, 28738);
            if (change != null) {
                return (String) change._access$dispatch(28738, this);
            }
            return this.rank_word1;
        }

        public void setRankWord1(String word1) {
            IncrementalChange change = InstantFixClassMap.get(4394, 28739);
            if (change != null) {
                change._access$dispatch(28739, this, word1);
            } else {
                this.rank_word1 = word1;
            }
        }

        public String getRankWord2() {
            IncrementalChange change = InstantFixClassMap.get(4394, 28740);
            if (change != null) {
                return (String) change._access$dispatch(28740, this);
            }
            return this.rank_word2;
        }

        public void setRankWord2(String word2) {
            IncrementalChange change = InstantFixClassMap.get(4394, 28741);
            if (change != null) {
                change._access$dispatch(28741, this, word2);
            } else {
                this.rank_word2 = word2;
            }
        }

        public String getRankWord3() {
            IncrementalChange change = InstantFixClassMap.get(4394, 28742);
            if (change != null) {
                return (String) change._access$dispatch(28742, this);
            }
            return this.rank_word3;
        }

        public void setRankWord3(String word3) {
            IncrementalChange change = InstantFixClassMap.get(4394, 28743);
            if (change != null) {
                change._access$dispatch(28743, this, word3);
            } else {
                this.rank_word3 = word3;
            }
        }

        /**
         * Stores the list reference it is given. Later changes to that list by the caller are
         * therefore visible through getFollow_order.
         */
        public void setFollowOrder(ArrayList<HomeModel.FollowOrder> followOrder) {
            IncrementalChange change = InstantFixClassMap.get(4394, 28744);
            if (change != null) {
                change._access$dispatch(28744, this, followOrder);
            } else {
                this.follow_order = followOrder;
            }
        }

        public ArrayList<HomeModel.FollowOrder> getFollow_order() {
            IncrementalChange change = InstantFixClassMap.get(4394, 28745);
            return change != null ? (ArrayList) change._access$dispatch(28745, this) : this.follow_order;
        }
    }
}
