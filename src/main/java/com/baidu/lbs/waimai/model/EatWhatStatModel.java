/*
 * Holds a nested record for JSON: one Common object owning a list of CardInfo entries, each with a
 * shop id, a rank, a card string, a str and its own list of DishIds, each holding a dish id, a
 * shop id and a str. Callers fill the list through getCommon().getCard_info() or setCard_info, ask
 * isFull whether 50 entries are reached, and turn the whole tree into a JSON string with toString.
 * Every getter, setter, equals, toString and isFull first asks InstantFixClassMap for an
 * IncrementalChange and, when one comes back, passes the call and its arguments to it and returns
 * its result instead of running the body below.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.waimaihostutils.model.gson.GsonConverter;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class EatWhatStatModel {
    /**
     * Starts non-null and has no setter, so getCommon() returns a non-null value unless the public
     * field is assigned directly.
     */
    public Common common = new Common();

    public EatWhatStatModel() {
        // The lookup result is discarded here, so the constructor only performs the lookup and
        // always runs its normal initialisation.
        InstantFixClassMap.get(4382, 28685);
    }

    public Common getCommon() {
        // In every method here the second number given to get is the same one passed to
        // _access$dispatch, while the first number is shared by all methods of one class.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4382, 28686);
        if (incrementalChange != null) {
            return (Common) incrementalChange._access$dispatch(28686, this);
        }
        return common;
    }


    public static class Common {
        /**
         * Starts as an empty list, so a fresh model reads as not full; setCard_info can replace it
         * with any list, null included.
         */
        public List<CardInfo> card_info = new ArrayList<>();

        public Common() {
            InstantFixClassMap.get(4380, 28675);
        }

        public List<CardInfo> getCard_info() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4380, 28676);
            if (incrementalChange != null) {
                return (List<CardInfo>) incrementalChange._access$dispatch(28676, this);
            }
            return card_info;
        }

        public void setCard_info(List<CardInfo> card_info) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4380, 28677);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28677, this, card_info);
                return;
            }
            // Stores the caller's list reference itself, so later changes the caller makes to that
            // list show up here and in isFull.
            this.card_info = card_info;
        }
    }

    /**
     * Per-dish entry kept in CardInfo.dish_ids; none of its fields take part in CardInfo equality,
     * hashing or toString.
     */
    public static class DishIds {
        public String dish_id;
        public String shop_id;
        public String str;

        public DishIds() {
            InstantFixClassMap.get(4381, 28678);
        }

        public String getDish_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4381, 28679);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28679, this);
            }
            return dish_id;
        }

        public void setDish_id(String dish_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4381, 28680);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28680, this, dish_id);
                return;
            }
            this.dish_id = dish_id;
        }

        public String getShop_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4381, 28681);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28681, this);
            }
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4381, 28682);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28682, this, shop_id);
                return;
            }
            this.shop_id = shop_id;
        }

        public String getStr() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4381, 28683);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28683, this);
            }
            return str;
        }

        public void setStr(String str) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4381, 28684);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28684, this, str);
                return;
            }
            this.str = str;
        }
    }

    /**
     * Per-card entry in card_info; unlike card_info, dish_ids has no initial value and stays null
     * until setDish_ids is called.
     */
    public static class CardInfo {
        public String shop_id;
        public int rank;
        public String card;
        public String str;
        public List<DishIds> dish_ids;

        public CardInfo() {
            InstantFixClassMap.get(4379, 28662);
        }

        public String getShop_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28663);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28663, this);
            }
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28664);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28664, this, shop_id);
                return;
            }
            this.shop_id = shop_id;
        }

        public int getRank() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28665);
            if (incrementalChange != null) {
                // The dispatch result is an Object, so the int comes back boxed and is unwrapped
                // through Number; setRank boxes its argument with Integer.valueOf the same way.
                return ((Number) incrementalChange._access$dispatch(28665, this)).intValue();
            }
            return rank;
        }

        public void setRank(int rank) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28666);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28666, this, Integer.valueOf(rank));
                return;
            }
            this.rank = rank;
        }

        public String getCard() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28667);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28667, this);
            }
            return card;
        }

        public void setCard(String card) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28668);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28668, this, card);
                return;
            }
            this.card = card;
        }

        public String getStr() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28669);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28669, this);
            }
            return str;
        }

        public void setStr(String str) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28670);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28670, this, str);
                return;
            }
            this.str = str;
        }

        public List<DishIds> getDish_ids() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28671);
            if (incrementalChange != null) {
                return (List<DishIds>) incrementalChange._access$dispatch(28671, this);
            }
            return dish_ids;
        }

        public void setDish_ids(List<DishIds> dish_ids) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28672);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28672, this, dish_ids);
                return;
            }
            this.dish_ids = dish_ids;
        }

        @Override
        public boolean equals(Object obj) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28673);
            if (incrementalChange != null) {
                return (boolean) incrementalChange._access$dispatch(28673, this, obj);
            }
            // Equality rests on shop_id, rank and card, compared field by field, and only another
            // CardInfo can be equal.
            if (this == obj) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false without a separate null
            // check.
            if (!(obj instanceof CardInfo)) {
                return false;
            }
            CardInfo other = (CardInfo) obj;
            // A null shop_id or card matches only a null on the other side; a non-null one is
            // compared with String.equals.
            return rank == other.rank
                    && (shop_id == null ? other.shop_id == null : shop_id.equals(other.shop_id))
                    && (card == null ? other.card == null : card.equals(other.card));
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals, so equal cards get equal hashes; unlike
            // the other methods it skips the dispatch lookup. With shop_id null, rank 2 and card
            // null: h starts at 0, becomes 31*0+2 = 2, then 31*2+0 = 62.
            int h = shop_id == null ? 0 : shop_id.hashCode();
            h = 31 * h + rank;
            h = 31 * h + (card == null ? 0 : card.hashCode());
            return h;
        }

        @Override
        public String toString() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4379, 28674);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28674, this);
            }
            // Joins the fields with no separators and leaves out str and dish_ids. Shop "12", rank
            // 3, card "a" and shop "1", rank 23, card "a" both give "123a". A null field shows up
            // as "null".
            return shop_id + rank + card;
        }
    }

    /**
     * 判断card_info的数量是否达到50条
     */
    public boolean isFull() {
        // The lookup keys here use the outer class's first number, the same one used by the
        // constructor and getCommon.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4382, 28687);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(28687, this)).booleanValue();
        }
        // Reads through getCommon() and getCard_info() rather than the fields, so both dispatch
        // checks also apply to this read.
        List<CardInfo> listCard = common.getCard_info();
        // The helper's emptiness check runs first, and size() is read only when it reports a
        // non-empty list; that case then counts as full at 50 or more entries, so 49 gives false
        // and 50 or 73 give true.
        return !CommonUtils.isListEmpty(listCard) && listCard.size() >= 50;
    }


    @Override
    public String toString() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4382, 28688);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(28688, this);
        }
        // Starts empty so that a failed conversion still returns a String.
        String str = "";
        try {
            // Serializes the whole model, the nested Common, CardInfo and DishIds objects
            // included, through GsonConverter.
            str = new GsonConverter().to(this);
        } catch (Exception e) {
        }
        // Any exception from conversion is swallowed, so callers get an empty string instead of an
        // error and cannot tell a failure apart from a genuinely empty result.
        return str;
    }
}
